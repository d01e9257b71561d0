/*
 * Holds the notification settings. The first two switches mirror server-side flags: each onResume
 * fetches them, sets the checked states, and then attaches listeners that post a single changed
 * flag through update. The third switch is local only and is stored in shared preferences under
 * "voice_reminder" as "1" or "0". The checked states are set before the listeners are attached, so
 * that loading the values does not post them back to the server.
 */
package com.app.redshirt.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.mine.MsgVO;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.http.HBXCallback;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(2131493066)
public class MsgSetActivity extends BlackStatusBarActivity {

    /**
     * switch1 carries newOrderNotice and switch2 carries serviceNotice, both on the server;
     * switch3 is kept only on the device.
     */
    @ViewInject(2131297687)
    Switch switch1;
    @ViewInject(2131297689)
    Switch switch2;
    @ViewInject(2131297690)
    Switch switch3;
    @ViewInject(R.id.title)
    TextView title;

    @Event({2131296487})
    private void getEvent(View view) {
        switch (view.getId()) {
            case 2131296487:
                finish();
                break;
            default:
                break;
        }
    }

    public void initData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        // Only the success callback is overridden here; a reply with a code other than "1" leaves
        // the switches unchanged and attaches no listeners.
        HBXHttpClient.post(UrlConfig.findShopMessageInfoUrl, params, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData data) {
                if ("1".equals(data.getCode())) {
                    MsgVO vo = JSON.parseObject(data.getData(), MsgVO.class);
                    // On the first load no listener is attached yet, so restoring these states
                    // sends nothing; update's failure path clears the listeners before it reloads,
                    // for the same reason.
                    switch1.setChecked(vo.isNewOrderNotice());
                    switch2.setChecked(vo.isServiceNotice());
                    switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Each switch posts only its own flag, read from the switch's state at
                            // the moment update runs.
                            update(1);
                        }
                    });
                    switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            update(2);
                        }
                    });
                }
            }
        }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("消息设置");

        // A missing value or anything other than "1" leaves the voice switch at its unchecked
        // default.
        String voiceIsOpen = SharedPreferencesUtils.getSharedPreferences("voice_reminder", context);
        if ("1".equals(voiceIsOpen)) {
            switch3.setChecked(true);
        }
        // The listener is attached after the stored state is restored, so the restore does not
        // rewrite the preference.
        switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesUtils.setSharedPreferences("voice_reminder", "1", context);
                }else {
                    SharedPreferencesUtils.setSharedPreferences("voice_reminder", "0", context);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * type 1 sends newOrderNotice and type 2 sends serviceNotice, as the strings "true" or
     * "false"; any other type posts the token alone.
     */
    public void update(int type) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        if (type == 1) {
            params.addBodyParameter("newOrderNotice", switch1.isChecked() ? "true" : "false");
        } else if (type == 2) {
            params.addBodyParameter("serviceNotice", switch2.isChecked() ? "true" : "false");
        }
        HBXHttpClient.post(UrlConfig.setShopMessageInfoUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                // A failed request shows a short toast built from a string resource.
                Toast.makeText(act, 2131820821, Toast.LENGTH_SHORT).show();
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
                // On success nothing more is needed, because the switch already shows the value
                // that was saved.
                if ("1".equals(data.getCode())) {
                } else {
                    Toast.makeText(act, 2131820821, Toast.LENGTH_SHORT).show();
                    // Reload the stored state without posting it back; initData attaches the listeners again.
                    switch1.setOnCheckedChangeListener(null);
                    switch2.setOnCheckedChangeListener(null);
                    initData();
                }
            }
        }, true);
    }
}
