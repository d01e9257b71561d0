/*
 * Shows one order, loaded by the intent's recId, and lets the user either grab it or submit a
 * price for it. Each onResume posts token and recId to the detail URL. The success callback then
 * parses an OrderDetail, fills rows and hides them by order type and by empty fields, starts a
 * forward geocode of the customer address, and restarts the countdown that fits ordStatus. The
 * action button reads the ordStatus stored by that callback: "4" posts a grab request and closes
 * the screen on success, while "2" opens a quote form whose submit reloads the details. The
 * geocode listener stores matches that the map picker later turns into a navigation intent for one
 * of three map apps, and the countdowns are cancelled before each new load and when the activity
 * is destroyed.
 */
package com.app.redshirt.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.common.WebBaseActivity;
import com.app.redshirt.adapter.GoodsListAdapter;
import com.app.redshirt.enums.OrderType;
import com.app.redshirt.model.order.Goods;
import com.app.redshirt.model.order.OrderDetail;
import com.app.redshirt.utils.CommonUtil;
import com.app.redshirt.utils.GPSUtils;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.PhoneUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseBase;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.utils.other.QuoteTimer;
import com.app.redshirt.utils.other.SnatchTimer;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.pop.MapDialog;

import map.services.api.search.geocoder.GeocodeAddress;
import map.services.api.search.geocoder.GeocodeQuery;
import map.services.api.search.geocoder.GeocodeResult;
import map.services.api.search.geocoder.GeocodeSearch;
import map.services.api.search.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Acts as the click listener for its own views, routed by view id in onClick, and as the geocode
 * listener whose result feeds the map picker; the token and progress dialog used by every request
 * come from the base activity.
 */
public class OrderQuoteDetailActivity extends AuthorityBlackActivity
        implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    RelativeLayout shoping_layout;
    RelativeLayout fee_layout;
    RelativeLayout dvyphone_layout;
    ImageView back_left;
    private TextView pocontent;
    private TextView prcontent;
    private TextView logdate;
    private TextView ordgmt_val;
    private TextView isarrival_val;
    TextView isarrival;
    private TextView stype_val;
    private TextView dvypaddr_val;
    private TextView mand_val;
    LinearLayout lcompay_layout;
    LinearLayout ordno_layout;
    LinearLayout dvypaddr_layout;
    LinearLayout ordimg_layout;
    LinearLayout qgmt_layout;
    LinearLayout topay_fee_layout;
    LinearLayout volume_layout;
    LinearLayout weight_layout;
    TextView weight_val;
    TextView volume_val;
    LinearLayout receive_logist_layout;
    LinearLayout trunk_layout;
    LinearLayout return_layout;
    LinearLayout other_layout;
    RecyclerView goods;
    TextView other_val;
    LinearLayout fee_type_layout;
    LinearLayout requirement_layout;
    TextView fee_type;
    TextView requirement;
    private TextView lcompay_val;
    private TextView ordno_val;
    GoodsListAdapter goodsAdapter;
    private TextView cancellation_val;
    LinearLayout cancellation_layout;
    Intent intent;
    private LinearLayout cancel_layout;
    TextView ordgmt;
    TextView gustaddr;
    private TextView quoteText;
    private TextView entre_endtime;// 商家要求最晚服务结束时间

    private TextView movefloors_val;
    LinearLayout floors_layout;
    private TextView business_val;
    private TextView dvyphone_val;
    GeocodeSearch geocoderSearch;
    /**
     * Matches from the last geocode that returned code 1000; null until then, and ItemsOnClick
     * returns at once while it is null or empty.
     */
    List<GeocodeAddress> addresses;
    /**
     * Order id from the launching intent's recId extra; sent as recId to the detail request and as
     * orderId to the grab and quote requests.
     */
    String recId;
    TextView saleno_val;
    /**
     * The same list instance is handed to goodsAdapter in onCreate, so the detail callback clears
     * and refills it in place before calling setList.
     */
    ArrayList<Goods> goodsList = new ArrayList<Goods>();
    TextView shoping_text;
    ImageView gimg;
    ImageView shoping;
    MapDialog map;
    Activity act;
    private TextView quotedesc;
    LinearLayout mand_layout;
    /**
     * Comma-separated image URLs from the last detail load; the first entry fills the thumbnail
     * and the whole string becomes the image viewer's path list.
     */
    String goodsImgs;
    TextView topay_fee;
    LinearLayout goods_desc_layout;
    /**
     * Action button whose text and visibility follow the order status; a tap opens either the
     * quote form or the grab request.
     */
    private Button quoted_button;
    private EditText quote_remark;
    private TextView submit_quote;
    private EditText quotePrice;
    TextView quote_status;
    /**
     * Status from the last detail load; onClick compares it with "2" (open quote form) and "4"
     * (grab), so the button does nothing before the first load or for any other status.
     */
    private String ordStatus;
    /**
     * At most one of the two countdowns is alive at a time, because cancelTimers clears both
     * before the detail callback creates the one matching the status.
     */
    private SnatchTimer snatchTimer;
    private QuoteTimer quoteTimer;
    TextView business_level;
    Context context;
    /**
     * Set only by a successful detail load; the map picker reads its customer address when
     * building navigation URIs.
     */
    OrderDetail orderDetail;
    /**
     * Order type key, compared with OrderType keys to decide which rows are hidden.
     */
    String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only finds and wires views here; the data is loaded in onResume, so it is fetched again
        // whenever the screen returns to the foreground.
        setContentView(R.layout.quote_detail);
        quoted_button = (Button) findViewById(R.id.quoted_button);
        act = this;
        context = this;
        ordno_val = (TextView) findViewById(R.id.ordno_val);
        pocontent = (TextView) findViewById(R.id.pocontent);
        stype_val = (TextView) findViewById(R.id.stype_val);
        business_val = (TextView) findViewById(R.id.business_val);
        movefloors_val = (TextView) findViewById(R.id.movefloors_val);
        floors_layout = (LinearLayout) findViewById(R.id.floors_layout);
        cancel_layout = (LinearLayout) findViewById(R.id.cancel_layout);
        cancellation_val = (TextView) findViewById(R.id.cancellation_val);
        cancellation_layout = (LinearLayout) findViewById(R.id.cancellation_layout);
        saleno_val = (TextView) findViewById(R.id.saleno_val);// 渠道订单号

        ordgmt_val = (TextView) findViewById(R.id.ordgmt_val);
        isarrival_val = (TextView) findViewById(R.id.isarrival_val);
        lcompay_val = (TextView) findViewById(R.id.lcompay_val);
        dvyphone_val = (TextView) findViewById(R.id.dvyphone_val);
        dvypaddr_val = (TextView) findViewById(R.id.dvypaddr_val);
        mand_val = (TextView) findViewById(R.id.mand_val);

        prcontent = (TextView) findViewById(R.id.prcontent);

        logdate = (TextView) findViewById(R.id.logdate);

        lcompay_layout = (LinearLayout) findViewById(R.id.lcompay_layout);
        ordno_layout = (LinearLayout) findViewById(R.id.ordno_layout);
        dvyphone_layout = (RelativeLayout) findViewById(R.id.dvyphone_layout);
        dvypaddr_layout = (LinearLayout) findViewById(R.id.dvypaddr_layout);

        ordimg_layout = (LinearLayout) findViewById(R.id.ordimg_layout);
        shoping_text = (TextView) findViewById(R.id.shoping_text);
        shoping_layout = (RelativeLayout) findViewById(R.id.shoping_layout);
        qgmt_layout = (LinearLayout) findViewById(R.id.qgmt_layout);
        mand_layout = (LinearLayout) findViewById(R.id.mand_layout);
        shoping = (ImageView) findViewById(R.id.shoping);

        volume_layout = (LinearLayout) findViewById(R.id.volume_layout);
        volume_val = (TextView) findViewById(R.id.volume_val);
        weight_layout = (LinearLayout) findViewById(R.id.weight_layout);
        weight_val = (TextView) findViewById(R.id.weight_val);

        goods = (RecyclerView) findViewById(R.id.goods);

        fee_layout = (RelativeLayout) findViewById(R.id.fee_layout);
        // The fee row is hidden here and nothing in this class shows it again.
        fee_layout.setVisibility(View.GONE);

        quoteText = (TextView) findViewById(R.id.quoteText);
        quotedesc = (TextView) findViewById(R.id.quotedesc);
        entre_endtime = (TextView) findViewById(R.id.entre_endtime);

        back_left = (ImageView) findViewById(R.id.back_left);
        business_level = (TextView) findViewById(R.id.business_level);
        quote_status = (TextView) findViewById(R.id.quote_status);

        other_layout = (LinearLayout) findViewById(R.id.other_layout);
        other_val = (TextView) findViewById(R.id.other_val);

        trunk_layout = (LinearLayout) findViewById(R.id.trunk_layout);

        isarrival = (TextView) findViewById(R.id.isarrival);
        quoted_button.setOnClickListener(this);
        gustaddr = (TextView) findViewById(R.id.gustaddr);
        recId = getIntent().getStringExtra("recId");
        ordgmt = (TextView) findViewById(R.id.ordgmt);
        topay_fee_layout = (LinearLayout) findViewById(R.id.topay_fee_layout);
        goods_desc_layout = (LinearLayout) findViewById(R.id.goods_desc_layout);
        topay_fee = (TextView) findViewById(R.id.topay_fee);
        receive_logist = (TextView) findViewById(R.id.receive_logist);
        receive_logist_layout = (LinearLayout) findViewById(R.id.receive_logist_layout);

        fee_type_layout = (LinearLayout) findViewById(R.id.fee_type_layout);
        fee_type = (TextView) findViewById(R.id.fee_type);
        requirement = (TextView) findViewById(R.id.requirement);
        requirement_layout = (LinearLayout) findViewById(R.id.requirement_layout);
        return_layout = (LinearLayout) findViewById(R.id.return_layout);
        back_left.setOnClickListener(this);
        business_level.setOnClickListener(this);
        shoping.setOnClickListener(this);
        gimg = (ImageView) findViewById(R.id.gimg);
        gimg.setOnClickListener(this);
        // Results come back to onGeocodeSearched on this activity; the query itself starts from
        // the detail callback once the address is known.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // Clicks on the picker's items go to ItemsOnClick, which needs geocoded addresses; the
        // picker opens from the gimg click.
        map = new MapDialog(act, new ItemsOnClick());// 地图选择器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        goodsAdapter = new GoodsListAdapter(context, goodsList);
        goods.setLayoutManager(linearLayoutManager);
        goods.setAdapter(goodsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including after coming back from the image viewer or web page;
        // the callback then restarts the countdown through cancelTimers.
        showQuoteDetailInfo();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdowns before the views they write into are released.
        cancelTimers();
        super.onDestroy();
    }

    /**
     * Cancels each running countdown and nulls it, so a second call does nothing because null
     * timers are skipped.
     */
    private void cancelTimers() {
        if (snatchTimer != null) {
            snatchTimer.cancel();
            snatchTimer = null;
        }
        if (quoteTimer != null) {
            quoteTimer.cancel();
            quoteTimer = null;
        }
    }

    /**
     * Declared among the methods but handled like the other views: found in onCreate and filled
     * only for return-type orders.
     */
    TextView receive_logist;

    //抢单
    private void grapOrder() {
        // Grab request body holds the token, a fixed from value of "1", and recId as orderId; the
        // caller has already disabled quoted_button, and every failure path below enables it
        // again.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("from", "1");
        requestParams.addBodyParameter("orderId", recId);
        HBXHttpClient
                .post(UrlConfig.orderGrabUrl, requestParams, new HBXHttpCommonCallback<String>() {


                    @Override
                    public void onStart() {
                        // Skips the progress dialog when the activity is finishing, so no dialog
                        // is attached to a window that is being torn down.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            CustomProgressDialog.dismissDialog(dialog);
                            // The body is parsed as HBXHttpResponseWithObject but read only
                            // through the base type's code and message; code "1" counts as
                            // success, and any other code shows the server's message.
                            HBXHttpResponseBase httpResponseBase = (HBXHttpResponseWithObject) JSON.parseObject(result,
                                    HBXHttpResponseWithObject.class);
                            if ("1".equals(httpResponseBase.getCode())) {
                                Toast.makeText(act, "抢单成功", Toast.LENGTH_LONG).show();
                                // A granted grab closes this screen instead of reloading it.
                                finish();
                            } else {
                                quoted_button.setEnabled(true);
                                Toast.makeText(act, httpResponseBase.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // A malformed body lands here; the button is enabled again so the user
                            // can retry.
                            quoted_button.setEnabled(true);
                            Toast.makeText(act, R.string.parsing_exception, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        CustomProgressDialog.dismissDialog(dialog);
                        quoted_button.setEnabled(true);
                        OtherUtils.showShortToastInAnyThread(act, R.string.jsonexception);
                    }

                    // The cancel and finish callbacks only defer to the base callback.
                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        super.onCancelled(e);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                }, true);
    }


    /** The quote form (price and remark). */
    private Dialog quoteDialog;

    //报价
    private void quotePrice() {
        // Only attaches the submit listener. It must run after onClick has built quoteDialog and
        // looked up quotePrice, quote_remark and submit_quote, or those fields would still be
        // unset here.
        submit_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a double tap cannot post two quotes; each early return and
                // each failure below enables it again.
                submit_quote.setEnabled(false);
                String price = quotePrice.getText().toString().trim();
                String remark = quote_remark.getText().toString();
                // The price is trimmed before the empty check, so a price of only spaces is
                // rejected; the remark is sent untrimmed.
                if (StringUtils.isEmpty(price)) {
                    submit_quote.setEnabled(true);
                    Toast.makeText(act, "请填写报价", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Remarks longer than 50 characters are refused locally, while an empty remark is
                // allowed and still sent. For example, a 51-character remark shows the limit toast
                // and nothing is posted.
                if (StringUtils.isNotEmpty(remark) && remark.length() > 50) {
                    submit_quote.setEnabled(true);
                    Toast.makeText(act, "备注最多50字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Re-reads the token from shared preferences just before posting the quote,
                // whereas the grab and detail requests use the inherited token as it stands.
                token = SharedPreferencesUtils.getSharedPreferences("token", context);
                RequestParams requestParams = new RequestParams(UrlConfig.orderQuoteUrl);
                requestParams.addBodyParameter("token", token);
                requestParams.addBodyParameter("orderId", recId);
                // Differs from the grab request by from "2" and the added price and remark fields.
                requestParams.addBodyParameter("from", "2");
                requestParams.addBodyParameter("price", price);
                requestParams.addBodyParameter("remark", remark);
                HBXHttpClient
                        .post(UrlConfig.orderQuoteUrl, requestParams, new HBXHttpCommonCallback<String>() {

                            @Override
                            public void onStart() {
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            }

                            @Override
                            public void onSuccess(String result) {
                                try {
                                    CustomProgressDialog.dismissDialog(dialog);
                                    HBXHttpResponseBase httpResponseBase = (HBXHttpResponseWithObject) JSON.parseObject(result,
                                            HBXHttpResponseWithObject.class);
                                    if ("1".equals(httpResponseBase.getCode())) {
                                        // On success the form closes and the page reloads, letting
                                        // the server's new state set the header; for example,
                                        // hasBargain true hides the button and shows the quoted
                                        // fee.
                                        CustomProgressDialog.dismissDialog(quoteDialog);
                                        Toast.makeText(act, "报价成功", Toast.LENGTH_LONG).show();
                                        //报价成功后直接刷新页面
                                        showQuoteDetailInfo();
                                    } else {
                                        submit_quote.setEnabled(true);
                                        Toast.makeText(act, httpResponseBase.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    submit_quote.setEnabled(true);
                                    Toast.makeText(act, R.string.parsing_exception, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                CustomProgressDialog.dismissDialog(dialog);
                                submit_quote.setEnabled(true);
                                OtherUtils.showShortToastInAnyThread(act, R.string.jsonexception);
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException e) {
                                super.onCancelled(e);
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                            }
                        }, true);
            }
        });
    }

    //查询详情info
    private void showQuoteDetailInfo() {
        // Detail request body holds the token and recId; it is posted on every resume and after
        // each successful quote.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("recId", recId);

        HBXHttpClient
                .post(UrlConfig.findEntreOrderDetailUrl, params, new HBXHttpCommonCallback<String>() {

                    @Override
                    public void onStart() {
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            CustomProgressDialog.dismissDialog(dialog);
                            HBXHttpResponseWithObject baseBean = JSON.parseObject(result, HBXHttpResponseWithObject.class);
                            if ("1".equals(baseBean.getCode())) {
                                // The data field is turned back into a string and parsed again as
                                // OrderDetail; a missing data field throws, and the catch reports
                                // it as a parsing problem.
                                orderDetail = JSON.parseObject(baseBean.getData().toString(),
                                        OrderDetail.class);
                                String po = orderDetail.getOrdGuestname();
                                //商品类型
                                orderType = orderDetail.getOrderType();
                                //订单编号
                                String ordNo = orderDetail.getOrdNo();
                                //商家信息

                                String entreName = orderDetail.getOrdEntreName();
                                //楼梯数信息
                                String movefloors = orderDetail.getOrdMovefloor();
                                //销售平台
                                String cancellation = orderDetail.getOrdSalesPlatform();
                                String ordgmt = orderDetail.getOrdGdsamt();
                                String ordarrivaltype = orderDetail.getOrdArrival();
                                String ordarrivalTime = orderDetail.getOrdArrivaltime();
                                String dvylogname = orderDetail.getOrdDvyaddress();
                                String lcompny = orderDetail.getOrdLogisticsCompany();
                                String mand = orderDetail.getOrdServdemand();
                                String prcontent = orderDetail.getOrderLogInfo();
                                String logdate = orderDetail.getOrderLogDate();
                                String gustaddr = orderDetail.getOrdGuestaddress();
                                // 订单状态
                                ordStatus = orderDetail.getOrdStatus();
                                Float dueamt = orderDetail.getOrdOutletsfee();// 佣金
                                // The stop time must be a numeric string. It is parsed before any
                                // view is touched, so a bad value aborts the whole fill through
                                // the catch and leaves the screen as it was; the value goes
                                // unchanged to whichever countdown starts below.
                                long closingTime = Long.parseLong(orderDetail
                                        .getOrdStoptime());
                                String endTime = orderDetail.getOrdEnddate();

                                OrderQuoteDetailActivity.this.prcontent.setText(prcontent);
                                OrderQuoteDetailActivity.this.logdate.setText(logdate);
                                pocontent.setText(po);
                                stype_val.setText(orderDetail.getOrdType());
                                ordno_val.setText(ordNo);
                                business_val.setText(entreName);
                                // Forward geocode of the customer address, scoped by province and
                                // city joined into one string; the answer arrives later in
                                // onGeocodeSearched.
                                GeocodeQuery query = new GeocodeQuery(
                                        orderDetail.getOrdGuestaddress(),
                                        orderDetail.getOrdProvince()
                                                + orderDetail.getOrdCity());
                                geocoderSearch.getFromLocationNameAsyn(query);
                                // An empty end date means the merchant set no deadline, shown as a
                                // text asking the user to agree the time with the customer.
                                if (StringUtils.isNotEmpty(endTime)) {
                                    entre_endtime.setText("希望在"
                                            + endTime
                                            + "以内完成服务");
                                } else {
                                    entre_endtime.setText("无强制要求，与顾客协商");
                                }
                                // The floors row is shown first so the order-type checks further
                                // down can still hide it for repair, install and
                                // delivery-downstairs orders.
                                floors_layout.setVisibility(View.VISIBLE);
                                movefloors_val.setText(movefloors);

                                // The sales platform fills the platform row. The channel order
                                // number row is shown only for platforms other than "其它", and with
                                // no platform both rows are hidden.
                                if (StringUtils.isNotEmpty(cancellation)) {
                                    if ("其它".equals(cancellation)) {
                                        cancel_layout.setVisibility(View.GONE);
                                    } else {
                                        cancel_layout.setVisibility(View.VISIBLE);
                                        saleno_val.setText(orderDetail
                                                .getOrdTmallno());
                                    }
                                    cancellation_val.setText(cancellation);
                                } else {
                                    cancellation_layout.setVisibility(View.GONE);
                                    cancel_layout.setVisibility(View.GONE);
                                }
                                if (StringUtils.isNotEmpty(lcompny)) {
                                    lcompay_val.setText(lcompny);
                                } else {
                                    lcompay_layout.setVisibility(View.GONE);
                                }
                                // The order number and delivery phone rows are hidden whatever the
                                // data holds.
                                ordno_layout.setVisibility(View.GONE);
                                dvyphone_layout.setVisibility(View.GONE);
                                if (StringUtils.isNotEmpty(dvylogname)) {
                                    dvypaddr_val.setText(dvylogname);
                                } else {
                                    dvypaddr_layout.setVisibility(View.GONE);
                                }
                                // Volume and weight rows are hidden when their values are empty;
                                // the type checks below can also hide them when they are filled.
                                if (StringUtils.isNotEmpty(orderDetail.getOrdVolume())) {
                                    volume_val.setText(orderDetail.getOrdVolume());
                                } else {
                                    volume_layout.setVisibility(View.GONE);
                                }
                                if (StringUtils.isNotEmpty(orderDetail.getOrdWeight())) {
                                    weight_val.setText(orderDetail.getOrdWeight());
                                } else {
                                    weight_layout.setVisibility(View.GONE);
                                }
                                // 如果为退货或送新取旧类型
                                if (OrderType.RETURN_GOODS.getKey().equals(orderType)
                                        || OrderType.SEND_NEW_BACK_OLD.getKey().equals(orderType)) {
                                    if (StringUtils.isNotEmpty(orderDetail.getOrdReturnLogisticsname())) {
                                        receive_logist.setText(orderDetail.getOrdReturnLogisticsname());
                                        receive_logist_layout.setVisibility(View.VISIBLE);
                                    } else {
                                        receive_logist_layout.setVisibility(View.GONE);
                                    }
                                    if (StringUtils.isNotEmpty(orderDetail.getOrdReturnPayMethod())) {
                                        fee_type.setText(orderDetail.getOrdReturnPayMethod());
                                        fee_type_layout.setVisibility(View.VISIBLE);
                                    } else {
                                        fee_type_layout.setVisibility(View.GONE);
                                    }
                                    if (StringUtils.isNotEmpty(orderDetail.getOrdReturnPackAsk())) {
                                        requirement.setText(orderDetail.getOrdReturnPackAsk());
                                        requirement_layout.setVisibility(View.VISIBLE);
                                    } else {
                                        requirement_layout.setVisibility(View.GONE);
                                    }
                                    return_layout.setVisibility(View.VISIBLE);
                                }
                                if (StringUtils.isNotEmpty(mand)) {
                                    mand_layout.setVisibility(View.VISIBLE);
                                    mand_val.setText(mand);
                                } else {
                                    mand_layout.setVisibility(View.GONE);
                                }
                                OrderQuoteDetailActivity.this.gustaddr.setText(gustaddr);
                                // The product list is replaced only when the server sends at least
                                // one item; an empty list leaves whatever the adapter already
                                // shows.
                                if (orderDetail.getOrderProductList().size() > 0) {
                                    goodsList.clear();
                                    goodsList.addAll(orderDetail.getOrderProductList());
                                    goodsAdapter.setList(goodsList);
                                }
                                // 退货单隐藏拖廂
                                if (OrderType.RETURN_GOODS.getKey().equals(orderType)) {
                                    trunk_layout.setVisibility(View.GONE);
                                }
                                // The type rules run in sequence and each only hides rows, so a
                                // later rule never undoes an earlier one. For a repair order the
                                // amount text is not set at all; every other type shows the goods
                                // amount.
                                if (OrderType.REPAIR.getKey().equals(orderType)) {
                                    // 维修单隐藏拖廂、方数、重量和楼层数
                                    trunk_layout.setVisibility(View.GONE);
                                    volume_layout.setVisibility(View.GONE);
                                    weight_layout.setVisibility(View.GONE);
                                    floors_layout.setVisibility(View.GONE);
                                } else {
                                    ordgmt_val.setText(ordgmt);
                                }
                                // 安装单隐藏订单金额、楼层数、方数和重量
                                if (OrderType.INSTALL.getKey().equals(orderType)) {
                                    qgmt_layout.setVisibility(View.GONE);
                                    floors_layout.setVisibility(View.GONE);
                                    volume_layout.setVisibility(View.GONE);
                                    weight_layout.setVisibility(View.GONE);
                                }
                                // 送货出楼隐藏楼层数
                                if (OrderType.DELIVERY_DOWNSTAIRS.getKey()
                                        .equals(orderType)) {
                                    floors_layout.setVisibility(View.GONE);
                                }
                                // The goods description row is hidden for every order on this
                                // screen.
                                goods_desc_layout.setVisibility(View.GONE);
                                // 代扣款
                                if (orderDetail.getOrdTopayFee() > 0) {
                                    topay_fee.setText(orderDetail.getOrdTopayFee() + "");
                                    topay_fee_layout.setVisibility(View.VISIBLE);
                                } else {
                                    topay_fee_layout.setVisibility(View.GONE);
                                }
                                if (StringUtils.isNotEmpty(orderDetail.getOrdOther())) {
                                    other_layout.setVisibility(View.VISIBLE);
                                    other_val.setText(orderDetail.getOrdOther());
                                } else {
                                    other_layout.setVisibility(View.GONE);
                                }
                                // Stops any countdown from a previous load before a new one
                                // starts, so two timers never write into quoteText at once.
                                cancelTimers();
                                // Status "4" is the grab state: header, button text and commission
                                // amount are set and the grab countdown runs. Any other status
                                // shows either the submitted quote with the button hidden, when
                                // hasBargain is true, or the quote countdown with the button
                                // shown. A null status throws here and ends in the catch.
                                if (ordStatus.equals("4")) {
                                    quote_status.setText("待抢单");
                                    quoted_button.setText("抢单");
                                    quotedesc.setText("订单金额：￥" + dueamt);
                                    // The countdown ticks every 1000 ms and writes into quoteText.
                                    snatchTimer = new SnatchTimer(quoteText, closingTime,
                                            1000);
                                    snatchTimer.start();
                                } else {
                                    if (orderDetail.getHasBargain()) {
                                        quoted_button.setVisibility(View.GONE);
                                        quote_status.setText("等待指派");
                                        quoteText.setText("报价金额：" + orderDetail.getBarFee());
                                        quotedesc.setText("报价时间：" + orderDetail.getOrderLogDate());
                                        quoted_button.setVisibility(View.GONE);
                                    } else {
                                        quote_status.setText("待报价");
                                        quoted_button.setVisibility(View.VISIBLE);
                                        quoteTimer = new QuoteTimer(quoteText, closingTime,
                                                1000);
                                        quoteTimer.start();
                                    }
                                }
                                // Arrival type "1" shows the arrival time unchanged. Otherwise the
                                // row reads not-arrived, with the first ten characters of the
                                // expected time in brackets when one is given; a time shorter than
                                // ten characters makes substring throw, and the catch reports it.
                                if ("1".equals(ordarrivaltype)) {
                                    isarrival.setText("到货时间：");
                                    isarrival_val.setText(ordarrivalTime);
                                } else {
                                    // 未到货时显示预计到货日期
                                    if (StringUtils.isNotEmpty(ordarrivalTime)) {
                                        isarrival_val.setText("未到货(预计" + ordarrivalTime.substring(0, 10) + ")");
                                    } else {
                                        isarrival_val.setText("未到货");
                                    }
                                }
                                // The invited-merchant badge is visible only for invitation
                                // orders; tapping it opens the explanation dialog in onClick.
                                boolean isInvatation = orderDetail.isHasInvitation();// 是否为特邀商家
                                if (isInvatation) {
                                    business_level.setVisibility(View.VISIBLE);
                                } else {
                                    business_level.setVisibility(View.GONE);
                                }
                                //存在商品照片
                                goodsImgs = orderDetail.getAllGoodsImgUrl();
                                // flag records whether the order has photos and controls the outer
                                // photo section. For example, an image count of 2 with URLs "a,b"
                                // puts 2 in the label and loads "a" as the thumbnail.
                                boolean flag = false;
                                if (orderDetail.getImgCount() > 0) {
                                    flag = true;
                                    shoping_text.setText("商品照片(" + orderDetail.getImgCount() + ")");
                                    if (StringUtils.isNotEmpty(goodsImgs)) {
                                        if (goodsImgs.contains(",")) {
                                            ImageUtils.withUrlInfoImageGlide(context, goodsImgs.split(",")[0], shoping);
                                        } else {
                                            ImageUtils.withUrlInfoImageGlide(context, goodsImgs, shoping);
                                        }
                                    }
                                } else {
                                    shoping_layout.setVisibility(View.GONE);
                                }
                                if (flag) {
                                    ordimg_layout.setVisibility(View.VISIBLE);
                                } else {
                                    ordimg_layout.setVisibility(View.GONE);
                                }
                            } else {
                                // A code other than "1" leaves the earlier content on screen and
                                // shows the server's message.
                                Toast.makeText(act, baseBean.getMsg(),
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or filling lands here; views set before
                            // the failure keep their new values, and the countdown from the last
                            // load may already be cancelled.
                            Toast.makeText(act, R.string.parsing_exception, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // On a network or server failure only the dialog is dismissed and a toast
                        // shown; nothing on screen changes and the current countdown keeps
                        // running.
                        CustomProgressDialog.dismissDialog(dialog);
                        OtherUtils.showShortToastInAnyThread(act, R.string.jsonexception);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        super.onCancelled(e);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                }, true);
    }

    /**
     * Copies the order number as currently displayed into the clipboard under the plain-text label
     * "text"; the View argument is ignored.
     */
    public void copy(View v) {
        // 获取剪贴版服务
        String s = ordno_val.getText().toString();
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", s);
        manager.setPrimaryClip(clipData);
        Toast.makeText(act, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the delivery phone text as currently displayed, the same way as copy; the View
     * argument is ignored.
     */
    public void copyLogistics(View v) {
        // 获取剪贴版服务
        String s = dvyphone_val.getText().toString();
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", s);
        manager.setPrimaryClip(clipData);
        Toast.makeText(act, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Only result code 1000 stores the matches; any other code keeps the previous list, which
        // is null before the first success.
        if (rCode == 1000) {
            addresses = geocodeResult.getGeocodeAddressList();
        }
    }

    /**
     * Only forward geocoding is requested, so the reverse-geocode callback has nothing to do.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * 地图Dialog
     */
    class ItemsOnClick implements View.OnClickListener {

        /**
         * Handles the three map-app choices in the picker. Each branch launches the named app by
         * package with a driving-route URI to the customer address, or, when the app is not
         * installed, shows a toast and opens the app's market page instead.
         */
        @Override
        public void onClick(View v) {
            // 地址解析尚未返回结果
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            double lat = 0.0;
            double log = 0.0;
            // Only the first match is used, even when the geocoder returns several.
            GeocodeAddress address = addresses.get(0);
            lat = address.getLatLonPoint().getLatitude();
            log = address.getLatLonPoint().getLongitude();
            switch (v.getId()) {
                case R.id.baidu:
                    if (PhoneUtils.isAvilible(context, "com.baidu.BaiduMap")) {
                        // 传入指定应用包名
                        double[] ll = GPSUtils.gaoDeToBaidu(lat, log);
                        Uri uri = Uri
                                .parse("baidumap://map/direction?mode=driving&&destination=latlng:"
                                        + ll[0]
                                        + ","
                                        + ll[1]
                                        + "|name:"
                                        + Uri.encode(orderDetail.getOrdGuestaddress()) + "&mode=driving");

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage("com.baidu.BaiduMap");
                        intent.setData(uri);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                        Uri uri = Uri
                                .parse("market://details?id=com.baidu.BaiduMap");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.geode:
                    // This URI takes the coordinates directly as dlat and dlon, with the encoded
                    // address as dname and fixed dev and t values.
                    if (PhoneUtils.isAvilible(context, "com.autonavi.minimap")) {
                        // 传入指定应用包名
                        Uri uri = Uri
                                .parse("amapuri://route/plan?sourceApplication=your_app_name&dlat="
                                        + lat
                                        + "&dlon="
                                        + log
                                        + "&dname="
                                        + Uri.encode(orderDetail.getOrdGuestaddress())
                                        + "&dev=0&t=0");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage("com.autonavi.minimap");
                        intent.setData(uri);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
                        Uri uri = Uri
                                .parse("market://details?id=com.autonavi.minimap");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.tencent:
                    if (PhoneUtils.isAvilible(context, "com.tencent.map")) {
                        // 传入指定应用包名
                        String url = "qqmap://map/routeplan?type=drive&policy=0&referer=your_app_name&to="
                                + Uri.encode(orderDetail.getOrdGuestaddress())
                                + "&tocoord=" + lat + "," + log;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage("com.tencent.map");
                        // 将功能Scheme以URI的方式传入data
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);

                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
                        Uri uri = Uri
                                .parse("market://details?id=com.tencent.map");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes every registered click by view id; ids without a case fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.gimg:
                // Opens the map picker anchored at the bottom centre of the container view; its
                // items act only once the geocode has returned.
                map.showAtLocation((View) findViewById(R.id.container),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.shoping:
                // The full comma-separated URL string becomes the viewer's path list, opened at
                // index 0, the same image as the thumbnail.
                List<String> stringList = CommonUtil
                        .StringToList(goodsImgs);
                intent = new Intent();
                int currpos = 0;
                intent.putExtra("position", currpos);// 当前位置
                intent.putStringArrayListExtra("paths", (ArrayList<String>) stringList);
                intent.setClass(context, BigImageActivity.class);
                startActivity(intent);
                break;
            case R.id.quoted_button:
                //跳转报价
                if ("2".equals(ordStatus)) {
                    // The quote form has its own field, so the requests' progress dialog stays
                    // the progress dialog.
                    quoteDialog = CustomProgressDialog.getQuoteDialog(context);
                    // These lookups must happen before quotePrice(), which sets the listener on
                    // submit_quote and reads both text fields.
                    quotePrice = (EditText) quoteDialog.findViewById(R.id.quotePrice);
                    quote_remark = (EditText) quoteDialog.findViewById(R.id.remark);
                    submit_quote = (TextView) quoteDialog.findViewById(R.id.submit_quote);
                    quoteDialog.setCanceledOnTouchOutside(true);
                    quoteDialog.show();
                    quotePrice();
                }
                //抢单
                if ("4".equals(ordStatus)) {
                    quoted_button.setEnabled(false);
                    grapOrder();
                }
                break;
            case R.id.rl_video:
                intent = new Intent();
                // Opens the web page activity with the goods video URL under the web_url extra.
                intent.putExtra("web_url", orderDetail.getGoodsVideoUrl());
                intent.setClass(context, WebBaseActivity.class);
                startActivity(intent);
                break;
            case R.id.business_level:
                // Shows a title-only dialog that explains the invited-merchant commission;
                // touching outside it closes it.
                AlertDialog businessDialog = new AlertDialog.Builder(this).setTitle("此商家为特邀商家，将从师傅报价中扣除2%作为邀请师傅佣金").create();
                businessDialog.setCanceledOnTouchOutside(true);
                businessDialog.show();
                break;
            default:
                break;
        }

    }

}
