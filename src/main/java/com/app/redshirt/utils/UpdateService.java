/*
 * Asks the server whether a newer build or a notice is waiting, and opens the matching screen.
 * onCreate reads the installed version code. A bound client then calls checkUpdate through
 * MyBinder, which posts that code with the stored token and handles the reply in a callback. A
 * "200" reply opens UpdateActivity when it has no notice title, and otherwise opens NoticeActivity
 * for a title not shown before. UrlConfig.pendingSyncFlag is shared state: a parsed reply sets it
 * to true, and a failed request or handling step sets it to false.
 */
package com.app.redshirt.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.common.NoticeActivity;
import com.app.redshirt.activity.common.UpdateActivity;
import com.app.redshirt.model.common.Chack;
import com.app.redshirt.model.common.UpdateVO;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class UpdateService extends Service {

	private PackageManager pm;
	/**
	 * Stays 0 if the package lookup in onCreate fails, and is sent as the versionCode body
	 * parameter.
	 */
	private int currVersionCode ;
	private Chack chack;
	@Override
	public IBinder onBind(Intent intent) {
		return new MyBinder();
	}
	/**
	 * Binder returned from onBind; its one method runs checkUpdate on this service instance.
	 */
	public class MyBinder extends Binder {
		public void callCheckUpdate(){
			checkUpdate();
		}
	}

	@Override
	public void onCreate() {
		pm = this.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			this.currVersionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void checkUpdate() {

		String token = SharedPreferencesUtils.getSharedPreferences("token", getApplicationContext());

		RequestParams params = new RequestParams();
		params.addBodyParameter("appType", "1");
		params.addBodyParameter("versionCode", this.currVersionCode + "");
		params.addBodyParameter("token", token);
		com.app.redshirt.utils.http.HBXHttpClient.post(UrlConfig.checkAppUpdateUrl, params, new HBXHttpCommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					chack = JSON.parseObject(result, Chack.class);
					String msg = chack.getMsg();
					// This is set before msg is checked, so any reply that parses sets it to true,
					// even when msg is not "200". If a later step throws, the catch below resets
					// it to false.
					UrlConfig.pendingSyncFlag = true;
					if ("200".equals(msg)) {
						String msgTitle = "";
						String msgContent = "";
						UpdateVO up = chack.getAppUpdateVO();
						msgTitle = up.getMsgTitle();
						msgContent = up.getMsgContent();
						// A null or empty title means a version update rather than a notice, so
						// the URL, description and renew values go to UpdateActivity.
						if (msgTitle == null || msgTitle.isEmpty()){
							String url = up.getUrl();
							String description = up.getDescription();
							String renew = up.getRenew();
							// 前往升级
							Intent intent = new Intent(UpdateService.this, UpdateActivity.class);
							// A service has no task of its own, so starting an activity from it
							// needs FLAG_ACTIVITY_NEW_TASK.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("desc", description);
							intent.putExtra("url", url);
							intent.putExtra("renew", renew);
							startActivity(intent);
						} else {
							// The last notice title shown is kept in hongbeixin_config so that
							// each title opens only once. With "A" stored, a new title "A" shows
							// nothing, while "B" stores "B" and opens the notice.
							String oldMsg = getSharedPreferences("hongbeixin_config", MODE_PRIVATE).getString("hbx_notice_msg", "");
							if (oldMsg != null && !oldMsg.isEmpty()) {
								if (!oldMsg.equals(msgTitle)){
									SharedPreferences sharedPreferences1 = getSharedPreferences("hongbeixin_config", Context.MODE_PRIVATE);
									// commit writes synchronously, so the title is saved before
									// the notice screen opens.
									sharedPreferences1.edit().putString("hbx_notice_msg", msgTitle).commit();
									openNoticeActivity(msgTitle, msgContent);
								}
							} else {
								SharedPreferences sharedPreferences1 = getSharedPreferences("hongbeixin_config", Context.MODE_PRIVATE);
								sharedPreferences1.edit().putString("hbx_notice_msg", msgTitle).commit();
								openNoticeActivity(msgTitle, msgContent);
							}
						}
					}
				} catch (Exception e) {
					OtherUtils.logTestInfo("UpdateService", "网络异常，检查更新未成功");
					UrlConfig.pendingSyncFlag = false;
				}
			}
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				super.onCancelled(arg0);
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				OtherUtils.logTestInfo("UpdateService", "网络异常，检查更新未成功");
				UrlConfig.pendingSyncFlag = false;
			}
			@Override
			public void onFinished() {
				super.onFinished();
			}
			@Override
			public void onStart() {
				super.onStart();
			}
		}, false);
	}


	private void openNoticeActivity(String msgTitle, String msgContent){
		// 打开公告页面
		Intent intent = new Intent(UpdateService.this, NoticeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("msgTitle", msgTitle);
		intent.putExtra("msgContent", msgContent);
		startActivity(intent);
	}

}
