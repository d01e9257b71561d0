/*
 * Shows the signed-in user's profile summary and serves as a hub that opens the other account
 * screens. Each onResume posts the session token to the user-center endpoint. On code "1" it fills
 * the header, name, level, score, income and order count, and decides the WeChat banner text and
 * the deposit image. The parsed UserCenter is kept in user, which the click handler later reads to
 * choose between the public-account screen and starting WeChat authorization. Code "-1" sends the
 * user to password login.
 */
package com.app.redshirt.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBaseActivity;
import com.app.redshirt.activity.lists.ComplaintListActivity;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.config.WeChatConfig;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.user.UserCenter;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CircleImageView;
import com.app.redshirt.views.CustomProgressDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(2131493061)
public class MineActivity extends AuthorityBaseActivity {


    @ViewInject(2131297260)
    TextView order_number;
    @ViewInject(2131296901)
    CircleImageView header_img;
    @ViewInject(2131297133)
    TextView mine_contacts;
    @ViewInject(2131297134)
    TextView mine_level;
    @ViewInject(2131297202)
    TextView my_servscore;
    @ViewInject(2131297201)
    TextView my_money;
    @ViewInject(2131296491)
    RelativeLayout band_wx_layout;
    @ViewInject(2131298017)
    TextView wx_text;
    @ViewInject(2131297132)
    ImageView mine_center_img;
    /**
     * Set only by a successful initData response, so it is null until the first load returns code
     * "1"; the WeChat-layout branch of getEvent reads it.
     */
    UserCenter user;

    /**
     * One handler serves every listed view: the switch on the clicked view's id picks the screen
     * to open, and an id without a case falls to default and does nothing.
     */
    @Event({2131297143, 2131296901, 2131297076, 2131297135, 2131297136, 2131297137, 2131297138, 2131297139, 2131297140,
            2131297141, 2131297132, 2131297142, 2131297509, 2131297510, 2131297511, 2131296491, 2131297475})
    private void getEvent(View view) {
        switch (view.getId()) {
            // Two different views share this case through fall-through, so both open the shop
            // center.
            case 2131297475:
            case 2131296901:
                intent = new Intent();
                intent.setClass(context, ShopCenterActivity.class);
                startActivity(intent);
                break;
            case 2131297143:
                intent = new Intent();
                intent.setClass(context, SetupActivity.class);
                startActivity(intent);
                break;
            case 2131297076:
                intent = new Intent();
                intent.setClass(context, StationLevelActivity.class);
                startActivity(intent);
                break;
            case 2131297135:
                intent = new Intent();
                intent.setClass(context, MyWalletActivity.class);
                startActivity(intent);
                break;
            // ExamActivity acts here as a generic web page host: it receives the page address in
            // "web_url" and the screen heading in "title", and the same pattern is reused for the
            // activity center and the mall below.
            case 2131297136:
                intent = new Intent();
                intent.setClass(context, ExamActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/serviceManual");
                intent.putExtra("title", "服务手册");
                startActivity(intent);
                break;
            case 2131297137:
                intent = new Intent();
                intent.setClass(context, ComplaintListActivity.class);
                startActivity(intent);
                break;
            case 2131297138:
                intent = new Intent();
                intent.setClass(context, CustomerCenterActivity.class);
                startActivity(intent);
                break;
            case 2131297141:
                intent = new Intent();
                intent.setClass(context, FeedbackActivity.class);
                startActivity(intent);
                break;
            case 2131297139:
                intent = new Intent();
                intent.setClass(context, ExamActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/activtyCenter");
                intent.putExtra("title", "活动中心");
                startActivity(intent);
                break;

            case 2131297142:
                intent = new Intent();
                intent.setClass(context, SignInActivity.class);
                startActivity(intent);
                break;
            case 2131297140:
                intent=new Intent();
                intent.setClass(context, ExamActivity.class);
                // Of the web pages opened here, only the mall address carries the session token,
                // appended as a query parameter.
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/gradeMall?token="+token);
                intent.putExtra("title", "红豆商城");
                startActivity(intent);
                break;
            // This view opens the same wallet screen as the earlier wallet case, so two entries on
            // the page lead to one destination.
            case 2131297510:
                intent=new Intent();
                intent.setClass(context, MyWalletActivity.class);
                startActivity(intent);
                break;
            case 2131297511:
                intent=new Intent();
                intent.setClass(context, ServiceScoreActivity.class);
                startActivity(intent);
                break;
            // A user who already has a mobile openId goes to the public-account screen; anyone
            // else starts WeChat authorization through bandWeixin.
            case 2131296491:
                if(user.isHasMobileOpenId()){
                    intent = new Intent();
                    intent.setClass(context, WeixinPublicActivity.class);
                    startActivity(intent);
                }else{
                    bandWeixin();
                }
                break;
            case 2131297132:

                intent = new Intent();
                intent.setClass(context, DepositActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }

    }

    /**
     * Creates the WeChat API object for the configured app id and, only if WeChat is installed,
     * registers the app and sends an authorization request. No authorization response is handled
     * in this class.
     */
    public void bandWeixin() {

        final IWXAPI api = WXAPIFactory.createWXAPI(act, WeChatConfig.appId, true);
        if (api != null &&api.isWXAppInstalled()) {
            BroadcastReceiver receiver;
            // 将该app注册到微信
            receiver = new BroadcastReceiver() {

                // Runs when WeChat broadcasts the refresh action below, registering this app id
                // with WeChat again.
                @Override
                public void onReceive(Context context, Intent arg1) {
                    api.registerApp(WeChatConfig.appId);
                }
            };
            IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
            registerReceiver(receiver, filter);

            SendAuth.Req req = new SendAuth.Req();
            // The "snsapi_userinfo" scope requests access to the user's profile, and state is a
            // value WeChat returns with its response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }else{
            // Without WeChat installed no request is sent; the user only sees a short toast.
            OtherUtils.showShortToastInAnyThread(act, "未安装微信不能绑定");
        }

    }

    /**
     * The progress dialog opens in onStart and is closed in both onError and onSuccess, so it
     * never stays up after a reply or a failure.
     */
    public void initData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.userCenterUrl, params, new HBXHttpCommonCallback<String>() {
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
                ResponseData data = JSON.parseObject(result, ResponseData.class);
                // Code "1" fills the page, "-1" sends the user to login, and any other code shows
                // the server's own message.
                if ("1".equals(data.getCode())) {
                    user = JSON.parseObject(data.getData(), UserCenter.class);
                    // The header image is loaded only when a URL is present, so an empty value
                    // leaves the view as it is.
                    if (StringUtils.isNotEmpty(user.getSpSxpopic1())) {
                        ImageUtils.withHeaderImage(context, user.getSpSxpopic1(), header_img);
                    }
                    mine_contacts.setText(user.getContacts());
                    // Stores the contact name under "ss_contacts"; MyWalletActivity reads this key
                    // to choose between the login screen and the bank-card screen.
                    SharedPreferencesUtils.setSharedPreferences("ss_contacts", user.getContacts(), context);
                    mine_level.setText(user.getStationType());
                    my_servscore.setText(user.getSsServscore());
                    // Income and order count are written only when non-empty, so an empty value
                    // keeps the text from the previous load.
                    if (StringUtils.isNotEmpty(user.getTotalIncome())){
                        my_money.setText(user.getTotalIncome());
                    }
                    if (StringUtils.isNotEmpty(user.getSpServsacc())) {
                        order_number.setText(user.getSpServsacc());
                    }
                    // Three outcomes: no mobile openId shows the "bind WeChat" text, mobile openId
                    // without a public openId shows the "follow" text, and both ids hide the
                    // banner.
                    if(user.isHasMobileOpenId()){

                        if(user.isHasPubOpenid()) {
                            band_wx_layout.setVisibility(View.GONE);
                        }else{
                            wx_text.setText("关注示例公司微信公众号");
                            band_wx_layout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        wx_text.setText("账号绑定微信");
                        band_wx_layout.setVisibility(View.VISIBLE);
                    }
                    // The deposit image is hidden when the earnest-money amount is above zero. For
                    // example, 200 hides it and 0 shows it.
                    if (user.getSpServearnestmoney().intValue() > 0) {
                        mine_center_img.setVisibility(View.GONE);
                    } else {
                        mine_center_img.setVisibility(View.VISIBLE);
                    }
                } else if ("-1".equals(data.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, PasswordLoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
            }
        }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads on every resume, so the numbers refresh after the user returns from any screen
     * opened here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
