/*
 * Shows the orders awaiting service, optionally for one day, in a pull-to-refresh list with three
 * status tabs, loading them page by page from the server. onResume clears the list and fires two
 * requests: initData fetches the per-tab counts for the tab labels, and getOrders fetches page 1
 * of the selected tab. Tab clicks and pull-down also reset to page 1, while pull-up asks for the
 * next page. The orders list is shared with the adapter. currentPage is advanced before each
 * request and then confirmed or stepped back in the callbacks. tab is captured per request so that
 * responses for a tab the user has already left are dropped.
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
import com.app.redshirt.activity.order.OrderDetailActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.OrderAdapter2;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.Order;
import com.app.redshirt.model.order.OrderModel;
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

/*
 * 待服务的订单
 */
@ContentView(2131493164)
public class ServeListActivity extends AuthorityBlackActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.listview)
    PullToRefreshListView listview;

    @ViewInject(R.id.not_order)
    ImageView not_order;

    /**
     * These labels work as the tab buttons, and initData rewrites their text with the order count
     * of each tab.
     */
    @ViewInject(R.id.tab_text_1)
    TextView tab_text_1;
    @ViewInject(R.id.tab_text_2)
    TextView tab_text_2;
    @ViewInject(R.id.tab_text_3)
    TextView tab_text_3;

    /**
     * One indicator per tab; getEvent keeps exactly one of the three visible, the one under the
     * selected tab.
     */
    @ViewInject(R.id.tv_active_1)
    TextView tv_active_1;
    @ViewInject(R.id.tv_active_2)
    TextView tv_active_2;
    @ViewInject(R.id.tv_active_3)
    TextView tv_active_3;

    /**
     * The adapter is built on the same orders list instance, so rows change only by mutating
     * orders and then calling notifyDataSetChanged.
     */
    OrderAdapter2 adapter;

    ArrayList<Order> orders = new ArrayList<>();

    /**
     * getOrders sends this field rather than its argument, so every caller sets it before the
     * call; the callbacks then set it to the requested page or step it back.
     */
    int currentPage = 1;//当前页
    /**
     * Holds the total page count from the last successful response and is only used to clamp
     * currentPage.
     */
    int totalPage = 0;

    Order order;

    /**
     * Taken from the launching intent; when non-empty both requests send it as date and as
     * appointmentTime, and when null or empty neither is sent.
     */
    String day;

    /**
     * Selected tab index 0, 1 or 2, which getOrders maps to ordStatus "9", "11" or "13"; it also
     * tells stale responses apart.
     */
    int tab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title.setText("待服务的订单");
        day = getIntent().getStringExtra("day");

        // Created before any request, because both requests call dialog.show() in onStart.
        dialog = CustomProgressDialog.getProgressDialog(context, "加载中...");

        adapter = new OrderAdapter2(act, orders);
        listview.setAdapter(adapter);

        // BOTH enables pull-down (reload page 1) and pull-up (next page); the true,false proxy
        // labels the top header and the false,true proxy labels the bottom footer.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(2131820859));// 刚下拉时，显示的提示
        listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(2131820860));// 刷新时
        listview.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(2131820861));// 下拉达到一定距离时，显示的提示

        listview.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(2131820856));// 刚上拉时，显示的提示
        listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(2131820857));// 加载时
        listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(2131820858));// 上拉达到一定距离时，显示的提示

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新数据
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Clearing and notifying before the reload keeps the ListView from showing old
                // rows against a changed list; the page is reset before getOrders because
                // getOrders reads the field.
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多数据
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pre-increment so the request body carries the new page; if it fails the
                // callbacks undo it, e.g. at page 2 a pull-up sends 3 and an error puts
                // currentPage back to 2.
                getOrders(++currentPage);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position runs one ahead of the orders index, so position 1 opens
                // orders.get(0).
                order = orders.get(position - 1);
                intent = new Intent();
                intent.setClass(context, OrderDetailActivity.class);
                intent.putExtra("ordNo", order.getOrdNo());
                intent.putExtra("recId", order.getRecId());
                startActivity(intent);
            }

        });

        // onResume, which always follows onCreate, requests the counts again together with page 1,
        // so the list itself is first filled there.
        initData();

    }

    /**
     * Bound by xUtils to clicks on the back button and the three tabs.
     */
    @Event(value = {R.id.back_left, R.id.tab_text_1, R.id.tab_text_2, R.id.tab_text_3})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back_left:
                finish();
                break;

            case R.id.tab_text_1:
                // The selected tab gets one color and the other two get another; the same pattern
                // repeats in each tab case.
                tab_text_1.setTextColor(getResources().getColor(2131099701));
                tab_text_2.setTextColor(getResources().getColor(2131099739));
                tab_text_3.setTextColor(getResources().getColor(2131099739));
                tv_active_2.setVisibility(View.INVISIBLE);
                tv_active_1.setVisibility(View.VISIBLE);
                tv_active_3.setVisibility(View.INVISIBLE);
                // tab must be set before getOrders, which reads it both to pick ordStatus and to
                // take its reqTab snapshot.
                tab = 0;
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(1);
                break;

            case R.id.tab_text_2:
                tab_text_1.setTextColor(getResources().getColor(2131099739));
                tab_text_2.setTextColor(getResources().getColor(2131099701));
                tab_text_3.setTextColor(getResources().getColor(2131099739));
                tv_active_2.setVisibility(View.VISIBLE);
                tv_active_1.setVisibility(View.INVISIBLE);
                tv_active_3.setVisibility(View.INVISIBLE);
                tab = 1;
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(1);
                break;


            case R.id.tab_text_3:
                tab_text_1.setTextColor(getResources().getColor(2131099739));
                tab_text_2.setTextColor(getResources().getColor(2131099739));
                tab_text_3.setTextColor(getResources().getColor(2131099701));
                tv_active_2.setVisibility(View.INVISIBLE);
                tv_active_1.setVisibility(View.INVISIBLE);
                tv_active_3.setVisibility(View.VISIBLE);
                tab = 2;
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(1);
                break;
        }
    }

    /**
     * Posts a request for one page of the selected tab; curr is the page the caller is asking for
     * and is used only in the callbacks to confirm or undo the page change.
     */
    public void getOrders(final int curr) {
        RequestParams params = new RequestParams(UrlConfig.findOrderListByPageUrl);
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        params.addBodyParameter("currentPage", currentPage + "");
        params.addBodyParameter("pageNumber", 5 + "");
        if (StringUtils.isNotEmpty(day)) {
            params.addBodyParameter("date", day);
            params.addBodyParameter("appointmentTime", day);
        }
        if (tab == 1) { // 已超期
            params.addBodyParameter("ordStatus", "11");
        } else if (tab == 2) { // 已申请延期
            params.addBodyParameter("ordStatus", "13");
        } else {
            // Tab 0, and any value other than 1 or 2, falls through to status "9".
            params.addBodyParameter("ordStatus", "9");
        }
        // Snapshot compared against tab in the callbacks; a mismatch means the user switched tabs
        // while this request was in flight.
        final int reqTab = tab;


        HBXHttpClient.post(UrlConfig.findOrderListByPageUrl, params, new HBXHttpCommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the list keeps the rows it already had. The dialog and the pull
                // indicator are stopped, and a failed pull-up steps the page back.
                CustomProgressDialog.dismissDialog(dialog);
                // The reqTab check stops a failed request from an old tab from overwriting the
                // page 1 that the tab switch has already set.
                if (reqTab == tab && curr > 1) {
                    currentPage = curr - 1;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (listview != null) {
                    listview.onRefreshComplete();
                }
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
                // The stale response is dropped only after the dialog is dismissed, so rows from
                // another tab never get appended to the current list.
                if (reqTab != tab) {
                    return;
                }
                ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(responseData.getCode())) {
                    OrderModel orderModel = JSON.parseObject(responseData.getData(), OrderModel.class);
                    ArrayList<Order> os = orderModel.getOrderList();
                    if (os != null && os.size() != 0) {
                        orders.addAll(os);
                    }

                    // Clamp example: with totalPage 3, a pull-up to page 4 adds nothing and leaves
                    // currentPage at 3, so the next pull-up asks for 4 again; with totalPage 0,
                    // page 1 drops to 0.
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

                    // The empty-state image is shown only when no rows have accumulated across all
                    // pages loaded so far.
                    if (orders != null && orders.size() != 0) {
                        not_order.setVisibility(View.GONE);
                    } else {
                        not_order.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A non-"1" code undoes the advance the same way a network error does, e.g. a
                    // failed page 3 returns currentPage to 2, and then shows the server's message.
                    if (curr > 1) {
                        currentPage = curr - 1;
                    }
                    if (listview != null) {
                        listview.onRefreshComplete();
                    }
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }

        }, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen becomes visible, including on return from the detail screen, it
        // restarts from page 1 and fetches fresh counts.
        currentPage = 1;
        if (orders != null) {
            orders.clear();
            adapter.notifyDataSetChanged();
        }
        initData();
        getOrders(currentPage);
    }


    /**
     * Fetches the count for each tab and writes them into the tab labels; it changes neither the
     * list nor the paging state.
     */
    public void initData() {

        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        if (StringUtils.isNotEmpty(day)) {
            params.addBodyParameter("date", day);
            params.addBodyParameter("appointmentTime", day);
        }

        HBXHttpClient.post(UrlConfig.findWaitServiceStatisticsUrl, params, new HBXHttpCommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the tab labels keep whatever text they had before.
                CustomProgressDialog.dismissDialog(dialog);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Shares one dialog with getOrders; whichever request finishes first dismisses it.
                dialog.show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                // Code "1" carries the counts; "-1" opens LoginActivity without finishing this
                // screen; any other code shows the server's message.
                if ("1".equals(responseData.getCode())) {
                    OrderNum orderNum = JSON.parseObject(responseData.getData(), OrderNum.class);
                    tab_text_1.setText("待服务(" + orderNum.getDispatched() + ")");
                    tab_text_2.setText("超期(" + orderNum.getDelay() + ")");
                    tab_text_3.setText("申请延期(" + orderNum.getApplyDelay() + ")");
                } else if ("-1".equals(responseData.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }

            }

        }, true);
    }
}
