/*
 * Robolectric tests open after-sales screens with intent extras and act on their buttons and
 * dialogs. They then check the status the server stores for the complaint, claim or refund, read
 * through StandIn.record. The @Before hook logs in as worker03 for every test, and each test
 * builds its follow-on screens from queued intents taken with next(). Confirm dialogs are answered
 * through confirm(). Picture evidence goes through pickPicture, which hands one file to the image
 * picker and waits until the server counts its upload.
 */
package com.app.redshirt.activity.order;

import static com.app.redshirt.StandIn.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.lists.ComplaintListActivity;
import com.app.redshirt.activity.order.claims.ClaimsActivity;
import com.app.redshirt.activity.order.claims.ClaimsDetailActivity;
import com.app.redshirt.activity.order.complaint.AppealActivity;
import com.app.redshirt.activity.order.complaint.ComplaintConsultActivity;
import com.app.redshirt.activity.order.complaint.ComplaintDetailActivity;
import com.app.redshirt.activity.order.refund.RefundConsultActivity;
import com.app.redshirt.activity.order.refund.RefundRefuseDetailActivity;
import com.app.redshirt.activity.order.refund.RefuseRefundActivity;
import com.app.redshirt.model.order.RefundConsult;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.BusinessServer;

/** Complaints, claims and refunds on worker03's orders, each handled from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BusinessServer server = StandIn.server();

    @Before
    public void logIn() {
        // This runs before each test, so every screen is opened under worker03's token.
        StandIn.logIn(app, "worker03");
    }

    /**
     * Extras come as key, value pairs, and for ("ordNo", "HBX20263001") the loop runs once with i
     * = 0. With an odd count, the last key reads past the end of the array and throws
     * ArrayIndexOutOfBoundsException.
     */
    private <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(app, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps the OK button of the confirm dialog shown last. */
    private static void confirm() {
        // This takes the most recent dialog, so it must follow the tap that showed it. With no
        // dialog shown, getLatestDialog returns null and the lookup throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void aComplaintIsConfirmedAndItsListShowsItHandled() {
        ComplaintDetailActivity detail = open(ComplaintDetailActivity.class, "ordNo", "HBX20263001");
        // Waiting for both the buttons and the time text means the detail's data has arrived
        // before the tap.
        StandIn.waitFor(() -> detail.findViewById(R.id.button_layout).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.time_text).getVisibility() == View.VISIBLE);
        StandIn.tap(detail.findViewById(R.id.confirm_button));
        confirm();
        // Success means the server's ecAppealStatus turns CONFIRM and the screen hides its
        // buttons.
        StandIn.waitFor(() -> "CONFIRM".equals(record("complaints", "ecId", "EC8101").getString("ecAppealStatus"))
                && detail.findViewById(R.id.button_layout).getVisibility() == View.GONE);

        ComplaintListActivity list = open(ComplaintListActivity.class, "title", "投诉列表", "status", "-1");
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // The first tab's rows land first: its answer and the second tab's would share the list.
        StandIn.waitFor(() -> rows.getAdapter().getCount() > 2 || list.findViewById(R.id.not_order).getVisibility() == View.VISIBLE);
        StandIn.tap(list.findViewById(R.id.tab_text_2));
        // The second tab must hold exactly the one handled complaint, which gives three adapter
        // rows.
        StandIn.waitFor(() -> rows.getAdapter().getCount() == 1 + 2);
        // Position 1 is that complaint's row, and clicking it must pass its order number on.
        rows.performItemClick(null, 1, 0);
        assertEquals("HBX20263001", next().getStringExtra("ordNo"));
    }

    @Test
    public void aComplaintIsAppealedWithAReasonAndAPicture() throws Exception {
        ComplaintDetailActivity detail = open(ComplaintDetailActivity.class, "ordNo", "HBX20263002");
        StandIn.waitFor(() -> detail.findViewById(R.id.button_layout).getVisibility() == View.VISIBLE);
        StandIn.tap(detail.findViewById(R.id.go_appeal));
        // The appeal intent carries the complaint's ecId, EC8102 for order HBX20263002, and it is
        // handed to the AppealActivity built next.
        Intent appealIntent = next();
        assertEquals("EC8102", appealIntent.getStringExtra("ecId"));
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, appealIntent).setup().get();
        // Submitting with no reason is stopped at once with the 请填写申诉理由 (please give a reason)
        // toast, so it is checked without waiting.
        StandIn.tap(appeal.findViewById(R.id.submit_appeal));
        assertEquals("请填写申诉理由", ShadowToast.getTextOfLatestToast());
        pickPicture(appeal);
        ((EditText) appeal.findViewById(R.id.appeal_content)).setText("客户要求的时间已按时上门");
        StandIn.tap(appeal.findViewById(R.id.submit_appeal));
        StandIn.waitFor(appeal::isFinishing);
        // After the appeal, the server's ecStatus is 4. The newest line of the history must hold a
        // voucher image path containing files/, from the uploaded picture.
        assertEquals("4", record("complaints", "ecId", "EC8102").getString("ecStatus"));
        ComplaintConsultActivity history = open(ComplaintConsultActivity.class, "ecId", "EC8102");
        ListView lines = history.findViewById(R.id.listview);
        StandIn.waitFor(() -> lines.getAdapter().getCount() > 0);
        RefundConsult last = (RefundConsult) lines.getAdapter().getItem(lines.getAdapter().getCount() - 1);
        assertTrue(last.getVoucherImg().contains("files/"));
    }

    @Test
    public void theNegotiationHistoryOfAComplaintAndOfAClaimIsRead() {
        ComplaintConsultActivity complaint = open(ComplaintConsultActivity.class, "ecId", "EC8001");
        StandIn.waitFor(() -> ((ListView) complaint.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        // The claim's history is reached through the claim detail's refuse_information link, which
        // also opens ComplaintConsultActivity. Both histories must hold exactly one line.
        ClaimsDetailActivity claim = open(ClaimsDetailActivity.class, "ordNo", "HBX20260014", "claimsId", "CL9001");
        StandIn.waitFor(() -> "HBX20260014".equals(((TextView) claim.findViewById(R.id.order_no)).getText().toString()));
        StandIn.tap(claim.findViewById(R.id.refuse_information));
        Intent history = next();
        assertEquals(ComplaintConsultActivity.class.getName(), history.getComponent().getClassName());
        ComplaintConsultActivity claimHistory = Robolectric.buildActivity(ComplaintConsultActivity.class, history).setup().get();
        StandIn.waitFor(() -> ((ListView) claimHistory.findViewById(R.id.listview)).getAdapter().getCount() == 1);
    }

    @Test
    public void aClaimIsConfirmed() {
        ClaimsDetailActivity claim = open(ClaimsDetailActivity.class, "ordNo", "HBX20263003", "claimsId", "CL9101");
        StandIn.waitFor(() -> "HBX20263003".equals(((TextView) claim.findViewById(R.id.order_no)).getText().toString()));
        // Confirming claim CL9101 must show the 确认成功 (confirmed) toast and set claimsState to
        // FINISH.
        StandIn.tap(claim.findViewById(R.id.confirm));
        confirm();
        StandIn.waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("FINISH", record("claims", "claimsId", "CL9101").getString("claimsState"));
    }

    /** Picks one picture from the album through the appeal's grid and waits for its upload. */
    private void pickPicture(ClaimsActivity appeal) throws Exception {
        // The permissions are granted before the grid is tapped, so they are already held when the
        // popup's photo entry is used.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = appeal.findViewById(R.id.gridview);
        // Item 0 of the grid opens a popup whose photo entry starts the picker. That intent is
        // kept so it can be answered later.
        grid.performItemClick(null, 0, 0);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo).performClick();
        Intent picker = next();
        // An 80 by 60 PNG written to the cache directory is the file the picker hands back.
        File picture = new File(app.getCacheDir(), "evidence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker is a shared singleton, so its selection is emptied first and then holds only
        // this image. The result intent is empty, so the screen has to take the choice from the
        // picker.
        AndroidImagePicker.getInstance().getSelectedImages().clear();
        AndroidImagePicker.getInstance().getSelectedImages().add(new ImageItem(picture.getPath(), "evidence.png", 0));
        // The upload count is taken before the result is delivered, so the wait asks for exactly
        // one more: with 2 before, it waits for 3. It also waits for the latest dialog to close,
        // which requires that some dialog has been shown.
        int uploaded = server.uploads();
        shadowOf(appeal).receiveResult(picker, Activity.RESULT_OK, new Intent());
        StandIn.waitFor(() -> server.uploads() == uploaded + 1 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aClaimIsAppealedWithAPicture() throws Exception {
        // ClaimsActivity gets CL9102 under the ecId key. The checkbox is checked before
        // submitting, and the claim must end in state APPEAL.
        ClaimsActivity appeal = open(ClaimsActivity.class, "ecId", "CL9102");
        pickPicture(appeal);
        ((EditText) appeal.findViewById(R.id.appeal_content)).setText("墙面原本就有裂缝");
        ((CheckBox) appeal.findViewById(R.id.checkbox)).setChecked(true);
        StandIn.tap(appeal.findViewById(R.id.submit_appeal));
        StandIn.waitFor(appeal::isFinishing);
        assertEquals("APPEAL", record("claims", "claimsId", "CL9102").getString("claimsState"));
    }

    @Test
    public void aRefundIsAgreedAndAnotherRefusedWithItsReasonInTheHistory() {
        // RF7101 is agreed through the confirm dialog and must reach REFUND_SUCCESS on the server.
        RefundRefuseDetailActivity agree = open(RefundRefuseDetailActivity.class, "recId", "RF7101");
        StandIn.waitFor(() -> agree.findViewById(R.id.button_layout).getVisibility() == View.VISIBLE);
        StandIn.tap(agree.findViewById(R.id.confirm_button));
        confirm();
        StandIn.waitFor(() -> "REFUND_SUCCESS".equals(record("refunds", "refundOrderId", "RF7101").getString("refundStatus")));

        RefundRefuseDetailActivity refuse = open(RefundRefuseDetailActivity.class, "recId", "RF7102");
        StandIn.waitFor(() -> refuse.findViewById(R.id.button_layout).getVisibility() == View.VISIBLE);
        // Refusing opens RefuseRefundActivity from the queued intent. Once a reason is typed,
        // submitting finishes that screen and RF7102 becomes REFUND_REFUSE.
        StandIn.tap(refuse.findViewById(R.id.refuse_button));
        RefuseRefundActivity reasons = Robolectric.buildActivity(RefuseRefundActivity.class, next()).setup().get();
        ((EditText) reasons.findViewById(R.id.edit_reason)).setText("商品完好，客户签收时无异议");
        StandIn.tap(reasons.findViewById(R.id.refuse_refund));
        StandIn.waitFor(reasons::isFinishing);
        assertEquals("REFUND_REFUSE", record("refunds", "refundOrderId", "RF7102").getString("refundStatus"));

        RefundConsultActivity history = open(RefundConsultActivity.class, "refundId", "RF7102");
        // Type and adapter are checked on each poll, since the history may not have its list or
        // adapter yet. The list must end with the one refusal line.
        StandIn.waitFor(() -> {
            View list = history.findViewById(R.id.listview);
            return list instanceof ListView && ((ListView) list).getAdapter() != null && ((ListView) list).getAdapter().getCount() == 1;
        });
    }
}
