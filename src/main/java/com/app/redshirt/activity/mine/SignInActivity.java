/*
 * Shows the daily sign-in screen: a summary of the user's red bean total, consecutive sign-in days
 * and a seven-slot week strip, above a pull-to-refresh list of paged detail rows. onCreate wires
 * the views and starts two independent POST requests, initData for the summary and getSignDetail
 * for the first page of rows, and onResume repeats the summary request. The sign button calls
 * sign(), which posts the sign-in and, on success, shows a dialog whose close button reloads both
 * the summary and the list from page 1. Every request treats code "1" as success and "-1" as a
 * trigger to open LoginActivity, and shows the server message for any other code. The shared
 * details list and the currentPage/totalPage counters tie the list's paging together.
 */
package com.app.redshirt.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBaseActivity;
import com.app.redshirt.activity.common.WebBaseActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.SignDetailAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.mine.SignDetail;
import com.app.redshirt.model.mine.SignDetailDetail;
import com.app.redshirt.model.mine.SignDetailModel;
import com.app.redshirt.model.mine.SignModel;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 签到
 */
@ContentView(R.layout.activity_sign_in)
public class SignInActivity extends AuthorityBaseActivity {

    @ViewInject(R.id.right_btn)
    TextView right_btn;
    @ViewInject(R.id.red_bean_number)
    TextView red_bean_number;
    @ViewInject(R.id.sign_day_number)
    TextView sign_day_number;
    @ViewInject(R.id.sign_button)
    TextView sign_button;
    /**
     * Last week-strip data from the summary response; it is replaced wholesale on each successful
     * initData.
     */
    ArrayList<SignDetail> signDetails;
    /**
     * The seven week labels tv_day_text1..7 pair with the badge views tv_2..tv_8, so slot i
     * (0-based) uses tv_day_text(i+1) and tv_(i+2).
     */
    @ViewInject(R.id.tv_day_text1)
    TextView tv_day_text1;
    @ViewInject(R.id.tv_day_text2)
    TextView tv_day_text2;
    @ViewInject(R.id.tv_day_text3)
    TextView tv_day_text3;
    @ViewInject(R.id.tv_day_text4)
    TextView tv_day_text4;
    @ViewInject(R.id.tv_day_text5)
    TextView tv_day_text5;
    @ViewInject(R.id.tv_day_text6)
    TextView tv_day_text6;
    @ViewInject(R.id.tv_day_text7)
    TextView tv_day_text7;
    @ViewInject(R.id.tv_2)
    TextView tv_2;
    @ViewInject(R.id.tv_3)
    TextView tv_3;
    @ViewInject(R.id.tv_4)
    TextView tv_4;
    @ViewInject(R.id.tv_5)
    TextView tv_5;
    @ViewInject(R.id.tv_6)
    TextView tv_6;
    @ViewInject(R.id.tv_7)
    TextView tv_7;
    @ViewInject(R.id.tv_8)
    TextView tv_8;
    @ViewInject(R.id.back_left)
    ImageView back_left;
    @ViewInject(R.id.listview)
    PullToRefreshListView listview;
    /**
     * The adapter is built over the same details instance, so code here changes that list in place
     * and then calls notifyDataSetChanged; replacing the field with a new list would leave the
     * adapter showing the old one.
     */
    SignDetailAdapter adapter;
    ArrayList<SignDetailDetail> details;
    /**
     * 1-based page index of the last page that loaded; set back on failure so the next pull-up
     * asks for the same page again.
     */
    int currentPage = 1;
    /**
     * Total pages reported by the last successful detail response; used only to cap currentPage.
     */
    int totalPage = 0;

    /**
     * Loads one page of detail rows and appends them to details, then commits or rolls back
     * currentPage depending on the outcome. The request body reads the field currentPage, not the
     * argument, so callers set the field before calling; the argument is used in the callbacks as
     * the page that was requested.
     */
    public void getSignDetail(final int currentPage) {
        final String url = UrlConfig.findUserSignListUrl;
        RequestParams params = new RequestParams(url);
        // Gives this request a 30 second connect timeout.
        params.setConnectTimeout(30 * 1000);
        params.addBodyParameter("token", token);
        params.addBodyParameter("currentPage", this.currentPage + "");
        // A fixed pageNumber of "5" goes with every page request.
        params.addBodyParameter("pageNumber", "5");
        HBXHttpClient.post(url, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);
                final ResponseData data = JSON.parseObject(result, ResponseData.class);
                // "1" marks a successful response in every handler in this class.
                if ("1".equals(data.getCode())) {
                    SignDetailModel model = JSON.parseObject(data.getData(), SignDetailModel.class);
                    ArrayList<SignDetailDetail> list = model.getRedBeantails();
                    // An empty or missing page adds nothing, but the paging counters below are
                    // still updated.
                    if (list != null && list.size() != 0) {
                        details.addAll(list);
                    }
                    // Commits the requested page, then caps it at totalPage. Example: totalPage is
                    // 3, the user pulls up from page 3, the field becomes 4, the server returns no
                    // rows, and the cap sets currentPage back to 3 so the next pull-up retries
                    // page 4.
                    SignInActivity.this.currentPage = currentPage;
                    totalPage = model.getPage().getTotalPage();
                    if (SignInActivity.this.currentPage > totalPage) {
                        SignInActivity.this.currentPage = SignInActivity.this.currentPage - 1;
                    }
                } else if ("-1".equals(data.getCode())) {
                    // Code "-1" sends the user to the login screen; nothing is added to the list.
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
                // Any non-"1" code undoes the page step, so a failed page 2 leaves currentPage at
                // 1.
                if (!"1".equals(data.getCode())) {
                    SignInActivity.this.currentPage = currentPage - 1;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (listview != null) {
                    // The pull-to-refresh header or footer keeps spinning until onRefreshComplete
                    // is called, so this runs on every success path.
                    listview.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                // Same rollback as for a non-"1" code. After a failed pull-down the field becomes
                // 0, and the next pull-up's ++currentPage requests page 1 again.
                SignInActivity.this.currentPage = currentPage - 1;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (listview != null) {
                    listview.onRefreshComplete();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog shown here is dismissed in onSuccess and onError.
                dialog.show();
            }
        }, true);
    }

    /**
     * Fetches the sign-in summary and renders the red bean total, the consecutive-day count and
     * the week strip. It runs independently of getSignDetail and never touches the list or the
     * paging counters.
     */
    public void initData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.findUserSignInfoUrl, params,
                new HBXHttpCommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        CustomProgressDialog.dismissDialog(dialog);
                        final ResponseData data = JSON.parseObject(result,
                                ResponseData.class);
                        if ("1"
                                .equals(data.getCode())) {
                            SignModel model = JSON.parseObject(
                                    data.getData(), SignModel.class);
                            // SignModel supplies the week entries in display order; entry 0 goes
                            // into the leftmost slot.
                            signDetails = model.getSignList();
                            red_bean_number.setText(String.valueOf(model
                                    .getRedBeanNumber()));
                            sign_day_number.setText(String.valueOf(model
                                    .getContinuitySign()));
                            // Each of the first seven entries fills its slot with the same
                            // three-way rule; entries past index 6 match no branch and are
                            // ignored. A slot the response does not cover keeps whatever a
                            // previous call put there.
                            for (int i = 0; i < signDetails.size(); i++) {
                                SignDetail sd = signDetails.get(i);
                                if (i == 0) {
                                    tv_day_text1.setText(sd.getWeek());
                                    // A signed day shows no number on the sign_bg_subject
                                    // background. An unsigned day with a positive red bean count
                                    // shows that count on sign_bg, for example 5 shows "5". A
                                    // count of 0 or less shows nothing on sign_bg_split.
                                    if (sd.isHasSign()) {
                                        tv_2.setText("");
                                        tv_2.setBackgroundResource(R.drawable.sign_bg_subject);
                                    } else {
                                        if (sd.getRedBeanCount() > 0) {
                                            tv_2.setText(String.valueOf(sd
                                                    .getRedBeanCount()));
                                            tv_2.setBackgroundResource(R.drawable.sign_bg);
                                        } else {
                                            tv_2.setText("");
                                            tv_2.setBackgroundResource(R.drawable.sign_bg_split);
                                        }
                                    }
                                } else if (i == 1) {
                                    // Second slot: same rules as the first, applied to
                                    // tv_day_text2 and tv_3.
                                    tv_day_text2.setText(sd.getWeek());
                                    if (sd.isHasSign()) {
                                        tv_3.setText("");
                                        tv_3.setBackgroundResource(R.drawable.sign_bg_subject);
                                    } else {
                                        if (sd.getRedBeanCount() > 0) {
                                            tv_3.setText(String.valueOf(sd
                                                    .getRedBeanCount()));
                                            tv_3.setBackgroundResource(R.drawable.sign_bg);
                                        } else {
                                            tv_3.setText("");
                                            tv_3.setBackgroundResource(R.drawable.sign_bg_split);
                                        }
                                    }
                                } else if (i == 2) {
                                    tv_day_text3.setText(sd.getWeek());
                                    if (sd.isHasSign()) {
                                        tv_4.setText("");
                                        tv_4.setBackgroundResource(R.drawable.sign_bg_subject);
                                    } else {
                                        if (sd.getRedBeanCount() > 0) {
                                            tv_4.setText(String.valueOf(sd
                                                    .getRedBeanCount()));
                                            tv_4.setBackgroundResource(R.drawable.sign_bg);
                                        } else {
                                            tv_4.setText("");
                                            tv_4.setBackgroundResource(R.drawable.sign_bg_split);
                                        }
                                    }
                                } else if (i == 3) {
                                    tv_day_text4.setText(sd.getWeek());
                                    if (sd.isHasSign()) {
                                        tv_5.setText("");
                                        tv_5.setBackgroundResource(R.drawable.sign_bg_subject);
                                    } else {
                                        if (sd.getRedBeanCount() > 0) {
                                            tv_5.setText(String.valueOf(sd
                                                    .getRedBeanCount()));
                                            tv_5.setBackgroundResource(R.drawable.sign_bg);
                                        } else {
                                            tv_5.setText("");
                                            tv_5.setBackgroundResource(R.drawable.sign_bg_split);
                                        }
                                    }
                                } else if (i == 4) {
                                    tv_day_text5.setText(sd.getWeek());
                                    if (sd.isHasSign()) {
                                        tv_6.setText("");
                                        tv_6.setBackgroundResource(R.drawable.sign_bg_subject);
                                    } else {
                                        if (sd.getRedBeanCount() > 0) {
                                            tv_6.setText(String.valueOf(sd
                                                    .getRedBeanCount()));
                                            tv_6.setBackgroundResource(R.drawable.sign_bg);
                                        } else {
                                            tv_6.setText("");
                                            tv_6.setBackgroundResource(R.drawable.sign_bg_split);
                                        }
                                    }
                                } else if (i == 5) {
                                    tv_day_text6.setText(sd.getWeek());
                                    if (sd.isHasSign()) {
                                        tv_7.setText("");
                                        tv_7.setBackgroundResource(R.drawable.sign_bg_subject);
                                    } else {
                                        if (sd.getRedBeanCount() > 0) {
                                            tv_7.setText(String.valueOf(sd
                                                    .getRedBeanCount()));
                                            tv_7.setBackgroundResource(R.drawable.sign_bg);
                                        } else {
                                            tv_7.setText("");
                                            tv_7.setBackgroundResource(R.drawable.sign_bg_split);
                                        }
                                    }
                                } else if (i == 6) {
                                    // Seventh and last slot handled by the loop, drawn into
                                    // tv_day_text7 and tv_8.
                                    tv_day_text7.setText(sd.getWeek());
                                    if (sd.isHasSign()) {
                                        tv_8.setText("");
                                        tv_8.setBackgroundResource(R.drawable.sign_bg_subject);
                                    } else {
                                        if (sd.getRedBeanCount() > 0) {
                                            tv_8.setText(String.valueOf(sd
                                                    .getRedBeanCount()));
                                            tv_8.setBackgroundResource(R.drawable.sign_bg);
                                        } else {
                                            tv_8.setText("");
                                            tv_8.setBackgroundResource(R.drawable.sign_bg_split);
                                        }
                                    }
                                }
                            }
                        } else if ("-1".equals(data.getCode())) {
                            // An expired session opens the login screen, as in the other handlers.
                            intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // On a network error the summary views keep their previous contents.
                        CustomProgressDialog.dismissDialog(dialog);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog.show();
                    }
                }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created before the adapter because the adapter keeps this instance.
        details = new ArrayList<SignDetailDetail>();
        adapter = new SignDetailAdapter(act, details);
        listview.setAdapter(adapter);
        // BOTH enables pull-down (reload from page 1) and pull-up (load the next page).
        listview.setMode(Mode.BOTH);
        // Proxy (true, false) changes only the header labels; the (false, true) calls below change
        // only the footer labels.
        listview.getLoadingLayoutProxy(true, false).setPullLabel(
                getResources().getString(R.string.pull_to_refresh));
        listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                getResources().getString(R.string.refreshing));
        listview.getLoadingLayoutProxy(true, false).setReleaseLabel(
                getResources().getString(R.string.release_to_refresh));
        listview.getLoadingLayoutProxy(false, true).setPullLabel(
                getResources().getString(R.string.footer_pull_to_refresh));
        listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getResources().getString(R.string.footer_refreshing));
        listview.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getResources().getString(R.string.footer_release_to_refresh));
        listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Stamps the refresh header or footer with the current date and time in
                // abbreviated form.
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down clears the list and redraws it empty before requesting page 1, so the
                // old rows are not mixed with the new ones.
                details.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getSignDetail(currentPage);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pre-increment advances the field before the call, which getSignDetail needs
                // because its request body reads the field.
                getSignDetail(++currentPage);
            }
        });

        sign_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled to block repeated taps while the sign-in request runs; sign()
                // re-enables it on every failure path but not on success.
                sign_button.setEnabled(false);
                sign();
            }
        });

        back_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setClass(context, WebBaseActivity.class);
                // Opens the sign-in rules page in the in-app web view, built from the site base
                // URL.
                intent.putExtra("web_url", UrlConfig.siteBaseUrl.concat("app/h5/signRule"));
                intent.putExtra("title", "签到规则");
                startActivity(intent);
            }
        });
        // onResume runs after onCreate, so on first start the summary is requested twice: here and
        // again in onResume.
        initData();
        getSignDetail(currentPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the summary each time the screen comes back into view, for example after
        // returning from the wallet or login screens.
        initData();
    }

    /**
     * Posts a sign-in for the current token. It re-enables sign_button on a missing connection, a
     * "-1" or other error code, and a network error. After a success the button stays disabled for
     * the rest of this activity's life.
     */
    public void sign() {
        // Without a connection the method returns before any request, so no progress dialog is
        // shown.
        if (!isNetworkConnected(SignInActivity.this)) {
            OtherUtils.showShortToastInAnyThread(act, R.string.net_not_connect);
            sign_button.setEnabled(true);
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.userSignUrl, params,
                new HBXHttpCommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // Dismisses the progress dialog before the success dialog below is shown.
                        CustomProgressDialog.dismissDialog(dialog);
                        final ResponseData data = JSON.parseObject(result,
                                ResponseData.class);
                        if ("1"
                                .equals(data.getCode())) {
                            // The data field of a successful response is used directly as the
                            // message text in the success dialog.
                            String content = data.getData();
                            // This local dialog shadows the inherited progress dialog inside this
                            // callback, so the listeners below refer to the success dialog.
                            final Dialog dialog = CustomProgressDialog
                                    .getSignSuccessDialog(context);
                            ((TextView)dialog.findViewById(R.id.update_wallet)).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    intent = new Intent();
                                    intent.setClass(context, MyWalletActivity.class);
                                    startActivity(intent);
                                    // Finishing after starting the wallet removes this screen from
                                    // the back stack.
                                    finish();
                                }
                            });
                            ((ImageView)dialog.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Closing the dialog refreshes the summary and resets the list
                                    // to page 1 in the same order as a pull-down: clear, redraw,
                                    // then request.
                                    initData();
                                    currentPage = 1;
                                    details.clear();
                                    adapter.notifyDataSetChanged();
                                    getSignDetail(currentPage);
                                    dialog.dismiss();
                                }
                            });
                            ((TextView)dialog.findViewById(R.id.sign_message)).setText(content);
                            dialog.show();
                        } else if ("-1".equals(data.getCode())) {
                            // The sign-in did not go through, so the button is enabled again
                            // before the login screen opens.
                            sign_button.setEnabled(true);
                            intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            sign_button.setEnabled(true);
                            OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Re-enables the button so the user can retry after a network failure.
                        sign_button.setEnabled(true);
                        CustomProgressDialog.dismissDialog(dialog);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog.show();
                    }
                }, true);
    }

}
