/*
 * Shows the user's service score screen: a score gauge, four service indicators and a paged list
 * of score items. onCreate binds a ScoreItemAdapter to the RecyclerView, wires pull-to-refresh and
 * load-more, then calls initData. initData posts the inherited token to fetch the indicator
 * figures and calls refresh, which requests page 1 of the score list through getPointsDeducted.
 * Each page's success callback redraws the gauge and replaces or appends list items, and
 * currentPage is shared between the listeners and the callbacks. A response code of "-1" opens the
 * password login screen, and any other code other than "1" shows its message as a toast.
 */
package com.app.redshirt.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.adapter.ScoreItemAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.mine.ScoreItem;
import com.app.redshirt.model.mine.ScoreModel;
import com.app.redshirt.model.mine.ServiceScoreDetail;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.ServiceScoreView;
import com.app.redshirt.R;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的服务分
 */
@ContentView(R.layout.activity_service_score_details)
public class ServiceScoreActivity extends BlackStatusBarActivity {


    /**
     * One-based page index. Load-more advances it, refresh and pull-to-refresh reset it to 1, and
     * a failed request for a later page moves it back by one.
     */
    private int currentPage = 1;    //当前页

    /**
     * Sent as the page size and compared with the returned item count to detect the last page.
     */
    private int pageNumber = 5;      //每页显示5条数据


    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.score_view)
    ServiceScoreView score_view;

    /**
     * Despite its name, this is the SwipeRefreshLayout that provides pull-to-refresh for the list.
     */
    @ViewInject(R.id.view_pager)
    SwipeRefreshLayout view_pager;

    /** 服务分详情*/
    @ViewInject(R.id.service_score_1_0)
    TextView service_score_1_0;
    /**
     * Each numbered row pairs an _0 label showing a rate with a percent sign and an _1 label
     * showing the share of masters it exceeds; initData fills all eight.
     */
    @ViewInject(R.id.service_score_1_1)
    TextView service_score_1_1;
    @ViewInject(R.id.service_score_2_0)
    TextView service_score_2_0;
    @ViewInject(R.id.service_score_2_1)
    TextView service_score_2_1;
    @ViewInject(R.id.service_score_3_0)
    TextView service_score_3_0;
    @ViewInject(R.id.service_score_3_1)
    TextView service_score_3_1;
    @ViewInject(R.id.service_score_4_0)
    TextView service_score_4_0;
    @ViewInject(R.id.service_score_4_1)
    TextView service_score_4_1;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;


    ScoreItemAdapter adapter;
    /**
     * Handed to the adapter at construction, and emptied by refresh when it holds items.
     */
    List<ScoreItem> list = new ArrayList<>();


    /**
     * Bound by the xUtils Event annotation, so clicking back_left closes the screen.
     */
    @Event({R.id.back_left})
    private void getEvent(View view) {
        if (view.getId() == R.id.back_left) {
            finish();
        }
    }

    /**
     * Requires adapter to exist already, since every call goes through its load-more module.
     */
    private void initLoadMore() {
        //设置加载监听
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Stops the pull-to-refresh spinner, then advances the page and fetches it.
                view_pager.setRefreshing(false);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                currentPage = currentPage + 1;
                getPointsDeducted(currentPage);
            }
        });

        // Load-more fires on its own near the list end, but setEnableLoadMoreIfNotFullPage(false)
        // keeps a short first page from triggering it.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        //不满一页时不触发加载更多
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 设置下拉刷新
     */
    private void initRefreshLayout() {

        //设置刷新控件颜色和刷新监听
        view_pager.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Load-more is switched off while page 1 is refetched, so a next-page request cannot start
        // during a refresh; the success or error callback switches it back on.
        view_pager.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新的时候设置为false
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                //重新抓取数据
                currentPage = 1;
                getPointsDeducted(currentPage);

            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Same reset as pull-to-refresh, but it also clears the backing list; initData uses it for
        // the first load.
        if (list!=null  && list.size() != 0) {
            list.clear();
        }
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        //重新抓取数据
        currentPage = 1;
        getPointsDeducted(currentPage);
    }

    /**
     * 获取服务扣分
     * @param currentPage 当前页
     */
    public void getPointsDeducted(int currentPage) {
        // Page parameters are sent as strings in the POST body, along with the token.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("currentPage", currentPage + "");
        params.addBodyParameter("pageNumber", pageNumber + "");

        HBXHttpClient.post(UrlConfig.findServiceScoreDetailByPageUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // initData can have two requests in flight, and both show and dismiss this same
                // dialog, so whichever finishes first closes it.
                dialog.show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                CustomProgressDialog.dismissDialog(dialog);
                view_pager.setRefreshing(false);
                // The parameter currentPage shadows the field, so the rollback writes through
                // ServiceScoreActivity.this. If page 3 fails, the field goes back to 2, and the
                // next load-more asks for page 3 again.
                if (currentPage > 1) {
                    ServiceScoreActivity.this.currentPage = currentPage - 1;
                }
                if (adapter != null) {
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                    adapter.getLoadMoreModule().loadMoreFail();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                CustomProgressDialog.dismissDialog(dialog);
                ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                // "1" is success, "-1" sends the user to the login screen, and any other code
                // shows the server message.
                if ("1".equals(responseData.getCode())) {
                    ScoreModel data = JSON.parseObject(responseData.getData(), ScoreModel.class);

                    // The unit list stays empty for every call to setSesameValues.
                    ArrayList<String> unit = new ArrayList<>();
                    String lv = "";
                    int level = 0;
                    if (StringUtils.isNotEmpty(data.getServscore())){
                        float value = Float.parseFloat(data.getServscore());
                        // The comparisons are strict. A score of exactly 95 gets the second label,
                        // 90.5 also gets the second, and 70 falls through to the last.
                        if (value > 95){
                            lv = "服务极好";
                        }else if (value> 90){
                            lv = "服务优秀";
                        }else if (value > 80){
                            lv = "服务良好";
                        }else if (value > 70){
                            lv = "服务一般";
                        }else {
                            lv = "服务较差";
                        }
                        // The score is parsed again for the gauge, and level is the score rounded
                        // to the nearest whole number: 87.5 becomes 88 and 87.4 becomes 87.
                        level = Math.round(value);
                        score_view.setSesameValues(Float.parseFloat(data.getServscore()), level ,lv ,unit);
                    }else {
                        // An empty score resets the gauge to zero, with no label.
                        score_view.setSesameValues(0, 0 ,"" ,unit);
                    }

                    List<ScoreItem> orderScoreList = data.getServiceScoreList();

                    //重新加载列表
                    view_pager.setRefreshing(false);
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                    // This tests the parameter, not the field. Page 1 replaces the adapter's data,
                    // and any later page is appended.
                    if (currentPage == 1) {
                        //第一页，覆盖老数据
                        adapter.setList(orderScoreList);
                    } else {
                        //追加到列表里
                        adapter.addData(orderScoreList);
                    }

                    // A short page ends loading. If the last page holds exactly 5 items, one more
                    // request is made, and its empty result ends loading.
                    if (orderScoreList.size() < pageNumber) {
                        //数据全部加载完毕
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        //成功获取更多数据
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }


                } else if ("-1".equals(responseData.getCode())) {

                    // The login screen is opened without finishing this one.
                    intent = new Intent();
                    intent.setClass(context, PasswordLoginActivity.class);
                    startActivity(intent);

                } else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }

            }
        }, true);
    }



    public void initData() {


        RequestParams params = new RequestParams();
        // The 30-second connect timeout applies only to this indicator request.
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.findShopServiceDataUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                CustomProgressDialog.dismissDialog(dialog);
                ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(responseData.getCode())) {
                    ServiceScoreDetail data = JSON.parseObject(responseData.getData(), ServiceScoreDetail.class);

                    //服务指标详情
                    service_score_1_0.setText(data.getAppointmentRate() + "%");
                    service_score_1_1.setText("超过" + data.getExceedAppointmentRate() + "%的师傅");
                    service_score_2_0.setText(data.getDeliveryRate() + "%");
                    service_score_2_1.setText("超过" + data.getExceedDeliveryRate() + "%的师傅");
                    service_score_3_0.setText(data.getCompletion48Rate() + "%");
                    service_score_3_1.setText("超过" + data.getExceedCompletion48Rate() + "%的师傅");
                    service_score_4_0.setText(data.getEvaluateRate() + "%");
                    service_score_4_1.setText("超过" + data.getExceedEvaluateRate() + "%的师傅");

                } else if ("-1".equals(responseData.getCode())) {

                    intent = new Intent();
                    intent.setClass(context, PasswordLoginActivity.class);
                    startActivity(intent);

                } else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }

            }
        }, true);

        // The list request is sent right after the indicator request is posted, without waiting
        // for it, so the two run at the same time.
        refresh();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("我的服务分");

        // The adapter must be created before initRefreshLayout and initLoadMore, which use it.
        // initData runs last, so the views and listeners are ready before any callback arrives.
        adapter = new ScoreItemAdapter(list);
        //必须设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        initRefreshLayout();
        initLoadMore();
        initData();
    }




}
