/*
 * Walks through the personal-info screen as a logged-in worker. A tap on a row starts
 * UpdatePersonDataActivity, and edit() builds that editor from the started intent so its extras
 * reach it. Saved edits are checked on the server record, and again on the info screen after it is
 * paused and resumed. The second test follows the head photo flow: the picker is chosen in
 * HeadPhotoActivity's popup, a picture file is delivered to it, the picture is cropped, and each
 * result is handed back by hand until the server holds a ".jpg" photo.
 */
package com.app.redshirt.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.app.redshirt.StandIn.text;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.enums.UserInfoField;
import com.app.redshirt.model.common.SelectModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.BusinessServer;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    /**
     * Robolectric application; next() reads the activities it records as started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final BusinessServer server = StandIn.server();

    /**
     * Takes the started intent off the queue, so each call returns the next one only once.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the editor a row of the personal-info screen starts, and returns it. */
    private UpdatePersonDataActivity edit(MyMessageActivity info, int row) {
        StandIn.tap(info.findViewById(row));
        // The editor is built from the exact intent the row started, which carries the "type"
        // extra that picks the field it edits.
        return Robolectric.buildActivity(UpdatePersonDataActivity.class, next()).setup().get();
    }

    @Test
    public void personalInfoShowsTheAccountAndEachRowEditsItsField() {
        // The returned token is the key used to read this worker back from the server.
        String token = StandIn.logIn(app, "worker01");
        ActivityController<MyMessageActivity> controller = Robolectric.buildActivity(MyMessageActivity.class).setup();
        MyMessageActivity info = controller.get();
        // The sex row showing "男" marks that the profile has loaded, so the birthday can be read
        // without waiting.
        StandIn.waitFor(() -> "男".equals(text(info, R.id.person_sex)));
        assertEquals("1988-06-15", text(info, R.id.person_birthday));

        UpdatePersonDataActivity sex = edit(info, R.id.person_sex);
        assertEquals("男", text(sex, R.id.select_text));
        StandIn.tap(sex.findViewById(R.id.select_text));
        // Choosing the second entry of the sex list; the server then stores sex as "0".
        StandIn.choose(1);
        StandIn.tap(sex.findViewById(R.id.update_ll1));
        StandIn.waitFor(sex::isFinishing);
        assertEquals("0", server.workerOf(token).getString("sex"));

        UpdatePersonDataActivity address = edit(info, R.id.person_address);
        ((EditText) address.findViewById(R.id.edit_text)).setText("浙江省杭州市滨江区江南大道8号");
        StandIn.tap(address.findViewById(R.id.update_ll1));
        StandIn.waitFor(address::isFinishing);
        // Pausing and resuming the controller makes the screen show the server's data again; the
        // sex is now "女" after the first edit.
        controller.pause().resume();
        StandIn.waitFor(() -> "女".equals(text(info, R.id.person_sex)));
        assertEquals("浙江省杭州市滨江区江南大道8号", text(info, R.id.person_address));

        assertEquals(UserInfoField.birthday.getName(), edit(info, R.id.person_birthday).getIntent().getStringExtra("type"));
        // The service-type editor is opened directly with an intent of the same form a row would
        // send.
        Intent type = new Intent(app, UpdatePersonDataActivity.class).putExtra("type", UserInfoField.spServtype.getName());
        UpdatePersonDataActivity service = Robolectric.buildActivity(UpdatePersonDataActivity.class, type).setup().get();
        StandIn.tap(service.findViewById(R.id.select_text));
        // The first item of the first list in the latest dialog should read "送货".
        assertEquals("送货", ((SelectModel) StandIn.listsOfLatestDialog().get(0).getAdapter().getItem(0)).getName());
    }

    @Test
    public void aPickedPictureIsCroppedReturnedAndUploadedAsTheHeadPhoto() throws Exception {
        String token = StandIn.logIn(app, "worker01");
        MyMessageActivity info = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        StandIn.waitFor(() -> "男".equals(text(info, R.id.person_sex)));
        StandIn.tap(info.findViewById(R.id.person_head));
        // Kept, because HeadPhotoActivity's result must later be handed back to the info screen
        // with this same intent.
        Intent headIntent = next();
        HeadPhotoActivity head = Robolectric.buildActivity(HeadPhotoActivity.class, headIntent).setup().get();
        // The camera permission is granted before the upload tap, ahead of any permission check it
        // may make.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        StandIn.tap(head.findViewById(R.id.tv_upload_img_btn));
        // The choice between camera and photo sits in a popup held by HeadPhotoActivity, reached
        // through getUimp().
        HeadPhotoActivity.getUimp().getContentView().findViewById(R.id.tv_photo).performClick();
        Intent pick = next();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 300×200 PNG is written to the cache, so the file URI returned by the picker
        // points to a readable image.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Plays the picker's answer: RESULT_OK with the picture's file URI, which should make the
        // head screen start the cropper.
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = next();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        StandIn.tap(crop.findViewById(R.id.btn_crop));
        Intent cropped = shadowOf(crop).getResultIntent();
        // The cropper's own result code and intent are passed back to the head screen, which
        // should then finish.
        shadowOf(head).receiveResult(cropIntent, shadowOf(crop).getResultCode(), cropped);
        assertTrue(head.isFinishing());

        // The head screen's result goes to the info screen, which then uploads the photo and
        // stores its name in spSxpopic1.
        shadowOf(info).receiveResult(headIntent, shadowOf(head).getResultCode(), shadowOf(head).getResultIntent());
        StandIn.waitFor(() -> server.workerOf(token).getString("spSxpopic1") != null);
        assertTrue(server.workerOf(token).getString("spSxpopic1").endsWith(".jpg"));
    }
}
