/*
 * Loads the negotiation records of one complaint by ecId and shows them with the refund history's
 * adapter. Each ComplaintConsult is copied field by field into a RefundConsult, so the same row
 * model serves both kinds. The list handed to the adapter is cleared and refilled in the callback.
 */
package com.app.redshirt.activity.order.complaint;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.adapter.RefundConsultAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.ComplaintConsult;
import com.app.redshirt.model.order.ComplaintConsultModel;
import com.app.redshirt.model.order.RefundConsult;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.http.HBXCallback;
import com.app.redshirt.utils.http.HBXHttpClient;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * The negotiation history of a complaint or claim (extra ecId), in the rows of the refund
 * history.
 */
@ContentView(R.layout.activity_refund_consult)
public class ComplaintConsultActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.listview)
    ListView listview;

    /**
     * Shared with the adapter by reference and refilled in place, so the adapter keeps seeing the
     * same list.
     */
    private final List<RefundConsult> list = new ArrayList<>();
    private RefundConsultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("协商历史");
        adapter = new RefundConsultAdapter(context, list);
        listview.setAdapter(adapter);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("ecId", getIntent().getStringExtra("ecId"));
        HBXHttpClient.post(UrlConfig.findComplainRecordListUrl, params, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData responseData) {
                if ("1".equals(responseData.getCode())) {
                    // Cleared before the refill so that a second answer does not duplicate rows.
                    list.clear();
                    ComplaintConsultModel model = JSON.parseObject(responseData.getData(), ComplaintConsultModel.class);
                    // Records keep the server's order, and each one becomes one row.
                    for (ComplaintConsult record : model.getEntreComplainRecords()) {
                        RefundConsult row = new RefundConsult();
                        row.setContent(record.getContent());
                        row.setCreateDate(record.getCreateDate());
                        row.setHeaderImg(record.getHeaderImg());
                        row.setRealName(record.getRealName());
                        row.setUserName(record.getUserName());
                        row.setVoucherImg(record.getVoucherImg());
                        // The complaint's status label is stored in the refund status field, so
                        // the shared row model carries it.
                        row.setRefundStatusLabel(record.getComplainStatusLabel());
                        list.add(row);
                    }
                    adapter.notifyDataSetChanged();
                } else if (!"-1".equals(responseData.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }

    @Event(value = {R.id.back_left})
    private void getEvent(View v) {
        finish();
    }
}
