package com.app.redshirt.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.order.OrderDetailActivity;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.adapter.MessageAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.home.Message;
import com.app.redshirt.model.home.MessageCheck;
import com.app.redshirt.model.home.MessageModel;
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
 * Message centre with three tabs (chat, order, notice), a paged pull-to-refresh list, an
 * unread-only filter and unread-count badges per tab.
 */
@ContentView(R.layout.activity_message)
public class MessageActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.sys_msg_img)
    ImageView sys_msg_img;
    @ViewInject(R.id.order_msg_img)
    ImageView order_msg_img;
    @ViewInject(R.id.notice_msg_img)
    ImageView notice_msg_img;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.listview)
    private PullToRefreshListView listview;
    MessageAdapter adapter;
    /**
     * Page numbers start at 1; every reload resets this to 1 and clears messages so new results
     * are appended to an empty list.
     */
    private int currentPage = 1;
    int totalPage = 0;
    ArrayList<Message> messages;
    /**
     * 0 selects chat, 1 order, and any other value notice; getMessage and its response handler
     * both branch on it.
     */
    int tab = 0;
    @ViewInject(R.id.msg_1)
    TextView msg_1;
    @ViewInject(R.id.msg_2)
    TextView msg_2;
    @ViewInject(R.id.msg_3)
    TextView msg_3;
    @ViewInject(R.id.no_msg)
    LinearLayout no_msg;
    @ViewInject(R.id.radio)
    CheckBox radio;
    /**
     * Toggled by radio_msg; when true, list requests carry a status of "0" so only those records
     * come back.
     */
    boolean read=false;

    Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("消息中心");
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages);
        listview.setAdapter(adapter);

        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.text_pull_refresh_head_tip));
        listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(R.string.text_pull_refresh_foot_tip));
        listview.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(R.string.text_pull_refresh_release_tip));
//上拉加载更多
        listview.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.text_pull_refresh_footer_head_tip));
        listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(R.string.text_pull_refresh_footer_foot_tip));
        listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.text_pull_refresh_footer_release_tip));

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Clear before requesting, since the response is appended to messages and would
                // otherwise duplicate what is already shown.
                messages.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getMessage(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Advanced before the request; onSuccess pulls it back if it passes totalPage, so
                // pulling past the end keeps asking for the same page after the last one.
                currentPage++;
                getMessage(currentPage);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts its header at position 0, so list position 1 is
                // messages index 0.
                message=messages.get(((int)position-1));
                // Order and notice items are marked read when opened; any other type is treated as
                // chat, opened as a web page and not marked read here.
                if("ORDER".equals(message.getMessageType())){//订单通知
                    // Runs independently of checkOrder, so the order screen may open whether or
                    // not the read update succeeds.
                    addRead(message.getMsgId());
                    checkOrder(message.getBusinessId());
                }else if("NOTICE".equals(message.getMessageType())){
                    addRead(message.getMsgId());
                    intent=new Intent();
                    intent.setClass(context, NoticeDetailActivity.class);
                    intent.putExtra("msgId",message.getMsgId());
                    startActivity(intent);
                }else{//聊天
                    intent=new Intent();
                    intent.setClass(context,ExamActivity.class);
                    intent.putExtra("web_url",UrlConfig.siteBaseUrl.concat("app/chat/toChat?token=")
                            .concat(token).concat("&ordNo=").concat(message.getCrOrdNo()));
                    intent.putExtra("title","联系商家");
                    startActivity(intent);
                }
            }
        });

        initData();
    }

    /**
     * Loads the unread count per category into the badges: CHAT into msg_1, ORDER into msg_2,
     * NOTICE into msg_3.
     */
    public void initData() {
        RequestParams params = new RequestParams(UrlConfig.findMessageCountUrl);
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.findMessageCountUrl, params, new HBXHttpCommonCallback<String>() {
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
            public void onSuccess(String gsonString) {
                super.onSuccess(gsonString);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData data = JSON.parseObject(gsonString, ResponseData.class);
                // "1" means success and "-1" sends the user to log in again; any other code shows
                // the server message as a toast.
                if ("1".equals(data.getCode())) {
                    JSONObject jsonObject = JSON.parseObject(data.getData());
                    String chatCount = jsonObject.getString("CHAT");//聊天消息
                    // A missing, empty or zero count hides the badge instead of showing "0".
                    if (StringUtils.isNotEmpty(chatCount) && Integer.parseInt(chatCount) > 0) {
                        msg_1.setText(chatCount);
                        msg_1.setVisibility(View.VISIBLE);
                    } else {
                        msg_1.setVisibility(View.GONE);
                    }
                    String orderCount = jsonObject.getString("ORDER");//订单消息
                    if (StringUtils.isNotEmpty(orderCount) && Integer.parseInt(orderCount) > 0) {
                        msg_2.setText(orderCount);
                        msg_2.setVisibility(View.VISIBLE);
                    } else {
                        msg_2.setVisibility(View.GONE);
                    }
                    String noticeCount = jsonObject.getString("NOTICE");//公告消息
                    if (StringUtils.isNotEmpty(noticeCount) && Integer.parseInt(noticeCount) > 0) {
                        msg_3.setText(noticeCount);
                        msg_3.setVisibility(View.VISIBLE);
                    } else {
                        msg_3.setVisibility(View.GONE);
                    }
                } else if ("-1".equals(data.getCode())) {
                    // This request alone sends the user to the password login screen; the other
                    // requests open LoginActivity.
                    intent = new Intent();
                    intent.setClass(context, PasswordLoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
            }
        }, true);
    }

    /**
     * Opens the order detail only if the server reports the order as still assigned to the current
     * user; otherwise shows a toast.
     */
    public void checkOrder(String ordNo){//判断订单指派结果
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.addBodyParameter("ordNo", ordNo);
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
            public void onSuccess(String gsonString) {
                super.onSuccess(gsonString);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData data = JSON.parseObject(gsonString, ResponseData.class);
                if ("1".equals(data.getCode())) {
                    MessageCheck messageCheck=JSON.parseObject(data.getData(),MessageCheck.class);
                    if(messageCheck.isHasSelf()){//自己
                        intent=new Intent();
                        intent.setClass(context,OrderDetailActivity.class);
                        // The detail screen receives the orderId returned by this check, not the
                        // ordNo that was sent.
                        intent.putExtra("recId",messageCheck.getOrderId());
                        startActivity(intent);
                    }else{
                        OtherUtils.showShortToastInAnyThread(act,"该订单已指派其他师傅");
                    }
                } else if ("-1".equals(data.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
            }
        }, true);
    }

    /**
     *  更新消息已读
     * @param msgId  消息id
     */
    public void addRead(String msgId){
        RequestParams params = new RequestParams(UrlConfig.updateMessageReadUrl);
        params.setConnectTimeout(30000);
        params.addBodyParameter("msgId",msgId);
        HBXHttpClient.post(UrlConfig.updateMessageReadUrl, params, new HBXHttpCommonCallback<String>() {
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
            public void onSuccess(String gsonString) {
                super.onSuccess(gsonString);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData data = JSON.parseObject(gsonString, ResponseData.class);
                if ("1".equals(data.getCode())) {
                    // After marking an item read, reload both the badges and the list from page 1
                    // so the read state is shown.
                    initData();
                    messages.clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 1;
                    getMessage(currentPage);
                } else if ("-1".equals(data.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
            }
        }, true);
    }

    /**
     * Also performs the first load, since onCreate only builds the list and fetches the counts;
     * returning from a detail screen therefore refreshes everything.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (messages != null) {
            messages.clear();
            adapter.notifyDataSetChanged();
        }
        currentPage = 1;
        initData();
        getMessage(currentPage);
    }

    /**
     * 获取消息数据
     *
     * @param page 页码
     */
    public void getMessage(final int page) {
        String url;
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        params.addBodyParameter("currentPage", currentPage + "");
        // Ten records per page.
        params.addBodyParameter("pageNumber", "10");
        // Order and notice share one endpoint and differ only by messageType; chat uses its own
        // endpoint, whose unread filter field is crStatus rather than messageStatus.
        if(tab==1){//订单
            params.addBodyParameter("messageType", "ORDER");
            url = UrlConfig.findMessageListByPageUrl;
            if(read){
                params.addBodyParameter("messageStatus","0");
            }
        }else if(tab==0){//聊天
            url=UrlConfig.findChatRecordByPageUrl;
            if(read){
                params.addBodyParameter("crStatus","0");
            }
        }else{//公告
            url = UrlConfig.findMessageListByPageUrl;
            params.addBodyParameter("messageType", "NOTICE");
            if(read){
                params.addBodyParameter("messageStatus","0");
            }
        }
        HBXHttpClient.post(url, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                if (page > 1) {
                    currentPage = page - 1;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (listview != null) {
                    // The refresh indicator keeps spinning until onRefreshComplete is called, so
                    // this is needed on failure too.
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
            public void onSuccess(String gsonString) {
                super.onSuccess(gsonString);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData data = JSON.parseObject(gsonString, ResponseData.class);
                if ("1".equals(data.getCode())) {
                    MessageModel messageModel = JSON.parseObject(data.getData(), MessageModel.class);
                    ArrayList<Message> list;
                    // Chat pages return chatRecordList; order and notice pages return messageList.
                    if(tab==0){
                        list=messageModel.getChatRecordList();
                    }else{
                        list = messageModel.getMessageList();
                    }
                    // A null or empty page leaves the list unchanged.
                    if (list != null && list.size() != 0)
                        messages.addAll(list);
                    currentPage = page;
                    totalPage = messageModel.getPage().getTotalPage();
                    // Example: totalPage 3, pull-up requests page 4, nothing is added, and
                    // currentPage drops back to 3.
                    if (currentPage > totalPage)
                        currentPage -= 1;
                    // The empty-state view depends on the whole merged list, not on this page
                    // alone.
                    if(messages!=null&&messages.size()!=0){
                        no_msg.setVisibility(View.GONE);
                    }else{
                        no_msg.setVisibility(View.VISIBLE);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (listview != null) {
                        listview.onRefreshComplete();
                    }
                } else if ("-1".equals(data.getCode())) {
                    if (listview != null) {
                        listview.onRefreshComplete();
                    }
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
        }, true);
    }

    /**
     * Tab clicks reset to page 1, highlight only the chosen icon and reload the list; the badge
     * counts are not reloaded.
     */
    @Event({R.id.back_left, R.id.sys_msg_img, R.id.order_msg_img, R.id.notice_msg_img,R.id.radio_msg,R.id.radio_msg_text})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.sys_msg_img://消息
                messages.clear();
                adapter.notifyDataSetChanged();
                currentPage=1;
                tab=0;
                sys_msg_img.setImageResource(R.mipmap.sys_msg);
                order_msg_img.setImageResource(R.mipmap.order_msg_un);
                notice_msg_img.setImageResource(R.mipmap.notice_msg_un);
                getMessage(currentPage);
                break;
            case R.id.order_msg_img://订单
                messages.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                tab = 1;
                sys_msg_img.setImageResource(R.mipmap.sys_msg_un);
                order_msg_img.setImageResource(R.mipmap.order_msg);
                notice_msg_img.setImageResource(R.mipmap.notice_msg_un);
                getMessage(currentPage);
                break;
            case R.id.notice_msg_img://公告
                messages.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                tab = 2;
                sys_msg_img.setImageResource(R.mipmap.sys_msg_un);
                order_msg_img.setImageResource(R.mipmap.order_msg_un);
                notice_msg_img.setImageResource(R.mipmap.notice_msg);
                getMessage(currentPage);
                break;
            // Switching the filter restarts from page 1; the checkbox is set by hand to mirror
            // read.
            case R.id.radio_msg://未读选择
                messages.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                if(read){
                    read=false;
                    radio.setChecked(false);
                }else{
                    read=true;
                    radio.setChecked(true);
                }
                getMessage(currentPage);
                break;
            // Posts to the mark-all-read endpoint; on success only the badge counts are reloaded,
            // and the list keeps its current items.
            case R.id.radio_msg_text://清空消息列表
                removeMessage();
                break;
        }
    }

    /**
     * 清空消息数据
     */
    public void removeMessage() {
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.updateMessageReadAllUrl, params, new HBXHttpCommonCallback<String>() {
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
            public void onSuccess(String gsonString) {
                super.onSuccess(gsonString);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData data = JSON.parseObject(gsonString, ResponseData.class);
                if ("1".equals(data.getCode())) {
                    initData();
                } else if ("-1".equals(data.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
            }
        }, true);
    }

}
