/*
 * Lets the user view and edit the shop's payout bank card. onCreate fills the contact name from
 * shared preferences and builds the bank-name choices from a string array. It then loads provinces
 * and cities from the city.json asset and posts for the stored account info, which prefills the
 * fields and remembers saId. Tapping the bank field looks up the bank name from the card number,
 * and tapping the address field opens a province/city picker. submit validates the fields, splits
 * the address text on a space into province and city, and posts them with saId.
 */
package com.app.redshirt.activity.user;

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
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.model.common.City;
import com.app.redshirt.model.common.Province;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.common.SelectModel;
import com.app.redshirt.model.user.BankCard;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.vivo.push.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activty_update_bank)
public class UpdateBankCardActivity extends AuthorityBlackActivity{

    /**
     * Bank name field, filled by the lookup in getBank, by the stored account in initData, or by
     * the selection dialog over list.
     */
    @ViewInject(R.id.et_bank)
    EditText et_bank;

    @ViewInject(R.id.et_bank_address)
    private EditText et_bank_address;
    @ViewInject(R.id.et_bank_account)
    EditText et_bank_account;
    @ViewInject(R.id.et_contacts)
    EditText et_contacts;

    /**
     * Account record id taken from the initData response; it stays null until that response
     * arrives, and submit sends whatever it holds.
     */
    String saId;
    /**
     * Bank names built in onCreate from R.array.bank, offered in a selection dialog when the
     * lookup in getBank returns no name.
     */
    ArrayList<SelectModel> list = new ArrayList<>();

    @ViewInject(R.id.title)
    TextView title;

    /**
     * Bound by xUtils to four view ids; the bank and address fields act as buttons that open a
     * lookup or a picker rather than taking typed text.
     */
    @Event({R.id.confirm_submit,R.id.et_bank,R.id.et_bank_address,R.id.back_left})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.confirm_submit:
                submit();
                break;
            case R.id.back_left:
                finish();
                break;
            case R.id.et_bank:
                // The lookup runs only when the trimmed card number has at least 10 characters;
                // for example "123456789" (9 characters) only shows an error toast.
                String bankNo = et_bank_account.getText().toString().trim();
                if(StringUtils.isEmpty(bankNo)){
                    OtherUtils.showShortToastInAnyThread(this,"请输入银行卡号");
                }else if(bankNo.length()<10){
                    OtherUtils.showShortToastInAnyThread(this,"银行卡信息输入有误");
                }else {
                    getBank(bankNo);
                }
                break;
            case R.id.et_bank_address:
                //条件选择器
                OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        provinceName = provinces.get(options1).getProvinceName();
                        cityName = provinces.get(options1).getCity().get(option2).getCityName();

                        et_bank_address.setText(provinceName + " " + cityName);
                    }
                })
                        .setTitleText("开户地区")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                        .setContentTextSize(20)
                        .build();
                ArrayList<String> provinceList = new ArrayList<>();

                // Builds the second picker level as one City list per province, in the same order
                // as provinces, so the picker index for a province matches its cities.
                for (int i = 0; i < provinces.size(); i++) {//遍历省份
                    citys = new ArrayList<>();
                    for (int j = 0; j < provinces.get(i).getCity().size(); j++) {//遍历该省份的所有城市
                        String cityString = provinces.get(i).getCity().get(j).getCityName();
                        City city = new City();
                        city.setCityName(cityString);
                        citys.add(city);
                        //添加城市
                    }
                    //添加城市列表
                    options2Items.add(citys);
                }
                // provinces itself serves as the first level, so it must already be loaded by
                // initCity before this field is tapped.
                pvOptions.setPicker(provinces, options2Items);
                pvOptions.show();
                break;
        }
    }

    /**
     * Filled by initCity from the asset; the picker and its listener both read it by index.
     */
    private ArrayList<Province> provinces = new ArrayList<>();   //省份
    private ArrayList<City> citys = new ArrayList<>();      // 城市

    /**
     * Per-province city lists used as the picker's second level, in the same order as provinces.
     */
    private ArrayList<ArrayList<City>> options2Items = new ArrayList<>();  //装所有城市的集合

    String provinceName;
    String cityName;

    /**
     * Posts the token and card number; on code "1" a non-empty name goes into et_bank, while an
     * empty one opens the selection dialog over list so the user picks the bank by hand. Any other
     * code shows the server's message.
     */
    public void getBank(String bankNo){
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.addBodyParameter("token",token);
        params.addBodyParameter("bankNo",bankNo);

        HBXHttpClient.post(UrlConfig.findBankNameUrl, params, new HBXHttpCommonCallback<String>(){
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                super.onCancelled(arg0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, R.string.service_error);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog is not shown if the activity is already closing.
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    // A malformed body, or a null result from parsing, throws here and is handled
                    // by the catch, which shows the JSON error toast.
                    ResponseData r = JSON.parseObject(result,ResponseData.class);
                    if("1".equals(r.getCode())){
                        if(StringUtils.isNotEmpty(r.getData())){
                            et_bank.setText(r.getData());
                        } else {
                            CustomProgressDialog.getSelectDialog(context,list,false,et_bank).show();
                        }
                    }else{
                        OtherUtils.showShortToastInAnyThread(act, r.getMsg());
                    }
                } catch (Exception e) {
                    Toast.makeText(act, R.string.json_error, Toast.LENGTH_LONG).show();
                }

            }
        },true);
    }


    /**
     * 初始化所有地区
     */
    public void initCity() {
        AssetManager assetManager = getAssets();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("city.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            OtherUtils.showShortToastInAnyThread(act, R.string.json_error);
        } finally {
            // Parsing sits in finally, so it runs after a read error as well, using whatever text
            // was read.
            JSONObject jsonObject = JSON.parseObject(stringBuilder.toString());
            JSONArray araea = jsonObject.getJSONObject("area").getJSONArray("province");
            for (int i = 0; i < araea.size(); i++) {
                //遍历省份
                Province jsonBeanProvince = JSON.parseObject(araea.getString(i), Province.class);
                provinces.add(jsonBeanProvince);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The contact name stored under "ss_contacts" is what submit sends as the account holder's
        // name.
        String contacts = SharedPreferencesUtils.getSharedPreferences("ss_contacts",context);
        et_contacts.setText(contacts);

        title.setText("设置银行卡");

        String[] items = getResources().getStringArray(R.array.bank);
        for(String s : items){
            list.add(new SelectModel(s));
        }

        // Runs synchronously, so provinces are loaded before any request or tap can use them.
        initCity();
        initData();
    }

    /**
     * Posts the token for the current account info; on code "1" the data is parsed as a BankCard.
     * Each field is set only when its value is non-empty, so empty values leave the field
     * unchanged.
     */
    public void initData(){
        RequestParams params = new RequestParams(UrlConfig.findShopAccountInfoUrl);
        params.setConnectTimeout(30000);
        params.addBodyParameter("token",token);

        HBXHttpClient.post(UrlConfig.findShopAccountInfoUrl, params, new HBXHttpCommonCallback<String>(){
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                super.onCancelled(arg0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, R.string.service_error);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData r = JSON.parseObject(result,ResponseData.class);
                    if("1".equals(r.getCode())){
                        BankCard card = JSON.parseObject(r.getData(),BankCard.class);
                        // The address is shown only when both parts exist, joined by a space in
                        // the picker's format so that submit can split it back.
                        if(StringUtils.isNotEmpty(card.getSpBankProvince()) && StringUtils.isNotEmpty(card.getSpBankCity())){
                            et_bank_address.setText(card.getSpBankProvince() + " " + card.getSpBankCity());
                        }
                        if(StringUtils.isNotEmpty(card.getSpAccountNumber())){
                            et_bank_account.setText(card.getSpAccountNumber());
                        }
                        if(StringUtils.isNotEmpty(card.getSpAccountBankname())){
                            et_bank.setText(card.getSpAccountBankname());
                        }
                        // Assigned even when the card carries no id, so submit then sends that
                        // null.
                        saId = card.getSaId();
                    }else{
                        OtherUtils.showShortToastInAnyThread(act, r.getMsg());
                    }
                } catch (Exception e) {
                    Toast.makeText(act, R.string.json_error, Toast.LENGTH_LONG).show();
                }

            }
        },true);
    }

    /**
     * Checks, in order, the card number, the bank, the address, and the address format, stopping
     * at the first failure with a toast. The card number and bank are trimmed; the address and the
     * contact name are not.
     */
    public void submit() {

        String bank = et_bank.getText().toString().trim();
        String bank_address = et_bank_address.getText().toString();
        String bank_account = et_bank_account.getText().toString().trim();
        String openName = et_contacts.getText().toString();

        if (StringUtils.isEmpty(bank_account)) {
            OtherUtils.showShortToastInAnyThread(this, "请输入银行卡号");
            return;
        }

        if (StringUtils.isEmpty(bank)) {
            OtherUtils.showShortToastInAnyThread(this, "请选择开户行");
            return;
        }

        if (StringUtils.isEmpty(bank_address)) {
            OtherUtils.showShortToastInAnyThread(this, "请选择开户地区");
            return;
        }
        // The address must have at least two space-separated parts: "Guangdong Shenzhen" gives 2
        // and passes, while "Guangdong" gives 1 and is rejected.
        if(bank_address.split(" ").length < 2){
            OtherUtils.showShortToastInAnyThread(this, "请重新选择开户地区");
            return;
        }
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.addBodyParameter("token",token);
        params.addBodyParameter("saId",saId);
        params.addBodyParameter("spAccountName",openName);
        params.addBodyParameter("spAccountBankname",bank);
        params.addBodyParameter("spAccountNumber",bank_account);
        // Part 0 is sent as the province and part 1 as the city; any further parts are not sent.
        params.addBodyParameter("spBankProvince",bank_address.split(" ")[0]);
        params.addBodyParameter("spBankCity",bank_address.split(" ")[1]);

        HBXHttpClient.post(UrlConfig.saveShopAccountInfoUrl, params, new HBXHttpCommonCallback<String>(){
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                super.onCancelled(arg0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, R.string.service_error);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData r = JSON.parseObject(result,ResponseData.class);
                    // On success the activity closes; on any other code it stays open with the
                    // server's message.
                    if("1".equals(r.getCode())){
                        OtherUtils.showShortToastInAnyThread(act, "设置成功");
                        finish();
                    }else{
                        OtherUtils.showShortToastInAnyThread(act, r.getMsg());
                    }
                } catch (Exception e) {
                    Toast.makeText(act, R.string.json_error, Toast.LENGTH_LONG).show();
                }

            }
        },true);
    }
}
