/*
 * Shows a paged, pull-to-refresh list of the user's order messages and opens the matching order
 * when a row is tapped. onCreate builds the shared messages list and its adapter and loads page 1.
 * It then sets pull-down to clear the list and reload page 1, and pull-up to ask getMessage for
 * the next page. Tapping a row sends addRead, whose success clears and reloads the list, and
 * checkOrder, which opens the order detail only when the check reports hasSelf. Each reply is
 * parsed as a ResponseData: code "1" is success, "-1" opens the login screen, and any other code
 * toasts the server message.
 */
package com.app.redshirt.activity.message;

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
import com.app.redshirt.adapter.OrderMessageListViewItemAdapeter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.home.Message;
import com.app.redshirt.model.home.MessageCheck;
import com.app.redshirt.model.home.MessageModel;
import com.app.redshirt.utils.OtherUtils;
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
import org.xutils.view.annotation.ViewInject;

@ContentView(2131493122)
public class OrderMessageListViewActivity extends AuthorityBlackActivity {
    @ViewInject(2131297052)
    private PullToRefreshListView listview;
    @ViewInject(2131296487)
    ImageView back_left;
    @ViewInject(R.id.title)
    TextView title;
    OrderMessageListViewItemAdapeter adapter;
    /**
     * The adapter is built over this same list object, so every change to it is followed by
     * notifyDataSetChanged to keep the rows in step.
     */
    ArrayList<Message> messages;
    /**
     * Row most recently tapped; the click handler reads its msgId and businessId from here.
     */
    Message message;
    /**
     * 1-based page last loaded. Pull-up requests the next page, and a successful reply raises it,
     * stepping back down to totalPage if past it.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful list reply; it stays 0 until one arrives and is used to
     * step currentPage back.
     */
    int totalPage = 0;

    /**
     * Posts the message id to the mark-as-read URL. On code "1" it empties the list, resets
     * currentPage to 1 and reloads, so the whole list is rebuilt from page 1 after each successful
     * mark.
     */
    public void addRead(String id) {
        RequestParams params = new RequestParams(
                UrlConfig.updateMessageReadUrl);
        // 30 * 1000 = 30000 ms connect timeout, the same value every request in this class uses.
        params.setConnectTimeout(30 * 1000);
        params.addBodyParameter("msgId", id);
        HBXHttpClient.post(UrlConfig.updateMessageReadUrl, params, new HBXHttpCommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The progress dialog shown in onStart is dismissed here on failure and in
                // onSuccess otherwise.
                CustomProgressDialog.dismissDialog(dialog);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                // dialog is an inherited field shared by all three requests, so overlapping
                // requests show and dismiss the same dialog.
                dialog.show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);

                ResponseData respData = JSON.parseObject(result, ResponseData.class);

                if ("1".equals(respData.getCode())) {
                    // Clearing before the reload matters because getMessage only appends; without
                    // it page 1 would be added after the old rows.
                    messages.clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 1;
                    getMessage(currentPage);
                } else if ("-1".equals(respData.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, respData.getMsg());
                }
            }
        }, true);
    }

    /**
     * Sends the order number with the user's token. On code "1" the data is parsed as
     * MessageCheck; if hasSelf is set, OrderDetailActivity is started with the check's orderId
     * under the extra "recId".
     */
    public void checkOrder(String id) {
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30 * 1000);
        params.addBodyParameter("ordNo", id);
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.checkEntreOrderInfoUrl, params, new HBXHttpCommonCallback<String>() {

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
                ResponseData respData = JSON.parseObject(result, ResponseData.class);

                if ("1".equals(respData.getCode())) {
                    MessageCheck checkOrder = JSON.parseObject(respData.getData(), MessageCheck.class);
                    // When hasSelf is false a fixed toast is shown and no screen is opened.
                    if (checkOrder.isHasSelf()) {
                        intent = new Intent();
                        intent.setClass(context, OrderDetailActivity.class);
                        intent.putExtra("recId", checkOrder.getOrderId());
                        startActivity(intent);
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, "该订单已指派其他师傅");
                    }
                } else if ("-1".equals(respData.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, respData.getMsg());
                }
            }
        }, true);
    }

    /**
     * Requests page curPage of ORDER messages, 10 per request, and appends the reply's messageList
     * to messages. It never clears the list itself, so pull-down and addRead clear it first when
     * they want a fresh list. currentPage changes only on a success reply.
     */
    public void getMessage(int curPage) {

        RequestParams params = new RequestParams();
        params.setConnectTimeout(30 * 1000);
        params.addBodyParameter("token", token);
        params.addBodyParameter("currentPage", "" + curPage);
        params.addBodyParameter("pageNumber", "10");
        params.addBodyParameter("messageType", "ORDER");
        HBXHttpClient.post(UrlConfig.findMessageListByPageUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Even on failure the adapter is refreshed and the pull indicator is ended, so the
                // gesture does not stay in its refreshing state; currentPage is untouched, so the
                // next pull-up asks for the same page again.
                CustomProgressDialog.dismissDialog(dialog);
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
                ResponseData respData = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(respData.getCode())) {
                    MessageModel messageModel = JSON.parseObject(respData.getData(), MessageModel.class);
                    ArrayList<Message> mMessages = messageModel.getMessageList();
                    // A null or empty page adds no rows but still updates the page counters below.
                    if (mMessages != null && mMessages.size() != 0) {
                        messages.addAll(mMessages);
                    }
                    // Example: with currentPage 3 and totalPage 3, pull-up asks for page 4;
                    // currentPage becomes 4, 4 > 3 steps it back to 3, and the next pull-up asks
                    // for page 4 again.
                    currentPage = curPage;
                    totalPage = messageModel.getPage().getTotalPage();
                    if (currentPage > totalPage) {
                        currentPage--;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (listview != null) {
                        listview.onRefreshComplete();
                    }
                } else if ("-1".equals(respData.getCode())) {
                    // The refresh indicator is ended before the login screen is opened.
                    listview.onRefreshComplete();
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    listview.onRefreshComplete();
                    OtherUtils.showShortToastInAnyThread(act, respData.getMsg());
                }
            }
        }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("订单消息");
        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list exists before the adapter and the first request, because the adapter reads it
        // and getMessage appends into it.
        messages = new ArrayList<Message>();
        adapter = new OrderMessageListViewItemAdapeter(this, messages);
        listview.setAdapter(adapter);
        // BOTH turns on pull-down for refresh and pull-up for the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(true, false) targets only the start (pull-down) loading layout;
        // its pull, refreshing and release labels come from string resources.
        listview.getLoadingLayoutProxy(true, false).setPullLabel(
                getResources().getString(2131820859));
        listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                getResources().getString(2131820860));
        listview.getLoadingLayoutProxy(true, false).setReleaseLabel(
                getResources().getString(2131820861));

        // 设置下拉上拉提示
        listview.getLoadingLayoutProxy(false, true).setPullLabel(
                getResources().getString(2131820856));
        listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getResources().getString(2131820857));
        listview.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getResources().getString(2131820858));
        // First load of page 1 into the still empty list.
        getMessage(currentPage);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The last-updated label shows the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(
                        getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down drops every loaded row and restarts paging at page 1.
                messages.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getMessage(currentPage);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // The next page is requested; currentPage advances only on a successful reply,
                // which steps it back if this goes past the last page.
                getMessage(currentPage + 1);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 跳到订单详情
                message = messages.get(position - 1);
                // Both requests go out one after another without waiting on each other; addRead's
                // success reloads the list while checkOrder may open the order detail.
                addRead(message.getMsgId());
                checkOrder(message.getBusinessId());

            }
        });
    }
}
