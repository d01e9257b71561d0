/*
 * Lets the user change one profile field, picked by the intent's "type" extra, and posts the new
 * value to the server. onCreate reads "type" and "content", shows either the picker row (birthday,
 * sex, service type, service class) or the free-text row (delivery address), and builds a picker
 * dialog that writes its choice into select_text. The click handler opens that dialog and, on the
 * update button, reads the value back from the row in use, adds the field name, a "setUp" index
 * and the token, and posts it. Both methods branch on the shared type field, so any field handled
 * in one needs matching handling in the other.
 */
package com.app.redshirt.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.enums.UserInfoField;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.common.SelectModel;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_person_data)
public class UpdatePersonDataActivity extends AuthorityBlackActivity{
	@ViewInject(R.id.title)
	TextView title;
	/*(选择)*/
	//编辑框只显示
	@ViewInject(R.id.select_text)
	EditText select_text;
	//标题显示位置
	@ViewInject(R.id.select_label)
	TextView select_label;
	//选择控件所在布局
	@ViewInject(R.id.select_layout)
	LinearLayout select_layout;
	//选择弹框
	Dialog pickerDialog;
	/*end*/
	
	/*(编辑)*/
	//编辑框
	@ViewInject(R.id.edit_text)
	EditText edit_text;
	//标题显示位置
	@ViewInject(R.id.edit_label)
	TextView edit_label;
	//编辑控件所在布局
	@ViewInject(R.id.edit_layout)
	LinearLayout edit_layout;
	/*end*/
	
	String[] data = {};
	/**
	 * Options for the select dialog, in display order; filled only for sex, service type and
	 * service class, and left empty for the other fields.
	 */
	ArrayList<SelectModel> list = new ArrayList<>();
	//判断那个字段要更新
	String type;
	/**
	 * Starts as the field's current value from the intent and is overwritten with the edited value
	 * when update is pressed.
	 */
	String content;
	@Override
    protected void onCreate(Bundle arg0) {
    	super.onCreate(arg0);
    	// When the extra is absent, type is null, every equals check below is false, pickerDialog
    	// stays null and both rows keep their layout visibility.
    	type = getIntent().getStringExtra("type");
    	content = getIntent().getStringExtra("content");
    	title.setText("修改信息");
    	// The date dialog is bound to select_text, so the picked date lands in the box that the
    	// update step reads back.
    	if(UserInfoField.birthday.getName().equals(type)){//生日
    		select_label.setText("生日");
    		select_text.setText(content);
    		select_layout.setVisibility(View.VISIBLE);
    		edit_layout.setVisibility(View.GONE);
    		pickerDialog = CustomProgressDialog.getBirthDayDialog(context, select_text);
    	}else if(UserInfoField.deliveryAddress.getName().equals(type)){//收货地址
    		edit_label.setText("收货地址");
    		edit_text.setText(content);
    		select_layout.setVisibility(View.GONE);
    		edit_layout.setVisibility(View.VISIBLE);
    	}else if(UserInfoField.sex.getName().equals(type)){//性别
    		// The update step sends "0" for "女" and "1" for anything else, so these labels must
    		// match that string exactly.
    		list.add(new SelectModel("男"));
	    	list.add(new SelectModel("女"));
    		select_label.setText("性别");
    		select_text.setText(content);
    		select_layout.setVisibility(View.VISIBLE);
    		edit_layout.setVisibility(View.GONE);
    		pickerDialog = CustomProgressDialog.getSelectDialog(context, list,false, select_text);
    	}else if(UserInfoField.spServtype.getName().equals(type)){//服务类型
    		// Each entry of the server_type array becomes one option, in array order.
    		String[] arr = getResources().getStringArray(R.array.server_type);
    		for (String str : arr) {
    			list.add(new SelectModel(str));
			}
    		select_label.setText("服务类型");
    		select_text.setText(content);
    		select_layout.setVisibility(View.VISIBLE);
    		edit_layout.setVisibility(View.GONE);
    		pickerDialog = CustomProgressDialog.getSelectDialog(context, list,true, select_text);
    	}else if(UserInfoField.spServclass.getName().equals(type)){//服务类别
    		String[] arr = getResources().getStringArray(R.array.server_category);
    		for (String str : arr) {
    			list.add(new SelectModel(str));
			}
    		select_label.setText("服务类别");
    		select_text.setText(content);
    		select_layout.setVisibility(View.VISIBLE);
    		edit_layout.setVisibility(View.GONE);
    		pickerDialog = CustomProgressDialog.getSelectDialog(context, list,true, select_text);
    	}else if(UserInfoField.spCoverRegion.getName().equals(type)){//服务范围
			
		}
    }
	
	/**
	 * One handler serves three views; xUtils wires the listener and the switch routes by view id.
	 */
	@Event(value={R.id.back_left,R.id.select_text,R.id.update_ll1},type=View.OnClickListener.class)
	private void getEvent(View v){
		switch (v.getId()) {
		case R.id.back_left://返回
			finish();
			break;
		case R.id.select_text://公用选择器
			// Null for any type that built no picker, such as the delivery address.
			if(pickerDialog != null){
				pickerDialog.show();
			}
			break;
		case R.id.update_ll1://更新
			// Built without a URL; the endpoint is passed to HBXHttpClient.post instead.
			RequestParams params = new RequestParams();
			if(UserInfoField.birthday.getName().equals(type)){//生日
				content = select_text.getText().toString();
				params.addBodyParameter(UserInfoField.birthday.getName(), content);
				// "setUp" carries the field's index from getI(); adding "" turns the int into its
				// decimal string.
				params.addBodyParameter("setUp",UserInfoField.birthday.getI()+"");
			}else if(UserInfoField.deliveryAddress.getName().equals(type)){//收货地址
				content = edit_text.getText().toString();
				params.addBodyParameter(UserInfoField.deliveryAddress.getName(), content);
				params.addBodyParameter("setUp",UserInfoField.deliveryAddress.getI()+"");
			}else if(UserInfoField.sex.getName().equals(type)){//性别
				content = select_text.getText().toString();
				// Example: "女" sends sex "0"; "男", or an empty box, sends "1".
				if("女".equals(content)){
					params.addBodyParameter(UserInfoField.sex.getName(), "0");
				}else{
					params.addBodyParameter(UserInfoField.sex.getName(), "1");
				}
				params.addBodyParameter("setUp",UserInfoField.sex.getI()+"");
			}else if(UserInfoField.spServtype.getName().equals(type)){//服务类型
				content = select_text.getText().toString();
				params.addBodyParameter(UserInfoField.spServtype.getName(), content);
				params.addBodyParameter("setUp",UserInfoField.spServtype.getI()+"");
			}else if(UserInfoField.spServclass.getName().equals(type)){//服务类别
				content = select_text.getText().toString();
				params.addBodyParameter(UserInfoField.spServclass.getName(), content);
				params.addBodyParameter("setUp",UserInfoField.spServclass.getI()+"");
			}else if(UserInfoField.spCoverRegion.getName().equals(type)){//服务范围
				content = select_text.getText().toString();
				params.addBodyParameter(UserInfoField.spCoverRegion.getName(), content);
				params.addBodyParameter("setUp",UserInfoField.spCoverRegion.getI()+"");
			}
			// Added for every type; if no branch above matched, the token is the only body
			// parameter.
			params.addBodyParameter("token", token);
			HBXHttpClient.post(UrlConfig.updateShopUserInfoUrl, params,
					new HBXHttpCommonCallback<String>() {
						@Override
						public void onSuccess(final String obj) {
							super.onSuccess(obj);
							CustomProgressDialog.dismissDialog(dialog);
							// This local data shadows the String[] field. Code "1" closes the
							// screen, "-1" opens password login while this screen stays open below
							// it, and any other code shows the server's message.
							ResponseData data = JSON.parseObject(obj, ResponseData.class);
							if("1".equals(data.getCode())){
								OtherUtils.showShortToastInAnyThread(act,"修改成功");
								finish();
							}else if("-1".equals(data.getCode())){
								// intent is an inherited field that is reused here.
								intent = new Intent();
								intent.setClass(context, PasswordLoginActivity.class);
								startActivity(intent);
							}else{
								OtherUtils.showShortToastInAnyThread(act,data.getMsg());
							}
						}

						@Override
						public void onStart() {
							super.onStart();
							// The inherited progress dialog opens when the request starts and is
							// dismissed in onSuccess and onError.
							dialog.show();
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {
							super.onCancelled(cex);
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							super.onError(ex, isOnCallback);
							CustomProgressDialog.dismissDialog(dialog);
							// Every transport error shows the same server-error toast, and the
							// screen stays open so the user can retry.
							OtherUtils.showShortToastInAnyThread(act,
									"服务器出错");
						}

						@Override
						public void onFinished() {
							super.onFinished();
						}
					}, true);
			break;
		default:
			break;
		}
	}
}
