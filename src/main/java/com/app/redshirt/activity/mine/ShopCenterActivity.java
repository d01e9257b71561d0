/*
 * Shows the signed-in provider's shop profile. initData posts the token to the shop-detail URL and
 * fills the header, certification badges, deposit, service count, score, evaluation tags and
 * vehicle, storage and region fields from the returned ShopDetail. getEvent routes taps to the
 * deposit, edit, worker-list, exam and web screens. initData runs from both onCreate and onResume,
 * so the screen reloads each time it comes back to the front. The parsed detail is kept in user,
 * which the click handler reads to pass current values to the edit screen.
 */
package com.app.redshirt.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.common.WebBaseActivity;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.activity.user.UpdatePersonDataActivity;
import com.app.redshirt.enums.UserInfoField;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.mine.ShopDetail;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(2131493171)
public class ShopCenterActivity extends AuthorityBlackActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(2131296901)
    ImageView header_img;
    @ViewInject(2131296900)
    TextView header_contacts;
    @ViewInject(2131296902)
    TextView header_username;

    @ViewInject(2131297196)
    private ImageView my_authon_1;
    @ViewInject(2131297197)
    private ImageView my_authon_2;
    @ViewInject(2131297198)
    private ImageView my_authon_3;
    @ViewInject(2131297199)
    private ImageView my_authon_4;
    @ViewInject(2131297200)
    private ImageView my_authon_5;

    @ViewInject(2131297593)
    TextView servearnestmoney;
    @ViewInject(2131297607)
    TextView servsacc;
    @ViewInject(2131297591)
    TextView serv_score;
    @ViewInject(2131296822)
    QMUIFloatLayout float_layout;

    @ViewInject(2131298008)
    TextView worker_num;

    @ViewInject(2131297590)
    TextView serv_class;
    @ViewInject(2131297320)
    TextView praise_rate;
    @ViewInject(2131297592)
    TextView serv_type;

    @ViewInject(2131296555)
    TextView car_number;
    @ViewInject(2131297673)
    TextView storage;
    @ViewInject(2131297449)
    TextView region;
    @ViewInject(2131296574)
    TextView city_name;


    /**
     * Holds the last detail parsed from a code "1" response; it stays null until then, and each
     * later successful load replaces it.
     */
    ShopDetail user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("个人中心");
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means edits made in the screens opened from getEvent show up on return
        // without any result handling.
        initData();
    }

    public void initData(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        // The token, dialog, context, act and intent used in this callback are inherited fields,
        // not declared in this class.
        HBXHttpClient.post(UrlConfig.getShopDetailInfoUrl,params, new HBXHttpCommonCallback<String>(){
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The progress dialog opened in onStart is closed here on failure and in onSuccess
                // once a reply arrives.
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
                // The envelope's code picks the branch: "1" fills the views, "-1" opens the login
                // screen, and any other value shows the server's msg as a toast.
                ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(responseData.getCode())) {
                    user = JSON.parseObject(responseData.getData(), ShopDetail.class);
                    if (StringUtils.isNotEmpty(user.getSpSxpopic1())){
                        // The header image is only replaced when a picture path is present;
                        // otherwise the layout's image stays.
                        ImageUtils.withHeaderImage(context, user.getSpSxpopic1(), header_img);
                    }
                    header_contacts.setText(user.getContacts());
                    header_username.setText(user.getSpUsername());

                    // Each badge is set both ways, VISIBLE or GONE, so a reload on resume also
                    // hides a certification that no longer holds.
                    if ("1".equals(user.getSpServidenauthen())) {
                        my_authon_1.setVisibility(View.VISIBLE);
                    } else {
                        my_authon_1.setVisibility(View.GONE);
                    }

                    if ("1".equals(user.getSpServspotauthen())) {
                        my_authon_2.setVisibility(View.VISIBLE);
                    } else {
                        my_authon_2.setVisibility(View.GONE);
                    }

                    if ("1".equals(user.getSpServmobileauthen())) {
                        my_authon_3.setVisibility(View.VISIBLE);
                    } else {
                        my_authon_3.setVisibility(View.GONE);
                    }

                    // Unlike the other four badges, this one is shown only when its flag is "9".
                    if ("9".equals(user.getSpServsignedauthen())) {
                        my_authon_4.setVisibility(View.VISIBLE);
                    } else {
                        my_authon_4.setVisibility(View.GONE);
                    }

                    if ("1".equals(user.getSpServnetauthen())) {
                        my_authon_5.setVisibility(View.VISIBLE);
                    } else {
                        my_authon_5.setVisibility(View.GONE);
                    }

                    // Units are appended to the raw values; for example, a deposit of 500 and 12
                    // services display as "500元" and "12次".
                    servearnestmoney.setText(user.getSpServearnestmoney()+"元");
                    servsacc.setText(user.getSpServsacc()+"次");

                    // A rate of "98" shows as "98%"; when the rate is empty the view is left as it
                    // was.
                    if (StringUtils.isNotEmpty(user.getPraiseRat())){
                        praise_rate.setText(user.getPraiseRat()+"%");
                    }
                    serv_score.setText(user.getSsServscore());
                    String[] strings = user.getEvalInfoList();
                    // the data is reloaded on every resume, so drop the tags of the previous load
                    float_layout.removeAllViews();
                    // Each evaluation string becomes its own tag view, in the order the array
                    // gives.
                    for (int i = 0; i < strings.length; i++) {
                        TextView textView = new TextView(context);
                        textView.setText(strings[i]);
                        textView.setBackgroundResource(2131231280);
                        // setPadding takes pixels, so this spacing is 10 px on every side and does
                        // not scale with screen density.
                        textView.setPadding(10, 10, 10, 10);
                        textView.setGravity(4);
                        float_layout.addView(textView);
                    }

                    serv_class.setText(user.getSpServclass());
                    serv_type.setText(user.getSpServtype());
                    worker_num.setText(user.getWorkerNumber());

                    car_number.setText(user.getScCarNumber());
                    storage.setText(user.getScStorage());
                    region.setText(user.getScBindRegion());
                    city_name.setText(user.getSsCityName());

                } else if ("-1".equals(responseData.getCode())) {
                    // A "-1" code sends the user to LoginActivity; this screen is not finished, so
                    // it stays underneath.
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // This helper lets the toast be shown even when the callback runs off the main
                    // thread.
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }



    /**
     * xUtils routes clicks on the listed view ids to this method; only ids with a matching case
     * below do anything.
     */
    @Event({2131296487, 2131297477, 2131297488, 2131297489, 2131297490, 2131297494, 2131297474, 2131297492, 2131297476,
            2131297487, 2131297489, 2131297609})
    private void getEvent(View v){
        // An empty placeholder lets the edit cases read getters before the first load has
        // finished; those getters then pass whatever the new ShopDetail holds.
        if (user == null){
            user = new ShopDetail();
        }
        switch (v.getId()) {
            case 2131296487:
                finish();
                break;
            case 2131297477:
                intent = new Intent();
                intent.setClass(context, DepositActivity.class);
                startActivity(intent);
                break;
            case 2131297489:
                intent = new Intent();
                intent.setClass(context, WebBaseActivity.class);
                // The token goes in the query string, so the web page gets the same session as the
                // detail request.
                intent.putExtra("web_url",UrlConfig.siteBaseUrl + "app/h5/servscore?token="+token);
                intent.putExtra("title","我的服务分");
                startActivity(intent);
                break;
            case 2131297488:
                intent = new Intent();
                intent.setClass(context, UpdatePersonDataActivity.class);
                // The edit screen is told which field to change by its UserInfoField name and is
                // given the current value to start from.
                intent.putExtra("type", UserInfoField.spServclass.getName());
                intent.putExtra("content", user.getSpServclass());
                startActivity(intent);
                break;
            case 2131297490:
                intent = new Intent();
                intent.setClass(context, UpdatePersonDataActivity.class);
                intent.putExtra("type", UserInfoField.spServtype.getName());
                intent.putExtra("content", user.getSpServtype());
                startActivity(intent);
                break;
            case 2131297494:
                intent = new Intent();
                intent.setClass(context, WorkerListActivity.class);
                startActivity(intent);
                break;
            case 2131297609:
                intent = new Intent();
                intent.setClass(context, ExamActivity.class);
                intent.putExtra("title", "服务承诺");
                // Unlike the score page, this builds its URL with concat, and it opens
                // ExamActivity rather than WebBaseActivity, with the same title and web_url
                // extras.
                intent.putExtra("web_url", UrlConfig.siteBaseUrl.concat("app/h5/setServicePromise?token=").concat(token));
                startActivity(intent);
                break;
        }

    }

}
