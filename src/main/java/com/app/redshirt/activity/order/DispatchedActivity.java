/*
 * Collects an appointment day, a time slot and a worker, then posts them with the order's extras
 * as the appointment. The worker may come pre-filled from the launching intent or be picked in
 * WorkerListActivity, whose result returns through onActivityResult. The time comes from a wheel
 * dialog. endDate, endAmpm, wkName and wkPhone are the state these steps fill in and that submit
 * checks and sends.
 */
package com.app.redshirt.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.mine.WorkerListActivity;
import com.app.redshirt.model.common.MyTime;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXCallback;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.views.CustomProgressDialog;
import com.itheima.wheelpicker.WheelPicker;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The appointment with the customer and the dispatch of a worker (extras ordNo, recId, isPhone,
 * dispatch, wkName, wkPhone): a day and a time of day, the worker, then the appointment is sent.
 */
@ContentView(R.layout.activity_dispatched)
public class DispatchedActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.select_time)
    TextView select_time;
    @ViewInject(R.id.workerTitle)
    TextView workerTitle;

    /**
     * Set together with endAmpm by a slot tap in pickTime; null until then.
     */
    private String endDate;
    private String endAmpm;
    /**
     * Pre-filled from the launching extras and replaced by a pick from the worker list.
     */
    private String wkName;
    private String wkPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("预约派工");
        wkName = getIntent().getStringExtra("wkName");
        wkPhone = getIntent().getStringExtra("wkPhone");
        if (StringUtils.isNotEmpty(wkName)) {
            workerTitle.setText(wkName + " " + wkPhone);
        }
    }

    @Event(value = {R.id.back_left, R.id.select_time, R.id.worker_layout, R.id.appointment_success})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.select_time:
                pickTime();
                break;
            case R.id.worker_layout:
                // Copies all of this screen's extras and adds flag "dispatch", which makes
                // WorkerListActivity return the tapped worker instead of only listing.
                intent = new Intent(getIntent()).putExtra("flag", "dispatch");
                intent.setClass(context, WorkerListActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.appointment_success:
                submit();
                break;
            // Of the bound ids, only back_left reaches here.
            default:
                finish();
                break;
        }
    }

    private void pickTime() {
        // The dialog's layout must hold the wheel and the three slot views time_1 to time_3. The
        // text of the tapped slot becomes the time of day.
        final Dialog picker = CustomProgressDialog.showNewPicker(act);
        final WheelPicker days = (WheelPicker) picker.findViewById(R.id.timepicker);
        int[] slots = {R.id.time_1, R.id.time_2, R.id.time_3};
        for (final int slot : slots) {
            picker.findViewById(slot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The wheel's data must be MyTime items. The day is whatever the wheel shows
                    // when a slot is tapped.
                    endDate = ((MyTime) days.getData().get(days.getCurrentItemPosition())).getDate();
                    endAmpm = ((TextView) view).getText().toString();
                    select_time.setText(endDate + " " + endAmpm);
                    picker.dismiss();
                }
            });
        }
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the worker list returns RESULT_CANCELED, so the current worker is kept.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            wkName = data.getStringExtra("wkName");
            wkPhone = data.getStringExtra("wkPhone");
            workerTitle.setText(wkName + " " + wkPhone);
        }
    }

    private void submit() {
        // endAmpm is set together with endDate, so checking endDate covers both.
        if (endDate == null || StringUtils.isEmpty(wkName)) {
            OtherUtils.showShortToastInAnyThread(act, "请选择预约时间和工人");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        // recId from the launching intent is sent as orderId.
        params.addBodyParameter("orderId", getIntent().getStringExtra("recId"));
        params.addBodyParameter("from", "2");
        params.addBodyParameter("endDate", endDate);
        params.addBodyParameter("endAmpm", endAmpm);
        params.addBodyParameter("isPhone", getIntent().getStringExtra("isPhone"));
        params.addBodyParameter("dispatch", getIntent().getStringExtra("dispatch"));
        params.addBodyParameter("wkName", wkName);
        params.addBodyParameter("wkPhone", wkPhone);
        HBXHttpClient.post(UrlConfig.orderAppointmentDispatchUrl, params, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData responseData) {
                if ("1".equals(responseData.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, "预约成功");
                    // Closes only on success; other codes leave the screen open so the user can
                    // try again.
                    finish();
                } else if (!"-1".equals(responseData.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }
}
