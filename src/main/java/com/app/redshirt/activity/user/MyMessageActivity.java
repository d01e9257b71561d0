/*
 * Shows the worker's profile, fetched from the user-center endpoint on every onResume, so edits
 * made in the editors appear when the user comes back. The loaded UserCenter is kept in user and
 * gates taps: until it arrives, only back works. Tapping the head photo opens HeadPhotoActivity
 * for request 1, and the path it returns is uploaded with imgType HEAD. Sex, birthday and address
 * each open UpdatePersonDataActivity with the field's name and its current value.
 */
package com.app.redshirt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.constant.ImageTypes;
import com.app.redshirt.enums.UserInfoField;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.user.UserCenter;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.http.HBXCallback;
import com.app.redshirt.utils.http.HBXHttpClient;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * The worker's personal information: head photo, sex, birthday and delivery address, each opening
 * its editor. It reloads whenever it comes back to the front.
 */
@ContentView(R.layout.activity_my_message)
public class MyMessageActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.person_head)
    ImageView person_head;
    @ViewInject(R.id.person_sex)
    TextView person_sex;
    @ViewInject(R.id.person_birthday)
    TextView person_birthday;
    @ViewInject(R.id.person_address)
    TextView person_address;

    private UserCenter user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("个人信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.userCenterUrl, params, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData responseData) {
                if ("1".equals(responseData.getCode())) {
                    user = JSON.parseObject(responseData.getData(), UserCenter.class);
                    ImageUtils.withHeaderImage(context, user.getSpSxpopic1(), person_head);
                    // A sex of "1" shows 男, "0" shows 女, and anything else, null included, shows
                    // an empty text.
                    person_sex.setText("1".equals(user.getSex()) ? "男" : "0".equals(user.getSex()) ? "女" : "");
                    person_birthday.setText(user.getBirthday());
                    person_address.setText(user.getDeliveryAddress());
                } else if (!"-1".equals(responseData.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }

    /** The cropped head photo HeadPhotoActivity hands back is uploaded as the account's picture. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK and a returned path goes on, so backing out of the photo
        // screen uploads nothing.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getStringExtra("path") == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", new File(data.getStringExtra("path")));
        params.addBodyParameter("imgType", ImageTypes.HEAD);
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.uploadImgUrl, params, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData responseData) {
                if ("1".equals(responseData.getCode())) {
                    // On success the answer's data is used as the source of the new head picture,
                    // so the view updates without waiting for the next onResume.
                    ImageUtils.withHeaderImage(context, responseData.getData(), person_head);
                } else if (!"-1".equals(responseData.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }

    @Event(value = {R.id.back_left, R.id.person_head, R.id.person_sex, R.id.person_birthday, R.id.person_address})
    private void getEvent(View v) {
        if (v.getId() == R.id.back_left) {
            finish();
            return;
        }
        // user stays null until the first load answers with code "1"; before that, every tap
        // except back is ignored.
        if (user == null) {
            return;
        }
        if (v.getId() == R.id.person_head) {
            // The inherited intent is reused rather than replaced, so extras put there by earlier
            // taps stay in it; each branch sets its own keys over them.
            intent.setClass(context, HeadPhotoActivity.class);
            intent.putExtra("head", user.getSpSxpopic1());
            startActivityForResult(intent, 1);
            return;
        }
        intent.setClass(context, UpdatePersonDataActivity.class);
        if (v.getId() == R.id.person_sex) {
            intent.putExtra("type", UserInfoField.sex.getName());
            // Sex is passed as its shown text (男 or 女), while birthday and address pass the
            // model's raw values.
            intent.putExtra("content", person_sex.getText().toString());
        } else if (v.getId() == R.id.person_birthday) {
            intent.putExtra("type", UserInfoField.birthday.getName());
            intent.putExtra("content", user.getBirthday());
        } else {
            intent.putExtra("type", UserInfoField.deliveryAddress.getName());
            intent.putExtra("content", user.getDeliveryAddress());
        }
        // No result is awaited here, because onResume reloads the profile on return and shows the
        // edited value.
        startActivity(intent);
    }
}
