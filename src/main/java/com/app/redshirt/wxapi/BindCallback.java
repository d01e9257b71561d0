/*
 * Handles the server's answer to a WeChat binding request sent by WXEntryActivity.band. Every
 * outcome first dismisses the activity's progress dialog. On success, the "code" field picks one
 * of three paths: bound (toast, then close the screen), conflict (a confirm dialog whose button
 * resends with cover), or any other code (show the server's message, then close). Network errors
 * and unparsable replies only show a retry toast and leave the screen open.
 */
package com.app.redshirt.wxapi;

import android.app.Dialog;
import android.widget.Button;
import android.widget.Toast;

import com.app.redshirt.R;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;

import org.json.JSONObject;
import org.xutils.common.Callback;

class BindCallback extends HBXHttpCommonCallback<String>{
	/**
	 * The activity and both ids are kept so that CoverBindClickListener can resend the same
	 * binding with cover.
	 */
	final WXEntryActivity activity;
	final String openId;
	final String unionId;
	
	BindCallback(WXEntryActivity activity, String openId, String unionId){
		this.activity = activity;
		this.openId = openId;
		this.unionId = unionId;
	}
	
	@Override
	public void onCancelled(Callback.CancelledException arg0) {
		super.onCancelled(arg0);
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
		CustomProgressDialog.dismissDialog(activity.progressDialog);
		Toast.makeText(activity.getApplicationContext(), "网络问题或服务器延迟,请重试...", 0).show();
	}

	@Override
	public void onFinished() {
		super.onFinished();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		CustomProgressDialog.dismissDialog(activity.progressDialog);
		try{
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.getString("code");
			if("1".equals(code)){
				Toast.makeText(activity.getApplicationContext(), "您已成功绑定微信", 0).show();
				activity.finish();
			}else if("2".equals(code)){
				String msg = jsonObject.getString("msg");
				Dialog dialog = CustomProgressDialog.getConfirmDialog(activity.context, "温馨提示", msg);
				Button submit = (Button) dialog.findViewById(R.id.confirm_button);
				submit.setOnClickListener(new CoverBindClickListener(this));
				dialog.show();
			}else{
				String msg = jsonObject.getString("msg");
				Toast.makeText(activity.getApplicationContext(), msg, 0).show();
				activity.finish();
			}
		}catch(Exception e){
			Toast.makeText(activity.getApplicationContext(), "网络问题或服务器延迟,请重试...", 0).show();
		}
	}

}
