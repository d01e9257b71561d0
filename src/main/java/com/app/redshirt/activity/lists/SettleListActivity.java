/*
 * Lists settled orders, optionally for one day, in a pull-to-refresh list loaded from the server
 * page by page. onResume clears the list and requests page 1, pull-down does the same, and pull-up
 * requests the next page. The orders list is shared with the adapter. currentPage is advanced
 * before each request and then confirmed, clamped to the server's total page count, or stepped
 * back in the callbacks. A "-1" response code from the page request opens the login screen.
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
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vivo.push.R;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 * 已结算的
 */
@ContentView(2131493169)
public class SettleListActivity extends AuthorityBlackActivity {

	@ViewInject(R.id.title)
	TextView title;

	@ViewInject(R.id.listview)
	PullToRefreshListView listview;

	@ViewInject(R.id.not_order)
	ImageView not_order;

	/**
	 * The adapter is built on the same orders list instance, so rows change by mutating orders and
	 * then calling notifyDataSetChanged.
	 */
	OrderAdapter2 adapter;

	ArrayList<Order> orders = new ArrayList<>();

	/**
	 * getOrders sends this field, not its argument, so callers set it first; the callbacks then
	 * confirm it or step it back.
	 */
	int currentPage = 1;//当前页
	int totalPage = 0;

	Order order;

	/**
	 * Taken from the launching intent; when non-empty it is sent as both date and appointmentTime.
	 */
	String day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		day = getIntent().getStringExtra("day");
		// Created before any request, because onStart of getOrders shows it.
		dialog = CustomProgressDialog.getProgressDialog(context, "加载中...");

		title.setText("已结算的订单");

		adapter = new OrderAdapter2(act, orders);
		listview.setAdapter(adapter);

		// BOTH enables pull-down to reload page 1 and pull-up to fetch the next page; each end
		// gets its own labels.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.getLoadingLayoutProxy(true,false).setPullLabel(getResources().getString(2131820859));// 刚下拉时，显示的提示
		listview.getLoadingLayoutProxy(true,false).setRefreshingLabel(getResources().getString(2131820860));// 刷新时
		listview.getLoadingLayoutProxy(true,false).setReleaseLabel(getResources().getString(2131820861));// 下拉达到一定距离时，显示的提示

		listview.getLoadingLayoutProxy(false,true).setPullLabel(getResources().getString(2131820856));// 刚上拉时，显示的提示
		listview.getLoadingLayoutProxy(false,true).setRefreshingLabel(getResources().getString(2131820857));// 加载时
		listview.getLoadingLayoutProxy(false,true).setReleaseLabel(getResources().getString(2131820858));// 上拉达到一定距离时，显示的提示

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新数据
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The list is cleared and notified before the reload, and the page is reset
				// because getOrders reads the field.
				orders.clear();
				adapter.notifyDataSetChanged();
				currentPage = 1;
				getOrders(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 加载更多数据
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pre-increment so the request body carries the new page; a failure steps it back.
				getOrders(++currentPage);
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position runs one ahead of the orders index, so position 1 opens
				// orders.get(0).
				order = orders.get(position-1);
				intent = new Intent();
				intent.setClass(context, OrderDetailActivity.class);
				intent.putExtra("ordNo", order.getOrdNo());
				intent.putExtra("recId", order.getRecId());
				startActivity(intent);
			}

		});

	}

	/**
	 * Bound by xUtils to the back button only.
	 */
	@Event(value = {R.id.back_left})
	private void getEvent(View view) {
		switch (view.getId()) {
			case R.id.back_left:
				finish();
				break;
		}
	}

	/**
	 * Posts a request for one page of settled orders; curr is the requested page and is used only
	 * in the callbacks.
	 */
	public void getOrders(final int curr){
		RequestParams params = new RequestParams(UrlConfig.findSettledOrderByPageUrl);
		params.setConnectTimeout(30000);
		params.addBodyParameter("token",token);
		params.addBodyParameter("currentPage",currentPage+"");
		params.addBodyParameter("pageNumber",5+"");
		if (StringUtils.isNotEmpty(day)) {
			params.addBodyParameter("date", day);
			params.addBodyParameter("appointmentTime", day);
		}

		HBXHttpClient.post(UrlConfig.findSettledOrderByPageUrl, params, new HBXHttpCommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				super.onCancelled(cex);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				CustomProgressDialog.dismissDialog(dialog);
				// A failed pull-up returns to the last loaded page, e.g. a failed page 3 leaves
				// currentPage at 2; page 1 is never stepped back.
				if (curr > 1) {
					currentPage = curr - 1;
				}
				if (adapter!=null){
					adapter.notifyDataSetChanged();
				}
				if (listview!=null){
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
				ResponseData responseData = JSON.parseObject(result,ResponseData.class);
				if ("1".equals(responseData.getCode())){
					OrderModel orderModel = JSON.parseObject(responseData.getData(),OrderModel.class);
					ArrayList<Order> os = orderModel.getOrderList();
					// This unbraced if guards only the addAll; everything after it runs whenever
					// the code is "1".
					if(os != null && os.size() != 0)
					orders.addAll(os);
					// With totalPage 3, a request for page 4 adds nothing and leaves currentPage
					// at 3, so the next pull-up asks for 4 again.
					currentPage = curr;
					totalPage = orderModel.getPage().getTotalPage();
					if(currentPage > totalPage){
						currentPage--;
					}
					
					if (adapter!=null){
						adapter.notifyDataSetChanged();
					}
					if (listview!=null){
						listview.onRefreshComplete();
					}

					if (orders!=null && orders.size()!=0){
						not_order.setVisibility(View.GONE);
					}else{
						not_order.setVisibility(View.VISIBLE);
					}

				}else{
					// Any non-"1" code undoes the page advance and stops the pull indicator; "-1"
					// then opens LoginActivity, and any other code shows the server's message.
					if (curr > 1) {
						currentPage = curr - 1;
					}
					if (listview!=null){
						listview.onRefreshComplete();
					}
					if ("-1".equals(responseData.getCode())){
						intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						startActivity(intent);
					}else{
						OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
					}
				}
			}

		}, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate makes no request, so this is where the first page is loaded, and every return
		// to the screen reloads from page 1.
		currentPage = 1;
		if(orders != null){
			orders.clear();
			adapter.notifyDataSetChanged();
		}
		getOrders(currentPage);
	}

}
