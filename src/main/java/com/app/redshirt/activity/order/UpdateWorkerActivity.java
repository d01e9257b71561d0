/*
 * Lets the user assign a worker to an order, or replace its worker, and posts the choice to the
 * server. onCreate reads the order id, end date, half-day, current worker and a mode flag from the
 * launching intent. The flag value "0" selects the assign title, the assign success message and
 * the dispatch URL; any other value selects the change title and the modify-worker URL. Tapping
 * the worker field opens WorkerListActivity with request code 1, and onActivityResult writes the
 * returned name and phone back into that field. The submit button disables itself, and submit
 * turns it back on when a check fails, the request errors or the server declines.
 */
package com.app.redshirt.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.mine.WorkerListActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 指派/更换工人界面
 *
 */
@ContentView(R.layout.activity_update_worker)
public class UpdateWorkerActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.select_worker)
    private EditText select_worker;
    @ViewInject(R.id.appointment_time)
    private EditText  appointment_time;
    @ViewInject(R.id.appointment_button)
    TextView appointment_button;

    String recId;
    String flag;
    String ordEnddate;
    String ordEndampm;
    String wkName;
    String wkPhone;

    @Event(value = {R.id.select_worker,R.id.appointment_button,R.id.back_left})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back_left://返回
                finish();
                break;
            case R.id.select_worker://选择工人
                // The intent here is the launching intent stored in onCreate, so all of its
                // extras, such as recId, go to the worker list along with flag set to "dispatch".
                intent.putExtra("flag","dispatch");
                intent.setClass(context, WorkerListActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.appointment_button:
                appointment_button.setEnabled(false);//防止重复请求
                submit();
                break;
        }
    }

    // 指派，更换 workerActivity 的返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  1:
                // Back from the list gives no data: the earlier worker stays chosen.
                if (data == null) {
                    break;
                }
                // Only a non-empty name replaces the current worker. The phone is taken as it
                // comes, and the field shows "name phone", which submit later splits on the space.
                String getWkName = data.getStringExtra("wkName");
                if (StringUtils.isNotEmpty(getWkName)) {
                    wkName = getWkName;
                    wkPhone = data.getStringExtra("wkPhone");
                    select_worker.setText(wkName + " "+wkPhone);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores the launching intent in the shared intent field so that the worker-field click
        // forwards its extras.
        intent = getIntent();

        recId = getIntent().getStringExtra("recId");
        ordEnddate = getIntent().getStringExtra("ordEnddate");
        ordEndampm = getIntent().getStringExtra("ordEndampm");
        wkName = getIntent().getStringExtra("wkName");
        wkPhone = getIntent().getStringExtra("wkPhone");
        flag = getIntent().getStringExtra("worker");
        // The mode comes from the "worker" extra. Only the exact string "0" means assign; null or
        // any other value means change.
        if ("0".equals(flag)) {
            title.setText("指派工人");
        } else {
            title.setText("更换工人");
        }
        // String concatenation turns a missing extra into "null". For example, a date with no
        // half-day shows "<date> null".
        appointment_time.setText(ordEnddate+" "+ordEndampm);
        if (StringUtils.isNotEmpty(wkName)) {
            select_worker.setText(wkName + " "+wkPhone);
        }
    }

    /*
     *指派或更换工人
     * */
    public void submit() {
        if (!isNetworkConnected(this)) {
            appointment_button.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请检查网络");
            return;
        }
        RequestParams params = new RequestParams();

        String name_and_phone = select_worker.getText().toString();
        if (StringUtils.isEmpty(name_and_phone)) {
            appointment_button.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请选择工人");
            return;
        } else {
            // For example, "Li 13800000000" splits into the two values sent as wkName and wkPhone.
            // Text with no space gives one element, so neither parameter is added, but the request
            // is still sent.
            String[] name_phone_arr = name_and_phone.split(" ");
            if (name_phone_arr.length > 1) {
                params.addBodyParameter("wkName", name_phone_arr[0]);
                params.addBodyParameter("wkPhone", name_phone_arr[1]);
            }
        }

        params.addBodyParameter("token", token);
        params.addBodyParameter("from","2");
        // recId from the launching intent identifies the order on the server.
        params.addBodyParameter("orderId",recId);

        String url = "0".equals(flag) ? UrlConfig.orderAppointmentDispatchUrl : UrlConfig.orderModifyWorkerUrl;

        HBXHttpClient.post(url, params, new HBXHttpCommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                appointment_button.setEnabled(true);
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, R.string.short_net_error);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                // Showing a dialog on an activity that is finishing can fail, so the progress
                // dialog appears only while the screen is still live.
                if (!act.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // The dialog is dismissed first so that it is closed before the screen
                    // finishes or the login screen opens.
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData data = JSON.parseObject(result, ResponseData.class);
                    // Code "1" shows the mode's success message and closes the screen. Code "-1"
                    // opens LoginActivity while leaving this screen open with the button enabled
                    // again. Any other code shows the server's message.
                    if ("1".equals(data.getCode())) {
                        if("0".equals(flag)){
                            OtherUtils.showShortToastInAnyThread(act, "派工成功");
                        }else {
                            OtherUtils.showShortToastInAnyThread(act, "更换成功");
                        }
                        finish();
                    } else if ("-1".equals(data.getCode())){
                        appointment_button.setEnabled(true);
                        // This replaces the shared intent field, so a later worker-field tap
                        // starts from this fresh intent instead of the launching one.
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        appointment_button.setEnabled(true);
                        OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                    }
                } catch (Exception e) {
                    // This covers a parse exception and also a null parse result, since
                    // data.getCode() on null throws here.
                    appointment_button.setEnabled(true);
                    CustomProgressDialog.dismissDialog(dialog);
                    Toast.makeText(act, R.string.short_json_deal_error,Toast.LENGTH_LONG).show();
                }
            }
        }, true);
    }
}
