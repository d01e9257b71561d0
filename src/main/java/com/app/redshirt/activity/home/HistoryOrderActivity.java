/*
 * Shows the user's past quote orders as a paged list, five per request, fetched from the server
 * with the token read from shared preferences. onResume, pull-down and pull-up all go through
 * search, which posts the request and appends results to the orders list the adapter displays.
 * search reads the page to send from currentPage, and every caller sets currentPage to curr first.
 * On failure or an overshoot past the last page, currentPage is stepped back so the next pull-up
 * asks for the same page again. Tapping a row opens one of two detail screens, or shows a message,
 * depending on the order's status and flag.
 */
package com.app.redshirt.activity.home;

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
import com.app.redshirt.activity.order.OrderQuoteDetailActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.HistoryOrderAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.home.HistoryModel;
import com.app.redshirt.model.home.HistoryOrder;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vivo.push.R;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 历史订单列表
 */
public class HistoryOrderActivity extends AuthorityBlackActivity {


    /**
     * Session token sent with every page request; it is read once in onCreate.
     */
    String token;
    ImageView back_left;
    TextView title;
    PullToRefreshListView listView;

    /**
     * Last page number requested or loaded. It starts at 1 and is reset to 1 on every full reload.
     */
    int currentPage = 1;
    /**
     * Page count reported by the server on the last successful load; it caps currentPage.
     */
    int totalPage = 0;
    HistoryOrderAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared on reload and appended to on each page,
     * so the adapter must be notified after either change.
     */
    ArrayList<HistoryOrder> orders;
    /**
     * Order from the most recently tapped row.
     */
    HistoryOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493029);
       dialog= CustomProgressDialog.getProgressDialog(context,"加载中...");
        token = SharedPreferencesUtils.getSharedPreferences("token", this);

        listView = findViewById(R.id.listview);
        back_left = findViewById(R.id.back_left);
        title = findViewById(R.id.title);

        title.setText("历史订单");


        orders = new ArrayList<>();
        adapter=new HistoryOrderAdapter(act, orders);
        listView.setAdapter(adapter);

        // Enables both pull-down (reload) and pull-up (next page) gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        /**
         * 设置上拉和下拉时的显示文字
         */
        listView.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(2131820859));// 下拉刷新
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(2131820860));// 刷新时
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(2131820861));// 释放刷新

        listView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(2131820856));//上拉加载更多
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(2131820857));// 刷新时
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(2131820858));// 释放刷新

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新执行
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE
                                | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
                // 更新下拉显示的文字
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Clears the rows and resets to page 1 before requesting, so the reloaded page
                // replaces the old rows rather than being appended after them.
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                search(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多执行
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE
                                | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
                // 更新上拉显示的文字
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Increments before the call so that currentPage equals the page being requested,
                // which search sends and later rolls back on failure.
                search(++currentPage);

            }
        });


        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // List positions are one ahead of the orders index, so row position 1 maps to
                // orders[0].
                order = orders.get(position - 1);
                if ("close".equals(order.getOrderStatusName())) {
                    CustomProgressDialog.showMessageDialog(act, "该订单已关闭，暂时不能查看订单信息", false);
                } else {
                    // A null flag opens the quote detail screen and a flag of 1 opens the order
                    // detail screen. Any other flag means the order went to another worker, and
                    // only a message is shown.
                    if (order.getFlag() == null) {
                        intent = new Intent();
                        intent.setClass(context, OrderQuoteDetailActivity.class);
                        intent.putExtra("recId", order.getOrderId());
                        startActivity(intent);
                    } else if (order.getFlag() == 1) {
                        intent = new Intent();
                        intent.setClass(context, OrderDetailActivity.class);
                        intent.putExtra("recId", order.getOrderId());
                        startActivity(intent);
                    } else {
                        CustomProgressDialog.showMessageDialog(act, "该订单已指派其他师傅，暂时不能查看订单信息", false);
                    }
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, so changes made on a detail screen
        // appear. This is also the first load, because onCreate does not call search.
        currentPage = 1;
        if (orders != null) {
            orders.clear();
            adapter.notifyDataSetChanged();
        }
        search(currentPage);
    }

    public void search(final int curr) {
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30 * 1000);
        params.addBodyParameter("token", token);
        // Sends currentPage rather than curr; the two are equal because every caller assigns
        // currentPage before calling.
        params.addBodyParameter("currentPage", "" + currentPage);
        // Page size of five orders per request.
        params.addBodyParameter("pageNumber", "5");
        HBXHttpClient.post(UrlConfig.findHistoryQuoteOrderByPageUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Rolls back a failed next-page request. For example, pulling up from page 2 sets
                // currentPage to 3; if that fails, currentPage returns to 2 and the next pull-up
                // retries page 3. Page 1 is never rolled back.
                if (currentPage == curr && curr > 1) {
                    currentPage = curr - 1;
                }
                CustomProgressDialog.dismissDialog(dialog);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (listView != null) {
                    // Stops the pull-to-refresh spinner so the list accepts another gesture.
                    listView.onRefreshComplete();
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
            public void onSuccess(String t) {
                super.onSuccess(t);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData data = JSON.parseObject(t, ResponseData.class);
                // A code of "1" means success, "-1" sends the user to the login screen, and any
                // other code shows the server's message as a toast.
                if ("1".equals(data.getCode())) {
                    HistoryModel model = JSON.parseObject(data.getData(), HistoryModel.class);
                    ArrayList<HistoryOrder> orderList = model.getOrderList();
                    // An empty or missing page adds no rows but still updates the page counters
                    // below.
                    if (orderList == null || orderList.size() == 0) {
                    } else {
                        orders.addAll(orderList);
                    }
                    currentPage = curr;
                    totalPage = model.getPage().getTotalPage();
                    // Keeps currentPage within totalPage. With totalPage 2, pulling up to page 3
                    // loads nothing and currentPage drops back to 2.
                    if (currentPage > totalPage) {
                        currentPage = currentPage - 1;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                } else if ("-1".equals(data.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
                // For every non-success code, rolls back the page the same way onError does and
                // stops the refresh spinner.
                if (!"1".equals(data.getCode())) {
                    if (currentPage == curr && curr > 1) {
                        currentPage = curr - 1;
                    }
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                }
            }
        }, true);
    }

}
