/*
 * Shows a paged list of finished orders (ordStatus 10) under three tabs, with the count for each
 * tab fetched separately. Tab clicks, pull-down, pull-up and onResume all lead to getOrders, which
 * posts the shared currentPage, the tab filter and the optional day filter, then appends the
 * returned rows to orders, the list the adapter draws. initData fetches the three totals shown in
 * the tab labels. Each list reset runs in the same order: clear orders, notify the adapter, set
 * currentPage to 1, then request page 1, so new rows are not appended after the old ones.
 */
package com.app.redshirt.activity.lists;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.app.redshirt.R;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 完工列表
 *
 */
@ContentView(R.layout.finish_list)
public class FinishListActivity extends AuthorityBlackActivity{
	@ViewInject(R.id.title)
	TextView title;
	@ViewInject(R.id.listview)
	PullToRefreshListView listview;
	@ViewInject(R.id.tab_text_1)
	TextView  tab_text_1;
	@ViewInject(R.id.tab_text_2)
	TextView  tab_text_2;
	@ViewInject(R.id.tab_text_3)
	TextView  tab_text_3;
	@ViewInject(R.id.tv_active_1)
	TextView  tv_active_1;
	@ViewInject(R.id.tv_active_2)
	TextView  tv_active_2;
	@ViewInject(R.id.tv_active_3)
	TextView  tv_active_3;
	@ViewInject(R.id.not_order)
	ImageView not_order;
	OrderAdapter2 adapter;
	/**
	 * Selected tab: 0 is all, 1 adds selectType returnGoods, 2 adds selectType notNormal;
	 * getOrders reads it when it builds each request.
	 */
	int tab = 0;
	ArrayList<Order> orders = new ArrayList<>();
	/**
	 * One-based page that was last requested or confirmed. getOrders posts this field, not its
	 * page argument, so the two must match before a call.
	 */
	int currentPage = 1;
	/**
	 * Total page count from the last successful list response, used to pull currentPage back when
	 * a request asks for a page past the end.
	 */
	int totalPage = 0;
	Order order;
	/**
	 * Optional filter taken from the "day" intent extra; when it is non-empty, both requests send
	 * it as date and as appointmentTime.
	 */
	String day;


	@Event({R.id.back,R.id.tab_text_1,R.id.tab_text_2,R.id.tab_text_3})
	private void getEvent(View view) {
		switch (view.getId()) {
        	case R.id.back:
				finish();
        		break;
        	// Each tab branch colours its own label blue and shows its indicator, greys the other
        	// two, then sets tab before the reset, because getOrders reads tab to choose
        	// selectType.
        	case R.id.tab_text_1:
				tab_text_1.setTextColor(getResources().getColor(R.color.bg_blue));
				tab_text_2.setTextColor(getResources().getColor(R.color.textcolor_gray));
				tab_text_3.setTextColor(getResources().getColor(R.color.textcolor_gray));
				tv_active_2.setVisibility(View.INVISIBLE);
				tv_active_1.setVisibility(View.VISIBLE);
				tv_active_3.setVisibility(View.INVISIBLE);
        		tab = 0;
				orders.clear();
				adapter.notifyDataSetChanged();
				currentPage = 1;
				getOrders(1);
        		break;
        	case R.id.tab_text_2:
				tab_text_1.setTextColor(getResources().getColor(R.color.textcolor_gray));
				tab_text_2.setTextColor(getResources().getColor(R.color.bg_blue));
				tab_text_3.setTextColor(getResources().getColor(R.color.textcolor_gray));
				tv_active_2.setVisibility(View.VISIBLE);
				tv_active_1.setVisibility(View.INVISIBLE);
				tv_active_3.setVisibility(View.INVISIBLE);
				tab = 1;
				orders.clear();
				adapter.notifyDataSetChanged();
				currentPage = 1;
				getOrders(1);
        		break;
        	case R.id.tab_text_3:
				tab_text_1.setTextColor(getResources().getColor(R.color.textcolor_gray));
				tab_text_2.setTextColor(getResources().getColor(R.color.textcolor_gray));
				tab_text_3.setTextColor(getResources().getColor(R.color.bg_blue));
				tv_active_2.setVisibility(View.INVISIBLE);
				tv_active_1.setVisibility(View.INVISIBLE);
				tv_active_3.setVisibility(View.VISIBLE);
				tab = 2;
				orders.clear();
				adapter.notifyDataSetChanged();
				currentPage = 1;
				getOrders(1);
        		break;
		}
	}



	/**
	 * Posts one page request and, on success, appends rows instead of replacing them; callers that
	 * want a fresh list clear orders first.
	 */
	public void getOrders(final int page) {
		final String url = UrlConfig.findFinishedOrderByPageUrl;
		RequestParams params = new RequestParams(url);
		params.setConnectTimeout(30000);
		params.addBodyParameter("token", token);
		params.addBodyParameter("currentPage", "" + currentPage);
		// Fixed value 5 is sent as pageNumber on every request.
		params.addBodyParameter("pageNumber", "" + 5);
		params.addBodyParameter("ordStatus", "10");
		if (tab == 1) {
			params.addBodyParameter("selectType", "returnGoods"); // 返货
		} else if(tab == 2){
			params.addBodyParameter("selectType", "notNormal"); //完工不规范
		}
		// With no day, the request carries no date fields, and the server decides the range.
		if(StringUtils.isNotEmpty(day)){
			params.addBodyParameter("date",day);
			params.addBodyParameter("appointmentTime",day);
		}
		HBXHttpClient.post(url, params, new HBXHttpCommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				super.onCancelled(arg0);
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				super.onError(arg0, arg1);
				CustomProgressDialog.dismissDialog(dialog);
				// Rolls back the page a pull-up added, so the next pull-up asks for the same page
				// again; for example, currentPage 3 after ++ and a failed call of getOrders(3)
				// goes back to 2. A failed page 1 keeps 1.
				if (page > 1 && currentPage == page) {
					currentPage--;
				}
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
				CustomProgressDialog.dismissDialog(dialog);
				ResponseData responseData = JSON.parseObject(result, ResponseData.class);
				if("1".equals(responseData.getCode())){
					//解析success
					OrderModel orderModel = JSON.parseObject(responseData.getData(), OrderModel.class);
					ArrayList<Order> userlist = orderModel.getOrderList();
					if(userlist != null && userlist.size() != 0){
						orders.addAll(userlist);
					}
					// Clamp trace: with totalPage 3, a pull-up from 3 requests page 4; the reply
					// sets currentPage to 4, which is above 3, so it drops back to 3, and the next
					// pull-up asks for page 4 again.
					currentPage = page;
					totalPage = orderModel.getPage().getTotalPage();
					if(currentPage > totalPage){
						currentPage --;
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					if (listview != null) {
						listview.onRefreshComplete();
					}
					// The empty-state image follows the whole accumulated list, not just this
					// page, so an empty later page keeps the earlier rows visible.
					if(orders == null || orders.size() == 0){
						not_order.setVisibility(View.VISIBLE);
					}else{
						not_order.setVisibility(View.GONE);
					}
				}else if("-1".equals(responseData.getCode())){
					// Code "-1" means the user must log in again; the spinner is stopped before
					// LoginActivity opens so the list is not left refreshing.
					if (listview != null) {
						listview.onRefreshComplete();
					}
					//需要重新登陆
					intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}else{
					if (listview != null) {
						listview.onRefreshComplete();
					}
					// Any other code shows the server's message, and the rows already loaded stay
					// as they are.
					OtherUtils.showShortToastInAnyThread(act,responseData.getMsg());
				}
				
			}
		}, true);

	}


	/**
	 * Fetches the per-tab totals for the same day filter and writes them into the three tab
	 * labels; it does not touch orders or paging.
	 */
	public void initData(){
		String url = UrlConfig.findFinishedOrderStatisticsUrl;
		RequestParams params = new RequestParams();
		params.setConnectTimeout(30000);
		params.addBodyParameter("token", token);
		if(StringUtils.isNotEmpty(day)){
			params.addBodyParameter("date",day);
			params.addBodyParameter("appointmentTime",day);
		}
		HBXHttpClient.post(url, params, new HBXHttpCommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException e) {
				super.onCancelled(e);
			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				super.onError(ex, arg1);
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
				CustomProgressDialog.dismissDialog(dialog);
				ResponseData responseData = JSON.parseObject(result, ResponseData.class);
				if("1".equals(responseData.getCode())){
					//解析success
					OrderNum orderNum = JSON.parseObject(responseData.getData(), OrderNum.class);
					// Labels are built as name plus count in brackets, for example "返货(4)" when
					// getReturnGoods gives 4.
					tab_text_1.setText("全部(" + orderNum.getWaitExamine()+")");
					tab_text_2.setText("返货(" + orderNum.getReturnGoods()+")");
					tab_text_3.setText("完工不规范(" + orderNum.getNotNormal()+")");
				}else if("-1".equals(responseData.getCode())){
					//需要重新登陆
					intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}else{
					OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
				}
				
			}
		}, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before any request so the first initData and getOrders calls already carry the day
		// filter.
		day = getIntent().getStringExtra("day");
		dialog = CustomProgressDialog.getProgressDialog(context, "加载中...");
		title.setText("已完成");
		// The adapter holds the same orders list, so each later clear or addAll only needs
		// notifyDataSetChanged to show up.
		adapter = new OrderAdapter2(act,orders);
		listview.setAdapter(adapter);
		// BOTH turns on pull-down to reload page 1 and pull-up to load the next page.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_to_refresh_pull_label));
		listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_refreshing_label));
		listview.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(R.string.pull_to_refresh_release_label));
		listview.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_to_load_pull_label));
		listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(2131820857));
		listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.pull_to_load_release_label));
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 下拉刷新
				orders.clear();
				adapter.notifyDataSetChanged();
				// Pull-down clears before it requests, so a reload replaces the rows for the
				// current tab instead of appending to them.
				currentPage = 1;
				getOrders(1);
			}

			// Pull-up moves currentPage forward before the call, which keeps the posted field and
			// the page argument equal; the callbacks roll it back or clamp it.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 上拉加载
				getOrders(++currentPage);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list puts a header row at position 0, so position 1 maps to
				// orders index 0.
				order = orders.get(position-1);
				intent = new Intent();
				intent.setClass(context, OrderDetailActivity.class);
				intent.putExtra("ordNo",order.getOrdNo());
				intent.putExtra("recId",order.getRecId());
				startActivity(intent);
			}
		});
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the foreground, for example back from OrderDetailActivity, reloads page 1
		// of the current tab and refreshes the tab counts, so edits made elsewhere show up.
		currentPage = 1;
		if(orders != null){
			orders.clear();
			adapter.notifyDataSetChanged();
		}
		initData();
		getOrders(currentPage);
	}
}
