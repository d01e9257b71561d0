/*
 * Shows the user's work orders in three status tabs (pending, in process, processed), paged five
 * at a time, with per-status counts in the tab titles. onResume clears the list and calls
 * initData, which fetches the counts, rebuilds the tabs and reselects the current one. Tab
 * selection and pull-down reset to page 1 and call getOrders, while pull-up requests the next
 * page. The fields currentPage, tab and listGen are shared by every callback. listGen lets late
 * responses for a list that has since been cleared be ignored.
 */
package com.app.redshirt.activity.lists;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.activity.wo.WoDetailActivity;
import com.app.redshirt.adapter.WoItemAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.wo.WoItem;
import com.app.redshirt.model.wo.WoModel;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.vivo.push.R;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 异常工单列表页
 */
@ContentView(2131492893)
public class AbnormalListActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.listview)
    PullToRefreshListView listview;
    @ViewInject(R.id.tab_segment)
    QMUIBasicTabSegment tab_segment;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.not_order)
    ImageView not_order;

    /**
     * Adapter over the same orders list instance, so clearing or appending to orders and then
     * calling notifyDataSetChanged is how the screen is updated.
     */
    WoItemAdapter adapter;

    ArrayList<WoItem> orders = new ArrayList<>();
    WoItem order;
    /**
     * One-based page that was last loaded successfully, or that is currently being requested;
     * getOrders sends this field, not its argument.
     */
    int currentPage = 1;
    /**
     * Total page count from the last successful list response, used to keep currentPage from
     * running past the end.
     */
    int totalPage = 0;
    String day;
    QMUITabBuilder builder;
    /**
     * Selected tab index; getOrders maps 0 to PENDING, 1 to IN_PROCESS and anything else to
     * PROCESSED.
     */
    int tab = 0;
    /**
     * Generation counter bumped whenever orders is cleared; each request records it and a response
     * whose value no longer matches belongs to a discarded list.
     */
    int listGen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        day = getIntent().getStringExtra("day");
        dialog = CustomProgressDialog.getProgressDialog(context, "加载中...");
        title.setText("我的工单");
        adapter = new WoItemAdapter(act, orders);
        // One builder is reused for every tab, here and again in initData, so all tabs share these
        // colours.
        builder = tab_segment.tabBuilder();
        builder.setColor(Color.parseColor("#666666"), Color.parseColor("#333333"));
        builder.setSelectColor(Color.parseColor("#FFF83737"));
        tab_segment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(context, 2), false, true));

        tab_segment.addTab(
                builder
                        .setText("待处理")
                        .build(context)
        );
        tab_segment.addTab(
                builder
                        .setText("受理中")
                        .build(context)
        );

        tab_segment.addTab(
                builder
                        .setText("已完结")
                        .build(context)
        );
        // Tabs are added in the status order getOrders expects, so tab indexes and status values
        // must stay aligned if tabs are added or reordered.
        tab_segment.setMode(QMUIBasicTabSegment.MODE_FIXED);
        tab_segment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int index) {
                // Switching status starts a fresh list: clear, bump the generation so in-flight
                // replies for the old tab are dropped, then load page 1.
                tab = index;
                currentPage = 1;
                orders.clear();
                listGen++;
                if (null != adapter) adapter.notifyDataSetChanged();
                getOrders(currentPage);

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                tab_segment.clearSignCountView(index);
            }
        });
        listview.setAdapter(adapter);
        listview.setMode(PullToRefreshBase.Mode.BOTH); // 支持上下拉
        listview.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(2131820859));
        listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(2131820860));
        listview.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(2131820861));
        listview.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(2131820856));
        listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(2131820857));
        listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(2131820858));
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull header with the current date and time as the last-updated text
                // before reloading.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                orders.clear();
                listGen++;
                if (null != adapter) adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                getOrders(++currentPage);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the pull-to-refresh list's header row occupies position 0,
                // so list positions are one ahead of indexes into orders.
                order = orders.get(position - 1);
                intent = new Intent();
                intent.setClass(context, WoDetailActivity.class);
                intent.putExtra("woNo", order.getWorkNo());
                intent.putExtra("workId", order.getWorkId());
                intent.putExtra("status", order.getWorkStatusName());
                intent.putExtra("solved", order.getSolved());
                startActivity(intent);
            }
        });
    }

    @Event(value = {R.id.back_left})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back_left:
                finish();
                break;
        }
    }

    /**
     * 获取订单
     *
     * @param curr
     */
    public void getOrders(final int curr) {
        // Captures the generation at request time; both callbacks compare it with listGen to tell
        // whether the list was cleared meanwhile.
        final int gen = listGen;
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        params.addBodyParameter("currentPage", currentPage + "");
        // Page size is fixed at five orders per request.
        params.addBodyParameter("pageNumber", 5 + "");
        if (tab == 0) {
            params.addBodyParameter("orderWorkStatus", "PENDING");
        } else if (tab == 1) {
            params.addBodyParameter("orderWorkStatus", "IN_PROCESS");
        } else {
            params.addBodyParameter("orderWorkStatus", "PROCESSED");
        }
        HBXHttpClient.post(UrlConfig.findAppOrderWorkPageListUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                // Only rolls the page back for the current list, e.g. a failed pull-up from page 2
                // to 3 returns currentPage to 2 so the next pull-up asks for page 3 again.
                if (gen == listGen) currentPage = curr - 1;
                if (null != adapter) adapter.notifyDataSetChanged();
                if (null != listview) listview.onRefreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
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
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog is dismissed before the generation check so a stale reply still
                // closes it.
                CustomProgressDialog.dismissDialog(dialog);
                if (gen != listGen) return;
                ResponseData resp = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(resp.getCode())) {
                    WoModel wm = JSON.parseObject(resp.getData(), WoModel.class);
                    ArrayList<WoItem> wi = wm.getOrderWorkList();
                    if (null != wi && wi.size() != 0) {
                        // Pages are appended, so orders grows as pull-up loads more; an empty page
                        // adds nothing.
                        orders.addAll(wi);
                    }
                    currentPage = curr;
                    totalPage = wm.getPage().getTotalPage();
                    // Holds currentPage at the last real page, e.g. with totalPage 3 a request for
                    // page 4 leaves currentPage at 3, so the next pull-up asks for page 4 again.
                    if (currentPage > totalPage) {
                        currentPage -= 1;
                    }
                    if (null != adapter) adapter.notifyDataSetChanged();
                    if (null != listview) listview.onRefreshComplete();
                    // 显示占位图
                    if (null == orders || orders.size() == 0) {
                        not_order.setVisibility(View.VISIBLE);
                    } else {
                        not_order.setVisibility(View.GONE);
                    }

                } else if ("-1".equals(resp.getCode())) {
                    // Code -1 sends the user to the login screen; any other non-success code shows
                    // the server message as a toast.
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, resp.getMsg());
                }
            }
        }, true);
    }

    /**
     * 查询统计信息
     */
    public void initData() {
        // Fetches the number of orders per status so the tab titles can show counts.
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.findOrderWorkStatisticsUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the tabs keep their current titles and only the dialog and refresh
                // state are cleared.
                CustomProgressDialog.dismissDialog(dialog);
                if (null != adapter) adapter.notifyDataSetChanged();
                if (null != listview) listview.onRefreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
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
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData resp = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(resp.getCode())) {
                    // The payload is a JSON object keyed by the same status names that getOrders
                    // sends; getIntValue gives 0 for a missing key.
                    JSONObject data = JSON.parseObject(resp.getData());
                    int p_t = data.getIntValue("PENDING");
                    int i_p_t = data.getIntValue("IN_PROCESS");
                    int p_s = data.getIntValue("PROCESSED");
                    // A count is appended only when positive, e.g. PENDING 3 gives "待处理(3)" and 0
                    // gives the plain title.
                    String ptn = p_t > 0 ? "待处理(" + p_t + ")" : "待处理";
                    String iptn = i_p_t > 0 ? "受理中(" + i_p_t + ")" : "受理中";
                    String psn = p_s > 0 ? "已完结(" + p_s + ")" : "已完结";
                    // Rebuilds all three tabs in the same order as onCreate so indexes still map
                    // to the right status, then reselects the saved tab index.
                    tab_segment.reset();
                    tab_segment.addTab(builder.setText(ptn).build(context));
                    tab_segment.addTab(builder.setText(iptn).build(context));
                    tab_segment.addTab(builder.setText(psn).build(context));
                    tab_segment.notifyDataChanged();
                    tab_segment.selectTab(tab);
                } else if ("-1".equals(resp.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, resp.getMsg());
                }
            }
        }, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts from page 1 with an empty list and a new generation, so
        // replies from before the pause are ignored.
        currentPage = 1;
        if (null != orders) {
            orders.clear();
            listGen++;
            if (null != adapter) adapter.notifyDataSetChanged();
        }
        // getOrders is not called directly here; the list is expected to reload once initData's
        // success path reselects the saved tab.
        initData();
    }
}
