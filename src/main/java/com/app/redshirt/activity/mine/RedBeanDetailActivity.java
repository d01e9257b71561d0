/*
 * Lists red bean income or spending records page by page, with two tabs and pull-to-refresh in
 * both directions. The tab field picks which kind is requested, and currentPage tracks the last
 * page loaded. redBeanDetails is the list shared with the adapter, so query appends to it and then
 * notifies the adapter. Pull-down and tab switches clear the list and reload page 1; pull-up asks
 * for the next page. query's callbacks adjust currentPage afterwards, stepping back when a request
 * fails or overshoots totalPage.
 */
package com.app.redshirt.activity.mine;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.adapter.RedBeanAdapter;
import com.app.redshirt.model.mine.RedBeanDetail;
import com.app.redshirt.model.mine.RedBeanModel;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class RedBeanDetailActivity extends AuthorityBlackActivity implements View.OnClickListener {

    ImageView back_left;

    TextView title;

    LinearLayout click_income;

    LinearLayout click_expend;

    PullToRefreshListView listView;

    /**
     * Last page requested or loaded, starting at 1; query sends this field as currentPage.
     */
    int currentPage = 1;

    /**
     * Page count reported by the last successful response; 0 until then.
     */
    int totalPage = 0;

    TextView expend_active; //支出下面的横线

    TextView income_active;

    /**
     * Same list instance the adapter renders, so clear and addAll here change what it shows once
     * it is notified.
     */
    ArrayList<RedBeanDetail> redBeanDetails;

    /**
     * Also assigned with findViewById in onCreate.
     */
    @ViewInject(R.id.tab_online)
    TextView tab_online;

    @ViewInject(R.id.tab_assess)
    TextView tab_assess;

    // 0 收入 1支出
    int tab = 0;

    RedBeanAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_red_bean_detail);

        back_left = findViewById(R.id.back_left);

        title = findViewById(R.id.title);
        title.setText("红豆明细");

        listView = findViewById(R.id.lv_list);

        click_income = findViewById(R.id.click_income);
        click_expend = findViewById(R.id.click_expend);

        expend_active = findViewById(R.id.expend_active);
        income_active = findViewById(R.id.income_active);
        tab_online = findViewById(R.id.tab_online);
        tab_assess = findViewById(R.id.tab_assess);

        redBeanDetails = new ArrayList<>();
        // The adapter gets this list by reference and starts in tab 0, matching the initial tab
        // field.
        adapter = new RedBeanAdapter(this, redBeanDetails, 0);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down refresh and pull-up load-more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);// 设置上下都可滚动

        listView.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_to_refresh_from_top_pull_label));
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_from_top_refreshing_label));
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(R.string.pull_to_refresh_from_top_release_label));

        listView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_to_refresh_from_bottom_pull_label));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.pull_to_refresh_from_bottom_release_label));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新下拉刷新时的提示信息
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Cleared before reloading page 1 so the fresh page is not appended to old rows.
                redBeanDetails.clear();
                currentPage = 1;
                query(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新上拉加载时的提示信息
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Incremented before the request; query rolls it back if the request fails or the
                // page is past the end.
                currentPage++;
                query(currentPage);
            }
        });

        click_income.setOnClickListener(this);
        click_expend.setOnClickListener(this);
        back_left.setOnClickListener(this);

        // Initial load: income tab, page 1.
        query(currentPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.click_expend:
                // The two underline views and two label colours swap between tabs; the
                // click_income branch below mirrors this one.
                income_active.setVisibility(View.INVISIBLE);
                expend_active.setVisibility(View.VISIBLE);
                tab_online.setTextColor(getResources().getColor(R.color.bottom_text));
                tab_assess.setTextColor(getResources().getColor(R.color.font_light_normal));
                redBeanDetails.clear();
                currentPage = 1;
                tab = 1;
                // Kept in step with the tab field before the reload.
                adapter.setTab(1);
                query(currentPage);
                break;
            case R.id.click_income:
                income_active.setVisibility(View.VISIBLE);
                expend_active.setVisibility(View.INVISIBLE);
                tab_online.setTextColor(getResources().getColor(R.color.font_light_normal));
                tab_assess.setTextColor(getResources().getColor(R.color.bottom_text));
                redBeanDetails.clear();
                currentPage = 1;
                tab = 0;
                adapter.setTab(0);
                query(currentPage);
                break;
            default:
                break;
        }
    }

    //根据参数查询详情 0:收入 1：支出
    public void query(final int curr) {
        // curr is the page this call asks for; it is final so the callbacks still see it after
        // currentPage changes.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        // Tab 1 (spending) maps to incomePayment "2", anything else to "1".
        if (tab == 1) {
            params.addBodyParameter("incomePayment", "2");
        } else {
            params.addBodyParameter("incomePayment", "1");
        }
        params.addBodyParameter("currentPage", currentPage + "");
        // Ten records per page.
        params.addBodyParameter("pageNumber", "10");
        HBXHttpClient.post(UrlConfig.checkMyRedBeantailUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                CustomProgressDialog.dismissDialog(dialog);
                // Rolls back the pull-up increment: a failed request for page 3 restores
                // currentPage to 2, so the next pull-up asks for 3 again. Page 1 needs no
                // rollback.
                if (curr > 1) {
                    currentPage = curr - 1;
                }
                if (null != listView) {
                    // Stops the pull indicator on failure as well as on success.
                    listView.onRefreshComplete();
                }
                Toast.makeText(RedBeanDetailActivity.this.act, R.string.data_connector_exception, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                CustomProgressDialog.dismissDialog(dialog);
                try {
                    RedBeanModel model = JSON.parseObject(s, RedBeanModel.class);
                    // Success here is code "200".
                    if ("200".equals(model.getCode())) {
                        ArrayList<RedBeanDetail> datas = model.getRedBeanInOutVOs();
                        // Rows are appended, so callers that want a fresh list clear it before
                        // calling query. A null record list makes addAll throw and falls into the
                        // catch below.
                        redBeanDetails.addAll(datas);
                        totalPage = model.getPage().getTotalPage();
                        currentPage = curr;
                        // Overshoot check: with totalPage 3, a pull-up for page 4 stores 4 and
                        // then steps back to 3, so the next pull-up asks for page 4 again.
                        if (currentPage > totalPage) {
                            currentPage -= 1;
                        }
                    } else {
                        Toast.makeText(RedBeanDetailActivity.this.act, model.getMsg(), Toast.LENGTH_LONG).show();
                    }
                    // Notified on both branches, so any earlier clear shows even when the server
                    // reports an error.
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                    if (null != listView) {
                        listView.onRefreshComplete();
                    }
                } catch (Exception e) {
                    // Parse failures, a missing page object and similar faults end the refresh
                    // here and show the generic message.
                    if (null != listView) {
                        listView.onRefreshComplete();
                    }
                    Toast.makeText(RedBeanDetailActivity.this.act, R.string.data_connector_exception, Toast.LENGTH_LONG).show();
                }
            }
        }, true);
    }


}
