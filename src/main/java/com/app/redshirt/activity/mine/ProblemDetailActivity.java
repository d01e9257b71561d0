/*
 * Shows one problem entry fetched from the server by the id passed in the launching Intent.
 * onCreate reads the id extra and calls initData, which posts it. On code "1", initData parses the
 * data field as JSON and fills the title and content views; any other code shows the server's
 * message.
 */
package com.app.redshirt.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * ContentView names the layout and ViewInject marks the view fields; title is used right after
 * super.onCreate with no findViewById here, so these fields must already be filled by then.
 */
@ContentView(R.layout.content_problem_detail)
public class ProblemDetailActivity extends BlackStatusBarActivity {

    @ViewInject(R.id.back_left)
    ImageView back_left;
    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.problem_title)
    TextView problem_title;
    @ViewInject(R.id.problem_content)
    TextView problem_content;

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra leaves id null.
        id = intent.getStringExtra("id");

        title.setText("问题详情");

        initData();

        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void initData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        // The shared dialog shows when the request starts and is dismissed on error or success.
        HBXHttpClient.post(UrlConfig.findProblemDetailUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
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
            public void onSuccess(final String s) {
                super.onSuccess(s);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData responseData = JSON.parseObject(s, ResponseData.class);

                if ("1".equals(responseData.getCode())) {
                    // data holds a nested JSON string, so it is parsed a second time to read title
                    // and content.
                    JSONObject jsonObject = JSON.parseObject(responseData.getData());
                    // This local title shadows the title TextView field inside this method.
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    problem_title.setText(title);
                    problem_content.setText(content);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }
}
