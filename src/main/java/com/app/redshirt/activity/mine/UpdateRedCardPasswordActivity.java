/*
 * Lets a signed-in user change the red card password after an SMS check. The code button requests
 * a code, and the submit button validates the inputs and posts the new password with that code.
 * Each button is disabled as soon as it is tapped. It is re-enabled on validation failure, on a
 * request error, on an unparsable body, and on any response code other than "1". A code of "-1"
 * opens LoginActivity. A code of "1" starts a countdown on the code button for the code request,
 * or shows a toast and closes the screen for the submit.
 */
package com.app.redshirt.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.constant.SmsType;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.utils.other.Timer;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(2131493210)
public class UpdateRedCardPasswordActivity extends AuthorityBlackActivity {
	@ViewInject(R.id.title) TextView title;
	@ViewInject(R.id.password) EditText password;
	@ViewInject(R.id.confirm_password) EditText confirm_password;
	@ViewInject(R.id.confirm_submit) TextView confirm_submit;
	@ViewInject(R.id.tv_get_code) TextView tv_get_code;
	@ViewInject(R.id.et_check_code) EditText et_check_code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("修改红卡密码");
	}
	
	/**
	 * xUtils binds clicks on these three ids to this private method. Ids not listed never reach
	 * the switch.
	 */
	@Event(value = {R.id.tv_get_code,R.id.confirm_submit,R.id.back_left},type = View.OnClickListener.class)
	private void getEvent(View v) {
		switch (v.getId()) {
		case R.id.back_left:
			finish();
			break;
			
		case R.id.confirm_submit:
			// The button is disabled before the request so a second tap cannot send a duplicate
			// submit. Every failure path in submit turns it back on.
			confirm_submit.setEnabled(false);
			submit();
			break;
		case R.id.tv_get_code:
			tv_get_code.setEnabled(false);
			getCode();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Asks the server to send an SMS code of the red-card-password type to the account identified
	 * by the token.
	 */
	public void getCode() {
		RequestParams params = new RequestParams(UrlConfig.sendMobileCodeUrl);
		// 10000 * 3 gives a 30 000 ms connect timeout, the same value submit uses.
		params.setConnectTimeout(10000 * 3);
		params.addBodyParameter("mobileSmsType", SmsType.UPDATE_RED_CARD_PASSWORD);//修改红卡
		params.addBodyParameter("token", token);
		HBXHttpClient.post(UrlConfig.sendMobileCodeUrl, params, new HBXHttpCommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				tv_get_code.setEnabled(true);
				CustomProgressDialog.dismissDialog(dialog);
				OtherUtils.showShortToastInAnyThread(act, 2131820821);
			}

			@Override
			public void onStart() {
				// Skipping show when the activity is finishing avoids attaching a dialog to a
				// window that is closing.
				if (!act.isFinishing()) {
					dialog.show();
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				super.onCancelled(cex);
			}

			@Override
			public void onFinished() {
				super.onFinished();
			}

			@Override
			public void onSuccess(String result) {
				// A body that cannot be parsed lands in the catch. There the dialog is dismissed
				// and the button re-enabled, just as on a network error.
				try {
					CustomProgressDialog.dismissDialog(dialog);
					HBXHttpResponseWithObject rd = JSON.parseObject(result, HBXHttpResponseWithObject.class);
					if ("1".equals(rd.getCode())) {
						// The Timer gets the button, a 60000 ms span and a 1000 ms step, which is
						// 60 one-second ticks. Unlike the other branches, this one does not
						// re-enable the button here.
						Timer timer = new Timer(tv_get_code, 60000, 1000);
						timer.start();
					} else if ("-1".equals(rd.getCode())) {// 登录超时
						// The button is re-enabled before LoginActivity opens, so the user can
						// request a code again after returning.
						tv_get_code.setEnabled(true);
						intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						startActivity(intent);
					} else {
						OtherUtils.showShortToastInAnyThread(act, rd.getMsg());
						tv_get_code.setEnabled(true);
					}
				} catch (Exception e) {
					CustomProgressDialog.dismissDialog(dialog);
					tv_get_code.setEnabled(true);
					Toast.makeText(act, 2131820820, Toast.LENGTH_LONG).show();
				}

			}
		}, true);
	}

	/**
	 * Checks run in a fixed order: code, then password, then the match. So if both the code and
	 * the password are empty, only the code prompt appears. Each failure shows a toast, re-enables
	 * the button and returns without a request. The confirm field is never checked for emptiness
	 * on its own; it only has to equal the trimmed password.
	 */
	public void submit() {
		String pwdStr = password.getText().toString().trim();
		String confirmPwdStr = confirm_password.getText().toString().trim();
		String codeStr = et_check_code.getText().toString().trim();
		if (StringUtils.isEmpty(codeStr)) {
			OtherUtils.showShortToastInAnyThread(act, "请输入验证码");
			confirm_submit.setEnabled(true);
			return;
		}
		if (StringUtils.isEmpty(pwdStr)) {
			OtherUtils.showShortToastInAnyThread(act, "请输入密码");
			confirm_submit.setEnabled(true);
			return;
		}
		if (!pwdStr.equals(confirmPwdStr)) {
			OtherUtils.showShortToastInAnyThread(act, "密码两次输入不一致");
			confirm_submit.setEnabled(true);
			return;
		}
		RequestParams params = new RequestParams(UrlConfig.modifyRedCardPasswordUrl);
		params.setConnectTimeout(10000 * 3);
		// The password is sent as the MD5 digest of the trimmed text. The code is sent as trimmed
		// text.
		params.addBodyParameter("password", MD5.md5(pwdStr));
		params.addBodyParameter("token", token);
		params.addBodyParameter("code", codeStr);
		HBXHttpClient.post(UrlConfig.modifyRedCardPasswordUrl, params, new HBXHttpCommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				confirm_submit.setEnabled(true);
				CustomProgressDialog.dismissDialog(dialog);
				OtherUtils.showShortToastInAnyThread(act, 2131820821);
			}

			@Override
			public void onStart() {
				if (!act.isFinishing()) {
					dialog.show();
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				super.onCancelled(cex);
			}

			@Override
			public void onFinished() {
				super.onFinished();
			}

			@Override
			public void onSuccess(String result) {
				try {
					CustomProgressDialog.dismissDialog(dialog);
					HBXHttpResponseWithObject rd = JSON.parseObject(result, HBXHttpResponseWithObject.class);
					if ("1".equals(rd.getCode())) {
						OtherUtils.showShortToastInAnyThread(act, "钱包密码修改成功");
						// On success the button stays disabled, because the screen closes right
						// after the toast.
						finish();
					} else if ("-1".equals(rd.getCode())) {// 登录超时
						confirm_submit.setEnabled(true);
						intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						startActivity(intent);
					} else {
						OtherUtils.showShortToastInAnyThread(act, rd.getMsg());
						confirm_submit.setEnabled(true);
					}
				} catch (Exception e) {
					CustomProgressDialog.dismissDialog(dialog);
					confirm_submit.setEnabled(true);
					Toast.makeText(act, 2131820820, Toast.LENGTH_LONG).show();
				}

			}
		}, true);
	}

}
