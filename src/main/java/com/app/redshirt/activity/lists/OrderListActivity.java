/*
 * Shows a paged list of orders waiting to be dispatched, split into three filters chosen by
 * tapping onex, twox or threex, with a count shown on each of those tabs. getOrders posts the
 * filter, page number and optional day to the server and appends the returned rows to the orders
 * list given to OrderAdapter2, while initData fetches the three counts. Pull-down, a tab tap and
 * onResume all clear orders, reset currentPage to 1 and reload; pull-up increments currentPage
 * before fetching the next page. The callbacks move currentPage back when a page fails or lies
 * past the last page, so it tracks what actually loaded.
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
import com.app.redshirt.activity.order.OrderDetailActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.OrderAdapter2;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.Order;
import com.app.redshirt.model.order.OrderModel;
import com.app.redshirt.model.order.OrderNum;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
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
 * 待排单的订单
 *
 */
@ContentView(R.layout.activity_order_list)
public class OrderListActivity extends AuthorityBlackActivity{
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.listview)
	PullToRefreshListView listview;//订单列表

	// 订单集合
	ArrayList<Order> orders = new ArrayList<Order>();

	int currentPage = 1;//当前页数
	int pageSize = 5;//每页显示数量

	OrderAdapter2 adapter;
	Order order;
	/**
	 * Last page number reported by the latest successful response, used to pull currentPage back
	 * when a pull-up goes past the end.
	 */
	int totalPage;
	/**
	 * Selected filter: 1 for onex (the starting tab), 2 for twox, 3 for threex; getOrders turns it
	 * into the arrival and appointmentFail parameters.
	 */
	int tab = 1;
	/**
	 * Optional date filter from the launching intent; when non-empty, getOrders and initData send
	 * it as both date and appointmentTime.
	 */
	String day;
	String status;
	@ViewInject(R.id.arrival_num)TextView arrival_num;//已到货
	@ViewInject(R.id.not_arrival_num)TextView not_arrival_num;//未到货
	@ViewInject(R.id.not_order)ImageView not_order;

	@ViewInject(R.id.tv_arrival_active)private TextView tv_arrival_active;
	@ViewInject(R.id.tv_error_active)TextView tv_error_active;
	@ViewInject(R.id.tv_no_arrival_active)private TextView tv_no_arrival_active;
	@ViewInject(R.id.error_num)TextView error_num;//预约失败的

	@Event({R.id.back,R.id.onex,R.id.twox,R.id.threex})
	private void getEvent(View view) {
		// Each tab tap shows its own marker, colours its own count red and the other two grey,
		// then restarts paging at 1 with an emptied list so rows from the previous filter are not
		// mixed in. The counts are not fetched again here.
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.onex://已到货
				tv_arrival_active.setVisibility(View.VISIBLE);
				tv_no_arrival_active.setVisibility(View.INVISIBLE);
				tv_error_active.setVisibility(View.INVISIBLE);

				arrival_num.setTextColor(getResources().getColor(R.color.red_2));
				not_arrival_num.setTextColor(getResources().getColor(R.color.font_2));
				error_num.setTextColor(getResources().getColor(R.color.font_2));
				tab = 1;
				currentPage = 1;
				orders.clear();
				adapter.notifyDataSetChanged();
				getOrders(currentPage);
				break;
			case R.id.twox://未到货
				tv_arrival_active.setVisibility(View.INVISIBLE);
				tv_no_arrival_active.setVisibility(View.VISIBLE);
				tv_error_active.setVisibility(View.INVISIBLE);

				arrival_num.setTextColor(getResources().getColor(R.color.font_2));
				not_arrival_num.setTextColor(getResources().getColor(R.color.red_2));
				error_num.setTextColor(getResources().getColor(R.color.font_2));
				tab = 2;
				currentPage = 1;
				orders.clear();
				adapter.notifyDataSetChanged();
				getOrders(currentPage);
				break;
			case R.id.threex://预约失败
				tv_arrival_active.setVisibility(View.INVISIBLE);
				tv_no_arrival_active.setVisibility(View.INVISIBLE);
				tv_error_active.setVisibility(View.VISIBLE);

				arrival_num.setTextColor(getResources().getColor(R.color.font_2));
				not_arrival_num.setTextColor(getResources().getColor(R.color.font_2));
				error_num.setTextColor(getResources().getColor(R.color.red_2));
				tab = 3;
				currentPage = 1;
				orders.clear();
				adapter.notifyDataSetChanged();
				getOrders(currentPage);
				break;
		}
	}


	/**
	 * 获取订单列表
	 */
	public void getOrders(final int curr) {
		// curr is the page being requested, but the body sends currentPage; every caller sets
		// currentPage to curr just before calling, so the two agree when the request is built.
		RequestParams params = new RequestParams(UrlConfig.findWaitDispatchOrderListsByPageUrl);
		params.setConnectTimeout(30000);
		params.addBodyParameter("token", token);

		// Filter mapping: tab 2 sends arrival 0; tab 3 sends arrival 1 with appointmentFail 0; tab
		// 1, or any other value, sends arrival 1 with appointmentFail 1.
		if(tab==2) {
			params.addBodyParameter("arrival", "0");
		}else if(tab==3){
			params.addBodyParameter("arrival", "1");
			params.addBodyParameter("appointmentFail", "0");
		}else {
			params.addBodyParameter("arrival", "1");
			params.addBodyParameter("appointmentFail", "1");
		}
		params.addBodyParameter("currentPage", "" + currentPage);
		// Page size is fixed at five rows per request.
		params.addBodyParameter("pageNumber", "5");
		if(StringUtils.isNotEmpty(day)){
			params.addBodyParameter("date",day);
			params.addBodyParameter("appointmentTime",day);
		}
		HBXHttpClient.post(UrlConfig.findWaitDispatchOrderListsByPageUrl, params, new HBXHttpCommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				super.onCancelled(cex);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				// 停止等待
				CustomProgressDialog.dismissDialog(dialog);
				// The requested page was not loaded, so step back and let the next pull-up ask
				// for it again.
				if (currentPage == curr) {
					// For example, a failed pull-up from page 2 to page 3 puts currentPage back to
					// 2. A failed first page leaves it at 0, so the next pull-up asks for page 1.
					// If currentPage has already moved away from curr, it is left alone.
					currentPage = curr - 1;
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				if (listview != null) {
					// Ends the pull animation for either direction; without it the list would stay
					// in its refreshing state.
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
					OrderModel orderModel = JSON.parseObject(responseData.getData(), OrderModel.class);
					ArrayList<Order> rows = orderModel.getOrderList();
					// Rows are appended, so pages accumulate; a null or empty page adds nothing.
					if (rows != null && rows.size() != 0) {
						orders.addAll(rows);
					}
					currentPage = curr;
					totalPage = orderModel.getPage().getTotalPage();
					// A pull-up past the end steps back: with totalPage 3, a request for page 4
					// leaves currentPage at 3, so pulling up again asks for page 4 once more.
					if(currentPage>totalPage){
						currentPage=currentPage-1;
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					if (listview != null) {
						listview.onRefreshComplete();
					}
					// The empty-state image depends on all accumulated rows, not only this page.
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


	/**
	 * 获取各个项目的数量
	 */
	public void initData() {
		// Fetches the three tab counts for the same optional day; here the URL goes to
		// HBXHttpClient.post rather than to RequestParams.
		RequestParams params = new RequestParams();
		params.setConnectTimeout(30000);
		params.addBodyParameter("token", token);
		if(StringUtils.isNotEmpty(day)){
			params.addBodyParameter("date",day);
			params.addBodyParameter("appointmentTime",day);
		}

		HBXHttpClient.post(UrlConfig.findWaitDispatchStatisticsByArrivalUrl, params, new HBXHttpCommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				super.onCancelled(cex);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				// 停止等待
				CustomProgressDialog.dismissDialog(dialog);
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
				if("1".equals(responseData.getCode())){
					OrderNum waitModel = JSON.parseObject(responseData.getData(), OrderNum.class);
					// A count above zero is shown in brackets after the label; for example, 3
					// arrived gives 已到货(3), while 0 leaves just 已到货. The other two counts follow
					// the same rule.
					if(waitModel.getArrived()>0){
						arrival_num.setText("已到货("+waitModel.getArrived()+")");
					}else {
						arrival_num.setText("已到货");
					}

					if(waitModel.getNotArrived()>0){
						not_arrival_num.setText("未到货("+waitModel.getNotArrived()+")");
					}else {
						not_arrival_num.setText("未到货");
					}
					if(waitModel.getFailCount()>0){
						error_num.setText("预约失败("+waitModel.getFailCount()+")");
					}else {
						error_num.setText("预约失败");
					}
				}else if("-1".equals(responseData.getCode())){
					intent = new Intent();
					intent.setClass(context , LoginActivity.class);
					startActivity(intent);
				}else {
					OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
				}
			}
		}, true);
	}

	public void initView() {
		// getEvent, onResume and the pull-down handler call adapter.notifyDataSetChanged without a
		// null check, so the adapter has to exist before any of them runs.
		adapter = new OrderAdapter2(act, orders);
		listview.setAdapter(adapter);
		// BOTH turns on pull-down refresh at the top and pull-up loading at the bottom, each
		// labelled separately below.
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
				// Pull-down throws away all loaded pages and starts again from page 1.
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
				// currentPage is moved forward before the request; the callbacks move it back if
				// that page fails or lies beyond totalPage.
				currentPage++;
				getOrders(currentPage);
			}
		});

		/** 设置item的点击事件 */
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position runs one ahead of the first order, so position 1 maps to orders.get(0).
				order = orders.get(position-1);
				intent = new Intent();
				intent.setClass(context, OrderDetailActivity.class);
				// The detail screen gets the tapped order's ordNo and recId as extras.
				intent.putExtra("ordNo", order.getOrdNo());
				intent.putExtra("recId", order.getRecId());
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// day filters both requests; status is read from the intent as well.
		day  = getIntent().getStringExtra("day");
		status  = getIntent().getStringExtra("status");
		title.setText("待预约的订单");
		// initView builds the adapter before the counts are requested. The first page load is left
		// to onResume, which Android calls after onCreate and again each time the screen comes
		// back to the front.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen returns, the list and counts are rebuilt from page 1; tab is not
		// reset, so the last chosen filter is loaded again.
		currentPage = 1;
		if(orders!=null){
			orders.clear();
			adapter.notifyDataSetChanged();
		}
		initData();
		getOrders(currentPage);
	}
}
