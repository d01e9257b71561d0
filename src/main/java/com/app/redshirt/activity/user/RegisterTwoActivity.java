/*
 * Collects the second registration step: service class, service type, a province/city/district
 * location and a coverage region, then posts them to the register URL. onCreate fills the class
 * and type option lists from string arrays and parses the bundled city.json into provinces.
 * Tapping the address field builds a three-level picker from provinces. Choosing a location sets
 * the three name fields and rebuilds the coverage options from that city's districts. Submitting
 * validates these fields and posts them, then saves preferences and navigates on a code of "1".
 */
package com.app.redshirt.activity.user;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.common.MainTabActivity;
import com.app.redshirt.model.common.City;
import com.app.redshirt.model.common.Country;
import com.app.redshirt.model.common.Province;
import com.app.redshirt.model.common.SelectModel;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseBase;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.views.CustomProgressDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Layout is injected through the ContentView annotation, and each field marked ViewInject is bound
 * to its view by id.
 */
@ContentView(R.layout.activity_register_two)
public class RegisterTwoActivity extends AuthorityBlackActivity {

	// 所在城市
	@ViewInject(R.id.spinner_address)
	private EditText spinner_address;
	// 覆盖范围
	@ViewInject(R.id.spinner_address_more)
	private EditText spinner_address_more;
	// 服务类别
	@ViewInject(R.id.spinner_class)
	private EditText spinner_class;
	// 服务类型
	@ViewInject(R.id.spinner_type)
	private EditText spinner_type;
	/**
	 * 提交注册信息
	 */
	@ViewInject(R.id.tv_register_2)
	private TextView tv_register_2;
	
	/**
	 * Picker source data; provinces is filled once in initCity, and the other lists are rebuilt
	 * from it whenever the address picker opens.
	 */
	private ArrayList<Province> provinces = new ArrayList<Province>();
	private ArrayList<City> citys = new ArrayList<City>();	
	private ArrayList<Country> country = new ArrayList<Country>();
	private ArrayList<ArrayList<City>> options2Items = new ArrayList<ArrayList<City>>();
	private ArrayList<ArrayList<ArrayList<Country>>> options3Items = new ArrayList<ArrayList<ArrayList<Country>>>();
	private ArrayList<ArrayList<Country>> countrys = new ArrayList<ArrayList<Country>>();
	
	/**
	 * Option lists for the select dialogs: list holds coverage districts, list0 service classes
	 * and list1 service types.
	 */
	ArrayList<SelectModel> list = new ArrayList<SelectModel>();
	ArrayList<SelectModel> list0 = new ArrayList<SelectModel>();
	ArrayList<SelectModel> list1 = new ArrayList<SelectModel>();
	/**
	 * Stay null until a location is picked; districtName becomes "" when the chosen city has no
	 * districts.
	 */
	private String provinceName;
	private String cityName;
	private String districtName;

	/**
	 * Read from the launching intent; "home" sends a successful submit to MainTabActivity, any
	 * other value to RegisterSuccessActivity.
	 */
	String flag;

	/**
	 * One click handler for all fields, bound through the Event annotation and dispatched on view
	 * id.
	 */
	@Event(value = { R.id.spinner_address, R.id.spinner_address_more, R.id.spinner_class, R.id.tv_register_2,R.id.spinner_type,
			R.id.back_left }, type = View.OnClickListener.class)
	private void getEvent(View view) {
		switch (view.getId()) {

			case R.id.spinner_class:
				// Shows list0 in a select dialog whose choice is written into spinner_class.
				CustomProgressDialog.getSelectDialog(context, list0, true, spinner_class).show();
				break;
			case R.id.spinner_type:// 服务类型
				CustomProgressDialog.getSelectDialog(context, list1, true, spinner_type).show();
				break;
			case R.id.spinner_address_more:// 覆盖范围
				CustomProgressDialog.getSelectDialog(context, list, true, spinner_address_more).show();
				break;
			case R.id.back_left:
				finish();
				break;
			case R.id.tv_register_2:
				// Disabled first to stop repeated submits; a failed check in save(), onError and
				// onSuccess each enable it again.
				tv_register_2.setEnabled(false);
				save();
				break;
			case R.id.spinner_address:
				// 地址选择
				OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int options2, int options3, View v) {
						// options1, options2 and options3 index a province, one of its cities and
						// one of that city's districts.
						provinceName = provinces.get(options1).getProvinceName();
						// 返回的分别是三个级别的选中位置
						cityName = provinces.get(options1).getCity().get(options2).getCityName();
						ArrayList<Country> districts = provinces.get(options1).getCity().get(options2).getDistrict();
						// A city without districts yields an empty district name, so options3 is
						// not used to index an empty list.
						if (districts == null) {
							districts = new ArrayList<Country>();
						}
						districtName = districts.isEmpty() ? "" : districts.get(options3).getDistrictName();

						spinner_address.setText(provinceName + " " + cityName + " " + districtName);
						// Coverage options come from the districts of the chosen city alone, and
						// each one starts unselected.
						country = districts;
						// Clearing the list and the coverage text drops choices left from a
						// previously picked city.
						list.clear();
						spinner_address_more.setText("");
						for (Country country : country) {
							SelectModel selectModel = new SelectModel(country.getDistrictName());
							selectModel.setSel(false);
							list.add(selectModel);
						}
					}
				}).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
						.setContentTextSize(20).build();

				// 地址放入
				ArrayList<String> strings = new ArrayList<String>();

				// Builds lists that run parallel to provinces: options2Items.get(i) holds
				// name-only City copies, and options3Items.get(i).get(j) holds that city's
				// districts.
				for (int i = 0; i < provinces.size(); i++) {
					citys = new ArrayList<City>();

					countrys = new ArrayList<ArrayList<Country>>();
					for (int j = 0; j < provinces.get(i).getCity().size(); j++) {
						String CityName = provinces.get(i).getCity().get(j).getCityName();
						City city = new City();
						city.setCityName(CityName);
						citys.add(city);
						// A fresh list for each city, so that no two cities share the same
						// district list.
						country = new ArrayList<Country>();
						if (provinces.get(i).getCity().get(j).getDistrict() == null
								|| provinces.get(i).getCity().get(j).getDistrict().size() == 0) {
						} else {
							country.addAll(provinces.get(i).getCity().get(j).getDistrict());
						}
						countrys.add(country);
					}

					options2Items.add(citys);
					options3Items.add(countrys);
				}

				pvOptions.setPicker(provinces, options2Items, options3Items);// 三级选择器
				pvOptions.show();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the "flag" extra that later decides where a successful submit navigates.
		flag = this.getIntent().getStringExtra("flag");
		String[] Name0 = getResources().getStringArray(R.array.service_class);
		for (String s : Name0) {
			list0.add(new SelectModel(s));
		}
		String[] Name1 = getResources().getStringArray(R.array.service_type);
		for (String s : Name1) {
			list1.add(new SelectModel(s));
		}

		// Must run before the address picker is opened, because the picker reads provinces.
		initCity();

	}

	/**
	 * Reads assets/city.json line by line into one string, then parses the array at area.province
	 * into Province objects and appends them to provinces.
	 */
	public void initCity() {

		// 本地数据
		StringBuilder buf = new StringBuilder();
		AssetManager aMan = getAssets();
		BufferedReader rd = null;
		try {
			rd = new BufferedReader(new InputStreamReader(aMan.open("city.json")));
			String str = null;
			while ((str = rd.readLine()) != null) {
				buf.append(str);
			}
			rd.close();

		} catch (IOException e) {
			OtherUtils.showShortToastInAnyThread(act, R.string.data_format_error);
		} finally {
			// Expects JSON shaped like {"area":{"province":[...]}}, with each element mapped onto
			// Province.
			JSONObject resultJson = JSON.parseObject(buf.toString());
			JSONObject areaJson = resultJson.getJSONObject("area");
			JSONArray provinceJsons = areaJson.getJSONArray("province");
			for (int i = 0; i < provinceJsons.size(); i++) {
				// 渲染省级
				Province province = JSON.parseObject(provinceJsons.getString(i), Province.class);
				provinces.add(province);
			}
		}
	}

	/**
	 * Checks service class, service type, district and coverage in that order; the first empty one
	 * shows a toast, re-enables submit and stops.
	 */
	public void save() {
		String areaCover = spinner_address_more.getText().toString();
		String serviceClass = spinner_class.getText().toString(); 

		if (StringUtils.isEmpty(serviceClass)) {
			tv_register_2.setEnabled(true);
			OtherUtils.showShortToastInAnyThread(this, "请选择服务类别");
			return;
		}
		String serviceType = spinner_type.getText().toString();
		if (StringUtils.isEmpty(serviceType)) {
			tv_register_2.setEnabled(true);
			OtherUtils.showShortToastInAnyThread(this, "请选择服务类型");
			return;
		}
		if (StringUtils.isEmpty(districtName)) {
			tv_register_2.setEnabled(true);
			OtherUtils.showShortToastInAnyThread(this, "请选择服务地区");
			return;
		}
		if (StringUtils.isEmpty(areaCover)) { 
			tv_register_2.setEnabled(true);
			OtherUtils.showShortToastInAnyThread(this, "请选择覆盖范围");
			return;
		}
		// The submitted operaAddress joins province, city and district with spaces, matching the
		// text shown in spinner_address.
		RequestParams params = new RequestParams(UrlConfig.appRegisterUrl);
		// 30 * 1000 gives a 30-second connect timeout in milliseconds.
		params.setConnectTimeout(30 * 1000);
		params.addBodyParameter("serviceSet", "1");
		params.addBodyParameter("serviceClass", serviceClass);
		params.addBodyParameter("serviceType", serviceType);
		params.addBodyParameter("coverRegion", areaCover);
		params.addBodyParameter("operaAddress", provinceName + " " + cityName + " " + districtName);
		params.addBodyParameter("province", provinceName);
		params.addBodyParameter("city", cityName);
		params.addBodyParameter("county", districtName);
		params.addBodyParameter("token", token);
		HBXHttpClient.post(UrlConfig.appRegisterUrl, params, new HBXHttpCommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				super.onCancelled(cex);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				tv_register_2.setEnabled(true);
				CustomProgressDialog.dismissDialog(dialog);
				OtherUtils.showShortToastInAnyThread(act, R.string.set_error);

			}

			@Override
			public void onFinished() {
				super.onFinished();
			}

			@Override
			public void onStart() {
				// The progress dialog is shown only while the activity is not finishing.
				if (!act.isFinishing()) {
					dialog.show();
				}
			}

			@Override
			public void onSuccess(String result) {
				try {
					// The dialog is dismissed and submit re-enabled before parsing, so a
					// server-side failure still leaves the button usable.
					CustomProgressDialog.dismissDialog(dialog);
					tv_register_2.setEnabled(true);
					HBXHttpResponseBase response = JSON.parseObject(result,
							HBXHttpResponseWithObject.class);
					// A code of "1" counts as success; it stores "ssServset" as "6" and the chosen
					// city name in shared preferences.
					if ("1".equals(response.getCode())) {
						SharedPreferencesUtils.setSharedPreferences("ssServset", "6", context);
						SharedPreferencesUtils.setSharedPreferences("city", cityName, context);
						if ("home".equals(flag)) {
							OtherUtils.showShortToastInAnyThread(act, "设置成功");
							intent = new Intent();
							intent.setClass(context, MainTabActivity.class);
							startActivity(intent);
							finish();
						} else {
							intent = new Intent();
							intent.setClass(context, RegisterSuccessActivity.class);
							startActivity(intent);
							finish();
						}
					} else {
						// Any other code shows the server's message and leaves the user on this
						// screen.
						OtherUtils.showShortToastInAnyThread(act, response.getMsg());
					}
				} catch (Exception e) {
					// A reply that cannot be parsed is reported as a data format error.
					CustomProgressDialog.dismissDialog(dialog);
					tv_register_2.setEnabled(true);
					Toast.makeText(act, R.string.data_format_error, Toast.LENGTH_LONG).show();
				}

			}

		}, true);
	}
}
