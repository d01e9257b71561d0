/*
 * Shows the customer-service centre: a scrollable row of problem classes, a list of common
 * problems for the chosen class, shortcut rows to account screens and a button that opens the
 * support chat. onCreate configures the tab segment, calls getTab, logs into the chat service with
 * the stored visitor id and sets up the problem list adapter. getTab rebuilds the tabs from the
 * server in the same order as the tabs list, so a selected index maps straight to tabs.get(index).
 * Selecting a tab stores its id, and getContent then reloads the titles for that class. The titles
 * list is shared with the adapter and refilled in place, and a tapped row opens
 * ProblemDetailActivity with that problem's id.
 */
package com.app.redshirt.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.BaseActivity;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.activity.user.UpdateLoginPasswordActivity;
import com.app.redshirt.activity.user.UpdatePhoneActivity;
import com.app.redshirt.adapter.ProblemTitleAdapter;
import com.app.redshirt.config.ChatConstants;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.mine.ProblemModel;
import com.app.redshirt.model.mine.ProblemTab;
import com.app.redshirt.model.mine.ProblemTitle;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.example.weblibrary.Bean.TitleTheme;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.vivo.push.R;

import chat.service.sdk.callback.LoginCallback;
import chat.service.sdk.callback.MessageCallback;
import chat.service.sdk.core.SdkCallbackHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 客服中心
 */
@ContentView(R.layout.activity_customer_center)
public class CustomerCenterActivity extends BaseActivity implements MessageCallback {

    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.btn_2)
    Button btn_2;

    @ViewInject(R.id.tab_segment)
    QMUITabSegment tab_segment;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    ProblemTitleAdapter adapter ;

    /**
     * Filled by getTab; tab indexes in tab_segment line up with positions in this list.
     */
    private List<ProblemTab> tabs;
    /**
     * The same list instance handed to the adapter; getContent changes its contents rather than
     * replacing it.
     */
    private List<ProblemTitle> titles;

    /**
     * Class id of the selected tab, posted as classId by getContent; it is null until a tab is
     * selected.
     */
    String id;

    /**
     * Visitor id for the chat service, read from preferences and replaced by the id returned on
     * login when that id is non-empty.
     */
    String visitorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(linearLayoutManager);

        title.setText("客服中心");

        // 16 dp is used both as the gap between tabs in scroll mode and as the left and right
        // padding; the indicator is 2 dp thick.
        int padding = QMUIDisplayHelper.dp2px(context, 16);
        tab_segment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(context, 2), false, true));
        tab_segment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        tab_segment.setItemSpaceInScrollMode(padding);
        tab_segment.setPadding(padding, 0, padding, 0);
        tab_segment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // tabs is null until getTab succeeds, but tabs are only added after it is set, so
                // any selectable index falls inside it.
                id= tabs.get(index).getId();
                getContent();
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                // Double-tapping a tab clears the count badge shown on it.
                tab_segment.clearSignCountView(index);
            }
        });

        // Called before titles and the adapter are created below; the reply arrives through a
        // callback, and getContent checks titles for null before using it.
        getTab();

        visitorId= SharedPreferencesUtils.getSharedPreferences("visitorId",context);

        //用访客id进行登录，并且注册消息接收回调接口
        SdkCallbackHolder.getInstance().loginService(visitorId,new LoginCallback(){
            @Override
            public void onLoginSuccess(String id) {
                // A non-empty id from the service replaces the stored one and is saved, so later
                // visits log in as the same visitor.
                if(id!=null&&!id.isEmpty()){
                    visitorId=id;
                    SharedPreferencesUtils.setSharedPreferences("visitorId",visitorId,context);
                }

                // Registers this activity for messages only when some visitor id is known, either
                // the stored one or the one just returned.
                if(StringUtils.isNotEmpty(visitorId)) {
                    //注册按照visitorId的接口
                    SdkCallbackHolder.getInstance().registerMessageCallback(visitorId, CustomerCenterActivity.this);
                }
            }
            // On login failure no message callback is registered.
            @Override
            public void onLoginError(String error) {

            }
        });

        // The adapter is built over this same list, so refilling it and calling
        // notifyDataSetChanged refreshes the rows.
        titles =new ArrayList<ProblemTitle>();
        adapter=new ProblemTitleAdapter(context,titles);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ProblemTitleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions index the shared titles list, so the tapped row matches the problem
                // opened.
                ProblemTitle problemTitle=titles.get(position);
                intent=new Intent();
                intent.setClass(context,ProblemDetailActivity.class);
                intent.putExtra("id",problemTitle.getId());
                startActivity(intent);
            }
        });

        // Makes btn_2 visible; its click sets the chat colours and then opens the support chat.
        btn_2.setVisibility(View.VISIBLE);
    }

    @Event(value={R.id.back,R.id.btn_2,R.id.click_1,R.id.click_2,R.id.click_3,R.id.click_4,R.id.click_5,2131296597,R.id.feedback},type=View.OnClickListener.class)
    private void getEvent(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;

            //反馈
            case R.id.feedback:
                intent=new Intent();
                intent.setClass(context,FeedbackActivity.class);
                startActivity(intent);
                break;

            //联系客服
            case R.id.btn_2:
                //先设置聊天界面的UI配置
                SdkCallbackHolder.getInstance().getChatConfigManager()
                        .setTitleBackgroundColor(getResources().getColor(com.pizidea.imagepicker.R.color.black))                    //设置标题栏背景色
                        .setTitleTheme(TitleTheme.white)                                                          //标题和返回按钮的，主题黑和主题白
                        .setSystemTipsBackgroundColor(getResources().getColor(R.color.white))                     //系统小字提醒的背景
                        .setSystemTipsTextColor(getResources().getColor(R.color.gray5))                           //系统小字提醒的文字颜色
                        .setRightChatBubbleBackgroundColor(getResources().getColor(R.color.red))                  //右侧聊天气泡背景颜色
                        .setRightChatTextColor(Color.WHITE)                                                       //右侧聊天气泡文字颜色
                        .setRightChatBubbleRadius(0.5)                                                            //右侧聊天气泡圆角弧度
                        .setLeftChatBubbleBackgroundColor(getResources().getColor(R.color.gray2))                 //左侧聊天气泡背景颜色
                        .setLeftChatTextColor(Color.BLACK)                                                        //左侧聊天气泡文字颜色
                        .setLeftChatBubbleRadius(0.5)                                                             //左侧聊天气泡圆角弧度
                        .apply();                                                                               //应用以上配置

                //然后打开聊天窗口
                SdkCallbackHolder.getInstance().startChatActivity(ChatConstants.SERVICE_UID, "3", "联系客服", context,null);

                break;

            //服务承诺
            case R.id.click_4:
                intent=new Intent();
                intent.setClass(context, ExamActivity.class);

                intent.putExtra("title","服务承诺");
                // The token goes straight onto the end of the promise page URL, which is passed
                // with a page title to ExamActivity as web_url and title.
                intent.putExtra("web_url",UrlConfig.siteBaseUrl.concat("app/h5/setServicePromise?token=")
                        .concat(token));
                startActivity(intent);

                break;

            //修改绑定手机
            case R.id.click_2:
                intent=new Intent();
                intent.setClass(context, UpdatePhoneActivity.class);
                startActivity(intent);

                break;

            //修改登陆密码
            case R.id.click_3:
                intent=new Intent();
                intent.setClass(context,UpdateLoginPasswordActivity.class);
                startActivity(intent);
                break;

            //修改消息推送
            case R.id.click_5:
                intent=new Intent();
                intent.setClass(context, MsgSetActivity.class);
                startActivity(intent);
                break;

            case R.id.click_1:
                intent=new Intent();
                intent.setClass(context, AddWorkerActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the selected class id and, on code 1, replaces the titles with the parsed data array;
     * other codes show the server's msg.
     */
    public void getContent(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("classId",id);

        HBXHttpClient.post(UrlConfig.findCommonProblemListUrl, params, new HBXHttpCommonCallback<String>() {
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
                // Shown for each load; both success and error dismiss it.
                dialog.show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);

                ResponseData responseData= JSON.parseObject(result,ResponseData.class);
                if("1".equals(responseData.getCode())){
                    List<ProblemTitle> list=JSON.parseArray(responseData.getData(),ProblemTitle.class);
                    if(titles!=null){
                        // The null check skips the refresh if the list was never created;
                        // otherwise the list is cleared and refilled rather than reassigned.
                        titles.clear();;
                        titles.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    OtherUtils.showShortToastInAnyThread(act,responseData.getMsg());
                }

            }
        },true);
    }

    /**
     * Asks for the problem classes with an empty body and, on code 1, rebuilds the tab row from
     * the result.
     */
    public void getTab(){
        RequestParams params = new RequestParams();

        HBXHttpClient.post(UrlConfig.findProblemInfoListUrl, params, new HBXHttpCommonCallback<String>() {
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

                ResponseData responseData= JSON.parseObject(result,ResponseData.class);
                if("1".equals(responseData.getCode())){
                    // The tabs come from the oneClassCommands list inside the data object.
                    ProblemModel problemModel=JSON.parseObject(responseData.getData(),ProblemModel.class);
                    tabs=problemModel.getOneClassCommands();

                    // Removes tabs from any earlier load so a reload does not add duplicates.
                    tab_segment.reset();

                    QMUITabBuilder tabBuilder = tab_segment.tabBuilder();
                    // Sets the grey text colours and the red selected colour on the builder used
                    // for every tab built below.
                    tabBuilder.setColor(Color.parseColor("#666666"), Color.parseColor("#333333"));
                    tabBuilder.setSelectColor(Color.parseColor("#FFF83737"));

                    // Tabs are added in list order, which keeps each tab index equal to its
                    // position in tabs.
                    for (int i = 0; i < tabs.size(); i++) {
                        tab_segment.addTab(tabBuilder.setText(tabs.get(i).getClassName()).build(context));
                    }

                    tab_segment.notifyDataChanged();
                    // Selects the first tab after each reload, so one class is always active.
                    tab_segment.selectTab(0);
                }else{
                    OtherUtils.showShortToastInAnyThread(act,responseData.getMsg());
                }

            }
        },true);
    }

    @Override
    public void onNewMessage(String msg) {

    }

    @Override
    public void onUnreadMessageClear(String user_id) {

    }
}
