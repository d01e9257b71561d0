/*
 * Shows the account's balance records for one month in a pull-to-refresh list, ten records per
 * page. query posts the token, page number, page size, month and a fixed income/payment flag, then
 * on a "200" reply appends the records to wallets and redraws through the adapter. onCreate,
 * pull-down and closing the month picker each clear the list and reload page 1, while pull-up
 * advances currentPage and appends the next page. currentPage is moved back whenever a load fails
 * or overshoots totalPage, so the next pull-up requests the same page again.
 */
package com.app.redshirt.activity.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.adapter.WalletDetailAdapter;
import com.app.redshirt.model.mine.WalletDetail;
import com.app.redshirt.model.mine.WalletModel;
import com.app.redshirt.utils.CommonUtil;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vivo.push.R;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class WalletDetailActivity extends AuthorityBlackActivity implements View.OnClickListener
{
    ImageView back_left;
    TextView title;
    TextView date;
    PullToRefreshListView listView;
    /**
     * Backing list shared with the adapter; it is cleared in place and never replaced, so the
     * adapter keeps seeing the same object.
     */
    ArrayList<WalletDetail> wallets;
    WalletDetailAdapter adapter;
    Dialog dateDialog;
    ImageView date_select;
    /**
     * Page last requested or loaded, starting at 1; query's callbacks correct it once the reply
     * arrives.
     */
    int currentPage=1;
    /**
     * Page count reported by the server, 0 until the first successful reply.
     */
    int totalPage=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_detail_layout);
        back_left=(ImageView)findViewById(R.id.back_left);
        title=(TextView)findViewById(R.id.title);
        title.setText("余额明细");
        listView=(PullToRefreshListView)findViewById(R.id.lv_list);
        date_select=(ImageView)findViewById(R.id.date_select);
        date=(TextView)findViewById(R.id.date);
        // The label text is the single source of the month: query reads it back each time it
        // builds a request.
        date.setText(CommonUtil.getMonth());
        // The picker is given the date label; the dismiss listener below reloads using whatever
        // text the label holds at that moment.
        dateDialog=CustomProgressDialog.showMonthPicker(context,date);
        wallets=new ArrayList<>();
        adapter=new WalletDetailAdapter(this,wallets);
        listView.setAdapter(adapter);
        // BOTH enables the header and footer; getLoadingLayoutProxy(true, false) targets the
        // header labels and (false, true) targets the footer labels.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_to_refresh_pull_label));
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_refreshing_label));
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(R.string.pull_to_refresh_release_label));
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_to_load_pull_label));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(R.string.pull_to_load_refreshing_label));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.pull_to_load_release_label));
        // 监听下拉上拉事件
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                String formatDateTime = DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新头部显示的最后更新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(formatDateTime);
                // Cleared before the request so page 1 replaces the list instead of being appended
                // after older rows.
                wallets.clear();
                currentPage=1;
                query(currentPage);
            }

            // 上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                String formatDateTime = DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新尾部显示的最后更新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(formatDateTime);
                // Advanced before the request: from page 2 a pull-up asks for page 3, and a failed
                // load sets it back to max(1, 3 - 1) = 2.
                currentPage++;
                int curr2 = currentPage;
                query(curr2);
            }
        });
        date_select.setOnClickListener(this);
        date.setOnClickListener(this);
        back_left.setOnClickListener(this);
        dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on any dismissal, cancel included, so closing the picker always reloads
                // page 1 even if the month did not change.
                wallets.clear();
                currentPage=1;
                query(currentPage);
            }
        });
        query(currentPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back_left:
                finish();
                break;
            case R.id.date:
                dateDialog.show();
                break;
            case R.id.date_select:
                dateDialog.show();
                break;
        }
    }

    /**
     * Loads one page and appends it to wallets. curr is the page the caller meant to load; the
     * callbacks use it to set or roll back currentPage once the outcome is known.
     */
    public void query(final int curr)
    {
        final RequestParams params=new RequestParams();
        params.addBodyParameter("token",token);
        final String dateStr = date.getText().toString();
        // Sends the field rather than curr; every caller in this class sets the field to curr
        // first, so the two match.
        params.addBodyParameter("currentPage",""+currentPage);
        params.addBodyParameter("pageNumber","10");
        // This is the app's own DateUtils, not the android.text.format.DateUtils imported at the
        // top; it converts the label text for the "month" field.
        params.addBodyParameter("month", com.app.redshirt.utils.DateUtils.getMonth(dateStr));
        params.addBodyParameter("incomePayment","1");
        HBXHttpClient.post(UrlConfig.walletRecordsUrl, params, new HBXHttpCommonCallback<String>()
        {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                Toast.makeText(act, R.string.net_error, Toast.LENGTH_LONG).show();
                // Rolls back one page with a floor of 1, so a failed load of page 4 leaves
                // currentPage at 3 and the next pull-up retries page 4.
                currentPage = Math.max(1, curr - 1);
                listView.onRefreshComplete();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart()
            {
                super.onStart();
                dialog.show();
            }
            @Override
            public void onSuccess(String result)
            {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);
                try
                {
                    WalletModel model=JSON.parseObject(result,WalletModel.class);
                    // This endpoint signals success with "200", not the "1" used on the
                    // emergency-contact screen.
                    if("200".equals(model.getCode()))
                    {
                        ArrayList<WalletDetail> wallet=model.getTranceRecords();
                        // If the reply has no record list, addAll(null) throws and the catch block
                        // below handles it as a network error.
                        wallets.addAll(wallet);
                        totalPage = model.getPage().getTotalPage();
                        currentPage=curr;
                        // Keeps currentPage within the server's page count: with 3 pages, a
                        // pull-up for page 4 leaves it at 3, and with no pages (totalPage 0) a
                        // load of page 1 leaves it at 0, so the next pull-up asks for page 1
                        // again.
                        if (currentPage>totalPage)
                        {
                            currentPage=currentPage-1;
                        }
                    }
                    else
                    {
                        Toast.makeText(act, model.getMsg(), Toast.LENGTH_LONG).show();
                        currentPage = Math.max(1, curr - 1);
                    }
                    if(adapter!=null)
                    {
                        adapter.notifyDataSetChanged();
                    }
                    if(listView!=null)
                    {
                        // onRefreshComplete runs on success, server error, exception and network
                        // error, so the pull indicator always stops spinning.
                        listView.onRefreshComplete();
                    }
                }
                catch (Exception ex)
                {
                    Toast.makeText(act,R.string.net_error, Toast.LENGTH_LONG).show();
                    currentPage = Math.max(1, curr - 1);
                    listView.onRefreshComplete();
                }
            }
        },true);
    }
}
