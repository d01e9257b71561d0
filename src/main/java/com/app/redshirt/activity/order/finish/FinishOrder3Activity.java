/*
 * Collects the return shipment's logistics company, waybill number and up to three photos, then
 * posts them with the order's ordNo and recId. Photos are uploaded in a batch as soon as the
 * picker returns, and only the addresses the server sends back are kept in returnImgs. submit
 * joins those addresses with commas. Each time the picker opens, its limit is set to the slots
 * still free.
 */
package com.app.redshirt.activity.order.finish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.constant.ImageTypes;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXCallback;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.views.uploadImg.PicConvertUtil;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;
import com.pizidea.imagepicker.views.ImagesGridActivity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Proof that a finished order's goods were shipped back: the logistics company (filled in from
 * the order), the waybill number and up to three photos of the shipment, picked in the image
 * picker and uploaded as they are chosen.
 */
@ContentView(R.layout.activity_finish_order3)
public class FinishOrder3Activity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.trunk_name)
    EditText trunk_name;
    @ViewInject(R.id.trunk_no)
    EditText trunk_no;
    @ViewInject(R.id.add_return_img)
    TextView add_return_img;

    /**
     * Request code that ties the picker's result to onActivityResult.
     */
    private static final int RETURN_REQ_IMAGE = 1434;
    private static final int MAX_RETURN_COUNT = 3;
    /** The uploaded photos' addresses, in the order they were picked. */
    private final List<String> returnImgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("返货凭证");
        // Pre-filled from the order's extra and still editable.
        trunk_name.setText(getIntent().getStringExtra("ordReturnLogisticsname"));
    }

    @Event(value = {R.id.back_left, R.id.confirm_submit, R.id.add_return_img})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.confirm_submit:
                submit();
                break;
            case R.id.add_return_img:
                // Once three photos are kept, the button does nothing.
                if (returnImgs.size() < MAX_RETURN_COUNT) {
                    AndroidImagePicker.getInstance().setSelectMode(1);
                    // The camera entry is turned off, so only existing images can be chosen.
                    AndroidImagePicker.getInstance().setShouldShowCamera(false);
                    // With one photo kept, the picker allows two more: 3 - 1 = 2.
                    AndroidImagePicker.getInstance().setSelectLimit(MAX_RETURN_COUNT - returnImgs.size());
                    startActivityForResult(new Intent(context, ImagesGridActivity.class), RETURN_REQ_IMAGE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RETURN_REQ_IMAGE || resultCode != RESULT_OK) {
            return;
        }
        // Copied from the picker's shared selection before the upload starts.
        List<ImageItem> picked = new ArrayList<>(AndroidImagePicker.getInstance().getSelectedImages());
        if (picked.isEmpty()) {
            return;
        }
        RequestParams params = new RequestParams();
        for (ImageItem image : picked) {
            // Each picture is scaled by PicConvertUtil and sent as its own "file" part of one
            // request.
            params.addBodyParameter("file", PicConvertUtil.Scal(image.path, context));
        }
        params.addBodyParameter("imgType", ImageTypes.ORDER_IMG_BATCH);
        HBXHttpClient.post(UrlConfig.batchUploadImgUrl, params, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData responseData) {
                if ("1".equals(responseData.getCode())) {
                    // The answer holds the batch's addresses separated by commas, which are
                    // appended in order. A failed upload adds nothing, so the count stays the
                    // same.
                    returnImgs.addAll(Arrays.asList(responseData.getData().split(",")));
                    // The label counts the kept photos, for example "2/3" after two.
                    add_return_img.setText("添加照片（" + returnImgs.size() + "/" + MAX_RETURN_COUNT + "）");
                } else if (!"-1".equals(responseData.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }

    private void submit() {
        String company = trunk_name.getText().toString().trim();
        String number = trunk_no.getText().toString().trim();
        // Only the company and the number are checked, so photos are optional.
        if (StringUtils.isEmpty(company) || StringUtils.isEmpty(number)) {
            OtherUtils.showShortToastInAnyThread(act, "请填写物流公司和运单号");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("ordNo", getIntent().getStringExtra("ordNo"));
        params.addBodyParameter("recId", getIntent().getStringExtra("recId"));
        params.addBodyParameter("returnLogisticsname", company);
        params.addBodyParameter("returnLogisticsno", number);
        // Sent in the order the photos were uploaded.
        params.addBodyParameter("ordReturnImgs", TextUtils.join(",", returnImgs));
        HBXHttpClient.post(UrlConfig.saveReturnProofUrl, params, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData responseData) {
                if ("1".equals(responseData.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, "提交成功");
                    finish();
                } else if (!"-1".equals(responseData.getCode())) {
                    // Any code other than "1" or "-1" shows the server's message and keeps the
                    // screen open.
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }
}
