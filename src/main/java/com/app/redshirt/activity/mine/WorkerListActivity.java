/*
 * Shows the shop's workers fetched from the server. When started with flag "dispatch", it returns
 * the tapped one to the caller. onCreate connects the adapter to the shared workers list before
 * posting the request, and the success callback refills that same list and notifies the adapter,
 * so rows appear only once the answer arrives. Outside dispatch mode a tap does nothing.
 */
package com.app.redshirt.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.adapter.WorkerListAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.user.Worker;
import com.app.redshirt.model.user.WorkerModel;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.http.HBXCallback;
import com.app.redshirt.utils.http.HBXHttpClient;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * The shop's workers. Opened with flag "dispatch", a tapped worker is handed back (wkName,
 * wkPhone); the result always carries an intent, even when left with Back.
 */
@ContentView(R.layout.activity_worker_list)
public class WorkerListActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.listview)
    ListView listview;

    /**
     * Shared with the adapter by reference. It changes only through clear and addAll in the
     * callback, each time followed by notifyDataSetChanged.
     */
    private final ArrayList<Worker> workers = new ArrayList<>();
    private WorkerListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("工人列表");
        // Starts the result as cancelled. A pick in dispatch mode replaces it with RESULT_OK and
        // the worker's name and phone.
        setResult(RESULT_CANCELED, new Intent());
        adapter = new WorkerListAdapter(context, workers);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is read from the launching intent on each tap, so a list opened without
                // it only lists.
                if ("dispatch".equals(getIntent().getStringExtra("flag"))) {
                    // position indexes the same list the adapter shows, so it matches the tapped
                    // row.
                    Worker worker = workers.get(position);
                    setResult(RESULT_OK, new Intent().putExtra("wkName", worker.getWkName())
                            .putExtra("wkPhone", worker.getWkPhone()));
                    finish();
                }
            }
        });
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        // Only the first page, of up to 100 workers, is requested; no later pages are fetched.
        params.addBodyParameter("currentPage", "1");
        params.addBodyParameter("pageNumber", "100");
        HBXHttpClient.post(UrlConfig.findWorkerListUrl, params, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData responseData) {
                if ("1".equals(responseData.getCode())) {
                    workers.clear();
                    workers.addAll(JSON.parseObject(responseData.getData(), WorkerModel.class).getWorkerInfoList());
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
