/*
 * Shows quoted orders as a paged list that grows when the user pulls up, and starts over on
 * pull-down or whenever the screen comes back to the front. getOrders posts the token and page
 * number, appends each returned page to the orders list given to HistoryOrderAdapter, and keeps
 * currentPage in step with what actually loaded. onCreate builds the progress dialog, the adapter
 * and the pull handlers; onResume, which follows it, triggers the first load. Tapping a row opens
 * OrderQuoteDetailActivity for that order.
 */
package com.app.redshirt.activity.lists;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.order.OrderQuoteDetailActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.HistoryOrderAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.home.HistoryModel;
import com.app.redshirt.model.home.HistoryOrder;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vivo.push.R;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 已报价的订单列表
 *
 */
@ContentView(R.layout.activity_withdraw_list)
public class QuoteListActivity extends AuthorityBlackActivity{
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.listview)
	private PullToRefreshListView listview;//订单列表
	// 订单集合
	ArrayList<HistoryOrder> orders = new ArrayList<HistoryOrder>();
	int currentPage = 1;//当前页数

	HistoryOrderAdapter adapter;
	HistoryOrder order;
	/**
	 * Last page number from the latest successful response, used to pull currentPage back after a
	 * pull-up past the end.
	 */
	int totalPage;
	@ViewInject(R.id.not_order)ImageView not_order;

	@Event({R.id.back})
	private void getEvent(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}


	/**
	 * 获取报价订单
	 */
	public void getOrders(final int curr) {
		// The body sends currentPage rather than curr; each caller sets currentPage to curr first.
		// Every request asks for five rows.
		RequestParams params = new RequestParams(UrlConfig.findQuoteOrderByPageUrl);
		params.addBodyParameter("token", token);
		params.addBodyParameter("currentPage", "" + currentPage);
		params.addBodyParameter("pageNumber", "5");
		HBXHttpClient.post(UrlConfig.findQuoteOrderByPageUrl, params, new HBXHttpCommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				super.onCancelled(cex);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				// A failed first page keeps currentPage at 1. A failed pull-up from page 3 to page
				// 4 moves it back to 3, so the next pull-up asks for page 4 again.
				if (curr > 1) {
					currentPage = curr - 1;
				}
				// 停止等待
				CustomProgressDialog.dismissDialog(dialog);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				if (listview != null) {
					listview.onRefreshComplete();
				}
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
				// 隐藏对话框
				CustomProgressDialog.dismissDialog(dialog);
				ResponseData responseData = JSON.parseObject(result, ResponseData.class);
				// Code "1" is success, "-1" opens LoginActivity, and any other code shows the
				// server's message as a toast; each branch ends the pull animation.
				if("1".equals(responseData.getCode())){
					HistoryModel orderModel = JSON.parseObject(responseData.getData(), HistoryModel.class);
					ArrayList<HistoryOrder> rows = orderModel.getOrderList();
					// Pages accumulate; a null or empty page adds nothing.
					if (rows != null && rows.size() != 0) {
						orders.addAll(rows);
					}
					currentPage = curr;
					totalPage = orderModel.getPage().getTotalPage();

					// With totalPage 2, a pull-up to page 3 leaves currentPage at 2, so the next
					// pull-up requests page 3 again.
					if(currentPage>totalPage){
						currentPage=currentPage-1;
					}

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					if (listview != null) {
						listview.onRefreshComplete();
					}
					// The empty-state image depends on every row loaded so far, not only this
					// page.
					if(orders==null || orders.size()==0){
						not_order.setVisibility(View.VISIBLE);
					}else {
						not_order.setVisibility(View.GONE);
					}
				}else if("-1".equals(responseData.getCode())){
					if (listview != null) {
						listview.onRefreshComplete();
					}
					intent = new Intent();
					intent.setClass(context , LoginActivity.class);
					startActivity(intent);
				}else {
					if (listview != null) {
						listview.onRefreshComplete();
					}
					OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
				}
			}
		}, true);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("已报价列表");
		// The dialog is created here, before any request, because each request's onStart shows it.
		dialog = CustomProgressDialog.getProgressDialog(context,"加载中...");

		adapter = new HistoryOrderAdapter(act, orders);
		listview.setAdapter(adapter);
		// BOTH turns on pull-down refresh and pull-up paging, each labelled separately below.
		listview.setMode(Mode.BOTH);
		// 顶部刷新的样式
		listview.getLoadingLayoutProxy(true, false).setPullLabel(
				getResources().getString(R.string.refresh_pull_label));
		listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				getResources().getString(R.string.refresh_refreshing_label));
		listview.getLoadingLayoutProxy(true, false).setReleaseLabel(
				getResources().getString(R.string.refresh_release_label));
		// 底部加载更多的样式
		listview.getLoadingLayoutProxy(false, true).setPullLabel(
				getResources().getString(R.string.refresh_load_pull_label));
		listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getResources().getString(R.string.refresh_load_refreshing_label));
		listview.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getResources().getString(R.string.refresh_up_release_label));
		// 添加下拉/上拉监听事件
		listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 更新显示的label
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down discards all loaded rows and reloads from page 1.
				orders.clear();
				adapter.notifyDataSetChanged();
				currentPage = 1;
				getOrders(currentPage);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 更新显示的label
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// currentPage is moved forward before the request; getOrders moves it back on
				// failure or past the last page.
				currentPage++;
				getOrders(currentPage);
			}
		});


		/** 设置item的点击事件 */
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position runs one ahead of the first row, so position 1 maps to orders.get(0).
				order = orders.get(position-1);
				intent = new Intent();
				intent.setClass(context, OrderQuoteDetailActivity.class);
				// The detail screen gets an empty ordNo, and the row's orderId as recId.
				intent.putExtra("ordNo", "");
				intent.putExtra("recId", order.getOrderId());
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen clears the list and reloads page 1, including the first
		// showing right after onCreate.
		currentPage = 1;
		if(orders!=null){
			orders.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getOrders(currentPage);
	}
}
