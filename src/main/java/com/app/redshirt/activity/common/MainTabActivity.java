/*
 * Hosts five child activities in a TabHost behind a custom bottom bar of icon-and-label cells, and
 * keeps the selected tab index in shared preferences under UrlConfig.currentPageKey. onCreate
 * sizes the bar from the screen width, builds the tabs, clicks the home cell and registers a
 * receiver for two tab-switch actions. onResume reads the stored index and replays the click on
 * the matching cell. Each cell click resets all five cells to their plain look, highlights the
 * chosen one, switches the tab, stores its index and asks the server whether the message badge
 * should show. A bound service is started only when UrlConfig.skipSplashFlag is false.
 */
package com.app.redshirt.activity.common;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.home.HomePageActivity;
import com.app.redshirt.activity.message.NewMessageActivity;
import com.app.redshirt.activity.mine.MineActivity;
import com.app.redshirt.activity.order.OrderActivity;
import com.app.redshirt.activity.study.StudyActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.home.CommonMsg;
import com.app.redshirt.utils.HomeTipsService;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MainTabActivity extends TabActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private static final String TAG = "MainTabActivity";

    private TabHost mTabHost;
    /**
     * MessageTips is the badge layout whose visibility MessageTipsNetWork sets.
     */
    private RelativeLayout mRl_home, mRl_order, mRl_message, mRl_mine,
            mRl_study, MessageTips;
    private ImageView mImageView_home, mImageView_order, mImageView_message,
            mImageView_mine, mImageView_study;
    private TextView mTextView_home, mTextView_order, mTextView_message,
            mTextView_mine, mTextView_study;
    private RadioGroup mRadioGroup;
    /**
     * Home radio button; the handler checks it when it sends the view back to tab 0.
     */
    RadioButton mRadioBtn;
    /**
     * Login token read once in onCreate and sent with every badge request.
     */
    String token;
    /**
     * Set while the service is bound; onDestroy unbinds with it and clears it.
     */
    MyServiceConn myServiceConn;

    private ChangeTabBroadcastReceiver mReceiver;

    /**
     * Posts the stored token to the message-tips URL. When the response code is "1", parses its
     * data as CommonMsg and shows the badge unless CHAT is exactly the string "0", so "3" shows it
     * and "0" hides it. Of the callbacks shown, only onSuccess touches the badge, and any other
     * code leaves it as it was.
     */
    private void MessageTipsNetWork() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.messageTipsUrl, requestParams,
                new HBXHttpCommonCallback<String>() {

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        ResponseData rspData = JSON.parseObject(result,
                                ResponseData.class);
                        if ("1".equals(rspData.getCode())) {
                            String msg_str = rspData.getData();

                            CommonMsg rspMsg = JSON.parseObject(msg_str,
                                    CommonMsg.class);
                            if (!rspMsg.getCHAT().equals("0")) {
                                MessageTips.setVisibility(View.VISIBLE);
                            } else {
                                MessageTips.setVisibility(View.GONE);
                            }
                        }
                    }
                }, true);
    }

    /**
     * Must run after setContentView and after onCreate has computed height, because the bar height
     * is taken from it. Tabs get tags "0" to "4" in the order home, order, message, study, mine,
     * so a tab's index equals the value onClick stores under currentPageKey.
     */
    private void initialView() {
        mTabHost = getTabHost();

        mRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRadioGroup.getLayoutParams();
        // 控制RadioGroup的高度
        params.height = height - 10;
        mRadioGroup.setLayoutParams(params);
        mRadioGroup.setOnCheckedChangeListener(this);

        mRadioBtn = (RadioButton) findViewById(R.id.rb_home);

        // Indicators are empty strings; selection is driven by the custom cells and the radio
        // group instead.
        mTabHost.addTab(mTabHost.newTabSpec("0").setIndicator("")
                .setContent(new Intent(this, HomePageActivity.class)));

        mTabHost.addTab(mTabHost.newTabSpec("1").setIndicator("")
                .setContent(new Intent(this, OrderActivity.class)));

        mTabHost.addTab(mTabHost.newTabSpec("2").setIndicator("")
                .setContent(new Intent(this, NewMessageActivity.class)));

        mTabHost.addTab(mTabHost.newTabSpec("3").setIndicator("")
                .setContent(new Intent(this, StudyActivity.class)));

        mTabHost.addTab(mTabHost.newTabSpec("4").setIndicator("")
                .setContent(new Intent(this, MineActivity.class)));

        mImageView_home = (ImageView) findViewById(R.id.iv_tab_shouyefg);
        mImageView_order = (ImageView) findViewById(R.id.iv_tab_fenlei);
        mImageView_message = (ImageView) findViewById(R.id.iv_tab_huodong);
        mImageView_study = (ImageView) findViewById(R.id.iv_tab_xuexi);
        mImageView_mine = (ImageView) findViewById(R.id.iv_tab_wode);
        mTextView_home = (TextView) findViewById(R.id.tv_tab_shouyefg);
        mTextView_order = (TextView) findViewById(R.id.tv_tab_fenlei);
        mTextView_message = (TextView) findViewById(R.id.tv_tab_huodong);
        mTextView_study = (TextView) findViewById(R.id.tv_tab_xuexi);
        mTextView_mine = (TextView) findViewById(R.id.tv_tab_wode);
        mRl_home = (RelativeLayout) findViewById(R.id.rl_home);
        mRl_order = (RelativeLayout) findViewById(R.id.rl_order);
        mRl_message = (RelativeLayout) findViewById(R.id.rl_message);
        mRl_study = (RelativeLayout) findViewById(R.id.rl_study);
        mRl_mine = (RelativeLayout) findViewById(R.id.rl_mine);
        MessageTips = (RelativeLayout) findViewById(R.id.MessageTips);

        mRl_home.setOnClickListener(this);
        mRl_order.setOnClickListener(this);
        mRl_message.setOnClickListener(this);
        mRl_study.setOnClickListener(this);
        mRl_mine.setOnClickListener(this);
    }

    /**
     * While UrlConfig.isLoadingFlag is set, the first Back key event only clears the flag and is
     * consumed, so it never reaches the activity or its tabs; later Back events pass through super
     * as usual.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && UrlConfig.isLoadingFlag) {
            UrlConfig.isLoadingFlag = false;
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Maps radio button ids to tab indexes in the order the tabs were added, so message is 2 and
     * study is 3; unknown ids are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                mTabHost.setCurrentTab(0);
                break;
            case R.id.rb_order:
                mTabHost.setCurrentTab(1);
                break;
            case R.id.rb_study:
                mTabHost.setCurrentTab(3);
                break;
            case R.id.rb_mine:
                mTabHost.setCurrentTab(4);
                break;
            case R.id.rb_message:
                mTabHost.setCurrentTab(2);
                break;
            default:
                break;
        }

    }

    /**
     * Resets every label and icon to its unselected resource before the switch highlights one, so
     * after a tap on any of the five cells only that cell looks selected.
     */
    @Override
    public void onClick(View v) {
        mTextView_home.setTextColor(getResources().getColor(R.color.main_text));
        mTextView_order.setTextColor(getResources().getColor(R.color.main_text));
        mTextView_message.setTextColor(getResources()
                .getColor(R.color.main_text));
        mTextView_study.setTextColor(getResources().getColor(R.color.main_text));
        mTextView_mine.setTextColor(getResources().getColor(R.color.main_text));
        OtherUtils.logTestInfo(TAG, "------------");
        mImageView_home.setImageResource(R.drawable.tab_icon_home);
        mImageView_order.setImageResource(R.drawable.tab_icon_collection);
        mImageView_message.setImageResource(R.drawable.tab_icon_message);
        mImageView_study.setImageResource(R.drawable.tab_icon_study);
        mImageView_mine.setImageResource(R.drawable.tab_icon_mine);

        // Each case refreshes the badge, switches the tab, highlights its cell and stores the tab
        // index as a string so that onResume can restore it.
        switch (v.getId()) {
            case R.id.rl_home:
                MessageTipsNetWork();
                mTabHost.setCurrentTab(0);
                mTextView_home.setTextColor(getResources().getColor(
                        R.color.black));
                mImageView_home.setImageResource(R.drawable.tab_icon_homep);
                SharedPreferencesUtils.setSharedPreferences(
                        UrlConfig.currentPageKey, "0", MainTabActivity.this);
                break;
            case R.id.rl_order:
                MessageTipsNetWork();
                mTabHost.setCurrentTab(1);
                mTextView_order.setTextColor(getResources().getColor(
                        R.color.black));
                mImageView_order
                        .setImageResource(R.drawable.tab_icon_collectionp);
                SharedPreferencesUtils.setSharedPreferences(
                        UrlConfig.currentPageKey, "1", MainTabActivity.this);
                break;
            case R.id.rl_message:
                MessageTipsNetWork();
                mTabHost.setCurrentTab(2);
                mTextView_message.setTextColor(getResources().getColor(
                        R.color.black));
                mImageView_message
                        .setImageResource(R.drawable.tab_icon_messagep);
                SharedPreferencesUtils.setSharedPreferences(
                        UrlConfig.currentPageKey, "2", MainTabActivity.this);
                break;
            case R.id.rl_study:
                MessageTipsNetWork();
                mTabHost.setCurrentTab(3);
                mTextView_study.setTextColor(getResources().getColor(
                        R.color.black));
                mImageView_study.setImageResource(R.drawable.tab_icon_studyp);
                SharedPreferencesUtils.setSharedPreferences(
                        UrlConfig.currentPageKey, "3", MainTabActivity.this);
                break;
            case R.id.rl_mine:
                MessageTipsNetWork();
                mTabHost.setCurrentTab(4);
                mTextView_mine.setTextColor(getResources().getColor(
                        R.color.black));
                mImageView_mine.setImageResource(R.drawable.tab_icon_minep);
                SharedPreferencesUtils.setSharedPreferences(
                        UrlConfig.currentPageKey, "4", MainTabActivity.this);
                break;
            default:
                break;
        }

    }

    // 收到广播后切换到对应的tab
    public class ChangeTabBroadcastReceiver extends BroadcastReceiver {
        /**
         * Maps the "gotoRedShirt" action to the mine cell and "gotofenlei" to the order cell.
         * Clicking the cell makes the highlight, stored index and badge refresh happen exactly as
         * for a user tap; other actions do nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("gotoRedShirt".equals(intent.getAction())) {
                mRl_mine.performClick();
            } else if ("gotofenlei".equals(intent.getAction())) {
                mRl_order.performClick();
            }
        }
    }

    /**
     * Read by the handler below; while it is false, a message with what == 1 returns the view to
     * the home tab.
     */
    private boolean isIn = false;
    /**
     * On a message with what == 1 while isIn is false, switches to tab 0 and checks the home radio
     * button, which also fires onCheckedChanged with rb_home.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            // 如果已经不在当前Activity,不需要返回首页
            if (msg.what == 1 && !isIn) {
                MainTabActivity.this.mTabHost.setCurrentTab(0);
                mRadioBtn.setChecked(true);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Screen width in pixels and a quarter of it, both set in onCreate before initialView reads
     * height.
     */
    private int width;
    private int height;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //透明状态栏
        QMUIStatusBarHelper.translucent(this, Color.parseColor("#FFf3f3f3"));
        token = SharedPreferencesUtils.getSharedPreferences("token", this); //获取存储的token

        UrlConfig.reloadFlag = true;

        //获取每个区域的尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        // Integer division, so a 1080-pixel width gives 270 and a 1081-pixel width also gives 270.
        height = width / 4;

        initialView(); //初始化底部部局
        // The first click sets the home highlight, stores "0" as the current page and fetches the
        // badge state.
        mRl_home.performClick();

        // 注册切换tab的广播接收器
        mReceiver = new ChangeTabBroadcastReceiver();
        IntentFilter filter = new IntentFilter("gotoRedShirt");
        filter.addAction("gotofenlei");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // 绑定提示服务
        if (!UrlConfig.skipSplashFlag) {
            startMyService();
        }
    }


    /**
     * Binds through the application context with BIND_AUTO_CREATE, so the service is created if
     * needed. Once connected, MyServiceConn calls startMyService on the binder. The connection is
     * kept in myServiceConn so onDestroy can unbind through the same application context.
     */
    private void startMyService() {
        Intent intent = new Intent(this, com.app.redshirt.utils.HomeTipsService.class);
        intent.setAction("android.intent.action.RESPOND_VIA_MESSAGE");
        myServiceConn = new MyServiceConn();
        getApplicationContext().bindService(intent, myServiceConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // 取消注册
        // Unbinding uses the same application context as bindService, and clearing the field stops
        // a second unbind from this path.
        if (myServiceConn != null) {
            getApplicationContext().unbindService(myServiceConn);
            myServiceConn = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver); // 移除监听器
        super.onDetachedFromWindow();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on every return to the activity, including right after onCreate, so the page stored by
     * the last cell click is selected again.
     */
    @Override
    protected void onResume() {
        // 跳转到指定的tab上
        String currentPage = SharedPreferencesUtils.getSharedPreferences(
                UrlConfig.currentPageKey, MainTabActivity.this); // 获取当前页的数据

        // mTabHost is null only before initialView has run, and an empty stored value skips
        // restoring. Stored values are the indexes "0" to "4" written by onClick; each replays its
        // cell click, which repeats the tab switch and highlighting and refreshes the badge.
        if (mTabHost != null && !StringUtils.isEmpty(currentPage)) {
            mTabHost.setCurrentTab(Integer.parseInt(currentPage)); //点选定的页开始
            if ("0".equals(currentPage)) {
                mRl_home.performClick();
            } else if ("1".equals(currentPage)) {
                mRl_order.performClick();
            } else if ("2".equals(currentPage)) {
                mRl_message.performClick();
            } else if ("3".equals(currentPage)) {
                mRl_study.performClick();
            } else if ("4".equals(currentPage)) {
                mRl_mine.performClick();
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        OtherUtils.logTestInfo("", "mainActivity onStop  start save remind data");
        super.onStop();
    }

    // 创建ServiceConnection
    class MyServiceConn implements ServiceConnection {

        /**
         * Casts the binder to HomeTipsService.MyBinder and calls its startMyService as soon as the
         * connection is up.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            com.app.redshirt.utils.HomeTipsService.MyBinder myBinder = (com.app.redshirt.utils.HomeTipsService.MyBinder) service;
            myBinder.startMyService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            com.app.redshirt.utils.OtherUtils.logTestInfo("MainTabActivity", "服务已断开");
        }
    }
}
