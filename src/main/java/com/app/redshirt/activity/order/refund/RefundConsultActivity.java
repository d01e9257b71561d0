/*
 * Shows the negotiation history for one refund order as a list. onCreate reads the refund id from
 * the launching intent, binds an adapter to an empty list and calls initData. initData posts the
 * token and id to the record-list endpoint. Result code "1" refills the list and redraws the
 * adapter, "-1" opens the login screen, and any other code shows the server's message. The
 * inherited progress dialog is shown in onStart and dismissed on success, on a parse failure or on
 * a request error.
 */
package com.app.redshirt.activity.order.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.RefundConsultAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.RefundConsult;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_refund_consult)
public class RefundConsultActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.listview)
    ListView listview;

    RefundConsultAdapter adapter;
    /**
     * Backing data for the adapter, which is built with this instance; initData refills it in
     * place and then notifies the adapter, so it is never reassigned.
     */
    List<RefundConsult> list;

    String refundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refundId = getIntent().getStringExtra("refundId");
        title.setText("协商历史");
        list = new ArrayList<>();
        adapter = new RefundConsultAdapter(context,list);
        // The adapter is attached before the request so the list shows empty until the response
        // arrives.
        listview.setAdapter(adapter);
        initData();
    }

    @Event(value = {R.id.back_left})
    private void getEvent(View v){
        // Only the back button is wired to this handler.
        switch (v.getId()){
            case R.id.back_left:
                finish();
                break;
        }
    }

    public void initData() {
        RequestParams params = new RequestParams();
        // Connect timeout in milliseconds: 30 * 1000 = 30000, that is 30 seconds.
        params.setConnectTimeout(30*1000);
        params.addBodyParameter("token",token);
        params.addBodyParameter("refundOrderId",refundId);

        HBXHttpClient.post(UrlConfig.findRefundOrderRecordListUrl,params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData info = JSON.parseObject(result, ResponseData.class);
                    // The literal is on the left, so a null code matches neither branch and falls
                    // through to the message toast instead of throwing.
                    if("1".equals(info.getCode())){
                        // Clearing first means a repeated load replaces the rows rather than
                        // appending duplicates.
                        list.clear();
                        list.addAll(JSON.parseArray(info.getData(),RefundConsult.class));
                        adapter.notifyDataSetChanged();
                    }else if("-1".equals(info.getCode())){
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, info.getMsg());
                    }

                } catch (Exception ex) {
                    CustomProgressDialog.dismissDialog(dialog);
                    Toast.makeText(act, 2131820820, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, 2131820821);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                // The dialog is not shown while the activity is finishing, because showing a
                // dialog on a window that is going away can fail.
                if (!act.isFinishing()) {
                    dialog.show();
                }
            }
        },true);
    }
}
