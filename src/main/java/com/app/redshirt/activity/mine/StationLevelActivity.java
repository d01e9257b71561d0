/*
 * Shows the signed-in station's level screen. onCreate sets the title and back button, then
 * initData posts the inherited token to the station-info endpoint. When the response code is "1",
 * its data is parsed as a LevelDetail that drives the view: the level background and privilege
 * icons, the validity text, the fraction and service-score progress rows, and the deposit and exam
 * status icons. Any other code shows the server message as a toast. The progress dialog from the
 * base activity is shown when the request starts and dismissed on success or error.
 */
package com.app.redshirt.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.mine.LevelDetail;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(2131493179)
public class StationLevelActivity extends AuthorityBlackActivity {
	@ViewInject(R.id.title) TextView title;
	@ViewInject(R.id.back_left) ImageView back_left;
	@ViewInject(R.id.rl_level_img) RelativeLayout rl_level_img;
	@ViewInject(R.id.time) TextView time;
	@ViewInject(R.id.img_icon1) ImageView img_icon1;
	@ViewInject(R.id.img_icon2) ImageView img_icon2;
	@ViewInject(R.id.img_icon3) ImageView img_icon3;
	@ViewInject(R.id.img_icon4) ImageView img_icon4;
	@ViewInject(R.id.pb_1) ProgressBar pb_1;
	@ViewInject(R.id.pb_2) ProgressBar pb_2;
	@ViewInject(R.id.tv_text4) TextView tv_text4;
	@ViewInject(R.id.tv_text5) TextView tv_text5;
	@ViewInject(R.id.tv_text6) TextView tv_text6;
	@ViewInject(R.id.tv_text7) TextView tv_text7;
	/**
	 * Privilege icons. Each station type swaps some of them to another image. Any icon a branch
	 * does not touch keeps the image set in the layout.
	 */
	@ViewInject(R.id.birthday) ImageView birthday;
	@ViewInject(R.id.goods) ImageView goods;
	@ViewInject(R.id.mail) ImageView mail;
	@ViewInject(R.id.order) ImageView order;
	@ViewInject(R.id.rank) ImageView rank;
	@ViewInject(R.id.redbean) ImageView redbean;
	@ViewInject(R.id.customer) ImageView customer;
	@ViewInject(R.id.mention) ImageView mention;
	@ViewInject(R.id.exempt) ImageView exempt;
	@ViewInject(R.id.equipment) ImageView equipment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("我的等级");
		back_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initData();
	}
	/**
	 * Runs only once, from onCreate. Nothing on this screen reloads the data later.
	 */
	private void initData() {
		String url = UrlConfig.findShopStationInfoUrl;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("token", token);
		HBXHttpClient.post(url, params, new HBXHttpCommonCallback<String>() {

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
				// Any code other than "1" skips all view updates and falls through to the toast.
				if ("1".equals(rd.getCode())) {
					LevelDetail ld = JSON.parseObject(rd.getData(), LevelDetail.class);
					// the station type decides the background and which privilege icons are shown as unlocked
					if (ld.getStationType() == 2) {
						rl_level_img.setBackgroundResource(2131231075);
						birthday.setImageResource(2131230833);
						goods.setImageResource(2131230980);
						mail.setImageResource(2131231084);
						order.setImageResource(2131231170);
						rank.setImageResource(2131231238);
						redbean.setImageResource(2131231242);
					}else if (ld.getStationType() == 3) {
						rl_level_img.setBackgroundResource(2131231076);
						birthday.setImageResource(2131230833);
						goods.setImageResource(2131230980);
						mail.setImageResource(2131231084);
						order.setImageResource(2131231170);
						rank.setImageResource(2131231238);
						redbean.setImageResource(2131231242);
						customer.setImageResource(2131230864);
						mention.setImageResource(2131231091);
					}else if (ld.getStationType() == 4) {
						rl_level_img.setBackgroundResource(2131231077);
						birthday.setImageResource(2131230833);
						goods.setImageResource(2131230980);
						mail.setImageResource(2131231084);
						order.setImageResource(2131231170);
						rank.setImageResource(2131231238);
						redbean.setImageResource(2131231242);
						customer.setImageResource(2131230864);
						mention.setImageResource(2131231091);
						exempt.setImageResource(2131230890);
						equipment.setImageResource(2131230884);
					}else{
						rl_level_img.setBackgroundResource(2131231074);
						birthday.setImageResource(2131230833);
						goods.setImageResource(2131230980);
						mail.setImageResource(2131231084);
					}
					// When StringUtils.isEmpty reports no date, only the label prefix is shown.
					time.setText("有效期"+(StringUtils.isEmpty(ld.getValidDate()) ? "" : ld.getValidDate()));
					// Each requirement row compares the current value with the next level's
					// target. For example, current 30 and next 100 gives the same icon the other
					// unmet rows use, the text "30/100", and a bar with max 100 and progress 30.
					// With 120 and 100, the row gets the met icon and the reached text, and its
					// bar is hidden.
					if (ld.getCurrentFraction() < ld.getNextFraction()) {
						img_icon1.setImageResource(2131231061);
						tv_text4.setText(ld.getCurrentFraction()+"/"+ld.getNextFraction());
						pb_1.setMax(ld.getNextFraction());
						pb_1.setProgress(ld.getCurrentFraction());
					}else{
						img_icon1.setImageResource(2131231054);
						tv_text4.setText("已达到");
						pb_1.setVisibility(View.GONE);
					}
					if (ld.getCurrentServiceScore() < ld.getNextServiceScore()) {
						img_icon2.setImageResource(2131231061);
						tv_text5.setText(ld.getCurrentServiceScore()+"/"+ld.getNextServiceScore());
						// The max is set before the progress because ProgressBar clamps progress
						// to the current max. Setting them in the other order could cut the value
						// short.
						pb_2.setMax(ld.getNextServiceScore());
						pb_2.setProgress(ld.getCurrentServiceScore());
					}else{
						img_icon2.setImageResource(2131231054);
						tv_text5.setText("已达到");
						pb_2.setVisibility(View.GONE);
					}
					// The deposit amount is shown as its raw value through string concatenation.
					// hasDeposit only chooses the icon, not the text.
					tv_text6.setText(ld.getDeposit()+"");
					if (ld.getHasDeposit()) {
						img_icon3.setImageResource(2131231054);
					}else{
						img_icon3.setImageResource(2131231061);
					}
					if (ld.getHasExam()) {
						img_icon4.setImageResource(2131231054);
						tv_text7.setText("已通过");
					}else{
						img_icon4.setImageResource(2131231061);
						tv_text7.setText("未通过");
					}
				}else{
					// The server's message is shown as given. The screen keeps whatever the layout
					// defines.
					OtherUtils.showShortToastInAnyThread(act, rd.getMsg());
				}
			}

		}, true);
		
	}

}
