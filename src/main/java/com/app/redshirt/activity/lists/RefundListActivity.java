/*
 * Shows a paged, pull-to-refresh list of refund orders split into three status tabs, with a count
 * for each status written into the tab labels. onCreate wires the adapter over the shared orders
 * list, and onResume resets to page 1, then reloads the counts through initData and the orders
 * through getOrders. Tab clicks and pull-down empty orders and fetch page 1 for the chosen status,
 * while pull-up raises currentPage and appends the next page. Each getOrders call is tagged with
 * requestSeq so that a response arriving after a newer request is dropped, and a "-1" code from
 * either request opens the login screen.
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
import com.app.redshirt.activity.order.refund.RefundRefuseDetailActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.RefundOrderAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.OrderNum;
import com.app.redshirt.model.order.RefundModel;
import com.app.redshirt.model.order.RefundOrder;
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
 * 退款的订单
 */
@ContentView(R.layout.activity_refund)
public class RefundListActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.not_order)
    ImageView not_order;

    //选项卡数据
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

    /**
     * Optional date filter read from the "day" extra; when it is not empty, both requests send it
     * as both "date" and "appointmentTime".
     */
    String day;
    /**
     * Index of the selected tab: 0 is pending, 1 is handled, 2 is in progress; getOrders turns it
     * into the ordStatus value.
     */
    int tab = 0;

    //定义一个平台订单数组
    ArrayList<RefundOrder> orders = new ArrayList<RefundOrder>();

    //当前点击的订单
    RefundOrder order;

    /**
     * Built over the orders list itself, so any change to orders shows on screen only after
     * notifyDataSetChanged.
     */
    RefundOrderAdapter adapter;

    @ViewInject(R.id.listview)
    PullToRefreshListView listview;

    //当前的页面
    int currentPage = 1;
    //总的页面
    int totalPage = 0;
    // Counts order requests; only the response of the latest one is applied.
    int requestSeq = 0;

    //选项卡数据获取
    @Event(value = {R.id.back_left, R.id.tab_text_1, R.id.tab_text_2, R.id.tab_text_3}, type = View.OnClickListener.class)
    private void getEvent(View v) {
        // Each tab case recolours the three labels and moves the underline, then empties orders
        // and resets to page 1 before fetching, so rows of the previous status never mix with the
        // new one.
        switch (v.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.tab_text_1:
                tab_text_1.setTextColor(getResources().getColor(R.color.nav_color));
                tab_text_2.setTextColor(getResources().getColor(R.color.text_main_color));
                tab_text_3.setTextColor(getResources().getColor(R.color.text_main_color));
                tv_active_2.setVisibility(View.INVISIBLE);
                tv_active_1.setVisibility(View.VISIBLE);
                tv_active_3.setVisibility(View.INVISIBLE);
                tab = 0;
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(1);
                break;
            case R.id.tab_text_2:
                tab_text_1.setTextColor(getResources().getColor(R.color.text_main_color));
                tab_text_2.setTextColor(getResources().getColor(R.color.nav_color));
                tab_text_3.setTextColor(getResources().getColor(R.color.text_main_color));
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
                tab_text_1.setTextColor(getResources().getColor(R.color.text_main_color));
                tab_text_2.setTextColor(getResources().getColor(R.color.text_main_color));
                tab_text_3.setTextColor(getResources().getColor(R.color.nav_color));
                tv_active_2.setVisibility(View.INVISIBLE);
                tv_active_1.setVisibility(View.INVISIBLE);
                tv_active_3.setVisibility(View.VISIBLE);
                tab = 2;
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(1);
                break;
            default:
                break;
        }
    }

    //获取全部的订单数据
    public void getOrders(final int page) {
        // Fetches one page of five orders for the current tab and day and appends it to orders.
        // The body sends the currentPage field rather than page, and every caller sets currentPage
        // to page just before the call, so the two agree.
        RequestParams params = new RequestParams(UrlConfig.findRefundOrderByPageUrl);
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        params.addBodyParameter("currentPage", "" + currentPage);
        params.addBodyParameter("pageNumber", "5");
        // Tab 0 sends "0", tab 1 sends "2" and tab 2 sends "1", matching the order of the counts
        // that initData writes into the labels.
        if (tab == 0)
            //待处理
            params.addBodyParameter("ordStatus", "0");
        else if (tab == 1)
            //已处理
            params.addBodyParameter("ordStatus", "2");
        else
            params.addBodyParameter("ordStatus", "1");
        if (StringUtils.isNotEmpty(day)) {
            params.addBodyParameter("date", day);
            params.addBodyParameter("appointmentTime", day);
        }
        // Pre-increment gives each call a new number. Example: page 2 of one tab is in flight as
        // seq 4 when the user switches tab, which sends seq 5; the late seq 4 response sees 4 != 5
        // and leaves orders, paging and the dialog alone.
        final int seq = ++requestSeq;
        HBXHttpClient.post(UrlConfig.findRefundOrderByPageUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (seq != requestSeq)
                    return;
                // A failed pull-up gives back the page it raised.
                if (page > 1)
                    currentPage = page - 1;
                // The dialog and refresh header are released even though nothing loaded, so the
                // user can pull again.
                CustomProgressDialog.dismissDialog(dialog);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                if (listview != null)
                    listview.onRefreshComplete();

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
                if (seq != requestSeq)
                    return;
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData response = JSON.parseObject(result, ResponseData.class);
                // Code "1" is success, "-1" sends the user to login, and any other code shows the
                // server message as a toast.
                if ("1".equals(response.getCode())) {
                    RefundModel model = JSON.parseObject(response.getData(), RefundModel.class);
                    //获取订单列表
                    ArrayList<RefundOrder> tn = model.getOrderList();
                    // A null or empty page adds no rows, but the paging fields below are still
                    // updated.
                    if (tn != null && tn.size() != 0) {
                        orders.addAll(tn);
                    }
                    //当前所在页
                    currentPage = page;
                    //总页数
                    totalPage = model.getPage().getTotalPage();
                    // Keeps currentPage from passing the last page. Example: on page 2 with
                    // totalPage 2, a pull-up asks for page 3; the reply has no rows and totalPage
                    // 2, so currentPage falls back to 2 and the next pull-up asks for page 3
                    // again.
                    if (currentPage > totalPage) {
                        currentPage = currentPage - 1;
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    if (listview != null)
                        listview.onRefreshComplete();
                    // The empty-state image is updated only on a successful reply.
                    if (orders == null || orders.size() == 0)
                        not_order.setVisibility(View.VISIBLE);
                    else
                        not_order.setVisibility(View.GONE);

                } else if ("-1".equals(response.getCode())) {
                    if (listview != null)
                        listview.onRefreshComplete();
                    // intent, context and act are not declared here and come from the base class.
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (listview != null)
                        listview.onRefreshComplete();
                    OtherUtils.showShortToastInAnyThread(act, response.getMsg());
                }

            }
        }, true);

    }

    //初始化数据
    public void initData() {
        // Fetches the per-status counts for the same day filter and writes them into the three tab
        // labels. It has no sequence check because it changes only the label text.
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        if (StringUtils.isNotEmpty(day)) {
            params.addBodyParameter("date", day);
            params.addBodyParameter("appointmentTime", day);
        }
        HBXHttpClient.post(UrlConfig.findRefundOrderStatisticsUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);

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
                ResponseData response = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(response.getCode())) {
                    OrderNum model = JSON.parseObject(response.getData(), OrderNum.class);
                    tab_text_1.setText("待处理(" + model.getWaitHandle() + ")");
                    tab_text_2.setText("已处理(" + model.getHandled() + ")");
                    tab_text_3.setText("处理中(" + model.getHandling() + ")");
                } else if ("-1".equals(response.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, response.getMsg());
                }
            }
        }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any request is built, since both initData and getOrders use it.
        day = getIntent().getStringExtra("day");
        // Created before the first request, because the onStart of both callbacks calls show on
        // it.
        dialog = CustomProgressDialog.getProgressDialog(context, "加载中...");
        title.setText("已退款的订单");
        adapter = new RefundOrderAdapter(act, orders);
        listview.setAdapter(adapter);
        // BOTH turns a pull at the top into a reload and a pull at the bottom into loading the
        // next page; the header and footer labels are then set separately through the two proxies.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_to_refresh_pull_label));
        listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_refreshing_label));
        listview.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(R.string.pull_to_refresh_release_label));
        listview.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_to_load_pull_label));
        listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(R.string.pull_to_load_refreshing_label));
        listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.pull_to_load_release_label));
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Emptying orders first makes the reply replace the list instead of being appended
                // to rows already shown.
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                //更新最后刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Advances the page before fetching; if the request fails, onError puts
                // currentPage back to the page before.
                currentPage = currentPage + 1;
                getOrders(currentPage);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //与其它listview相比，多了一个头,，所以要减一

                order = orders.get(position - 1);
                intent = new Intent();
                //传递订单的id
                intent.putExtra("recId", order.getRefundOrderId());
                intent.setClass(context, RefundRefuseDetailActivity.class);
                startActivity(intent);
            }
        });
        // Fills the tab counts once the views and dialog are ready.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen comes back, for example from the
        // detail screen. It rebuilds the list from page 1 of the current tab and reloads the
        // counts.
        currentPage = 1;
        if (orders != null)
            orders.clear();
            adapter.notifyDataSetChanged();
        initData();
        getOrders(currentPage);
    }
}
