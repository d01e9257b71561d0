/*
 * Shows the details of a complaint raised against one order and lets the user confirm it. onCreate
 * reads the order number from the launching intent, and initData posts it to the appeal-detail
 * endpoint. The parsed ComplaintDetail fills the text views and decides whether the confirm
 * buttons, the appeal section and up to five appeal images are shown. That same object is kept in
 * a field, and confirm later sends its ecId to the confirm endpoint. Both requests share one
 * progress dialog and one reading of response codes: "1" means success, "-1" opens the login
 * screen, and anything else shows the server message.
 */
package com.app.redshirt.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.order.complaint.AppealActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.ComplaintDetail;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_timelinetext)
public class TimeLineTextActivity extends AuthorityBlackActivity {
	
	@ViewInject(R.id.title)
	TextView title;
	
	@ViewInject(R.id.complaint_cordno)
	TextView complaint_cordno;
	
	@ViewInject(R.id.complain_type)
	TextView complain_type;
	
	@ViewInject(R.id.complaint_content)
	TextView complaint_content;
	
	@ViewInject(R.id.image_1)
	ImageView image_1;
	
	@ViewInject(R.id.image_2)
	ImageView image_2;
	
	@ViewInject(R.id.image_3)
	ImageView image_3;
	
	@ViewInject(R.id.image_4)
	ImageView image_4;
	
	@ViewInject(R.id.image_5)
	ImageView image_5;
	
	@ViewInject(R.id.button_layout)
	LinearLayout button_layout;
	
	@ViewInject(R.id.urgent_confirm)
	Button urgent_confirm;
	
	@ViewInject(R.id.appeal_part)
	LinearLayout appeal_part;
	
	
	@ViewInject(R.id.time0)
	TextView time0;
	
	@ViewInject(R.id.time1)
	TextView time1;
	
	@ViewInject(R.id.appeal_reason)
	TextView appeal_reason;
	
	
	
	/**
	 * Routes clicks for the back arrow, the operation log link and the confirm button; the
	 * operation log opens AppealActivity with no extras.
	 */
	@Event(value = {R.id.back_left,R.id.urgent_confirm,R.id.operation_log})
	private void getEvent(View view) {
		switch (view.getId()) {
			case R.id.back_left :
				finish();
				break;
			case R.id.operation_log :
				intent = new Intent();
				intent.setClass(context, AppealActivity.class);
				startActivity(intent);
				break;
			case R.id.urgent_confirm :
				//确认投诉
				urgent_confirm.setEnabled(false);
				confirm();
				break;
		}
	}
	
	/**
	 * Starts as an empty object and is replaced only when initData succeeds. Tapping confirm
	 * before that sends whatever ecId a newly constructed detail holds.
	 */
	private ComplaintDetail complaintDetail = new ComplaintDetail();

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("投诉详情");
		Intent intent = getIntent();
		// Must be read before initData, because it is the only parameter of the detail request. It
		// is null if the launcher did not pass the extra.
		ordNo = intent.getStringExtra("ordNo");
		initData();
	}
	
	private String ordNo;
	
	public void confirm(){
		RequestParams params = new RequestParams(UrlConfig.confirmComplainUrl);
		params.addBodyParameter("ecId",complaintDetail.getEcId());
		params.addBodyParameter("token",token);
		// The form value 2 marks this post as a complaint confirmation.
		params.addBodyParameter("form", "2");//确认投诉
		HBXHttpClient.post(
				UrlConfig.confirmComplainUrl,params, new HBXHttpCommonCallback<String>() {
					@Override
					public void onCancelled(Callback.CancelledException cex) {
						super.onCancelled(cex);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						CustomProgressDialog.dismissDialog(dialog);
						urgent_confirm.setEnabled(true);
						OtherUtils.showShortToastInAnyThread(act,R.string.connect_error);
					}

					@Override
					public void onFinished() {
						super.onFinished();
					}

					@Override
					public void onStart() {
						// Skips showing the dialog when the activity is already closing, since its
						// window may be going away.
						if (!TimeLineTextActivity.this.isFinishing()) {
							dialog.show();
						}
					}

					@Override
					public void onSuccess(String result) {
						try {
							CustomProgressDialog.dismissDialog(dialog);
							ResponseData data = JSON.parseObject(result,ResponseData.class);
							if("1".equals(data.getCode())){
								OtherUtils.showShortToastInAnyThread(act, "确认成功");
								// Success closes the screen, so the button is deliberately left
								// disabled.
								finish();
							}else if("-1".equals(data.getCode())){
								urgent_confirm.setEnabled(true);
								intent = new Intent();
								intent.setClass(context,LoginActivity.class);
								// An expired session opens the login screen without finishing this
								// one, so the user can return and tap confirm again.
								startActivity(intent);
							}else{
								urgent_confirm.setEnabled(true);
								OtherUtils.showShortToastInAnyThread(act,data.getMsg());
							}
						} catch (Exception e) {
							urgent_confirm.setEnabled(true);
							Toast.makeText(act, R.string.parse_error, Toast.LENGTH_LONG).show();
						}
					}
				},true);
	}
	
	public void initData() {
		RequestParams params = new RequestParams(UrlConfig.findAppealDetailUrl);
		// Only the detail load sets a 30000 ms connect timeout; confirm uses the client's default.
		params.setConnectTimeout(30000);
		params.addBodyParameter("ordNo",ordNo);
		HBXHttpClient.post(
				UrlConfig.findAppealDetailUrl,params, new HBXHttpCommonCallback<String>() {
					@Override
					public void onCancelled(Callback.CancelledException cex) {
						super.onCancelled(cex);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						CustomProgressDialog.dismissDialog(dialog);
						OtherUtils.showShortToastInAnyThread(act,R.string.connect_error);
					}

					@Override
					public void onFinished() {
						super.onFinished();
					}

					@Override
					public void onStart() {
						if (!TimeLineTextActivity.this.isFinishing()) {
							dialog.show();
						}
					}

					@Override
					public void onSuccess(String result) {
						try {
							CustomProgressDialog.dismissDialog(dialog);
							ResponseData data = JSON.parseObject(result,ResponseData.class);
							if("1".equals(data.getCode())){
								// The data payload is itself a JSON string, so it is parsed a
								// second time into ComplaintDetail.
								complaintDetail = JSON.parseObject(data.getData(),ComplaintDetail.class);
								complaint_cordno.setText(complaintDetail.getOrdNo());
								complain_type.setText(complaintDetail.getEcType());
								complaint_content.setText(complaintDetail.getEcDesc());
								
								
								//显示确认申诉按钮
								if("1".equals(complaintDetail.getEcAppealStatus())){
									button_layout.setVisibility(View.VISIBLE);
								}else if("2".equals(complaintDetail.getEcAppealStatus())){
									button_layout.setVisibility(View.GONE);
								}else if("4".equals(complaintDetail.getEcAppealStatus())){
									button_layout.setVisibility(View.GONE);
								}else{
									button_layout.setVisibility(View.GONE);
								}
								
								//显示申诉内容
								if(StringUtils.isNotEmpty(complaintDetail.getEcAppealDate())){
									appeal_part.setVisibility(View.VISIBLE);
									time0.setText(complaintDetail.getEcStarttime());
									time1.setText(complaintDetail.getEcAppealDate());
									appeal_reason.setText(complaintDetail.getEcAppealReason());
									String imgJson = complaintDetail.getEcAppealImgs();
									if(StringUtils.isNotEmpty(imgJson)){
										// The images field is a JSON array of URL strings that
										// fill image_1 to image_5 in order, and entries past the
										// fifth are ignored. For example, a three-element array
										// makes image_1 to image_3 visible and leaves image_4 and
										// image_5 untouched.
										JSONArray array = JSON.parseArray(imgJson);
										for(int i=0;i<array.size();i++){
											String url = array.getString(i);
											if(i == 0){
												ImageUtils.withInfoImage(context, url, image_1);
												image_1.setVisibility(View.VISIBLE);
											}else if(i == 1){
												ImageUtils.withInfoImage(context, url, image_2);
												image_2.setVisibility(View.VISIBLE);
											}else if(i == 2){
												ImageUtils.withInfoImage(context, url, image_3);
												image_3.setVisibility(View.VISIBLE);
											}else if(i == 3){
												ImageUtils.withInfoImage(context, url, image_4);
												image_4.setVisibility(View.VISIBLE);
											}else if(i == 4){
												ImageUtils.withInfoImage(context, url, image_5);
												image_5.setVisibility(View.VISIBLE);
											}
										}
									}
								}else{
									// With no appeal date, the whole section is hidden, and none
									// of its views are filled.
									appeal_part.setVisibility(View.GONE);
								}
								
								
								
							}else if("-1".equals(data.getCode())){
								intent = new Intent();
								intent.setClass(context,LoginActivity.class);
								startActivity(intent);
							}else{
								// Any other code shows the server's message and leaves the views
								// with their layout defaults.
								OtherUtils.showShortToastInAnyThread(act,data.getMsg());
							}
						} catch (Exception e) {
							// Unlike confirm, there is no button to restore here, so the toast is
							// the only feedback.
							Toast.makeText(act, R.string.parse_error, Toast.LENGTH_LONG).show();
						}
					}
				},true);
	}


}
