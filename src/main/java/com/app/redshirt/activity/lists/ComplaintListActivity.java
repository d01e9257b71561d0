/*
 * Shows a paged list of complaint orders split across three status tabs, with counts per tab and
 * an optional date filter. The date comes from the launching intent's "day" extra. initData
 * fetches the three tab counts, and getOrders appends one page of five complaints to orders, which
 * ComplaintAdapter displays. Every tab switch, pull-down and onResume clears orders and resets
 * currentPage to 1 before asking for page 1 again; pull-up asks for the next page. currentPage is
 * moved back after a failed load and clamped to totalPage after a successful one, so a repeated
 * pull-up retries the same page.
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
import com.app.redshirt.activity.order.complaint.ComplaintDetailActivity;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.ComplaintAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.Complaint;
import com.app.redshirt.model.order.ComplaintModel;
import com.app.redshirt.model.order.OrderNum;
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

@ContentView(2131492948)
public class ComplaintListActivity extends AuthorityBlackActivity {

	@ViewInject(R.id.title)
	TextView title;
	@ViewInject(R.id.right_btn)
	TextView right_btn;
	
	@ViewInject(R.id.listview)
	PullToRefreshListView listview;
	
	@ViewInject(R.id.tab_text_1)
	TextView tab_text_1;
	@ViewInject(R.id.tab_text_2)
	TextView tab_text_2;
	@ViewInject(R.id.tab_text_3)
	TextView tab_text_3;
	
	@ViewInject(R.id.tv_active_1)
	TextView tv_active_1;
	@ViewInject(R.id.tv_active_2)
	TextView tv_active_2;
	@ViewInject(R.id.tv_active_3)
	TextView tv_active_3;
	@ViewInject(R.id.not_order)
	ImageView not_order;
	
	/**
	 * Holds a reference to orders, so every change to that list is followed by
	 * notifyDataSetChanged to keep the rows in step.
	 */
	ComplaintAdapter adapter;
	
	/**
	 * Selected tab as 0, 1 or 2; getOrders maps it to the ecStatus value it sends.
	 */
	int tab = 0;
	ArrayList<Complaint> orders = new ArrayList<>();;
	Complaint order;
	/**
	 * Last page that loaded successfully (1-based); pull-up increments it before requesting, and
	 * the callbacks correct it afterwards.
	 */
	int currentPage = 1;
	int totalPage = 0;
	
	/**
	 * Optional date filter from the "day" extra, sent as "date" by both requests only when it is
	 * not empty.
	 */
	String day;
	
	/**
	 * Handles the back button, the three tabs and the rules button; xUtils binds these view ids to
	 * this method.
	 */
	@Event(value={R.id.back_left, R.id.tab_text_1, R.id.tab_text_2, R.id.tab_text_3, R.id.right_btn})
	private void getEvent(View view) {
		switch (view.getId()) {
		case R.id.back_left:
			finish();
			break;
		// Each tab branch gives the tapped tab one colour resource and the other two another,
		// shows only that tab's underline view, then clears orders before loading page 1 so rows
		// from the previous tab never mix in.
		case R.id.tab_text_1:
			tab_text_1.setTextColor(getResources().getColor(2131099701));
			tab_text_2.setTextColor(getResources().getColor(2131099739));
			tab_text_3.setTextColor(getResources().getColor(2131099739));
			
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
			tab_text_1.setTextColor(getResources().getColor(2131099739));
			tab_text_2.setTextColor(getResources().getColor(2131099701));
			tab_text_3.setTextColor(getResources().getColor(2131099739));
			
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
			tab_text_1.setTextColor(getResources().getColor(2131099739));
			tab_text_2.setTextColor(getResources().getColor(2131099739));
			tab_text_3.setTextColor(getResources().getColor(2131099701));
			
			tv_active_2.setVisibility(View.INVISIBLE);
			tv_active_1.setVisibility(View.INVISIBLE);
			tv_active_3.setVisibility(View.VISIBLE);
			
			tab = 2;
			orders.clear();
			adapter.notifyDataSetChanged();
			currentPage = 1;
			getOrders(1);
			break;
		// Opens the complaint-rules web page in ExamActivity, passing the page address and a title
		// as extras.
		case R.id.right_btn:
			intent = new Intent();
			intent.setClass(context, ExamActivity.class);
			intent.putExtra("web_url", UrlConfig.siteBaseUrl+"app/h5/complainRule");
			intent.putExtra("title", "投诉规则");
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Posts a request for one page of five complaints filtered by the current tab and optional
	 * date. On success it appends the page to orders; on error it only moves the page counter
	 * back. The field currentPage is sent as the page number, so callers set it to curr before
	 * calling.
	 */
	public void getOrders(final int curr) {
		String url = UrlConfig.findComplainOrderListByPageUrl;
		RequestParams params = new RequestParams(url);
		params.setConnectTimeout(30000);
		params.addBodyParameter("token", token);
		params.addBodyParameter("currentPage", currentPage+"");
		params.addBodyParameter("pageNumber", "5");
		// tab 0 sends ecStatus 1, tab 1 sends 2, and any other value sends 4.
		if (tab == 0) {
			params.addBodyParameter("ecStatus", "1");
		} else if (tab == 1) {
			params.addBodyParameter("ecStatus", "2");
		} else {
			params.addBodyParameter("ecStatus", "4");
		}
		if (StringUtils.isNotEmpty(day)) {
			params.addBodyParameter("date", day);
		}
		HBXHttpClient.post(url, params, new HBXHttpCommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				super.onCancelled(cex);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				CustomProgressDialog.dismissDialog(dialog);
				// The requested page was not loaded, so the next pull-up asks for it again.
				currentPage = curr - 1;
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
				// Code "1" is success, "-1" sends the user to LoginActivity, and any other code
				// shows the server message as a toast; every branch ends the pull-to-refresh
				// animation.
				if ("1".equals(rd.getCode())) {
					ComplaintModel om = JSON.parseObject(rd.getData(), ComplaintModel.class);
					ArrayList<Complaint> orderList = om.getComplainList();
					// An empty or missing page adds nothing but still updates the paging fields
					// below.
					if (orderList != null && orderList.size() != 0) {
						orders.addAll(orderList);
					}
					// Clamps past the last page: with curr 3 and totalPage 2, currentPage becomes
					// 2, so the next pull-up asks for page 3 again. With no results (totalPage 0)
					// it drops to 0, and a pull-up then requests page 1.
					currentPage = curr;
					totalPage = om.getPage().getTotalPage();
					if (currentPage > totalPage) {
						currentPage--;
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					if (listview != null) {
						listview.onRefreshComplete();
					}
					// Shows the empty-state image only when no complaint has been loaded across
					// all pages so far.
					if (orders == null || orders.size() == 0) {
						not_order.setVisibility(View.VISIBLE);
					} else {
						not_order.setVisibility(View.GONE);
					}
				} else if ("-1".equals(rd.getCode())) {
					if (listview != null) {
						listview.onRefreshComplete();
					}
					intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					if (listview != null) {
						listview.onRefreshComplete();
					}
					OtherUtils.showShortToastInAnyThread(act, rd.getMsg());
				}
			}
			
		}, true);
	}
	
	/**
	 * Fetches the per-status complaint counts for the same token and date and writes them into the
	 * three tab labels; it does not touch orders or paging.
	 */
	public void initData() {
		RequestParams params = new RequestParams();
		params.setConnectTimeout(30000);
		params.addBodyParameter("token", token);
		if (StringUtils.isNotEmpty(day)) {
			params.addBodyParameter("date", day);
		}
		HBXHttpClient.post(UrlConfig.findComplainOrderStatisticsUrl, params, new HBXHttpCommonCallback<String>() {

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
			public void onStart() {
				super.onStart();
				dialog.show();
			}

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				CustomProgressDialog.dismissDialog(dialog);
				ResponseData rd = JSON.parseObject(result, ResponseData.class);
				// The counts map to the tabs in order: waiting, handled, then the third tab's
				// count.
				if ("1".equals(rd.getCode())) {
					OrderNum om = JSON.parseObject(rd.getData(), OrderNum.class);
					tab_text_1.setText("待处理("+om.getWaitHandle()+")");
					tab_text_2.setText("已处理("+om.getHandled()+")");
					tab_text_3.setText("申诉中("+om.getHandling()+")");
				} else if ("-1".equals(rd.getCode())) {
					intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					OtherUtils.showShortToastInAnyThread(act, rd.getMsg());
				}
			}
			
		}, true);
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		// Read before any request, since both initData and getOrders add it as the date filter.
		day = getIntent().getStringExtra("day");
		
		title.setText("投诉理赔的订单");
		right_btn.setText("投诉规则");
		adapter = new ComplaintAdapter(act, orders);
		listview.setAdapter(adapter);
		// BOTH enables pull-down to reload from page 1 and pull-up to load the next page; the six
		// labels below set the header and footer texts.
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
                // Reload from scratch: the list is emptied and the adapter notified before page 1
                // is requested, so the new first page is not appended to old rows.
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
                // Advances before the request; if it fails, onError sets currentPage back to curr
                // - 1.
                currentPage++;
              	getOrders(currentPage);
            }  
        });
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list's first row is the pull-to-refresh header
				order = orders.get(position-1);
				intent = new Intent();
				intent.setClass(context, ComplaintDetailActivity.class);
				intent.putExtra("ordNo", order.getOrdNo());
				startActivity(intent);
			}
		});
		
		initData();
	}

	/**
	 * Runs after onCreate and on every return to this screen, for example from
	 * ComplaintDetailActivity. It resets to page 1 and reloads both the counts and the list so
	 * edits made elsewhere show up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		currentPage = 1;
		if (orders != null) {
			orders.clear();
			adapter.notifyDataSetChanged();
		}
		initData();
		getOrders(currentPage);
	}
	
}
