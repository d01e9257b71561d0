/*
 * Changes the account's phone number in two server steps: getCode asks the server to text a
 * modify-mobile verification code to the typed number, and submit sends that number with the code
 * and the token. onCreate shows the number stored under the "cont_phone" preference, and a
 * successful submit writes the new number back under the same key. Each button is disabled when
 * tapped and re-enabled on the empty-input, error and non-success paths. Response code "1" means
 * success, "-1" opens LoginActivity, and any other code shows the server's message.
 */
package com.app.redshirt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.constant.SmsType;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.utils.other.Timer;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.update_phone)
public class UpdatePhoneActivity extends AuthorityBlackActivity {

	@ViewInject(R.id.title)
	TextView title;
	@ViewInject(R.id.tv_phone)
	TextView tv_phone;
	@ViewInject(R.id.et_phone)
	EditText et_phone;
	@ViewInject(R.id.update_phone_button)
	TextView update_phone_button;
	@ViewInject(R.id.tv_get_code)
	TextView tv_get_code;
	@ViewInject(R.id.et_check_code)
	EditText et_check_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("修改手机号");
		// Reads the same "cont_phone" key that a successful submit overwrites.
		String phone = SharedPreferencesUtils.getSharedPreferences(
				"cont_phone", context);
		tv_phone.setText(phone);
	}

	@Event(value = { R.id.back_left, R.id.tv_get_code, R.id.update_phone_button }, type = View.OnClickListener.class)
	private void getEvent(View view) {
		switch (view.getId()) {
		case R.id.back_left:
			finish();
			break;
		case R.id.tv_get_code:
			// Disabled before the request so repeat taps don't send several codes; getCode turns
			// it back on when it fails.
			tv_get_code.setEnabled(false);
			getCode();
			break;
		case R.id.update_phone_button:
			// Disabled for the same reason; submit turns it back on on every path except success,
			// which closes the screen.
			update_phone_button.setEnabled(false);
			submit();
			break;
		default:
			break;

		}

	}

	public void getCode() {
		// Only emptiness is checked here; a non-empty value is sent as typed.
		String phone = et_phone.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			tv_get_code.setEnabled(true);
			OtherUtils.showShortToastInAnyThread(this, "请输入手机号");
			return;
		}

		// The URL is set on the params and also passed to post.
		RequestParams params = new RequestParams(UrlConfig.sendMobileCodeUrl);
		// 30 * 1000 = 30000 ms connect timeout.
		params.setConnectTimeout(30 * 1000);
		// MODIFY_MOBILE picks the kind of code this endpoint sends; the password-recovery screen
		// calls the same endpoint with FIND_PASSWORD.
		params.addBodyParameter("mobileSmsType", SmsType.MODIFY_MOBILE);
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("token", token);

		HBXHttpClient.post(UrlConfig.sendMobileCodeUrl, params,
				new HBXHttpCommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						// Parsing sits inside the try, so an unparsable reply lands in the catch,
						// which dismisses the dialog, re-enables the button and shows the
						// network-failure toast.
						try {
							CustomProgressDialog.dismissDialog(dialog);

							HBXHttpResponseWithObject obj = JSON.parseObject(
									result, HBXHttpResponseWithObject.class);

							if ("1".equals(obj.getCode())) {
								OtherUtils.showShortToastInAnyThread(act, "发送成功");
								// 改变验证码样式
								Timer timer = new Timer(tv_get_code, 60 * 1000,
										1000);
								timer.start();
							} else if ("-1".equals(obj.getCode())) {
								tv_get_code.setEnabled(true);
								intent = new Intent();
								intent.setClass(context, LoginActivity.class);
								startActivity(intent);
							} else {
								OtherUtils.showShortToastInAnyThread(act,
										obj.getMsg());
								tv_get_code.setEnabled(true);
							}
						} catch (Exception e) {
							CustomProgressDialog.dismissDialog(dialog);
							tv_get_code.setEnabled(true);
							// A duration of 1 is Toast.LENGTH_LONG.
							Toast.makeText(act, R.string.http_netFailed, 1)
									.show();
						}
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
						super.onCancelled(cex);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Connection failures and timeouts both end here and show the same timeout
						// message.
						tv_get_code.setEnabled(true);

						CustomProgressDialog.dismissDialog(dialog);
						OtherUtils.showShortToastInAnyThread(act,
								R.string.http_timeout);
					}

					@Override
					public void onFinished() {
						super.onFinished();
					}

					@Override
					public void onStart() {
						// Skipped while the activity is finishing, since a dialog shown on a
						// closing window can throw.
						if (!act.isFinishing()) {
							dialog.show();
						}
					}

				}, true);

	}

	public void submit() {
		String phone = et_phone.getText().toString().trim();
		// The code is not trimmed, so surrounding spaces are sent as typed.
		String checkCode = et_check_code.getText().toString();

		if (StringUtils.isEmpty(phone)) {
			update_phone_button.setEnabled(true);
			OtherUtils.showShortToastInAnyThread(this, "请输入手机号");
			return;
		}
		if (StringUtils.isEmpty(checkCode)) {
			update_phone_button.setEnabled(true);
			OtherUtils.showShortToastInAnyThread(this, "请输入验证码");
			return;
		}

		RequestParams params = new RequestParams(UrlConfig.modifyMobileUrl);
		params.setConnectTimeout(30 * 1000);
		// The number is sent as "newMobile" together with the code that getCode had sent to it.
		params.addBodyParameter("newMobile", phone);
		params.addBodyParameter("token", token);
		params.addBodyParameter("code", checkCode);
		HBXHttpClient.post(UrlConfig.modifyMobileUrl, params,
				new HBXHttpCommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						try {
							CustomProgressDialog.dismissDialog(dialog);

							HBXHttpResponseWithObject obj = JSON.parseObject(
									result, HBXHttpResponseWithObject.class);

							// Code "1": the new number becomes the account's phone and the screen
							// closes.
							if ("1".equals(obj.getCode())) {
								OtherUtils.showShortToastInAnyThread(act, "修改成功");
								// Reads et_phone again at response time instead of the local
								// phone, so an edit made while the request was running is what
								// gets stored.
								SharedPreferencesUtils.setSharedPreferences("cont_phone", et_phone.getText().toString().trim(), context);
								finish();
							} else {
								// On "-1" the button is re-enabled and LoginActivity opens on top
								// without this screen finishing.
								if ("-1".equals(obj.getCode())) {
									update_phone_button.setEnabled(true);
									intent = new Intent();
									intent.setClass(context, LoginActivity.class);
									startActivity(intent);
								} else {
									OtherUtils.showShortToastInAnyThread(act,
											obj.getMsg());
									update_phone_button.setEnabled(true);
								}
							}
						} catch (Exception e) {
							CustomProgressDialog.dismissDialog(dialog);
							update_phone_button.setEnabled(true);
							Toast.makeText(act, R.string.http_netFailed, 1)
									.show();
						}
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
						super.onCancelled(cex);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						update_phone_button.setEnabled(true);
						CustomProgressDialog.dismissDialog(dialog);
						OtherUtils.showShortToastInAnyThread(act,
								R.string.http_timeout);
					}

					@Override
					public void onFinished() {
						super.onFinished();
					}

					@Override
					public void onStart() {
						if (!act.isFinishing()) {
							dialog.show();
						}
					}

				}, true);
	}

}
