/*
 * Shows one claim's details, loaded from the server by the claim id passed in the launching
 * Intent. initData posts the id, stores the parsed ClaimsDetail, fills the text fields and up to
 * six thumbnails, and colours a three-step progress track by the claim's status code. Every click
 * arrives at getEvent. Thumbnails open a full-screen viewer, the audio button toggles a looping
 * MediaPlayer, and two buttons open follow-up screens with the claim id. The confirm button posts
 * a confirmation and then reloads. claimsDetail is null until a load succeeds, and the handlers
 * that need it check for null first.
 */
package com.app.redshirt.activity.order.claims;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.order.BigImageActivity;
import com.app.redshirt.activity.order.complaint.ComplaintConsultActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.ClaimsDetail;
import com.app.redshirt.utils.CommonUtil;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_claims_detail)
public class ClaimsDetailActivity extends AuthorityBlackActivity {

    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.order_no)
    TextView order_no;//订单编号
    @ViewInject(R.id.claim_reason)
    TextView claim_reason;//理赔原因
    @ViewInject(R.id.claim_Amount)
    TextView claim_Amount;//理赔金额
    @ViewInject(R.id.claim_remark)
    TextView claim_remark;//理赔备注
    @ViewInject(R.id.claim_result)
    TextView claim_result;//理赔结果
    @ViewInject(R.id.claim_audio)
    TextView claim_audio;
    @ViewInject(R.id.refuse_image_1)
    ImageView refuse_image_1;//理赔图片
    @ViewInject(R.id.refuse_image_2)
    ImageView refuse_image_2;//理赔图片
    @ViewInject(R.id.refuse_image_3)
    ImageView refuse_image_3;//理赔图片
    @ViewInject(R.id.refuse_image_4)
    ImageView refuse_image_4;//理赔图片
    @ViewInject(R.id.refuse_image_5)
    ImageView refuse_image_5;//理赔图片
    @ViewInject(R.id.refuse_image_6)
    ImageView refuse_image_6;//理赔图片
    /**
     * ll_2 holds the second row of thumbnails and rl_1 the first. initData reveals rl_1 when it
     * places the first image and ll_2 when it places the fourth.
     */
    @ViewInject(R.id.ll_2)
    LinearLayout ll_2;
    @ViewInject(R.id.rl_1)
    RelativeLayout rl_1;

    /**
     * view_1, view_3 and view_5 are the three step circles, and view_2, view_4, view_6 and view_7
     * are the connecting lines. initData restyles all seven from the status code.
     */
    @ViewInject(R.id.view_1)
    TextView view_1;//进度圆圈
    @ViewInject(R.id.view_2)
    TextView view_2;//竖线
    @ViewInject(R.id.view_3)
    TextView view_3;//进度圆圈
    @ViewInject(R.id.view_4)
    TextView view_4;//竖线
    @ViewInject(R.id.view_5)
    TextView view_5;//进度圆圈
    @ViewInject(R.id.view_6)
    TextView view_6;//竖线
    @ViewInject(R.id.view_7)
    TextView view_7;//竖线
    @ViewInject(R.id.button_layout)
    LinearLayout button_layout;//按钮布局
    /**
     * Read from the launching Intent and sent as claimsId in every detail request, so a missing
     * extra means the server gets a null id.
     */
    String claimsId;//理赔id
    String ordNo;//订单编号
    /**
     * Holds the status code from the latest successful load. initData compares it against fixed
     * codes to choose the progress styling.
     */
    String status;

    //录音播放
    private MediaPlayer mediaPlayer;

    /**
     * The whole image list goes to BigImageActivity, plus the index of the tapped thumbnail. For
     * example, tapping refuse_image_3 passes position 2, so the viewer opens on the third path of
     * the list.
     */
    private void checkImg(String imgs, int position) {
        List<String> paths = CommonUtil.StringToList(imgs);
        intent = new Intent();
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("paths", (ArrayList<String>) paths);
        intent.setClass(context, BigImageActivity.class);
        startActivity(intent);
    }

    @Event(value = {R.id.refuse_image_1, R.id.refuse_image_2, R.id.refuse_image_3, R.id.refuse_image_4,
            R.id.refuse_image_5, R.id.refuse_image_6,  R.id.back, R.id.appeal_button, R.id.confirm, R.id.refuse_information, R.id.claim_audio})
    private void getEvent(View v) {
        // The thumbnail cases read claimsDetail without a null check. initData makes those views
        // visible only after it has assigned claimsDetail.
        switch (v.getId()) {
            case R.id.refuse_image_1:
                checkImg(claimsDetail.getClaimsImg(), 0);
                break;
            case R.id.refuse_image_2:
                checkImg(claimsDetail.getClaimsImg(), 1);
                break;
            case R.id.refuse_image_3:
                checkImg(claimsDetail.getClaimsImg(), 2);
                break;
            case R.id.refuse_image_4:
                checkImg(claimsDetail.getClaimsImg(), 3);
                break;
            case R.id.refuse_image_5:
                checkImg(claimsDetail.getClaimsImg(), 4);
                break;
            case R.id.refuse_image_6:
                checkImg(claimsDetail.getClaimsImg(), 5);
                break;

            case R.id.claim_audio:
                Button tv = (Button) findViewById(R.id.claim_audio);
                // The button label doubles as the play state: "播放" means nothing is playing. The
                // play branch first releases any held player, including the idle one made in
                // onCreate, then starts a fresh looping one on the claim's audio file. On a new
                // player isPlaying is false, so the inner block always runs.
                if ("播放".equals(tv.getText().toString())) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    claim_audio.setText("停止");
                    try {
                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(claimsDetail.getClaimsFile());
                            mediaPlayer.setLooping(true);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        claim_audio.setText("播放");
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    break;
                } else {
                    // Stopping releases the player and sets it to null, so back and onDestroy find
                    // nothing to release.
                    claim_audio.setText("播放");
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                break;
            case R.id.back://返回
                // A player the stop branch released is gone; only a live one is stopped.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                finish();
                break;
            // Nothing happens until a load has succeeded. After one, ClaimsActivity receives the
            // claim id under the "ecId" key.
            case R.id.appeal_button:
                if (claimsDetail == null) {
                    break;
                }
                intent = new Intent();
                intent.setClass(context, ClaimsActivity.class);
                intent.putExtra("ecId", claimsDetail.getClaimsId());
                startActivity(intent);
                break;
            case R.id.confirm:
                // The padding spaces are part of the message text shown in the dialog. Only the
                // dialog's confirm_button sends the confirmation, and it dismisses the dialog
                // after starting the request.
                final Dialog confirmDialog = CustomProgressDialog.getConfirmDialog(context, "理赔确认",
                        "                 对理赔无异议                  ");
                Button btn = (Button) confirmDialog.findViewById(R.id.confirm_button);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                break;
            // Like the appeal case, this passes the claim id as "ecId", but it opens
            // ComplaintConsultActivity instead.
            case R.id.refuse_information:
                if (claimsDetail == null) {
                    break;
                }
                intent = new Intent();
                intent.setClass(context, ComplaintConsultActivity.class);
                intent.putExtra("ecId", claimsDetail.getClaimsId());
                startActivity(intent);
                break;
        }
    }

    //理赔确认
    public void confirm() {
        // Before the first successful load there is no claim id to confirm, so the request is
        // skipped.
        if (claimsDetail == null) {
            return;
        }
        //获取数据（这里的params对象只是为了保存请求参数默认使用的是post请求）
        RequestParams params = new RequestParams(UrlConfig.confirmComplainUrl);
        //添加请求参数
        params.addBodyParameter("token", token);
        params.addBodyParameter("claimsId", claimsDetail.getClaimsId());
        // The request carries the session token and the loaded claim's id. The shared progress
        // dialog is shown on start and dismissed on error or success.
        HBXHttpClient.post(UrlConfig.submitClaimsConfirmUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, R.string.error_busy);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                // The dialog is shown only while the activity is not finishing, because showing a
                // window for a closing activity can fail.
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String arg0) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData data = JSON.parseObject(arg0, ResponseData.class);
                    // Code "1" shows a toast and reloads, so the progress track and buttons
                    // reflect the confirmed status. Code "-1" opens the login screen, and any
                    // other code shows the server's message.
                    if ("1".equals(data.getCode())) {
                        OtherUtils.showShortToastInAnyThread(act, "确认成功");
                        initData();
                    } else if ("-1".equals(data.getCode())) {
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                    }
                } catch (Exception e) {
                    Toast.makeText(act, R.string.error_service, Toast.LENGTH_LONG).show();
                }
            }
        }, true);
    }

    /**
     * Null until the first successful initData and replaced on every reload. The appeal,
     * refuse_information and confirm paths return early while it is null.
     */
    ClaimsDetail claimsDetail;

    /**
     * 初始页面
     */
    public void initData() {
        //获取数据（这里的params对象只是为了保存请求参数默认使用的是post请求）
        RequestParams params = new RequestParams(UrlConfig.findClaimsOrderDetailUrl);
        //添加请求参数
        params.addBodyParameter("token", token);
        params.addBodyParameter("claimsId", claimsId);
        // The same token and claimsId pair is posted each time. onCreate calls this, and so does
        // every onResume.
        HBXHttpClient.post(UrlConfig.findClaimsOrderDetailUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, R.string.error_busy);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String arg0) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData data = JSON.parseObject(arg0, ResponseData.class);
                    if ("1".equals(data.getCode())) {
                        // The response's data field is parsed again as a ClaimsDetail before its
                        // values are copied into the text views.
                        claimsDetail = JSON.parseObject(data.getData(), ClaimsDetail.class);
                        claim_result.setText(claimsDetail.getClaimsStatus());
                        order_no.setText(claimsDetail.getOrderNo());
                        claim_reason.setText(claimsDetail.getReason());
                        claim_Amount.setText(claimsDetail.getClaimsAmount());
                        claim_remark.setText(claimsDetail.getRemark());
                        // The audio button is hidden when there is no file. No branch here makes
                        // it visible again, so it stays hidden across later reloads.
                        if (StringUtils.isEmpty(claimsDetail.getClaimsFile())) {
                            claim_audio.setVisibility(View.GONE);
                        }
                        String claimsImg = claimsDetail.getClaimsImg();
                        if (StringUtils.isNotEmpty(claimsImg)) {
                            // The comma-separated list is mapped by index onto the six thumbnails,
                            // and entries after the sixth are ignored. For example, "a,b,c,d"
                            // fills the first row with a, b and c, then reveals the second row and
                            // puts d in refuse_image_4.
                            String[] split = claimsImg.split(",");
                            for (int i = 0; i < split.length; i++) {
                                String img = split[i];
                                if (i == 0) {
                                    rl_1.setVisibility(View.VISIBLE);
                                    ImageUtils.withInfoImage(context, (img), refuse_image_1);
                                    refuse_image_1.setVisibility(View.VISIBLE);
                                } else if (i == 1) {
                                    ImageUtils.withInfoImage(context, (img), refuse_image_2);
                                    refuse_image_2.setVisibility(View.VISIBLE);
                                } else if (i == 2) {
                                    ImageUtils.withInfoImage(context, (img), refuse_image_3);
                                    refuse_image_3.setVisibility(View.VISIBLE);
                                } else if (i == 3) {
                                    ll_2.setVisibility(View.VISIBLE);
                                    ImageUtils.withInfoImage(context, img, refuse_image_4);
                                    refuse_image_4.setVisibility(View.VISIBLE);
                                } else if (i == 4) {
                                    ImageUtils.withInfoImage(context, (img), refuse_image_5);
                                    refuse_image_5.setVisibility(View.VISIBLE);
                                } else if (i == 5) {
                                    ImageUtils.withInfoImage(context, (img), refuse_image_6);
                                    refuse_image_6.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        status = claimsDetail.getClaimsStatusName();

                        // WAIT_HANDLE marks only the first circle with round_done1, leaves the
                        // other two undone and greys all four lines. The action buttons stay
                        // visible only in this state or for a status code not listed here.
                        if ("WAIT_HANDLE".equals(status)) {
                            view_1.setBackgroundResource(R.drawable.round_done1);
                            view_3.setBackgroundResource(R.drawable.round_undo1);
                            view_5.setBackgroundResource(R.drawable.round_undo1);
                            view_2.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_4.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_6.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_7.setBackgroundColor(Color.parseColor("#bbbbbb"));
                        } else if ("UNCONFIRMED".equals(status) ||
                                "APPEAL".equals(status) ||
                                "WAIT_FINANCIAL_AUDIT".equals(status)) {
                            // The three review states mark the first circle done and the second
                            // with round_done1. They tint view_2 and view_7 with an alpha-0x80
                            // colour and hide the action buttons.
                            view_1.setBackgroundResource(R.drawable.round_done);
                            view_3.setBackgroundResource(R.drawable.round_done1);
                            view_5.setBackgroundResource(R.drawable.round_undo1);
                            view_2.setBackgroundColor(Color.parseColor("#80FF5252"));
                            view_4.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_6.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_7.setBackgroundColor(Color.parseColor("#80FF5252"));
                            button_layout.setVisibility(View.GONE);
                        } else if ("FINISH".equals(status)) {
                            // FINISH marks the first two circles done and the third with
                            // round_done1, tints all four lines and hides the action buttons. Any
                            // other code leaves every view as it was.
                            view_1.setBackgroundResource(R.drawable.round_done);
                            view_3.setBackgroundResource(R.drawable.round_done);
                            view_5.setBackgroundResource(R.drawable.round_done1);
                            view_2.setBackgroundColor(Color.parseColor("#80FF5252"));
                            view_4.setBackgroundColor(Color.parseColor("#80FF5252"));
                            view_6.setBackgroundColor(Color.parseColor("#80FF5252"));
                            view_7.setBackgroundColor(Color.parseColor("#80FF5252"));
                            button_layout.setVisibility(View.GONE);
                        }


                    } else if ("-1".equals(data.getCode())) {
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                    }
                } catch (Exception e) {
                    // A malformed body or a null field ends here, and the screen keeps whatever it
                    // showed before.
                    e.printStackTrace();
                    Toast.makeText(act, R.string.error_service, Toast.LENGTH_LONG).show();
                }
            }
        }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before the first request. initData needs claimsId.
        ordNo = getIntent().getStringExtra("ordNo");
        claimsId = getIntent().getStringExtra("claimsId");
        title.setText("理赔处理");
        // This idle player is released and replaced as soon as playback first starts.
        mediaPlayer = new MediaPlayer();
        initData();
    }

    @Override
    protected void onResume() {
        // Android calls onResume after onCreate, so on first launch the detail is requested twice.
        // Later calls refresh the screen after returning from the appeal, complaint or viewer
        // screens.
        super.onResume();
        //重新进来时刷新
        initData();
    }

    @Override
    protected void onDestroy() {
        // Releases a player still held when the activity goes away without the back button, such
        // as a system back or the activity being destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
