/*
 * Shows a paged, pull-to-refresh list of notice messages and opens a notice's detail page when a
 * row is tapped. onCreate builds the shared list and adapter and loads page 1. Pull-down clears
 * the list and reloads page 1, and pull-up asks getMessage for the next page. Tapping a row sends
 * addRead, whose success clears and reloads the list, and at once starts NoticeDetailActivity with
 * the message id. Reply code "1" means success, "-1" opens the login screen, and any other code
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
import com.app.redshirt.activity.home.NoticeDetailActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.ServiceAnnouncementListItem;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.home.Message;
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

@ContentView(2131493166)
public class ServiceAnnouncementListViewActivity extends AuthorityBlackActivity {
    @ViewInject(2131297052)
    private PullToRefreshListView listview;
    @ViewInject(2131296487)
    ImageView back_left;
    @ViewInject(R.id.title)
    TextView title;
    ServiceAnnouncementListItem adapter;
    /**
     * The adapter wraps this same list, so each change to it is followed by notifyDataSetChanged.
     */
    ArrayList<Message> messages;
    /**
     * Row most recently tapped; its msgId is used for both the read mark and the detail page.
     */
    Message message;
    /**
     * 1-based page last loaded. Pull-up requests the next page, and a successful reply stores it
     * and can step it back down to totalPage.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful list reply; 0 until one arrives.
     */
    int totalPage = 0;

    /**
     * Posts the message id to the mark-as-read URL; on code "1" the list is emptied, currentPage
     * reset to 1 and page 1 reloaded.
     */
    public void addRead(String id) {
        RequestParams params = new RequestParams(
                UrlConfig.updateMessageReadUrl);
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
                // Dismisses the progress dialog shown in onStart when the request fails.
                CustomProgressDialog.dismissDialog(dialog);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                // dialog is an inherited field shared with getMessage, so both requests show and
                // dismiss the same dialog.
                dialog.show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);

                ResponseData respData = JSON.parseObject(result, ResponseData.class);

                if ("1".equals(respData.getCode())) {
                    // The list must be cleared first because getMessage only appends to it.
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
     * Requests page curPage of NOTICE messages, 10 per request, and appends the result to
     * messages. currentPage is set only on a success reply, so a failed pull-up leaves it where it
     * was.
     */
    public void getMessage(int curPage) {
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30 * 1000);
        params.addBodyParameter("token", token);
        params.addBodyParameter("currentPage", "" + curPage);
        params.addBodyParameter("pageNumber", "10");
        // This type is the only request parameter that differs from the order message list.
        params.addBodyParameter("messageType", "NOTICE");
        HBXHttpClient.post(UrlConfig.findMessageListByPageUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the adapter is refreshed and the pull indicator ended, so the gesture
                // does not stay in its refreshing state.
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
                    // A null or empty page appends nothing but still updates the page counters.
                    if (mMessages != null && mMessages.size() != 0) {
                        messages.addAll(mMessages);
                    }
                    // Example: with totalPage 2, a pull-up from page 2 asks for page 3;
                    // currentPage becomes 3, then 3 > 2 steps it back to 2.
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
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, respData.getMsg());
                }
                // This check ends the refresh indicator for every reply code, including the login
                // and message branches; after a success it runs a second time.
                if (listview != null) {
                    listview.onRefreshComplete();
                }
            }
        }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("通告消息");
        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list is created before the adapter and the first request, since the adapter reads it
        // and getMessage appends into it.
        messages = new ArrayList<Message>();
        adapter = new ServiceAnnouncementListItem(this, messages);
        listview.setAdapter(adapter);
        // BOTH allows pull-down to refresh and pull-up to load the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(true, false) sets labels on the start (pull-down) loading layout
        // only; the end layout is set in the next group.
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
        // First load of page 1 into the empty list.
        getMessage(currentPage);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The last-updated label shows the current date and time, abbreviated.
                String label = DateUtils.formatDateTime(
                        getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down throws away all loaded rows and restarts paging at page 1.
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

                // Requests the next page; currentPage advances only on a successful reply.
                getMessage(currentPage + 1);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Mark the notice as read and open its detail page
                message = messages.get(position - 1);
                // The read mark is only sent here; the detail page opens right away, before its
                // reply reloads this list.
                addRead(message.getMsgId());

                intent = new Intent();
                intent.setClass(context, NoticeDetailActivity.class);
                // The detail page receives the message id under the extra "msgId".
                intent.putExtra("msgId", message.getMsgId());
                startActivity(intent);
            }
        });
    }
}
