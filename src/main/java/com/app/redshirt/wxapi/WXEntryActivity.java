/*
 * Receives WeChat callbacks and turns a successful authorisation into an account binding. WeChat's
 * intent is handed to the SDK in onCreate and onNewIntent, and the SDK calls back onResp. There an
 * auth code is exchanged at the OAuth URL for openid and unionid, which band then posts with the
 * stored login token, and BindCallback reads the answer. The static authState lets a share's
 * response close the screen without being read as an authorisation.
 */
package com.app.redshirt.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.BaseActivity;
import com.app.redshirt.config.WeChatConfig;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 微信授权回调界面
 * 
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	/**
	 * Package-private so that BindCallback can dismiss the dialog that the code exchange opened.
	 */
	Dialog progressDialog;

	/**
	 * Static, so it outlives this activity: 1 marks the next response as a share's, and any other
	 * value marks it as an authorisation.
	 */
	public static int authState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, WeChatConfig.appId);
		wxApi.handleIntent(getIntent(), this);// 处理微信传过来的intent序列化携带的数据
		wxApi.registerApp(WeChatConfig.appId);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent before the SDK parses it.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if(WXEntryActivity.authState == 1){
			// A share's answer: the next authorisation is a binding again.
			WXEntryActivity.authState = 0;
			finish();
		}else{
			// Reset before errCode is read, so every path leaves the state at 0.
			WXEntryActivity.authState =0;
			switch(resp.errCode){
				// In the WeChat SDK, -2 is the user cancelling and -4 is the user denying; both
				// only show a toast and close.
				case -2:
					Toast.makeText(getApplicationContext(), "微信授权被取消", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case -4:
					Toast.makeText(getApplicationContext(), "微信授权被拒绝", Toast.LENGTH_SHORT).show();
					finish();
					break;
	            case 0://BaseResp.ErrCode.ERR_OK:
					// The cast assumes that a successful response came from a SendAuth request.
					SendAuth.Resp sendResp = (SendAuth.Resp)resp;
					final String code = sendResp.code;//微信授权接口传给我的本应用的操作代码，用于我们去获取token和openid使用
				    RequestParams params = new RequestParams();
				    params.addBodyParameter("appid", WeChatConfig.appId);
				    params.addBodyParameter("secret", WeChatConfig.appSecret);
				    params.addBodyParameter("code", code);
				    params.addBodyParameter("grant_type", "authorization_code");
					HBXHttpClient.post(UrlConfig.weChatOauthUrl, params, new HBXHttpCommonCallback<String>(){
						@Override
						public void onCancelled(Callback.CancelledException arg0) {
							super.onCancelled(arg0);
						}

						@Override
						public void onError(Throwable arg0, boolean arg1) {
							super.onError(arg0, arg1);
							CustomProgressDialog.dismissDialog(progressDialog);
							Toast.makeText(getApplicationContext(), "网络问题或服务器延迟,请重试...", 0).show();
						}

						@Override
						public void onFinished() {
							super.onFinished();
						}

						@Override
						public void onStart() {
							super.onStart();
							// Created on start; onError and onSuccess dismiss it, and BindCallback
							// dismisses the same field again later.
							progressDialog = CustomProgressDialog.getProgressDialog(getApplicationContext(), "请稍后...");
						}

						@Override
						public void onSuccess(String result) {
							super.onSuccess(result);
							CustomProgressDialog.dismissDialog(progressDialog);
							try{
								JSONObject jsonObject = new JSONObject(result);
								String openId = jsonObject.getString("openid");
								String unionId = jsonObject.getString("unionid");
								// isCovered is false here, so a first attempt never sends
								// hasCover; a code "2" answer lets the user retry with it.
								band(openId, unionId, false);
							}catch(Exception e){
								Toast.makeText(getApplicationContext(), "网络问题或服务器延迟,请重试...", 0).show();
								finish();
							}
						}
					}, true);
					// The screen stays until the binding's answer, which BindCallback shows on it.
	                break;
	            // Any other errCode closes the screen silently.
	            default:
	            	finish();
	                break;
	        }
		}
	}

	public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
		// Restarts the app through its own package's launcher intent.
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
		if (wxMediaMessage != null) {
			WXMediaMessage.IMediaObject mediaObj = wxMediaMessage.mediaObject;
			if (mediaObj instanceof WXAppExtendObject) {
				WXAppExtendObject appInfo = (WXAppExtendObject) mediaObj;
				Toast.makeText(this, appInfo.extInfo, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Posts the binding with the token saved under "token"; hasCover is added only when isCovered
	 * is true, as on CoverBindClickListener's confirm.
	 */
	public void band(final String openId, final String unionId, final boolean isCovered){
		String token = SharedPreferencesUtils.getSharedPreferences("token", this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("openId", openId);
		params.addBodyParameter("unionId", unionId);
		if(isCovered){
			params.addBodyParameter("hasCover", "true");
		}
		HBXHttpClient.post(UrlConfig.appBindingWeChatUrl, params, new BindCallback(this, openId, unionId), true);
	}
}
