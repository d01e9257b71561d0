/*
 * Searches orders by a typed query and shows the results in a pull-to-refresh list of
 * OrderAdapter2 rows, each opening OrderDetailActivity when tapped. A fresh search on resume, on
 * pull-down or on a keyboard action clears orders, sets currentPage to 1 and calls search, while
 * pull-up bumps currentPage and calls search for the next page. search posts the token, the page
 * and the query text, then appends the returned orders to the shared orders list. It then adjusts
 * currentPage from the outcome so the next pull-up asks for the right page. A clear icon is
 * visible only while the query is non-empty.
 */
package com.app.redshirt.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.adapter.OrderAdapter2;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.Order;
import com.app.redshirt.model.order.OrderModel;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索订单
 *
 */
@ContentView(2131493125)
public class OrderSearchActivity extends AuthorityBlackActivity {

    @ViewInject(2131297052)
    PullToRefreshListView listView;
    @ViewInject(2131296547)
    TextView cancel_btn;
    @ViewInject(2131296998)
    EditText keyword;
    /**
     * Clear icon for the keyword box, shown only while the box holds text.
     */
    @ViewInject(2131298019)
    ImageView x;

    OrderAdapter2 adapter;
    Order order;
    ArrayList<Order> orders = new ArrayList<>();
    /**
     * Page the latest request targets; it starts at 1 and is stepped back on failure or when it
     * passes totalPage, so the next pull-up retries the same page.
     */
    private int currentPage = 1;
    /**
     * Total page count from the last successful response, used to cap currentPage.
     */
    int totalPage = 0;

    @Event(value = {2131296547, 2131298019})
    private void onClick(View v) {
        switch (v.getId()) {
            case 2131296547:
                finish();
                break;
            case 2131298019:
                // Clearing the text also fires afterTextChanged, which hides the icon as well;
                // setting it here hides it straight away.
                keyword.setText("");
                x.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here because search's onStart shows this dialog and both onSuccess and onError
        // dismiss it.
        dialog = CustomProgressDialog.getProgressDialog(context, "加载中...");
        adapter = new OrderAdapter2(act, orders);
        listView.setAdapter(adapter);

        // BOTH enables pull-down, which restarts from page 1, and pull-up, which loads the next
        // page. The (true, false) proxy labels the top loading layout and the (false, true) proxy
        // labels the bottom one.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        /*********上拉下拉的文字描述*********/
        listView.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(2131820859));
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(2131820860));
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(2131820861));

        listView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(2131820856));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(2131820857));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(2131820858));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshListView) {
                // Stamps the last-updated label with the current date and time before reloading.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
                listViewPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Results are cleared before page 1 is requested because search only appends.
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                search(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshListView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
                listViewPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Incremented before the request; search rolls it back on error or when it passes
                // totalPage.
                currentPage++;
                search(currentPage);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list's header row, so the first order is at position 1 and
                // at orders index 0. Both ordNo and recId are passed to the detail screen.
                order = orders.get(position - 1);
                intent = new Intent();
                intent.setClass(context, com.app.redshirt.activity.order.OrderDetailActivity.class);
                intent.putExtra("ordNo", order.getOrdNo());
                intent.putExtra("recId", order.getRecId());
                startActivity(intent);
            }
        });
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field instead of s; both hold the same text after the change.
                String sKeyword = String.valueOf(OrderSearchActivity.this.keyword.getText());
                if (StringUtils.isEmpty(sKeyword)) {
                    x.setVisibility(View.INVISIBLE);
                } else {
                    x.setVisibility(View.VISIBLE);
                }
            }
        });
        //点击键盘上的search按钮时，触发搜索事件！
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId is not checked, so any editor action, not only search, restarts at page
                // 1 with the current keyword.
                currentPage = 1;
                orders.clear();
                adapter.notifyDataSetChanged();
                search(currentPage);
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from an order's detail
        // screen. It is also the first search after onCreate, run with an empty keyword on first
        // open.
        if (orders != null) {
            orders.clear();
            adapter.notifyDataSetChanged();
        }
        currentPage = 1;
        search(currentPage);

    }

    public void search(final int page) {
        RequestParams params = new RequestParams(UrlConfig.findOrderListByPageUrl);
        params.setConnectTimeout(30 * 1000);
        params.addBodyParameter("token", token);
        // Sends the currentPage field rather than page; every caller sets currentPage to page just
        // before calling, so the two match when the request is built.
        params.addBodyParameter("currentPage", currentPage + "");
        // Fixed value 5 is sent as pageNumber on every request.
        params.addBodyParameter("pageNumber", "5");
        params.addBodyParameter("queryContent", keyword.getText().toString());
        HBXHttpClient.post(UrlConfig.findOrderListByPageUrl,params,new HBXHttpCommonCallback<String>(){
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                // Rolls back a failed pull-up so the next pull-up asks for the same page: if page
                // 3 fails, currentPage goes from 3 to 2 and the next pull-up sends 3 again. Page 1
                // never drops to 0, and no rollback happens if currentPage has moved since.
                if (page > 1 && currentPage == page) {
                    currentPage = page - 1;
                }
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
                if (listView != null){
                    // Ends the pull spinner whether the request succeeded or failed.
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
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);
                // Code 1 is success, -1 opens the login screen, and any other code shows the
                // server's message; only code 1 changes orders and paging.
                ResponseData response = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(response.getCode())) {
                    OrderModel om = JSON.parseObject(response.getData(), OrderModel.class);
                    ArrayList<Order> _orders = om.getOrderList();
                    if (_orders != null && _orders.size() != 0) {
                        for (Order temp : _orders) {
                            // Each fetched order is flagged with setSearch(true) before it is
                            // appended to the shared orders list.
                            temp.setSearch(true);
                        }
                        orders.addAll(_orders);
                    }
                    // Clamps to the last real page: with totalPage 4, a pull-up from 4 sends 5 and
                    // gets no orders, and currentPage returns to 4 so the next pull-up retries 5.
                    // With totalPage 0, page 1 drops to 0 and the next pull-up sends 1 again.
                    currentPage = page;
                    totalPage = om.getPage().getTotalPage();
                    if (currentPage > totalPage) {
                        currentPage--;
                    }
                } else if ("-1".equals(response.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, com.app.redshirt.activity.user.LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, response.getMsg());
                }
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
                if (listView != null){
                    listView.onRefreshComplete();
                }
            }

        },true);

    }

}
