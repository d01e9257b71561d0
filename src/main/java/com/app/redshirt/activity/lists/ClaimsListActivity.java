/*
 * Shows a paged list of claims orders for one of three claim statuses, with a count for each
 * status on its tab, optionally limited to a day passed in the launching intent. Tab clicks,
 * pull-down and each resume clear the list and reload from page 1, while pull-up appends the next
 * page. getOrders loads rows and initData loads the tab counts, each by posting to the server. The
 * shared orders list and the currentPage and tab fields link the click handlers, pull listeners
 * and reply callbacks, and the adapter is redrawn after each change. Tapping a row opens the
 * detail screen for that claim.
 */
package com.app.redshirt.activity.lists;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.order.claims.ClaimsDetailActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.ClaimsListAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.Claims;
import com.app.redshirt.model.order.ClaimsModel;
import com.app.redshirt.model.order.OrderNum;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vivo.push.R;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is named by this annotation rather than by a setContentView call in this class.
 */
@ContentView(R.layout.order_claims_list_activity)
public class ClaimsListActivity extends AuthorityBlackActivity {


    /**
     * Selected status, sent by getOrders as claimsStatus: 0 for the first tab, 2 for the second
     * and 1 for the third, so the numbers do not follow the on-screen tab order.
     */
    int tab = 0;

    /**
     * Each tab branch highlights its own label and indicator, sets tab, then empties the list and
     * redraws before fetching page 1, so rows of the previous status are not shown while the new
     * reply is pending.
     */
    @Event({R.id.back_left, R.id.tab_text_1, R.id.tab_text_2, R.id.tab_text_3})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back_left:
                finish();
                break;
            //待处理
            case R.id.tab_text_1:
                tab_text_1.setTextColor(getResources().getColor(R.color.color_txt));
                tab_text_2.setTextColor(getResources().getColor(R.color.color_614c4c));
                tab_text_3.setTextColor(getResources().getColor(R.color.color_614c4c));
                tv_active_2.setVisibility(View.INVISIBLE);
                tv_active_1.setVisibility(View.VISIBLE);
                tv_active_3.setVisibility(View.INVISIBLE);
                tab = 0;
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(1);
                break;
            //已处理
            case R.id.tab_text_2:
                tab_text_1.setTextColor(getResources().getColor(R.color.color_614c4c));
                tab_text_2.setTextColor(getResources().getColor(R.color.color_txt));
                tab_text_3.setTextColor(getResources().getColor(R.color.color_614c4c));
                tv_active_2.setVisibility(View.VISIBLE);
                tv_active_1.setVisibility(View.INVISIBLE);
                tv_active_3.setVisibility(View.INVISIBLE);
                tab = 2;
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(1);
                break;
            //处理中
            case R.id.tab_text_3:
                tab_text_1.setTextColor(getResources().getColor(R.color.color_614c4c));
                tab_text_2.setTextColor(getResources().getColor(R.color.color_614c4c));
                tab_text_3.setTextColor(getResources().getColor(R.color.color_txt));
                tv_active_2.setVisibility(View.INVISIBLE);
                tv_active_1.setVisibility(View.INVISIBLE);
                tv_active_3.setVisibility(View.VISIBLE);
                tab = 1;
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(1);
                break;
        }
    }

    @ViewInject(R.id.tab_text_1)
    TextView tab_text_1;
    @ViewInject(R.id.tab_text_2)
    TextView tab_text_2;
    @ViewInject(R.id.tab_text_3)
    TextView tab_text_3;
    @ViewInject(R.id.tv_active_1)
    TextView tv_active_1;
    @ViewInject(R.id.tv_active_2)
    TextView tv_active_2;
    @ViewInject(R.id.tv_active_3)
    TextView tv_active_3;
    @ViewInject(R.id.listview)
    PullToRefreshListView listview;


    ClaimsListAdapter adapter;
    /**
     * Optional date from the launching intent; when it is non-empty, both requests send it as the
     * date parameter.
     */
    String day;
    @ViewInject(R.id.title)
    TextView title;

    /**
     * Rows loaded so far, across all fetched pages. The field is never reassigned, only cleared or
     * appended to, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<Claims> orders = new ArrayList<Claims>();

    /**
     * Row last tapped; only the click handler sets and reads it.
     */
    Claims order;

    /**
     * Page last requested or loaded. The pull-up handler increments it, and getOrders sends it to
     * the server.
     */
    int currentPage = 1;
    /**
     * Page count from the latest successful list reply, used to pull currentPage back when a
     * request goes past the end.
     */
    int totalPage = 0;
    @ViewInject(R.id.right_btn)
    TextView right_btn;


    /**
     * Empty-state image, shown when a successful reply leaves orders empty.
     */
    @ViewInject(R.id.not_order)
    ImageView not_order;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        day = getIntent().getStringExtra("day");

        title.setText("理赔订单");

        // The adapter is built over the shared orders list, so later changes to that list reach
        // the screen through notifyDataSetChanged.
        adapter = new ClaimsListAdapter(act, orders);
        listview.setAdapter(adapter);

        // BOTH enables the pull-down header and the pull-up footer. A proxy of (true, false) sets
        // the header labels and (false, true) sets the footer labels.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.getLoadingLayoutProxy(true, false).setPullLabel(
                getResources().getString(R.string.pull_to_refresh));
        listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                getResources().getString(R.string.release_to_refresh));
        listview.getLoadingLayoutProxy(true, false).setReleaseLabel(
                getResources().getString(R.string.header_hint_refresh_normal));
        // 底部加载时的状态显示
        listview.getLoadingLayoutProxy(false, true).setPullLabel(
                getResources().getString(R.string.pull_to_loading));
        listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getResources().getString(R.string.release_to_loading));
        listview.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getResources().getString(R.string.footer_hint_refresh_normal));

        right_btn.setVisibility(View.GONE);


        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Formats the current time with date and abbreviated fields for the header's
                // last-updated line.
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Clears before asking for page 1 so the refreshed rows replace the old ones
                // rather than being appended after them.
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Advanced before the request. If it fails, onError sets it back to one less than
                // the requested page.
                currentPage++;
                getOrders(currentPage);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//position - 1 表示有下拉刷新
                // Position 0 is the pull-to-refresh header, so list position 1 maps to orders
                // index 0.
                order = orders.get(position - 1);
                intent = new Intent();
                intent.setClass(context, ClaimsDetailActivity.class);
                // The detail screen receives the order number and claims id of the tapped row.
                intent.putExtra("ordNo", order.getOrderNo());
                intent.putExtra("claimsId", order.getClaimsId());
                startActivity(intent);
            }
        });


        initData();
    }


    /**
     * curr is the page being asked for, but the page number sent is read from currentPage, so
     * callers set currentPage to the same value before calling. Five rows are requested per page.
     */
    public void getOrders(final int curr) {
        RequestParams params = new RequestParams(UrlConfig.findClaimsOrderListByPageUrl);
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        params.addBodyParameter("currentPage", "" + currentPage);
        params.addBodyParameter("pageNumber", String.valueOf("5"));
        // Any tab value other than 0 or 1 falls through to status 2.
        if (tab == 0) {
            params.addBodyParameter("claimsStatus", "0");
        } else if (tab == 1) {
            params.addBodyParameter("claimsStatus", "1");
        } else {
            params.addBodyParameter("claimsStatus", "2");
        }
        // The rows follow the same day as the counts.
        if (StringUtils.isNotEmpty(day)) {
            params.addBodyParameter("date", day);
        }

        HBXHttpClient.post(UrlConfig.findClaimsOrderListByPageUrl, params, new HBXHttpCommonCallback<String>() {

            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData data = JSON.parseObject(result, ResponseData.class);
                // Code "1" is success, "-1" sends the user to the login screen, and any other code
                // shows the server message as a toast. Every reply calls
                // onRefreshComplete.
                if ("1".equals(data.getCode())) {
                    ClaimsModel orderModel = JSON.parseObject(data.getData(), ClaimsModel.class);
                    // Only the paymentClaimsList part of the reply's data is shown.
                    ArrayList<Claims> tmp = orderModel.getPaymentClaimsList();

                    // A null or empty page adds no rows, but the page counter below is still
                    // updated.
                    if (tmp != null && tmp.size() != 0) {
                        orders.addAll(tmp);
                    }
                    // Example: with totalPage 3, a pull-up from page 3 requests page 4, so
                    // currentPage becomes 4 and then drops back to 3, and the next pull-up asks
                    // for page 4 again.
                    currentPage = curr;
                    totalPage = orderModel.getPage().getTotalPage();
                    if (currentPage > totalPage) {
                        currentPage--;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (listview != null) {
                        listview.onRefreshComplete();
                    }
                    // The empty image follows the whole list, not just this page, so an empty
                    // later page keeps earlier rows visible.
                    if (null != orders && 0 != orders.size()) {
                        not_order.setVisibility(View.GONE);
                    } else {
                        not_order.setVisibility(View.VISIBLE);

                    }

                } else if ("-1".equals(data.getCode())) {
                    if (listview != null) {
                        listview.onRefreshComplete();
                    }
                    // Opens the login screen without finishing this one.
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (listview != null) {
                        listview.onRefreshComplete();
                    }
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Stops the pull indicator and redraws the list after a failed request.
                // currentPage steps back so the next pull-up asks for the failed page again.
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                // Example: a pull-up to page 3 that fails leaves currentPage at 2, so the next
                // pull-up requests page 3 again. A failed page-1 load leaves it at 0.
                currentPage = curr - 1;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (listview != null) {
                    listview.onRefreshComplete();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        }, true);
    }


    /**
     * Fetches the number of claims in each status and writes them into the three tab labels; it
     * does not touch the list rows.
     */
    public void initData() {
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        if (StringUtils.isNotEmpty(day)) {
            params.addBodyParameter("date", day);
        }
        HBXHttpClient.post(UrlConfig.findClaimsOrderStatisticsUrl, params, new HBXHttpCommonCallback<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // Uses the same dialog field as getOrders, so when both requests run, the first
                // reply to arrive dismisses it.
                dialog.show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData data = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(data.getCode())) {
                    OrderNum model = JSON.parseObject(data.getData(), OrderNum.class);
                    // The counts go to the tabs in the same order as the status mapping in
                    // getOrders: waiting, handled, then in process.
                    tab_text_1.setText("待处理(" + model.getWaitHandle() + ")");
                    tab_text_2.setText("已处理(" + model.getHandled() + ")");
                    tab_text_3.setText("处理中(" + model.getInprocess() + ")");
                } else if ("-1".equals(data.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the tab labels keep their previous text.
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        }, true);
    }


    /**
     * Runs after onCreate and again each time the screen returns to the foreground, such as from
     * the detail or login screen, so the counts and page 1 are reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentPage = 1;
        // Clears first so the reloaded first page is not appended after rows left from before.
        if (orders != null) {
            orders.clear();
            adapter.notifyDataSetChanged();
        }
        initData();
        getOrders(currentPage);
    }
}
