package com.app.redshirt.activity.order.finish;

import static com.app.redshirt.StandIn.text;
import static com.app.redshirt.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.order.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Serving worker03's orders through to their finish. */
@RunWith(RobolectricTestRunner.class)
public class FinishTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        StandIn.logIn(app, "worker03");
    }

    private JSONObject order(String recId) {
        for (Object row : StandIn.server().data().getJSONArray("orders")) {
            if (recId.equals(((JSONObject) row).getString("recId"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    @Test
    public void aFinishedReturnOrderGetsItsReturnProof() {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("recId", "R6008")).setup().get();
        StandIn.waitFor(() -> "返货凭证".equals(text(detail, R.id.detail_button_1)));
        StandIn.tap(detail.findViewById(R.id.detail_button_1));
        Intent proof = shadowOf(app).getNextStartedActivity();
        FinishOrder3Activity form = Robolectric.buildActivity(FinishOrder3Activity.class, proof).setup().get();
        assertEquals("安能物流", text(form, R.id.trunk_name));
        type(form, R.id.trunk_no, "AN20261217001");
        StandIn.tap(form.findViewById(R.id.confirm_submit));
        StandIn.waitFor(form::isFinishing);
        assertEquals("AN20261217001", order("R6008").getString("ordReturnLogisticsno"));
    }

    /** Picks pictures made here through the screen's add tile and the picker, as a person would. */
    private void pickPictures(android.app.Activity screen, int... sizes) throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        android.widget.GridView grid = screen.findViewById(R.id.gridview);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        java.util.List<com.pizidea.imagepicker.bean.ImageItem> selected =
                com.pizidea.imagepicker.AndroidImagePicker.getInstance().getSelectedImages();
        selected.clear();
        for (int size : sizes) {
            java.io.File picture = new java.io.File(app.getCacheDir(), "photo" + size + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
                android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            selected.add(new com.pizidea.imagepicker.bean.ImageItem(picture.getPath(), picture.getName(), 0));
        }
        int uploaded = StandIn.server().uploads();
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent());
        // The pictures are uploaded once the server holds them and the progress dialog is gone.
        StandIn.waitFor(() -> StandIn.server().uploads() == uploaded + sizes.length
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAbnormalFinishNeedsTwoPhotosAndARemark() throws Exception {
        AbnormalFinishActivity finish = Robolectric.buildActivity(AbnormalFinishActivity.class,
                new Intent(app, AbnormalFinishActivity.class).putExtra("recId", "R6009")).setup().get();
        pickPictures(finish, 40);
        type(finish, R.id.editText, "客户已签收包装，未提货");
        StandIn.tap(finish.findViewById(R.id.finish_submit));
        assertEquals("请最少上传两张验货照片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pickPictures(finish, 50);
        StandIn.waitFor(() -> {
            StandIn.tap(finish.findViewById(R.id.finish_submit));
            return finish.isFinishing();
        });
        assertEquals("10", order("R6009").getString("ordStatus"));
        assertEquals(2, order("R6009").getString("finishImgs").split(",").length);
    }

    @Test
    public void anAbnormalPickUpNeedsTwoPhotos() throws Exception {
        com.app.redshirt.activity.order.PickUpActivity pickUp = Robolectric.buildActivity(com.app.redshirt.activity.order.PickUpActivity.class,
                new Intent(app, com.app.redshirt.activity.order.PickUpActivity.class).putExtra("recId", "R6010").putExtra("ordNo", "HBX2026W6010")
                        .putExtra("pgPack", "0").putExtra("ordSignAbnormal", "0").putExtra("ordGoodsAbnormal", "0")).setup().get();
        ((android.widget.CompoundButton) pickUp.findViewById(R.id.pick_up_switch1)).setChecked(true);
        ((android.widget.CompoundButton) pickUp.findViewById(R.id.pick_up_switch3)).setChecked(true);
        pickPictures(pickUp, 40);
        StandIn.tap(pickUp.findViewById(R.id.pick_up_submit));
        assertEquals("请最少上传两张提货照片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pickPictures(pickUp, 50);
        StandIn.tap(pickUp.findViewById(R.id.pick_up_submit));
        StandIn.waitFor(pickUp::isFinishing);
        assertEquals("1", order("R6010").getString("pgPack"));
        assertEquals(2, order("R6010").getString("takeImgs").split(",").length);
    }
}
