/*
 * Shows an order dashboard with three parts: a row of per-status count badges, a month calendar
 * whose days are marked from the server, and a panel of per-day counts for the selected date. Taps
 * open list or search screens. Each time the screen resumes, initData sends three separate POST
 * requests: overall counts, month markers and day counts. All of them carry the token and share
 * one progress dialog. The calendar listeners keep selectYear, selectMonth and day current, so a
 * later resume reloads the month and date last viewed. Every response is handled the same way:
 * code "1" updates views, "-1" opens password login, and any other code shows the server message
 * as a toast.
 */
package com.app.redshirt.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.lists.AbnormalListActivity;
import com.app.redshirt.activity.lists.ClaimsListActivity;
import com.app.redshirt.activity.lists.ComplaintListActivity;
import com.app.redshirt.activity.lists.FinishListActivity;
import com.app.redshirt.activity.lists.OrderListActivity;
import com.app.redshirt.activity.lists.QuoteListActivity;
import com.app.redshirt.activity.lists.RefundListActivity;
import com.app.redshirt.activity.lists.ServeListActivity;
import com.app.redshirt.activity.lists.SettleListActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.OrderNum;
import com.app.redshirt.utils.DateUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.calendar.GetCalendar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The fields below are filled by xUtils view injection from this layout; onCreate touches them
 * only after super.onCreate has run.
 */
@ContentView(R.layout.order_layout)
public class OrderActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.calendarView)
    private CalendarView calendarView;
    @ViewInject(R.id.tv_month)
    private TextView tv_month;
    /**
     * Badges on the status buttons, written only by getOrderNum, which fills or hides each one
     * from its own OrderNum count.
     */
    @ViewInject(R.id.quoted_num)
    TextView quoted_num;
    @ViewInject(R.id.exception_num)
    TextView exception_num;
    @ViewInject(R.id.complete_num)
    TextView complete_num;
    @ViewInject(R.id.refund_num)
    TextView refund_num;
    @ViewInject(R.id.appointment_num)
    TextView appointment_num;
    @ViewInject(R.id.service_num)
    TextView service_num;
    @ViewInject(R.id.claim_num)
    TextView claim_num;
    @ViewInject(R.id.complaint_num)
    TextView complaint_num;

    /**
     * Labels inside the day-panel rows, set by getDayOrder to a title followed by the count in
     * parentheses.
     */
    @ViewInject(R.id.appointment_day)
    TextView appointment_day;
    @ViewInject(R.id.service_day)
    TextView service_day;
    @ViewInject(R.id.complaint_day)
    TextView complaint_day;
    @ViewInject(R.id.refund_day)
    TextView refund_day;
    @ViewInject(R.id.settle_day)
    TextView settle_day;
    @ViewInject(R.id.complete_day)
    TextView complete_day;
    @ViewInject(R.id.claim_day)
    TextView claim_day;

    /**
     * Rows of the day panel, each shown only for a positive count: item_1 holds appointment_day,
     * item_2 service_day, item_3 complaint_day, item_4 refund_day, item_5 settle_day, item_6
     * complete_day and item_7 claim_day.
     */
    @ViewInject(R.id.item_1)
    LinearLayout item_1;
    @ViewInject(R.id.item_2)
    LinearLayout item_2;
    @ViewInject(R.id.item_3)
    LinearLayout item_3;
    @ViewInject(R.id.item_4)
    LinearLayout item_4;
    @ViewInject(R.id.item_5)
    LinearLayout item_5;
    @ViewInject(R.id.item_6)
    LinearLayout item_6;
    @ViewInject(R.id.item_7)
    LinearLayout item_7;

    @ViewInject(R.id.settle_num)
    TextView settle_num;
    /**
     * Container of all seven day rows, hidden as a whole when none of them has a positive count.
     */
    @ViewInject(R.id.calendar_detail)
    LinearLayout calendar_detail;
    /**
     * Calendar page in view. onCreate replaces the starting values with the current year and
     * month, and the month change listener replaces them after that; initData reloads markers for
     * whatever they hold.
     */
    int selectYear = 2020, selectMonth = 1;
    /**
     * Selected date as yyyy-MM-dd. It stays null until getDayOrder stores today or a calendar tap
     * stores the tapped date, and it is passed as the day extra by the day-panel clicks.
     */
    String day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three requests share this single dialog: each one shows it in onStart, and any
        // success or error dismisses it.
        dialog = CustomProgressDialog.getProgressDialog(this, "请稍候...");

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean calendarSelectFlag) {
                // Zero pads month and day, so month 3 and day 7 become 03 and 07; the resulting
                // string is both the date request parameter and the day extra.
                day = calendar.getYear() + "-" + String.format("%02d", (calendar.getMonth()))+
                        "-" + String.format("%02d", calendar.getDay());
                // The field now holds the tapped date, so getDayOrder keeps the argument instead
                // of falling back to today.
                getDayOrder(day);
            }

            // Taps outside the calendar's range change nothing; day and the day panel keep their
            // last values.
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // The label is the year, 年, the two-digit month and 月. The page is remembered for
                // the next resume, and its markers are reloaded at once.
                tv_month.setText(year + "年" + String.format("%02d", month) + "月");
                selectYear = year;
                selectMonth = month;
                getCalendar(year,month);
            }
        });
        // No request is made here, because onResume runs after onCreate and calls initData.
        tv_month.setText(DateUtils.getCNMonth());
        selectYear = DateUtils.getYear();
        selectMonth = DateUtils.getMonth();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so counts changed on a list screen are fetched again
        // when the user comes back.
        initData();
    }

    public void initData(){
        // Without a network none of the three requests is sent; a toast appears and the views keep
        // their previous values.
        if(!isNetworkConnected(this)){
            OtherUtils.showShortToastInAnyThread(act,R.string.error_no_network);
            return;
        }
        getOrderNum();
        getCalendar(selectYear,selectMonth);
        // On the first pass day is still null, and getDayOrder then substitutes today.
        getDayOrder(day);
    }

    /**
     * xUtils sends clicks from each listed view id to this method. Every listed id has its own
     * case, and each case builds a fresh Intent in the shared field before starting the screen.
     */
    @Event( {2131297559, 2131297063, 2131297088, 2131297071, 2131297093, 2131297094, 2131297070, 2131297089, 2131297072,
            2131297056, 2131297057, 2131297058, 2131297059, 2131297060, 2131297061, 2131297069, 2131297062})
    private void getEvent(View view) {
        switch (view.getId()) {
            // The status-list cases, up to the search case, each pass a title and a status string
            // for the list screen to use.
            case 2131297088:
                intent = new Intent();
                intent.setClass(context, QuoteListActivity.class);
                intent.putExtra("title", "已报价列表");
                intent.putExtra("status", "2");
                startActivity(intent);
                break;
            case 2131297072:
                intent = new Intent();
                intent.setClass(context, AbnormalListActivity.class);
                intent.putExtra("title", "异常列表");
                intent.putExtra("status", "0");
                startActivity(intent);
                break;
            case 2131297071:
                intent = new Intent();
                intent.setClass(context, FinishListActivity.class);
                intent.putExtra("title", "已完成列表");
                intent.putExtra("status", "10");
                startActivity(intent);
                break;
            case 2131297089:
                intent = new Intent();
                intent.setClass(context, RefundListActivity.class);
                intent.putExtra("title", "退款列表");
                intent.putExtra("status", "15");
                startActivity(intent);
                break;
            case 2131297070:
                intent = new Intent();
                intent.setClass(context, ComplaintListActivity.class);
                intent.putExtra("title", "投诉列表");
                // The complaint list and the claims list below both receive the same status
                // string, -1.
                intent.putExtra("status", "-1");
                startActivity(intent);
                break;
            case 2131297069:
                intent = new Intent();
                intent.setClass(context, ClaimsListActivity.class);
                intent.putExtra("title", "理赔列表");
                intent.putExtra("status", "-1");
                startActivity(intent);
                break;
            case 2131297093:
                intent = new Intent();
                intent.setClass(context, ServeListActivity.class);
                intent.putExtra("title", "待服务列表");
                intent.putExtra("status", "9");
                startActivity(intent);
                break;
            case 2131297094:
                intent = new Intent();
                intent.setClass(context, SettleListActivity.class);
                intent.putExtra("title", "已结算列表");
                intent.putExtra("status", "19");
                startActivity(intent);

                break;
            case 2131297063:
                intent = new Intent();
                intent.setClass(context, OrderListActivity.class);
                intent.putExtra("title", "预约派工列表");
                intent.putExtra("status", "8");
                startActivity(intent);
                break;

            // The search screen is started without extras.
            case 2131297559:
                intent = new Intent();
                intent.setClass(context, OrderSearchActivity.class);
                startActivity(intent);
                break;

            // The day-panel cases pass the selected day instead of a status, so each list is tied
            // to the date chosen on the calendar.
            case 2131297056:
                intent = new Intent();
                intent.setClass(context, OrderListActivity.class);
                intent.putExtra("title", "待预约");
                intent.putExtra("day", day);
                startActivity(intent);
                break;
            case 2131297057:
                intent = new Intent();
                intent.setClass(context, ServeListActivity.class);
                intent.putExtra("title", "待服务");
                intent.putExtra("day", day);
                startActivity(intent);
                break;
            case 2131297058:
                intent = new Intent();
                intent.setClass(context, ComplaintListActivity.class);
                intent.putExtra("title", "投诉");
                intent.putExtra("day", day);
                startActivity(intent);
                break;
            case 2131297059:
                intent = new Intent();
                intent.setClass(context, RefundListActivity.class);
                intent.putExtra("title", "退款");
                intent.putExtra("day", day);
                startActivity(intent);
                break;
            case 2131297060:
                intent = new Intent();
                intent.setClass(context, SettleListActivity.class);
                intent.putExtra("title", "已结算");
                intent.putExtra("day", day);
                startActivity(intent);
                break;
            case 2131297061:
                intent = new Intent();
                intent.setClass(context, FinishListActivity.class);
                intent.putExtra("title", "已完成");
                intent.putExtra("day", day);
                startActivity(intent);
                break;
            case 2131297062:
                intent = new Intent();
                intent.setClass(context, ClaimsListActivity.class);
                intent.putExtra("title", "理赔");
                intent.putExtra("day", day);
                startActivity(intent);
                break;
        }
    }

    /**
     * Fetches overall per-status counts with only the token, then sets or hides the eight badges;
     * no date is sent, so these counts do not follow the calendar.
     */
    public void getOrderNum(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.findEntreOrderStatisticsByStatusUrl, params,
                new HBXHttpCommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // The dialog is dismissed on error as well, so a failed request does not
                        // leave it on screen.
                        CustomProgressDialog.dismissDialog(dialog);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shown when the request starts; the other two requests show the same
                        // dialog instance.
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        CustomProgressDialog.dismissDialog(dialog);
                        ResponseData responseData = JSON.parseObject(result,
                                ResponseData.class);
                        // On code 1 the data field holds the OrderNum JSON as a string, which is
                        // parsed a second time here.
                        if ("1".equals(responseData.getCode())) {
                            OrderNum orderNum = JSON.parseObject(responseData.getData(),OrderNum.class);
                            // A badge is shown only for a positive count. Every badge is hidden
                            // again when its count drops to zero.
                            if(orderNum.getQuoted()>0){
                                quoted_num.setText(String.valueOf(orderNum.getQuoted()));
                                quoted_num.setVisibility(View.VISIBLE);
                            } else {
                                quoted_num.setVisibility(View.GONE);
                            }

                            if(orderNum.getException()>0){
                                exception_num.setText(String.valueOf(orderNum.getException()));
                                exception_num.setVisibility(View.VISIBLE);
                            } else {
                                exception_num.setVisibility(View.GONE);
                            }

                            if(orderNum.getFinished()>0){
                                complete_num.setText(String.valueOf(orderNum.getFinished()));
                                complete_num.setVisibility(View.VISIBLE);
                            } else {
                                complete_num.setVisibility(View.GONE);
                            }

                            if(orderNum.getRefund()>0){
                                refund_num.setText(String.valueOf(orderNum.getRefund()));
                                refund_num.setVisibility(View.VISIBLE);
                            } else {
                                refund_num.setVisibility(View.GONE);
                            }

                            if(orderNum.getWaitAppointment()>0){
                                appointment_num.setText(String.valueOf(orderNum.getWaitAppointment()));
                                appointment_num.setVisibility(View.VISIBLE);
                            } else {
                                appointment_num.setVisibility(View.GONE);
                            }

                            if(orderNum.getWaitService()>0){
                                service_num.setText(String.valueOf(orderNum.getWaitService()));
                                service_num.setVisibility(View.VISIBLE);
                            } else {
                                service_num.setVisibility(View.GONE);
                            }

                            // The complaint badge takes claimsComplain and the claim badge takes
                            // claimsCount, both from the same OrderNum.
                            if(orderNum.getClaimsComplain()>0){
                                complaint_num.setText(String.valueOf(orderNum.getClaimsComplain()));
                                complaint_num.setVisibility(View.VISIBLE);
                            } else {
                                complaint_num.setVisibility(View.GONE);
                            }

                            if(orderNum.getClaimsCount()>0){
                                claim_num.setText(String.valueOf(orderNum.getClaimsCount()));
                                claim_num.setVisibility(View.VISIBLE);
                            } else {
                                claim_num.setVisibility(View.GONE);
                            }

                        } else if ("-1".equals(responseData.getCode())) {
                            // Code -1 opens the password login screen and leaves every badge
                            // unchanged.
                            intent = new Intent();
                            intent.setClass(context, PasswordLoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Any other code shows the server message as a short toast, and the
                            // badges stay unchanged.
                            OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                        }
                    }
                }, true);
    }

    /**
     * Loads the counts for one date. The stored field decides which date is used: while this.day
     * is empty, today from DateUtils.getDay() is stored and the argument is dropped; once it is
     * set, the argument replaces it. For example, the first initData passes null while day is
     * null, so today is stored and sent, and a later calendar tap stores and sends its own date.
     */
    public void getDayOrder(String day){
        if(StringUtils.isEmpty(this.day)){
            this.day = DateUtils.getDay();
        } else {
            this.day = day;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        // The date is sent as yyyy-MM-dd with no time part, unlike the month request, which adds a
        // midnight time.
        params.addBodyParameter("date", this.day);
        HBXHttpClient.post(UrlConfig.findEntreOrderStatisticsByDateUrl, params,
                new HBXHttpCommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        CustomProgressDialog.dismissDialog(dialog);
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

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        CustomProgressDialog.dismissDialog(dialog);
                        ResponseData responseData = JSON.parseObject(result,
                                ResponseData.class);
                        if ("1".equals(responseData.getCode())) {
                            // isShow becomes true once any row has a positive count, and it alone
                            // decides whether the whole panel is shown.
                            boolean isShow = false;
                            OrderNum orderNum = JSON.parseObject(responseData.getData(),OrderNum.class);
                            // Worked case: a finished count of 2 with every other count at 0 shows
                            // item_6 with the text 已完成(2), hides the other six rows, and leaves
                            // isShow true, so calendar_detail is shown.
                            if(orderNum.getFinished()>0){
                                complete_day.setText("已完成("+String.valueOf(orderNum.getFinished())+")");
                                item_6.setVisibility(View.VISIBLE);
                                isShow = true;
                            } else {
                                item_6.setVisibility(View.GONE);
                            }

                            if(orderNum.getRefund()>0){
                                refund_day.setText("退款("+String.valueOf(orderNum.getRefund())+")");
                                item_4.setVisibility(View.VISIBLE);
                                isShow = true;
                            } else {
                                item_4.setVisibility(View.GONE);
                            }

                            if(orderNum.getSettled()>0){
                                settle_day.setText("结算("+String.valueOf(orderNum.getSettled())+")");
                                item_5.setVisibility(View.VISIBLE);
                                isShow = true;
                            } else {
                                item_5.setVisibility(View.GONE);
                            }

                            if(orderNum.getWaitAppointment()>0){
                                appointment_day.setText("待预约("+String.valueOf(orderNum.getWaitAppointment())+")");
                                item_1.setVisibility(View.VISIBLE);
                                isShow = true;
                            } else {
                                item_1.setVisibility(View.GONE);
                            }

                            if(orderNum.getWaitService()>0){
                                service_day.setText("待服务("+String.valueOf(orderNum.getWaitService())+")");
                                item_2.setVisibility(View.VISIBLE);
                                isShow = true;
                            } else {
                                item_2.setVisibility(View.GONE);
                            }

                            if(orderNum.getClaimsComplain()>0){
                                complaint_day.setText("投诉("+String.valueOf(orderNum.getClaimsComplain())+")");
                                item_3.setVisibility(View.VISIBLE);
                                isShow = true;
                            } else {
                                item_3.setVisibility(View.GONE);
                            }

                            if(orderNum.getClaimsCount()>0){
                                claim_day.setText("理赔("+String.valueOf(orderNum.getClaimsCount())+")");
                                item_7.setVisibility(View.VISIBLE);
                                isShow = true;
                            } else {
                                item_7.setVisibility(View.GONE);
                            }

                            // When every count is zero or below, the panel is hidden, so no empty
                            // frame stays under the calendar.
                            if(isShow){
                                calendar_detail.setVisibility(View.VISIBLE);
                            } else {
                                calendar_detail.setVisibility(View.GONE);
                            }

                        } else if ("-1".equals(responseData.getCode())) {
                            // Code -1 opens the password login screen and leaves the day panel as
                            // it was.
                            intent = new Intent();
                            intent.setClass(context, PasswordLoginActivity.class);
                            startActivity(intent);
                        } else {
                            OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                        }
                    }
                }, true);
    }

    /**
     * Marks the days of one month that the server reports. The year and month come from the
     * arguments, not the fields, so the markers are always built for the month this request was
     * made with.
     */
    public void getCalendar(int year, int month){
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        // The month is sent as its first day at midnight; for month 3 the year is followed by
        // -03-01 00:00:00.
        params.addBodyParameter("date", year+"-"+
                String.format("%02d",month)+"-01 00:00:00");
        HBXHttpClient.post(UrlConfig.findEntreOrderStatisticsByMonthUrl, params,
                new HBXHttpCommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        CustomProgressDialog.dismissDialog(dialog);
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

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        CustomProgressDialog.dismissDialog(dialog);
                        ResponseData responseData = JSON.parseObject(result,
                                ResponseData.class);
                        if ("1".equals(responseData.getCode())) {
                            String data = responseData.getData();
                            // An empty data string sets an empty marker map, so markers
                            // already on the calendar are cleared.
                            if(StringUtils.isNotEmpty(data)){
                                // data is a JSON array of strings. DateUtils.getDay turns each
                                // string into an int day, and each day becomes a marked Calendar
                                // in the requested year and month.
                                List<String> list = JSON.parseArray(data,String.class);
                                Map<String, Calendar> map = new HashMap<>();
                                for(String string:list){
                                    int day = DateUtils.getDay(string);
                                    // Two scheme Calendar objects are built for each entry: one
                                    // supplies the key through its toString, and the other is
                                    // stored as the value.
                                    map.put(GetCalendar.getSchemeCalendarByDay(year, month, day).toString(), GetCalendar.getSchemeCalendarByDay(year, month, day));
                                }
                                // The new map is handed to the calendar as its full set of
                                // markers.
                                calendarView.setSchemeDate(map);
                            } else {
                                calendarView.setSchemeDate(new HashMap<String, Calendar>());
                            }
                        } else if ("-1".equals(responseData.getCode())) {
                            intent = new Intent();
                            intent.setClass(context, PasswordLoginActivity.class);
                            // Code -1 opens the password login screen and leaves the current
                            // markers in place.
                            startActivity(intent);
                        } else {
                            // Any other code shows the server message as a short toast, and the
                            // markers stay as they were.
                            OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                        }
                    }
                }, true);
    }
}
