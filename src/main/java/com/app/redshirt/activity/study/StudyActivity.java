/*
 * Shows the training and exam screen with two tabs: online training content and assigned exams.
 * Each content button opens ExamActivity with its own H5 URL and header title. Each time the
 * screen resumes, the session token is posted to the shop-authorization check. The returned
 * assessment level marks one or both exam buttons as passed, a "-1" code opens the password login
 * screen, and any other code shows an error toast.
 */
package com.app.redshirt.activity.study;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.user.Authon;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.pizidea.imagepicker.R;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 培训学习模块
 */
@ContentView(R.layout.activity_study)
public class StudyActivity extends AuthorityBlackActivity implements View.OnClickListener {

    /**
     * Underline markers under the two tabs; onClick keeps exactly one of them visible.
     */
    private TextView training_active;   //上下划线
    private TextView assess_active;

    private LinearLayout click_training;
    private LinearLayout click_assess;
    /**
     * Content panels swapped by the tabs; the hidden one is GONE, so it takes no space.
     */
    private View online_layout;  //线上培训
    private View earmarked_layout; //指定考试

    private TextView tab_online;  //线上培训
    private TextView tab_assess;   //指定考试

    @ViewInject(R.id.pinpai_online) //品牌指导
    private TextView pinpai_online;

    @ViewInject(R.id.std_btn_online)  //新手必读
    private TextView std_btn_online;

    @ViewInject(R.id.study_ru_online)  //学习入驻
    private TextView study_ru_online;

    @ViewInject(R.id.dbtn_ruzhu_earmark) //入驻考试
    private TextView dbtn_ruzhu_earmark;

    @ViewInject(R.id.weixiu_btn)  //维修技巧
    private TextView weixiu_btn;

    @ViewInject(R.id.k_goldbtn)  //黄金战士考试
    private TextView k_goldbtn;

    /**
     * Runs the check on every resume, so a result changed in ExamActivity shows up when the user
     * comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Request and response are handled in the HBXHttpClient callback. Only the two exam buttons
     * change; both keep their click listeners even when marked passed.
     */
    public void initData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.checkShopInfoAuthUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                ResponseData resultData = JSON.parseObject(data, ResponseData.class);
                // "1" means success, "-1" sends the user to PasswordLoginActivity, and any other
                // code only shows a toast.
                if ("1".equals(resultData.getCode())) {
                    Authon authon = JSON.parseObject(resultData.getData(), Authon.class);
                    // The level is compared against two thresholds: level 1 marks only the
                    // settlement exam passed, level 2 or more marks both, and 0 marks neither. A
                    // null or non-numeric assessLevel makes parseInt throw.
                    if (Integer.parseInt(authon.getAssessLevel()) > 0) {
                        dbtn_ruzhu_earmark.setText("已通过");
                        dbtn_ruzhu_earmark.setBackgroundResource(R.drawable.btn_bg_daishenhe);
                        dbtn_ruzhu_earmark.setTextColor(Color.parseColor("#808080"));
                    }
                    if (Integer.parseInt(authon.getAssessLevel()) > 1) {
                        k_goldbtn.setText("已通过");
                        k_goldbtn.setBackgroundResource(R.drawable.btn_bg_daishenhe);
                        k_goldbtn.setTextColor(Color.parseColor("#808080"));
                    }
                } else if ("-1".equals(resultData.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, PasswordLoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(act, "服务器出错", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // A network failure leaves the button texts as they were.
                Toast.makeText(act, R.string.net_exception, Toast.LENGTH_SHORT).show();
            }
        }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @ViewInject buttons are used straight after super.onCreate, so they must be injected
        // by then. k_goldbtn is injected and then fetched again from the same id.
        super.onCreate(savedInstanceState);

        training_active = (TextView) findViewById(R.id.training_active);
        assess_active = (TextView) findViewById(R.id.assess_active);
        click_training = (LinearLayout) findViewById(R.id.click_training);
        click_assess = (LinearLayout) findViewById(R.id.click_assess);
        online_layout = findViewById(R.id.online_layout);
        earmarked_layout = findViewById(R.id.earmarked_layout);
        tab_online = (TextView) findViewById(R.id.tab_online);
        tab_assess = (TextView) findViewById(R.id.tab_assess);
        k_goldbtn = (TextView) findViewById(R.id.k_goldbtn);

        click_training.setOnClickListener(this);
        click_assess.setOnClickListener(this);

        std_btn_online.setOnClickListener(this);

        study_ru_online.setOnClickListener(this);

        dbtn_ruzhu_earmark.setOnClickListener(this);

        pinpai_online.setOnClickListener(this);

        weixiu_btn.setOnClickListener(this);

        k_goldbtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The chosen tab gets black text and the other gets text_global_blue. Its marker and panel
        // are shown, and the other tab's are hidden.
        switch (view.getId()) {
            case R.id.click_assess:
                training_active.setVisibility(View.INVISIBLE);
                assess_active.setVisibility(View.VISIBLE);
                online_layout.setVisibility(View.GONE);
                earmarked_layout.setVisibility(View.VISIBLE);
                tab_online.setTextColor(getResources().getColor(R.color.text_global_blue));
                tab_assess.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.click_training:
                training_active.setVisibility(View.VISIBLE);
                assess_active.setVisibility(View.INVISIBLE);
                online_layout.setVisibility(View.VISIBLE);
                earmarked_layout.setVisibility(View.GONE);
                tab_online.setTextColor(getResources().getColor(R.color.black));
                tab_assess.setTextColor(getResources().getColor(R.color.text_global_blue));
                break;
            // rank=1 and rank=2 pick the exam level. The titles must stay exactly "入驻考试" and
            // "黄金战士考试", because ExamActivity hides its header for those two strings.
            case R.id.dbtn_ruzhu_earmark: //入驻考试
                intent = new Intent();
                intent.setClass(context, ExamActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/settledExam?token=" + token + "&rank=1");
                intent.putExtra("title", "入驻考试");
                startActivity(intent);
                break;
            case R.id.k_goldbtn: //黄金战士考试
                intent = new Intent();
                intent.setClass(context, ExamActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/settledExam?token=" + token + "&rank=2");
                intent.putExtra("title", "黄金战士考试");
                startActivity(intent);
                break;
            // Both study buttons use the same "学习" title, so ExamActivity shows its header for
            // them.
            case R.id.study_ru_online:  //学习入驻
                intent = new Intent();
                intent.setClass(context, ExamActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/start");
                intent.putExtra("title", "学习");
                startActivity(intent);
                break;
            case R.id.pinpai_online:  //品牌指导
                intent = new Intent();
                intent.setClass(context, ExamActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/studyCenter");
                intent.putExtra("title", "学习");
                startActivity(intent);
                break;
            case R.id.std_btn_online:  //新手必读
                intent = new Intent();
                intent.setClass(context, ExamActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/newHandle");
                intent.putExtra("title", "新手必读");
                startActivity(intent);
                break;
            // The token is appended only to the exam URLs; these training pages are opened without
            // it.
            case R.id.weixiu_btn: //维修技巧
                intent = new Intent();
                intent.setClass(context, ExamActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/maintain");
                intent.putExtra("title", "维修技巧");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
