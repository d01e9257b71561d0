/*
 * First step of password recovery: the user enters a phone number and the characters from an image
 * captcha, and a find-password SMS code request is sent for that number. The captcha image comes
 * from apiBaseUrl plus "data/verify?" and a timestamp, and is loaded on create, on tapping the
 * image, and after each reply that parses, so every attempt is made against a fresh image. On code
 * "1" the phone number goes to BackPasswordActivity as the "mobile" extra and this screen closes;
 * any other code shows the server's message and re-enables the button. Unlike the phone-change
 * screen, no token is sent.
 */
package com.app.redshirt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.constant.SmsType;
import com.app.redshirt.utils.DateUtils;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.verify_identity)
public class VerifyIdentityActivity extends BlackStatusBarActivity {
	@ViewInject(R.id.title)
	TextView title;

	@ViewInject(R.id.et_phone)
	EditText et_phone;
	@ViewInject(R.id.code_img)
	ImageView code_img;
	@ViewInject(R.id.image_code)
	EditText image_code;
	@ViewInject(R.id.tv_btn)
	TextView tv_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("找回密码");
		/* 图形验证码地址 */
		String url = UrlConfig.apiBaseUrl
				.concat("data/verify?" + DateUtils.getTimestampByTime());
		ImageUtils.withUrlInfoImage(context, url, code_img);
	}

	@Event(value = { R.id.tv_btn, R.id.back_left, R.id.code_img }, type = View.OnClickListener.class)
	private void getEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_btn:
			// Stays disabled until check fails or the screen moves on.
			tv_btn.setEnabled(false);
			check();
			break;
		case R.id.back_left:
			finish();
			break;
		case R.id.code_img:
			/* 图形验证码地址 */
			String url = UrlConfig.apiBaseUrl
					.concat("data/verify?" + DateUtils.getTimestampByTime());
			ImageUtils.withUrlInfoImage(context, url, code_img);
			break;

		default:
			break;

		}

	}

	public void check() {
		// Declared final so the callback can capture it for the next screen's extra.
		final String phone = et_phone.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			tv_btn.setEnabled(true);
			OtherUtils.showShortToastInAnyThread(this, "请输入手机号");
			return;
		}
		String imageCode = image_code.getText().toString().trim();
		if (StringUtils.isEmpty(imageCode)) {
			tv_btn.setEnabled(true);
			OtherUtils.showShortToastInAnyThread(this, "请输入图形码");
			return;
		}

		// No connect timeout is set on these params, unlike the phone-change requests.
		RequestParams params = new RequestParams(
				UrlConfig.sendMobileCodeUrl);
		// FIND_PASSWORD picks the kind of code, and verifyCode carries the typed captcha answer.
		params.addBodyParameter("mobileSmsType", SmsType.FIND_PASSWORD);
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("verifyCode", imageCode);

		HBXHttpClient.post(UrlConfig.sendMobileCodeUrl, params,
				new HBXHttpCommonCallback<String>() {
					@Override
					public void onSuccess(final String arg0) {
						try {
							CustomProgressDialog.dismissDialog(dialog);

							HBXHttpResponseWithObject obj = JSON.parseObject(
									arg0, HBXHttpResponseWithObject.class);
							/* 刷新图形验证码 */
							String url = UrlConfig.apiBaseUrl
									.concat("data/verify?"
											+ DateUtils.getTimestampByTime());
							ImageUtils.withUrlInfoImage(context, url, code_img);
							if ("1".equals(obj.getCode())) {
								intent = new Intent();
								// The number is passed on under "mobile" for the next step of
								// recovery.
								intent.putExtra("mobile", phone);
								intent.setClass(context,
										BackPasswordActivity.class);
								startActivity(intent);
								finish();
							} else {
								OtherUtils.showShortToastInAnyThread(act,
										obj.getMsg());
								tv_btn.setEnabled(true);
							}
						} catch (Exception e) {
							// A parse failure skips the refresh above, so the old captcha stays on
							// screen.
							CustomProgressDialog.dismissDialog(dialog);
							tv_btn.setEnabled(true);
							Toast.makeText(act, R.string.http_netFailed, 1).show();
						}
					}

					@Override
					public void onStart() {
						if (!act.isFinishing()) {
							dialog.show();
						}
					}

					@Override
					public void onError(final Throwable arg0,
							final boolean arg1) {
						// The error path also leaves the current captcha image in place.
						tv_btn.setEnabled(true);
						CustomProgressDialog.dismissDialog(dialog);
						OtherUtils.showShortToastInAnyThread(act,
								R.string.http_timeout);
					}

					@Override
					public void onCancelled(Callback.CancelledException arg0) {
						super.onCancelled(arg0);
					}

					@Override
					public void onFinished() {
						super.onFinished();
					}

				},true);

	}

}
