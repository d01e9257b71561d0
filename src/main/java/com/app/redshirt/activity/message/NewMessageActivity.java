package com.app.redshirt.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.order.OrderDetailActivity;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.adapter.NewMessageAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.home.Message;
import com.app.redshirt.model.home.MessageCheck;
import com.app.redshirt.model.home.MessageModel;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(2131493098)
public class NewMessageActivity extends AuthorityBlackActivity {
	@ViewInject(R.id.listview)
	private PullToRefreshListView listview;
	@ViewInject(R.id.msg_3)
	TextView msg_3;
	@ViewInject(R.id.msg_2)
	TextView msg_2;
	@ViewInject(R.id.msg_1)
	TextView msg_1;
	@ViewInject(R.id.nav_right)
	LinearLayout nav_right;
	@ViewInject(R.id.back_left)
	ImageView back_left;
	@ViewInject(R.id.no_msg)
	LinearLayout no_msg;
	private int currentPage =1;
	int totalPage = 0;
	NewMessageAdapter adapter;
	ArrayList<Message> messages;
	Message message;
	int tab = 0;
	boolean read = false;
	String noticeNumber;
	String orderNumber;
		@Event({2131297224, 2131297258, 2131297694, 2131297502, 2131297503, R.id.nav_right })
		private void onClick(View view) {
			switch (view.getId()) {

				// Only nav_right has an action here. The other bound ids fall through to default.
				case R.id.nav_right:
					removeMessage();
					break;
				default:
					break;
			}
		}


	/**
	 * Marks a single message as read on the server.
	 */
	public void addRead(final String msgId){

		RequestParams params = new RequestParams(UrlConfig.updateMessageReadUrl);
		// 设置超时时间
		params.setConnectTimeout(30000);
		params.addBodyParameter("msgId",msgId);

		HBXHttpClient.post(UrlConfig.updateMessageReadUrl, params, new HBXHttpCommonCallback<String>() {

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
				// The shared dialog is shown when a request starts and dismissed on success or
				// error.
				dialog.show();
			}

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				CustomProgressDialog.dismissDialog(dialog);
				ResponseData responseData = JSON.parseObject(result, ResponseData.class);
				// Code "1" means success and "-1" sends the user to log in. Any other code shows
				// the server's message.
				if ("1".equals(responseData.getCode())) {
					// A successful mark-as-read refreshes the badge counts and reloads the list
					// from page 1.
					initData();
					messages.clear();
					adapter.notifyDataSetChanged();
					currentPage = 1;
					getMessage(currentPage);
				}else if("-1".equals(responseData.getCode())){

					intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
				}
			}
		},true);
	}
	/**
	 * Checks whether an order is still assigned to this user before opening it.
	 */
	public void checkOrder(final String ordNo){

		RequestParams params = new RequestParams();
		// 设置超时时间
		params.setConnectTimeout(30000);
		params.addBodyParameter("ordNo", ordNo);
		params.addBodyParameter("token", token);
		HBXHttpClient.post(UrlConfig.checkEntreOrderInfoUrl, params, new HBXHttpCommonCallback<String>() {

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
				ResponseData responseData = JSON.parseObject(result, ResponseData.class);
				if ("1".equals(responseData.getCode())) {
								MessageCheck orderModel = JSON.parseObject(responseData.getData(), MessageCheck.class);
								// The order detail opens only when the order still belongs to this
								// user. Otherwise only a toast is shown.
								if(orderModel.isHasSelf()){

									intent = new Intent();
									intent.setClass(context, OrderDetailActivity.class);
									intent.putExtra("recId", orderModel.getOrderId());
									startActivity(intent);
								}else{
									OtherUtils.showShortToastInAnyThread(act, "该订单已指派其他师傅");
								}
				}else if("-1".equals(responseData.getCode())){

					intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
				}
			}
		},true);
	}

	/**
	 * Loads one page of the current tab and appends it to messages.
	 */
	public void getMessage(final int curr) {

		RequestParams params = new RequestParams();
		// 设置超时时间
		params.setConnectTimeout(30000);
		params.addBodyParameter("token", token);
		// The page sent is the field currentPage, not curr. Every caller sets currentPage to the
		// same value before calling.
		params.addBodyParameter("currentPage", currentPage+"");
		// Page size is 10 rows.
		params.addBodyParameter("pageNumber", 10+"");
		String url = "";
		// tab 0 reads chat records and tab 1 reads ORDER messages. Any other tab reads NOTICE
		// messages. When read is true, the status filter "0" is added.
		if(tab == 1){
			params.addBodyParameter("messageType", "ORDER");
			if(read){
				params.addBodyParameter("messageStatus", "0");
			}
			 url = UrlConfig.findMessageListByPageUrl;
		}else if(tab == 0){
			 url = UrlConfig.findChatRecordByPageUrl;
			if(read){
				params.addBodyParameter("crStatus", "0");
			}
		}else{
			url = UrlConfig.findMessageListByPageUrl;
			params.addBodyParameter("messageType", "NOTICE");
			if(read){
				params.addBodyParameter("messageStatus", "0");
			}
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
				currentPage = curr - 1;
				// The refresh must be completed on error too, or the pull indicator keeps
				// spinning.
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
				if ("1".equals(responseData.getCode())) {
					MessageModel messageModel = JSON.parseObject(responseData.getData(), MessageModel.class);
					ArrayList<Message> pageMessages;
					if(tab == 0){
						Message announcement = new Message();
						announcement.setCrContent("您有一条服务公告");
						announcement.setCrCompanyName("服务公告");
						announcement.setCrContacts("服务公告");
						announcement.setCrImg("测试");
						// The crStatus of each synthetic row carries the unread count last stored
						// by initData; it is null before initData has answered.
						announcement.setCrStatus(noticeNumber);
						announcement.setCrTime("");
						announcement.setCrId("123");
						announcement.setCrOrdNo("测试");
						pageMessages = messageModel.getChatRecordList();
						Message announcement2 = new Message();
						announcement2.setCrContent("您有一条订单消息");
						announcement2.setCrCompanyName("订单消息");
						announcement2.setCrContacts("订单消息");
						announcement2.setCrImg("测试");
						announcement2.setCrStatus(orderNumber);
						announcement2.setCrTime("");
						announcement2.setCrId("123");
						announcement2.setCrOrdNo("测试");
						// Only the first page on tab 0 gets the two synthetic rows, at positions 0
						// and 1 ahead of the chat records. Adding them on later pages would repeat
						// them in the appended list.
						if(curr == 1){
							pageMessages.add(0, announcement);
							pageMessages.add(1, announcement2);
						}

					}else{
						pageMessages = messageModel.getMessageList();
					}
					if (pageMessages != null && pageMessages.size() != 0) {
						messages.addAll(pageMessages);
					}
						currentPage = curr;
						totalPage = messageModel.getPage().getTotalPage();

					// Going past the last page steps the counter back. For example, with totalPage
					// 3, a pull-up from page 3 requests page 4, and currentPage returns to 3 so
					// the next pull-up asks for page 4 again.
					if (currentPage > totalPage && currentPage > 1) {
						currentPage = currentPage-1;
					}
					// The empty view follows the accumulated list, not the last page. On tab 0 the
					// first page always adds the two synthetic rows, so the empty view stays
					// hidden there.
					if (messages == null || messages.size() ==0) {
							no_msg.setVisibility(View.VISIBLE);
					} else {
						no_msg.setVisibility(View.GONE);
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					if (listview != null) {
						listview.onRefreshComplete();
					}
				}else if("-1".equals(responseData.getCode())){

					intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
					if (listview != null) {
						listview.onRefreshComplete();
					}
				}
			}
		},true);
	}
	/**
	 * Loads the unread counts per message kind and updates the tab badges.
	 */
	public void initData() {
		RequestParams params = new RequestParams(UrlConfig.findMessageCountUrl);
		// 设置超时时间
		params.setConnectTimeout(30000);
		params.addBodyParameter("token", token);
		HBXHttpClient.post(UrlConfig.findMessageCountUrl, params, new HBXHttpCommonCallback<String>() {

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
				ResponseData responseData = JSON.parseObject(result, ResponseData.class);
				if ("1".equals(responseData.getCode())) {
					// The counts arrive as numeric strings under CHAT, ORDER and NOTICE, feeding
					// badges msg_1, msg_2 and msg_3. A badge shows only for a count above zero.
					JSONObject json = JSON.parseObject(responseData.getData());
					/*私信
					订单
					公告*/
					String chat = json.getString("CHAT");
					if(StringUtils.isNotEmpty(chat) && Integer.parseInt(chat) >0){
						msg_1.setText(chat);
						msg_1.setVisibility(View.VISIBLE);
					}else{
						msg_1.setVisibility(View.GONE);
					}
					String order = json.getString("ORDER");
					orderNumber = order;
					if(StringUtils.isNotEmpty(order) && Integer.parseInt(order) >0){
						msg_2.setText(order);
						msg_2.setVisibility(View.VISIBLE);
					}else{
						msg_2.setVisibility(View.GONE);
					}
					String notice = json.getString("NOTICE");
					noticeNumber = notice;
					if(StringUtils.isNotEmpty(notice) && Integer.parseInt(notice) >0){
						msg_3.setText(notice);
						msg_3.setVisibility(View.VISIBLE);
					}else{
						msg_3.setVisibility(View.GONE);
					}

				}else if("-1".equals(responseData.getCode())){

					intent = new Intent();
					// Unlike the other requests, an expired session here opens the password login
					// screen.
					intent.setClass(context, PasswordLoginActivity.class);
					startActivity(intent);
				} else {
					OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
				}
			}
		},true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		back_left.setVisibility(View.INVISIBLE);
		nav_right.setVisibility(View.VISIBLE);
		messages = new ArrayList<>();
		adapter = new NewMessageAdapter(this, messages);
		listview.setAdapter(adapter);
		// Pulling down reloads from page 1, and pulling up appends the next page.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		// The (true, false) proxy sets the header labels, and the (false, true) proxy sets the
		// footer labels.
		listview.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(2131820859));
		listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(2131820860));
		listview.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(2131820861));
		listview.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(2131820856));
		listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(2131820857));
		listview.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(2131820858));

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Clearing first makes the response replace the list instead of being appended to
				// it.
				messages.clear();
				adapter.notifyDataSetChanged();
				currentPage =1;
				getMessage(currentPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The counter is raised before the request and is rolled back in getMessage once
				// it passes totalPage.
				currentPage = currentPage + 1;
				getMessage(currentPage);
			}

		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position counts the list header, hence the offset
				message = messages.get(position - 1);
				// The two synthetic rows added in getMessage are recognised by their crContacts
				// text, so these strings must match the ones set there. Any other row opens the
				// chat page for its order number.
				if("服务公告".equals(message.getCrContacts())){

					intent = new Intent();
					intent.setClass(context, ServiceAnnouncementListViewActivity.class);
					startActivity(intent);
				}else if("订单消息".equals(message.getCrContacts())){

					intent = new Intent();
					intent.setClass(context, OrderMessageListViewActivity.class);
					startActivity(intent);
				}else{

					intent = new Intent();
					intent.setClass(context, ExamActivity.class);
					intent.putExtra("web_url", UrlConfig.siteBaseUrl.concat("app/chat/toChat?token=").concat(token).concat("&ordNo=").concat(message.getCrOrdNo()));
					intent.putExtra("title", "联系商家");
					startActivity(intent);
				}
			}
		});
		initData();
	}

	@Override
	protected void onResume() {
		// Every return to the foreground resets the list and reloads counts and page 1. On first
		// launch this runs after onCreate, so initData is requested twice.
		super.onResume();
		if(messages!=null){
			messages.clear();
			adapter.notifyDataSetChanged();
		}
		currentPage = 1;
		initData();
		getMessage(currentPage);

	}
	 /**
	  * Marks every message as read, then refreshes the counts and the first page.
	  */
	 public void removeMessage() {

			RequestParams params = new RequestParams();
			// 设置超时时间
			params.setConnectTimeout(30000);
			params.addBodyParameter("token", token);
			HBXHttpClient.post(UrlConfig.updateMessageReadAllUrl, params, new HBXHttpCommonCallback<String>() {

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
					ResponseData responseData = JSON.parseObject(result, ResponseData.class);
					if ("1".equals(responseData.getCode())) {
							// onResume clears the list, resets currentPage to 1 and reloads the
							// counts and page 1.
							onResume();

					}else if("-1".equals(responseData.getCode())){

						intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						startActivity(intent);
					} else {
						OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
					}
				}
			},true);
		}

}
