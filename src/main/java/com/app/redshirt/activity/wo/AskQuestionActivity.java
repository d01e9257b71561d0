/*
 * Shows the question-and-answer history of one work order, lets the user post a new message, and
 * for orders in status 待处理 or 已处理 lets them mark the order finished as solved or unsolved.
 * onCreate reads woId, woNo and woStationStatus from the launching Intent, then initview wires the
 * views and calls initData, which posts woId and token and rebuilds the message list. sendquestion
 * and sendFinish each post to their own endpoint and call initData again when the server answers
 * code "0", so the list refreshes after every successful action. The three requests share the
 * progressDialog field, which only initData creates, so initData must run before either of the
 * other requests can show it.
 */
package com.app.redshirt.activity.wo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.adapter.WorkOrderTailAdapter;
import com.app.redshirt.model.wo.QuestionMsgList;
import com.app.redshirt.model.wo.WorkOrderTail;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.KeyboardChangeListener;
import com.vivo.push.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * AskQuestionActivity
 * 详情--历史问答(工单状态为待处理或已处理的可以执行完结操作)
 */

@ContentView(R.layout.activity_askquestion)
public class AskQuestionActivity extends AuthorityBlackActivity implements View.OnClickListener {

    /**
     * back_left and right_btn are filled through the xUtils ViewInject annotation, while the other
     * views are looked up with findViewById in initview.
     */
    @ViewInject(R.id.back_left)
    private ImageView back_left;
    //标题
    private TextView header_tx_title;
    //完结按钮
    @ViewInject(R.id.right_btn)
    private TextView right_btn;
    //问答输入框
    private EditText ask_requestion_input_tv;
    //发送按钮
    private Button ask_requestion_send_bt;
    //问答信息列表
    private RecyclerView ask_requestion_rv;

    /**
     * Replaced by a new dialog on every initData call and reused by sendquestion and sendFinish;
     * each request's onStart shows it, and onSuccess or onError dismisses it.
     */
    private Dialog progressDialog;

    private String woId = "";
    private String woNo = "";
    private String woStationStatus = "";
    private WorkOrderTailAdapter adapter;
    /**
     * The single list that backs the adapter; initData clears and refills it in place rather than
     * replacing the reference.
     */
    private List<WorkOrderTail> msgList = new ArrayList<WorkOrderTail>();
    //    设置键盘弹出增高
    @ViewInject(R.id.ll_layout)
    LinearLayout ll_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getStringExtra returns null when an extra is absent, which replaces the "" defaults;
        // initview calls equals on woStationStatus, so the Intent must carry that extra.
        woId = getIntent().getStringExtra("woId");

        woNo = getIntent().getStringExtra("woNo");

        woStationStatus = getIntent().getStringExtra("woStationStatus");

        initview();

        // Raises the input area above the soft keyboard by setting ll_layout's bottom margin to
        // the reported keyboard height, for example an 800 px keyboard gives an 800 px margin, and
        // sets it back to 0 when the keyboard hides.
        KeyboardChangeListener mKeyboardChangeListener = KeyboardChangeListener.create(AskQuestionActivity.this);

        mKeyboardChangeListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {
                    // The new params take the layout's current measured width and height in
                    // pixels, so the layout keeps its present size while only the margin changes.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ll_layout.getWidth(), ll_layout.getHeight());
                    linearParams.bottomMargin = keyboardHeight;
                    ll_layout.setLayoutParams(linearParams);
                } else {
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ll_layout.getWidth(), ll_layout.getHeight());
                    linearParams.bottomMargin = 0; // 默认就是0
                    ll_layout.setLayoutParams(linearParams);
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initview() {

        header_tx_title = (TextView) findViewById(R.id.title);

        header_tx_title.setText(woNo);

        // Only these two statuses show the finish button; for any other status it is hidden, so
        // the finish dialog and sendFinish cannot be reached from this screen.
        if (woStationStatus.equals("待处理") || woStationStatus.equals("已处理")) {
            right_btn.setText("完结");
        } else {
            right_btn.setVisibility(View.GONE);
        }

        ask_requestion_input_tv = (EditText) findViewById(R.id.ask_requestion_input_tv);

        ask_requestion_send_bt = (Button) findViewById(R.id.ask_requestion_send_bt);

        ask_requestion_rv = (RecyclerView) findViewById(R.id.ask_requestion_rv);

        back_left.setOnClickListener(this);

        ask_requestion_send_bt.setOnClickListener(this);

        right_btn.setOnClickListener(this);

        // Runs last because its success callback uses ask_requestion_rv, which must already be
        // looked up.
        initData();
    }

    /**
     * 工单问答列表数据
     */
    private void initData() {

        // Built before the request starts because onStart calls show on it.
        progressDialog = CustomProgressDialog.getProgressDialog(act, "请稍后...");

        RequestParams params = new RequestParams();
        params.addBodyParameter("woId", woId);
        params.addBodyParameter("token", token);

        HBXHttpClient.post(UrlConfig.workRecordsUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(progressDialog);
                Toast.makeText(act, R.string.connFailStr, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(progressDialog);
                try {
                    // A null parse result is ignored without a message, and any exception thrown
                    // in this block, such as malformed JSON, becomes the jsonExceptionStr toast.
                    QuestionMsgList data = JSON.parseObject(result, QuestionMsgList.class);
                    if (data != null) {
                        String code = data.getCode();
                        String msg = data.getMsg();
                        if ("0".equals(code)) {
                            List<WorkOrderTail> list = data.getData();
                            // An empty or missing list leaves msgList and the adapter unchanged,
                            // so the screen keeps the messages it already showed.
                            if (list != null && list.size() != 0) {
                                msgList.clear();
                                msgList.addAll(list);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
                                // Stacking from the end makes the list open at its last item, at
                                // the bottom of the view.
                                linearLayoutManager.setStackFromEnd(true);
                                ask_requestion_rv.setLayoutManager(linearLayoutManager);
                                // Each refresh attaches a new layout manager and adapter instead
                                // of notifying the existing adapter of changes.
                                adapter = new WorkOrderTailAdapter(msgList);
                                ask_requestion_rv.setAdapter(adapter);
                            }
                        } else {
                            Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(act, R.string.jsonExceptionStr, Toast.LENGTH_SHORT).show();
                }
            }
        }, true);
    }

    /**
     * 发送问题内容
     */
    private String content;

    /**
     * 点击发送
     */
    private void sendquestion() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("woId", woId);
        // content is the trimmed, non-blank text that onClick stored just before calling this
        // method.
        params.addBodyParameter("content", content);

        HBXHttpClient.post(UrlConfig.workRecordsSendUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(progressDialog);
                Toast.makeText(act, R.string.connFailStr, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                CustomProgressDialog.dismissDialog(progressDialog);

                // The reply is read as a generic JSONObject with code and msg fields; here the
                // parsing is not wrapped in a try block, unlike initData.
                JSONObject data = JSON.parseObject(result);
                String code = data.getString("code");
                String msg = data.getString("msg");
                if ("0".equals(code)) {
                    Toast.makeText(act, "发送成功！", Toast.LENGTH_SHORT).show();
                    // Clearing the input before reloading stops the same text from being sent
                    // again by a second tap.
                    ask_requestion_input_tv.setText("");
                    //发送完成后，刷新界面
                    initData();
                } else {
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_left:
                //返回
                act.finish();
                break;
            case R.id.ask_requestion_send_bt:
                //发送
                content = ask_requestion_input_tv.getText().toString().trim();
                if (!StringUtils.isBlank(content)) {
                    sendquestion();
                } else {
                    Toast.makeText(act, "请输入内容！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.right_btn:
                //完结
                String[] items = {"已解决", "未解决", "取消"};

                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("是否已解决 " + woNo + " 问题？")
                        .setSingleChoiceItems(items, 2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    sendFinish("1");
                                } else if (which == 1) {
                                    sendFinish("2");
                                }
                                // Dismissing inside the click handler makes a single tap both
                                // choose an option and close the dialog.
                                dialog.dismiss();
                            }
                        }).create();

                dialog.show();

                break;
        }
    }

    /**
     * 执行完结操作
     */
    private void sendFinish(String woSolve) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        // This endpoint takes the work order id under the key "id", not "woId" as the two other
        // requests do.
        params.addBodyParameter("id", woId);
        params.addBodyParameter("woSolve", woSolve);

        HBXHttpClient.post(UrlConfig.finishWorkOrderUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(progressDialog);
                Toast.makeText(act, R.string.connFailStr, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(progressDialog);

                HBXHttpResponseWithObject data = JSON.parseObject(result, HBXHttpResponseWithObject.class);

                // Success hides the finish button so the order cannot be finished twice from this
                // screen, then reloads the history.
                if (data.getCode().equals("0")) {
                    Toast.makeText(act, "完结成功！", Toast.LENGTH_SHORT).show();
                    right_btn.setVisibility(View.GONE);
                    //完结成功后，刷新界面
                    initData();
                } else {
                    Toast.makeText(act, "完结失败！", Toast.LENGTH_SHORT).show();
                    // The failure code is appended straight after the order number, for example
                    // woNo "W100" with code "1" shows "W1001" as the title.
                    header_tx_title.setText(woNo + data.getCode());
                }
            }
        }, true);
    }
}
