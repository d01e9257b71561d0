/*
 * Shows a paged list of orders using OrderAdapter2 and opens OrderDetailActivity for a tapped row.
 * The "day" and "title" intent extras only build the heading; the request always asks for orders
 * with ordStatus 20 and sends no date. getOrders appends each page of five to orders. currentPage
 * changes only after a successful load, so a failed pull-up leaves it unchanged and the same page
 * is requested next time. Pull-down and onResume clear the list and load page 1.
 */
package com.app.redshirt.activity.lists;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.order.OrderDetailActivity;
import com.app.redshirt.adapter.OrderAdapter2;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.Order;
import com.app.redshirt.model.order.OrderModel;
import com.app.redshirt.utils.OtherUtils;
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

@ContentView(2131492955)
public class DayListActivity extends AuthorityBlackActivity {

	@ViewInject(R.id.title)
	TextView title;
	
	@ViewInject(R.id.listview)
	PullToRefreshListView listview;
	
	OrderAdapter2 adapter;
	
	/**
	 * Shared with OrderAdapter2; the list is only cleared or appended, never replaced, so the
	 * adapter keeps the same reference.
	 */
	ArrayList<Order> orders = new ArrayList<>();;
	Order order;
	/**
	 * Highest page loaded so far; pull-up requests currentPage + 1 and the success callback stores
	 * the result back.
	 */
	int currentPage = 1;
	int totalPage = 0;
	
	@Event(value={R.id.back_left})
	private void getEvent(View view) {
		switch (view.getId()) {
		case R.id.back_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sends curr as the page to load; curr is stored back into currentPage only on success.
	 */
	public void getOrders(final int curr) {
		String url = UrlConfig.findOrderListByPageUrl;
		RequestParams params = new RequestParams(url);
		params.setConnectTimeout(30000);
		params.addBodyParameter("token", token);
		params.addBodyParameter("currentPage", curr+"");
		params.addBodyParameter("pageNumber", "5");
		params.addBodyParameter("ordStatus", "20");
		// Each callback dismisses the progress dialog created in onCreate, which must exist before
		// the first request.
		HBXHttpClient.post(UrlConfig.findOrderListByPageUrl, params, new HBXHttpCommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				super.onCancelled(cex);
			}

			// currentPage is left as it was, so a retried pull-up asks for the same page again.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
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
				CustomProgressDialog.dismissDialog(dialog);
				ResponseData rd = JSON.parseObject(result, ResponseData.class);
				if ("1".equals(rd.getCode())) {
					OrderModel om = JSON.parseObject(rd.getData(), OrderModel.class);
					ArrayList<Order> orderList = om.getOrderList();
					if (orderList != null && orderList.size() != 0) {
						orders.addAll(orderList);
					}
					// Clamped to totalPage: loading page 4 when totalPage is 3 leaves currentPage
					// at 3, so the next pull-up requests page 4 again.
					currentPage = curr;
					totalPage = om.getPage().getTotalPage();
					if (currentPage > totalPage) {
						currentPage--;
					}
				} else {
					OtherUtils.showShortToastInAnyThread(act, rd.getMsg());
				}
				// Runs for both success and failure codes, so the refresh animation always ends
				// and the rows match orders.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				if (listview != null) {
					listview.onRefreshComplete();
				}
			}
			
		}, true);
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		// Created here because getOrders shows and dismisses this dialog in its callbacks.
		dialog = CustomProgressDialog.getProgressDialog(context, "加载中...");
		
		String day = getIntent().getStringExtra("day");
		String type = getIntent().getStringExtra("title");
		
		// The heading is the two extras joined directly; a missing extra appears as "null".
		title.setText(day + type);
		adapter = new OrderAdapter2(act, orders);
		listview.setAdapter(adapter);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(2131820859));  
		listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(2131820860));  
		listview.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(2131820861));  
		listview.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(2131820856));  
		listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(2131820857));
		listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(2131820858));
		listview.setOnRefreshListener (new PullToRefreshBase.OnRefreshListener2<ListView>() {  
            @Override  
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {  
            	String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
            			DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            	// Update the LastUpdatedLabel  
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);   
                // The list is cleared before page 1 is requested, so the reload replaces the rows
                // instead of appending to them.
                orders.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getOrders(currentPage);
            }  
  
            @Override  
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {  
            	// Update the LastUpdatedLabel  
            	String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),  
            			DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);  
            	refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);  
                // Requests the next page; currentPage advances only when that page loads.
                getOrders(currentPage + 1);
            }  
        });
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list's first row is the pull-to-refresh header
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
	 * Runs after onCreate and on each return, for example from OrderDetailActivity, so the list is
	 * rebuilt from page 1 every time the screen is shown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		currentPage = 1;
		if (orders != null) {
			orders.clear();
			adapter.notifyDataSetChanged();
		}
		getOrders(currentPage);
	}
	
}
