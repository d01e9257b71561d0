/*
 * Lists the work orders belonging to one order number, passed in the "ordNo" extra. initData posts
 * ordNo and token to workOrderListUrl and either shows the empty-list text or fills the
 * RecyclerView with a new WorkOrderAdapter. It runs in onCreate and again in every onResume, so
 * the list is reloaded on first open and each time the user comes back to this screen. The back
 * arrow only finishes the activity.
 */
package com.app.redshirt.activity.wo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.adapter.WorkOrderAdapter;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithList;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.RecycleViewDivider;
import com.vivo.push.R;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_work_order_list)
public class WorkOrderListActivity extends AuthorityBlackActivity implements View.OnClickListener{
    @ViewInject(R.id.back_left)
    private ImageView back_left;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.lv_work_order_list)
    private RecyclerView lv_work_order_list;
    @ViewInject(R.id.tv_work_order_no_list)
    private TextView tv_work_order_no_list;
    private String ordNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("问题中心");
        ordNo = getIntent().getStringExtra("ordNo");
        back_left.setOnClickListener(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.addParameter("ordNo", ordNo);
        params.addParameter("token", super.token);
        HBXHttpClient.request(UrlConfig.workOrderListUrl, HttpMethod.POST, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(WorkOrderListActivity.super.dialog);

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                WorkOrderListActivity.super.dialog.show();

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(WorkOrderListActivity.super.dialog);
                HBXHttpResponseWithList hbxHttpResponseWithList = JSON.parseObject(result, HBXHttpResponseWithList.class);
                // Success here is code "0", unlike the detail screen, which checks for "1".
                if ("0".equals(hbxHttpResponseWithList.getCode())) {
                    List stringList = hbxHttpResponseWithList.getData();
                    // An empty list shows the no-list text in place of the RecyclerView, and each
                    // branch sets both views, so a later reload can switch between the two states.
                    if (stringList.size() == 0) {
                        tv_work_order_no_list.setVisibility(View.VISIBLE);
                        lv_work_order_list.setVisibility(View.GONE);
                    } else {
                        tv_work_order_no_list.setVisibility(View.GONE);
                        lv_work_order_list.setVisibility(View.VISIBLE);
                        LinearLayoutManager manager = new LinearLayoutManager(act);
                        // initData runs on every resume, so the divider is added only when none
                        // exists yet; without this check each reload would stack another divider.
                        if (lv_work_order_list.getItemDecorationCount() == 0) {
                            lv_work_order_list.addItemDecoration(new RecycleViewDivider(
                                    act, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.home_line_color)));
                        }
                        // A new layout manager and adapter are set on every reload, replacing
                        // whatever list was shown before.
                        lv_work_order_list.setLayoutManager(manager);
                        WorkOrderAdapter adapter = new
                                WorkOrderAdapter(act, stringList);
                        lv_work_order_list.setAdapter(adapter);
                    }
                } else {
                    Toast.makeText(act, hbxHttpResponseWithList.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and it simply finishes the
        // activity.
        switch(v.getId())
        {
            case R.id.back_left:
                finish();
                break;
        }
    }
}
