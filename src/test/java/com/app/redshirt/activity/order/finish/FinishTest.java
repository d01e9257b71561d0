/*
 * Drives the order-finishing screens under Robolectric as worker03, one test per flow: return
 * proof, abnormal finish, abnormal pick-up, customer signature, inspection video, completion code,
 * unpacking inspection, and the return-order hop between two finish steps. Each test builds an
 * activity from an Intent carrying a recId and works its views. It then takes the next started
 * activity from the shadow application to follow the flow, and finally reads the order through
 * StandIn.record to check what was stored. The picture helpers write small PNG files into the
 * cache dir, feed them through the image picker's shared selection list, and wait on the server's
 * upload count.
 */
package com.app.redshirt.activity.order.finish;

import static com.app.redshirt.StandIn.text;
import static com.app.redshirt.StandIn.type;
import static com.app.redshirt.StandIn.record;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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
    /**
     * The shadow of this application is queried throughout for the activities each screen starts
     * and for the latest popup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Runs before each test, so every flow below starts logged in as worker03.
        StandIn.logIn(app, "worker03");
    }

    /**
     * Follows a return order from its detail screen's first button into FinishOrder3Activity, then
     * checks that the typed tracking number and an uploaded picture path end up on R6008.
     */
    @Test
    public void aFinishedReturnOrderGetsItsReturnProof() throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("recId", "R6008")).setup().get();
        // The test waits for the first button to carry the return-proof label before tapping it,
        // so the tap reaches that action and not whatever the button shows earlier.
        StandIn.waitFor(() -> "返货凭证".equals(text(detail, R.id.detail_button_1)));
        StandIn.tap(detail.findViewById(R.id.detail_button_1));
        // The tap's started Intent is reused to build the form, so the form gets the extras the
        // detail screen put in.
        Intent proof = shadowOf(app).getNextStartedActivity();
        FinishOrder3Activity form = Robolectric.buildActivity(FinishOrder3Activity.class, proof).setup().get();
        // The carrier name is checked before any typing, so its value comes from the order itself.
        assertEquals("安能物流", text(form, R.id.trunk_name));
        type(form, R.id.trunk_no, "AN20261217001");
        StandIn.tap(form.findViewById(R.id.add_return_img));
        Intent picker = shadowOf(app).getNextStartedActivity();
        // The selection list belongs to AndroidImagePicker.getInstance() and so outlives a single
        // screen; it is cleared so that picks left from earlier steps are not sent too.
        com.pizidea.imagepicker.AndroidImagePicker.getInstance().getSelectedImages().clear();
        com.pizidea.imagepicker.AndroidImagePicker.getInstance().getSelectedImages()
                .add(new com.pizidea.imagepicker.bean.ImageItem(picture(70).getPath(), "waybill.png", 0));
        // The result Intent is empty, so the picked picture reaches the form only through the
        // shared list filled above.
        shadowOf(form).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent());
        // The add button's label counts picks out of three, so "1/3" shows that the one 70-pixel
        // picture was taken up.
        StandIn.waitFor(() -> "添加照片（1/3）".equals(text(form, R.id.add_return_img)));
        StandIn.tap(form.findViewById(R.id.confirm_submit));
        // The record is read only once the form finishes itself, after the submit has gone
        // through.
        StandIn.waitFor(form::isFinishing);
        assertEquals("AN20261217001", record("orders", "recId", "R6008").getString("ordReturnLogisticsno"));
        // A match on "files/upload-" shows that the stored value names an uploaded file.
        assertEquals(true, record("orders", "recId", "R6008").getString("ordReturnImgs").contains("files/upload-"));
    }

    /** A small picture file made here. */
    private java.io.File picture(int size) throws Exception {
        // The file is named after its size, so picture(40) writes photo40.png and picture(50)
        // writes photo50.png, while a repeated size rewrites the same file.
        java.io.File picture = new java.io.File(app.getCacheDir(), "photo" + size + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            // A blank size by size ARGB_8888 bitmap is written out as PNG, so picture(40) gives a
            // 40×40 image; PNG is lossless, so the quality value of 100 has no effect.
            android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Picks pictures made here through the screen's add tile and the picker, as a person would. */
    private void pickPictures(android.app.Activity screen, int... sizes) throws Exception {
        // Camera permission is granted before the tile is clicked, so a permission request does
        // not interrupt the screen's route to its photo popup.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        android.widget.GridView grid = screen.findViewById(R.id.gridview);
        // The add tile is taken to be the grid's last item, so the click goes to position
        // getCount() - 1.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        pickFromPopup(screen, sizes);
    }

    /** Chooses "photos" on the shown photo popup and picks pictures made here in the picker. */
    private void pickFromPopup(android.app.Activity screen, int... sizes) throws Exception {
        // The caller must already have a popup showing; tv_photo on it starts the picker whose
        // Intent is taken next.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        java.util.List<com.pizidea.imagepicker.bean.ImageItem> selected =
                com.pizidea.imagepicker.AndroidImagePicker.getInstance().getSelectedImages();
        // The list is cleared so that only the pictures made in this call come back from the
        // picker.
        selected.clear();
        for (int size : sizes) {
            java.io.File picture = picture(size);
            selected.add(new com.pizidea.imagepicker.bean.ImageItem(picture.getPath(), picture.getName(), 0));
        }
        // The count is read before the result is delivered; for example 3 uploads before and sizes
        // {40, 50} means the wait below holds out for 5.
        int uploaded = StandIn.server().uploads();
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent());
        // The pictures are uploaded once the server holds them and the progress dialog is gone.
        StandIn.waitFor(() -> StandIn.server().uploads() == uploaded + sizes.length
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sends an abnormal finish for R6009 with one photo and a remark, which is refused. A second
     * photo is added and a first submit fails on an unreachable address. A retry then finishes the
     * order, with two images stored.
     */
    @Test
    public void anAbnormalFinishNeedsTwoPhotosAndARemark() throws Exception {
        AbnormalFinishActivity finish = Robolectric.buildActivity(AbnormalFinishActivity.class,
                new Intent(app, AbnormalFinishActivity.class).putExtra("recId", "R6009")).setup().get();
        pickPictures(finish, 40);
        // The remark is typed before the first submit, so that rejection comes from the photo
        // count alone.
        type(finish, R.id.editText, "客户已签收包装，未提货");
        StandIn.tap(finish.findViewById(R.id.finish_submit));
        // The toast is read straight after the tap with no wait, so the two-photo rule is enforced
        // on the screen before any request.
        assertEquals("请最少上传两张验货照片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pickPictures(finish, 50);
        // A submit that meets no server can be sent again.
        com.app.redshirt.model.UrlModel finishUrl = com.app.redshirt.UrlConfig.orderDotFinishUrl;
        // Nothing is expected to listen on port 1 of localhost, so the submit fails on connecting.
        com.app.redshirt.UrlConfig.orderDotFinishUrl = new com.app.redshirt.model.UrlModel("http://localhost:1/orderDotFinish", "1.0");
        StandIn.tap(finish.findViewById(R.id.finish_submit));
        StandIn.waitFor(() -> finish.getString(R.string.error_net_connect).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The address is restored only once the error toast is seen, so the failed request has
        // already used the bad address.
        com.app.redshirt.UrlConfig.orderDotFinishUrl = finishUrl;
        // The button must be enabled again after a failed submit, or the retry below could not be
        // tapped.
        assertEquals(true, finish.findViewById(R.id.finish_submit).isEnabled());
        StandIn.tap(finish.findViewById(R.id.finish_submit));
        StandIn.waitFor(finish::isFinishing);
        assertEquals("10", record("orders", "recId", "R6009").getString("ordStatus"));
        // finishImgs is stored comma-separated, so two picked pictures split into two entries.
        assertEquals(2, record("orders", "recId", "R6009").getString("finishImgs").split(",").length);
    }

    /**
     * Sends an abnormal pick-up for R6010 that is refused with one photo and accepted with two.
     * The record checks show pgPack set to "1" and ordGoodsAbnormal left at "0".
     */
    @Test
    public void anAbnormalPickUpNeedsTwoPhotos() throws Exception {
        // The extras start pgPack, ordSignAbnormal and ordGoodsAbnormal at "0", the baseline that
        // the closing record checks compare against.
        com.app.redshirt.activity.order.PickUpActivity pickUp = Robolectric.buildActivity(com.app.redshirt.activity.order.PickUpActivity.class,
                new Intent(app, com.app.redshirt.activity.order.PickUpActivity.class).putExtra("recId", "R6010").putExtra("ordNo", "HBX2026W6010")
                        .putExtra("pgPack", "0").putExtra("ordSignAbnormal", "0").putExtra("ordGoodsAbnormal", "0")).setup().get();
        ((android.widget.CompoundButton) pickUp.findViewById(R.id.pick_up_switch1)).setChecked(true);
        ((android.widget.CompoundButton) pickUp.findViewById(R.id.pick_up_switch3)).setChecked(true);
        // An option chosen and then taken back leaves the goods normal.
        StandIn.tap(pickUp.findViewById(R.id.abnormal_NoDelivery));
        StandIn.tap(pickUp.findViewById(R.id.abnormal_NoDelivery));
        pickPictures(pickUp, 40);
        // As in the abnormal finish, the toast is read with no wait, so the two-photo rule is
        // checked before any request.
        StandIn.tap(pickUp.findViewById(R.id.pick_up_submit));
        assertEquals("请最少上传两张提货照片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pickPictures(pickUp, 50);
        StandIn.tap(pickUp.findViewById(R.id.pick_up_submit));
        StandIn.waitFor(pickUp::isFinishing);
        assertEquals("1", record("orders", "recId", "R6010").getString("pgPack"));
        assertEquals("0", record("orders", "recId", "R6010").getString("ordGoodsAbnormal"));
        // takeImgs is comma-separated and holds one entry per picked picture.
        assertEquals(2, record("orders", "recId", "R6010").getString("takeImgs").split(",").length);
    }

    /**
     * Runs the signing path, SignStartActivity to SignActivity to SignEndActivity, and checks that
     * R6011 gets its status and an uploaded signature image.
     */
    @Test
    public void theCustomerSignsAndTheOrderIsFinished() {
        Intent order = new Intent(app, FinishOrderActivity.class).putExtra("recId", "R6011").putExtra("ordNo", "HBX2026W6011")
                .putExtra("ordType", "安装").putExtra("ordGuestname", "沈先生");
        // Only setup is needed here: setting up FinishOrderActivity already starts
        // SignStartActivity, which is taken next without any tap.
        Robolectric.buildActivity(FinishOrderActivity.class, order).setup();
        SignStartActivity start = Robolectric.buildActivity(SignStartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StandIn.tap(start.findViewById(R.id.radio_button1));
        StandIn.tap(start.findViewById(R.id.radio_button4));
        StandIn.tap(start.findViewById(R.id.confirm_button));
        SignActivity pad = Robolectric.buildActivity(SignActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        android.view.View sign = pad.findViewById(R.id.sign);
        // The sign view is given a fixed 400×300 size, so every stroke point below falls inside
        // it.
        sign.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        sign.layout(0, 0, 400, 300);
        long now = android.os.SystemClock.uptimeMillis();
        // One stroke shares a single down time and runs from (50,50) through (200,150) to
        // (300,200), with events 20 ms apart.
        sign.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        sign.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_MOVE, 200, 150, 0));
        sign.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 40, android.view.MotionEvent.ACTION_UP, 300, 200, 0));
        // Saving starts SignEndActivity, whose Intent is taken next.
        StandIn.tap(pad.findViewById(R.id.save));
        SignEndActivity end = Robolectric.buildActivity(SignEndActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StandIn.tap(end.findViewById(R.id.confirm_button));
        StandIn.waitFor(end::isFinishing);
        assertEquals("10", record("orders", "recId", "R6011").getString("ordStatus"));
        // A value starting with "files/" shows that the signature went to the server as a file.
        assertEquals(true, record("orders", "recId", "R6011").getString("signImg").startsWith("files/"));
    }

    /**
     * Opens R5006's detail and taps its inspection-video link, then checks the address that
     * LocalVideoActivity hands to its VideoView.
     */
    @Test
    public void theInspectionVideoPlays() {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("recId", "R5006")).setup().get();
        // The test waits for the label this order shows on its first button, as the sign that the
        // detail has loaded before the video link is tapped.
        StandIn.waitFor(() -> "预约派工".equals(text(detail, R.id.detail_button_1)));
        StandIn.tap(detail.findViewById(R.id.InspectionVideo));
        Intent play = shadowOf(app).getNextStartedActivity();
        com.app.redshirt.utils.LocalVideoActivity video =
                Robolectric.buildActivity(com.app.redshirt.utils.LocalVideoActivity.class, play).setup().get();
        assertEquals("https://example.invalid/inspection.mp4",
                shadowOf((android.widget.VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
    }

    /**
     * Fetches a completion code for R6012, uploads two finish photos and one signed-paper image,
     * then submits once with a wrong code and once with the right one.
     */
    @Test
    public void theCompletionCodeFinishNeedsTheCustomersCode() throws Exception {
        // All three permissions are granted up front, so the photo popup and the gallery pick run
        // without a permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FinishOrder4Activity finish = Robolectric.buildActivity(FinishOrder4Activity.class, new Intent(app, FinishOrder4Activity.class)
                .putExtra("recId", "R6012").putExtra("ordNo", "HBX2026W6012").putExtra("ordTmallflag", "1")).setup().get();
        StandIn.tap(finish.findViewById(R.id.tv_get_finish));
        // The code the server issued is read back from the record, so the test can later type both
        // a wrong code and the right one.
        StandIn.waitFor(() -> record("orders", "recId", "R6012").getString("finishCode") != null);
        StandIn.tap(finish.findViewById(R.id.add_finish_img));
        pickFromPopup(finish, 40, 50);
        StandIn.tap(finish.findViewById(R.id.add_sign_img));
        // The signed-paper image comes back as a file Uri in the result data rather than through
        // the picker list, so pickFromPopup cannot be used and the steps are spelled out.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo).performClick();
        Intent gallery = shadowOf(app).getNextStartedActivity();
        java.io.File paper = picture(60);
        // Only one picture is sent here, so the wait looks for exactly one more upload than this
        // count.
        int uploaded = StandIn.server().uploads();
        shadowOf(finish).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(paper)));
        StandIn.waitFor(() -> StandIn.server().uploads() == uploaded + 1
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        type(finish, R.id.trunk_name, "安能物流");
        type(finish, R.id.trunk_no, "AN20261217002");
        String code = record("orders", "recId", "R6012").getString("finishCode");
        // The wrong code is built from the real one: if the real code is "0000" then "1111" is
        // typed, otherwise "0000", so it never matches.
        type(finish, R.id.et_finish_code, code.equals("0000") ? "1111" : "0000");
        StandIn.tap(finish.findViewById(R.id.finish_order_button));
        StandIn.waitFor(() -> "完工码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The screen stays open after the rejection, so the same field is retyped with the real
        // code and submitted again.
        type(finish, R.id.et_finish_code, code);
        StandIn.tap(finish.findViewById(R.id.finish_order_button));
        StandIn.waitFor(finish::isFinishing);
        assertEquals("10", record("orders", "recId", "R6012").getString("ordStatus"));
    }

    /**
     * Records an inspection video through TakerActivity, adds two photos, and submits R6013. It
     * then checks that a take started with no config gets its output Uri from the app's own file
     * provider.
     */
    @Test
    public void theInspectionIsSignedInWithPhotosAndAVideo() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        com.app.redshirt.activity.order.UnpackingActivity inspection = Robolectric.buildActivity(com.app.redshirt.activity.order.UnpackingActivity.class,
                new Intent(app, com.app.redshirt.activity.order.UnpackingActivity.class).putExtra("recId", "R6013").putExtra("ordNo", "HBX2026W6013"))
                .setup().get();
        StandIn.tap(inspection.findViewById(R.id.add_video));
        // Setting up TakerActivity itself starts the capture Intent, which is taken next.
        com.dralania.lib.album.TakerActivity taker = Robolectric.buildActivity(com.dralania.lib.album.TakerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The camera app writes the take into the file the output address names (the app's
        // external files, as res/xml/file_paths.xml shares them under "photos").
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The path segments are taken from the output Uri, the same path the camera app would
        // write to.
        java.util.List<String> segments = output.getPathSegments();
        // The first segment is the provider's share name, so only the rest is resolved under the
        // external files dir; for example segments [photos, x, take.mp4] give x/take.mp4 there.
        java.io.File take = new java.io.File(app.getExternalFilesDir(null), String.join("/", segments.subList(1, segments.size())));
        // The folders are created first, because writing the file fails if its parent is missing.
        take.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(take)) {
            // Writing 2048 bytes means the take exists and is not empty when the result arrives.
            out.write(new byte[2048]);
        }
        int uploaded = StandIn.server().uploads();
        // The result goes to the taker, which started the capture, and not to the inspection
        // screen.
        shadowOf(taker).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        StandIn.waitFor(() -> StandIn.server().uploads() == uploaded + 1
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        pickPictures(inspection, 40, 50);
        StandIn.tap(inspection.findViewById(R.id.unpacking_submit));
        StandIn.waitFor(inspection::isFinishing);
        // hasInspection and ordHomeVideo are both checked, so one assertion covers the inspection
        // flag and the other the uploaded video path.
        assertEquals("1", record("orders", "recId", "R6013").getString("hasInspection"));
        assertEquals(true, record("orders", "recId", "R6013").getString("ordHomeVideo").contains("files/"));

        // A take started without a config is shared through the app's own provider.
        com.dralania.lib.album.TakerManager.with(app).take(null);
        // This TakerActivity is only set up, which starts the photo capture whose output Uri is
        // read next.
        Robolectric.buildActivity(com.dralania.lib.album.TakerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        android.net.Uri photo = shadowOf(app).getNextStartedActivity().getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("com.app.redshirt.fileprovider", photo.getAuthority());
    }

    /**
     * Goes twice from FinishOrder2Activity to FinishOrder4Activity and back. Each pass checks that
     * the next step is the completion-code screen with ordTmallflag "1", and that its back step
     * starts FinishOrder2Activity again.
     */
    @Test
    public void aReturnOrderFinishGoesToTheCompletionCodeStepAndBack() {
        Intent start = new Intent(app, FinishOrder2Activity.class).putExtra("recId", "R6012").putExtra("ordNo", "HBX2026W6012");
        for (int step = 0; step < 2; step++) {
            FinishOrder2Activity first = Robolectric.buildActivity(FinishOrder2Activity.class, start).setup().get();
            // The guest name is filled in from the order, so the wait makes sure the first step
            // has loaded before next is tapped.
            StandIn.waitFor(() -> "韩女士".equals(text(first, R.id.order_guest_name)));
            StandIn.tap(first.findViewById(R.id.next_button));
            Intent codeStep = shadowOf(app).getNextStartedActivity();
            assertEquals(FinishOrder4Activity.class.getName(), codeStep.getComponent().getClassName());
            assertEquals("1", codeStep.getStringExtra("ordTmallflag"));
            FinishOrder4Activity finish = Robolectric.buildActivity(FinishOrder4Activity.class, codeStep).setup().get();
            StandIn.tap(finish.findViewById(R.id.next_step_txt));
            // The back step's Intent replaces start, so the second pass runs on the extras that
            // FinishOrder4Activity sent back.
            start = shadowOf(app).getNextStartedActivity();
            assertEquals(FinishOrder2Activity.class.getName(), start.getComponent().getClassName());
        }
    }
}
