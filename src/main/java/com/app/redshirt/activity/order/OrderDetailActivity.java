/*
 * Shows one service order to a worker and turns its status into a bar of action buttons. onCreate
 * wires the three lists, sizes the photo thumbnails and prepares the geocoder and map dialog.
 * onResume calls showOrderDetail, so every return to the screen fetches the order by recId again.
 * A successful fetch fills orderDetail and the cached string fields, starts geocoding the customer
 * address, and rebuilds the button bar and its "more" dialog. It then requests the charge standard
 * and, after any parsed reply, the unread chat count. The button handlers and clickBtn read those
 * cached fields to open follow-up screens with intent extras.
 */
package com.app.redshirt.activity.order;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.common.WebBaseActivity;
import com.app.redshirt.activity.order.complaint.ComplaintDetailActivity;
import com.app.redshirt.activity.order.finish.AbnormalFinishActivity;
import com.app.redshirt.activity.order.finish.FinishOrder2Activity;
import com.app.redshirt.activity.order.finish.FinishOrder3Activity;
import com.app.redshirt.activity.order.finish.FinishOrderActivity;
import com.app.redshirt.activity.order.refund.RefundRefuseDetailActivity;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.activity.wo.LaunchWorkOrderActivity;
import com.app.redshirt.adapter.GoodsListAdapter;
import com.app.redshirt.adapter.LoadNoAdapter;
import com.app.redshirt.adapter.MoneyItemAdapter;
import com.app.redshirt.enums.OrderType;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.Charge;
import com.app.redshirt.model.order.Goods;
import com.app.redshirt.model.order.LoadNo;
import com.app.redshirt.model.order.MoneyItem;
import com.app.redshirt.model.order.OrderDetail;
import com.app.redshirt.utils.CommonUtil;
import com.app.redshirt.utils.GPSUtils;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.LocalVideoActivity;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.PhoneUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXCallback;
import com.app.redshirt.utils.http.HBXHttp;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.utils.permission.PermissionUtil;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.pop.MapDialog;
import com.pizidea.imagepicker.Util;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetailActivity extends AuthorityBlackActivity implements GeocodeSearch.OnGeocodeSearchListener {

	@ViewInject(R.id.stype_val)
	TextView stype_val;			//订单类型
	@ViewInject(R.id.ordno_val)
	TextView ordno_val;			//订单号
	@ViewInject(R.id.ordno_layout)
	LinearLayout ordno_layout;	//物流单号布局
	@ViewInject(R.id.business_val)
	TextView business_val;		//渠道方
	@ViewInject(R.id.movefloors_val)
	TextView movefloors_val;	//移动楼层
	
	@ViewInject(R.id.business_level)
	TextView business_level;	//特邀商家
	
	@ViewInject(R.id.cancellation_layout)
	LinearLayout cancellation_layout;	//销售平台
	@ViewInject(R.id.cancellation_val)
	TextView cancellation_val;	//销售平台
	@ViewInject(R.id.cancel_layout)
	LinearLayout cancel_layout;	//销售单号
	@ViewInject(R.id.saleno_val)
	TextView saleno_val;		//销售单号
	/**
	 * One row per comma-separated logistics number, fed from loadNos in showOrderDetail; when the
	 * order has none, ordno_layout is hidden instead.
	 */
	@ViewInject(R.id.dvyno)
	RecyclerView dvyno;			//物流单号集合
	@ViewInject(R.id.dvyphone_layout)
	RelativeLayout dvyphone_layout;		//物流电话
	@ViewInject(R.id.dvyphone_val)
	TextView dvyphone_val;		//物流电话号码
	@ViewInject(R.id.dvypaddr_layout)
	LinearLayout dvypaddr_layout;		//物流地址
	@ViewInject(R.id.dvypaddr_val)
	TextView dvypaddr_val;		//物流地址
	@ViewInject(R.id.gustaddr)
	TextView gustaddr;			//顾客地址
	@ViewInject(R.id.pocontent)
	TextView pocontent;		//顾客名称
	@ViewInject(R.id.logdate)
	TextView logdate;			//日志时间
	@ViewInject(R.id.isarrival)
	TextView isarrival;			//是否到货
	@ViewInject(R.id.isarrival_val)
	TextView isarrival_val;			//是否到货
	@ViewInject(R.id.prcontent)
	TextView prcontent;			//详情
	@ViewInject(R.id.floors_layout)		//楼层
	LinearLayout floors_layout;
	@ViewInject(R.id.ordgmt_layout)		//金额
	LinearLayout ordgmt_layout;
	/**
	 * Bound to the same view id as ordgmt_layout, so both fields point at one view.
	 */
	@ViewInject(R.id.ordgmt_layout)
	LinearLayout qgmt_layout;
	@ViewInject(R.id.ordgmt_val)		//金额
	TextView ordgmt_val;
	@ViewInject(R.id.ordgmt)		//金额
	TextView ordgmt;
	
	//峰站备注
	@ViewInject(R.id.station_remark)
	LinearLayout station_remark;
	@ViewInject(R.id.station_remark_text)
	private TextView station_remark_text;
	//客户外部备注
	@ViewInject(R.id.customer_remark)
	private LinearLayout customer_remark;
	@ViewInject(R.id.customer_remark_text)
	private TextView customer_remark_text;
	//渠道备注
	@ViewInject(R.id.business_remark)
	private LinearLayout business_remark;
	@ViewInject(R.id.business_remark_text)
	private TextView business_remark_text;
	
	@ViewInject(R.id.d_btns_layout)
	LinearLayout d_btns_layout;			//按钮布局
	@ViewInject(R.id.detail_button_1)
	Button detail_button_1;			//按钮1
	@ViewInject(R.id.detail_button_2)
	Button detail_button_2;			//按钮2
	@ViewInject(R.id.detail_button_3)
	Button detail_button_3;			//按钮3
	
	/**
	 * Buttons 4 to 7 are not injected. They live in the "more" dialog and are looked up again each
	 * time showOrderDetail builds a new dialogBtn, so they are null until the first successful
	 * load.
	 */
	TextView detail_button_4;
	TextView detail_button_5;
	TextView detail_button_6;
	TextView detail_button_7;
	
	@ViewInject(R.id.moreBtn)
	LinearLayout moreBtn;		//更多按钮
	
	/**
	 * Replaced on every successful load; the moreBtn click shows whichever instance was built
	 * last.
	 */
	Dialog dialogBtn;		//弹出框
	
	@ViewInject(R.id.gpic_layout)
	RelativeLayout gpic_layout;		//提货图片
	@ViewInject(R.id.gpic)
	ImageView gpic;
	
	@ViewInject(R.id.opic_layout)
	RelativeLayout opic_layout;		
	@ViewInject(R.id.opic)
	ImageView opic;				//其它图片
	
	@ViewInject(R.id.fpic_layout)
	RelativeLayout fpic_layout;		
	@ViewInject(R.id.fpic)
	ImageView fpic;				//完工图片
	
	//退货
	@ViewInject(R.id.return_img_layout)
	RelativeLayout return_img_layout;
	@ViewInject(R.id.return_pic)
	ImageView return_pic;

	
	@ViewInject(R.id.return_content)
	TextView return_content;
	
	@ViewInject(R.id.ordimg_layout)
	LinearLayout ordimg_layout;
	
	@ViewInject(R.id.Inspection_layout)
	RelativeLayout Inspection_layout;
	@ViewInject(R.id.InspectionVideo)
	ImageView InspectionVideo;
	
	@ViewInject(R.id.ordVideo_layout)
	LinearLayout ordVideo_layout;
	
	@ViewInject(R.id.ordOutletfee_val)
	TextView ordOutletfee_val;			//商家服务费
	
	@ViewInject(R.id.topay_fee)
	TextView topay_fee;			//待支付
	@ViewInject(R.id.topay_fee_layout)
	LinearLayout topay_fee_layout;			//待支付

	@ViewInject(R.id.refund_layout)
	RelativeLayout refund_layout;
	@ViewInject(R.id.refund_tips)
	TextView refund_tips;
	@ViewInject(R.id.close_tips)
	ImageView close_tips;
	
	@ViewInject(R.id.complaint_layout)
	RelativeLayout complaint_layout;
	@ViewInject(R.id.complaint)
	ImageView complaint;
	@ViewInject(R.id.tips)
	TextView tips;
	
	
	@ViewInject(R.id.lcompay_layout)
	LinearLayout lcompay_layout;			//物流公司
	@ViewInject(R.id.lcompay_val)
	TextView lcompay_val;
	
	@ViewInject(R.id.mand_layout)
	LinearLayout mand_layout;			//服务要求
	@ViewInject(R.id.mand_val)
	TextView mand_val;
	
	@ViewInject(R.id.other_layout)
	LinearLayout other_layout;			//其它
	@ViewInject(R.id.other_val)
	TextView other_val;
	
	@ViewInject(R.id.connect_business_img)
	ImageView connect_business_img;		//联系渠道
	@ViewInject(R.id.connect_business)
	TextView connect_business;
	@ViewInject(R.id.connect_customer_img)
	ImageView connect_customer_img;			//联系顾客
	@ViewInject(R.id.connect_customer)
	TextView connect_customer;
	@ViewInject(R.id.callphone_img)
	ImageView  callphone_img;		//联系顾客图片
	@ViewInject(R.id.callphone)
	TextView callphone;		//电话按钮
	
	/**
	 * Geocoding hits for the customer address, written by onGeocodeSearched. ItemsOnClick reads
	 * only the first entry.
	 */
	List<GeocodeAddress> addresses;
	/**
	 * Created once in onCreate with this activity as listener; showOrderDetail issues one
	 * asynchronous query per successful load.
	 */
	GeocodeSearch geocoderSearch;
	
	@ViewInject(R.id.requirement_layout)
	LinearLayout requirement_layout;	//包装要求
	@ViewInject(R.id.requirement)
	TextView requirement;
	
	@ViewInject(R.id.delivery_type_layout)				
	LinearLayout delivery_type_layout;	//配送方式
	@ViewInject(R.id.delivery_type)
	TextView delivery_type;
	
	@ViewInject(R.id.fee_type_layout)			
	LinearLayout fee_type_layout;		//回寄费用类型
	@ViewInject(R.id.fee_type)	
	TextView fee_type;

	@ViewInject(R.id.insured)
	TextView insured;			//保价
	@ViewInject(R.id.insured_layout)			
	LinearLayout insured_layout;		//保价
	
	@ViewInject(R.id.ordgmt_unit)
	TextView ordgmt_unit;			//购买
	@ViewInject(R.id.other_content)
	TextView other_content;		//其它照片
	@ViewInject(R.id.pickup_content)
	TextView pickup_content;	//提货照片
	@ViewInject(R.id.finish_content)
	TextView finish_content;	//完工照片
	@ViewInject(R.id.goods_desc)
	TextView goods_desc;		//商品描述
	@ViewInject(R.id.goods_desc_layout)
	LinearLayout goods_desc_layout;//商品描述布局
	
	@ViewInject(R.id.receive_contacts_layout)
	LinearLayout receive_contacts_layout;		//回寄收货人
	@ViewInject(R.id.receive_contacts)
	TextView receive_contacts;
	@ViewInject(R.id.receive_phone_layout)
	RelativeLayout receive_phone_layout;		//回寄收货人电话
	@ViewInject(R.id.receive_phone)
	TextView receive_phone;
	@ViewInject(R.id.receive_address_layout)
	LinearLayout receive_address_layout;		//回寄收货地址
	@ViewInject(R.id.receive_address)
	TextView receive_address;		
	@ViewInject(R.id.receive_logist_layout)		
	LinearLayout receive_logist_layout;			//回寄物流公司
	@ViewInject(R.id.receive_logist)
	TextView receive_logist;
	@ViewInject(R.id.receive_logist_no_layout)
	LinearLayout receive_logist_no_layout;			//回寄物流单号
	@ViewInject(R.id.receive_logist_no)
	TextView receive_logist_no;
	
	@ViewInject(R.id.point)
	ImageView point;
	@ViewInject(R.id.entre_endtime)
	private TextView entre_endtime;
	@ViewInject(R.id.return_layout)
	LinearLayout return_layout;                //返件信息
	@ViewInject(R.id.trunk_layout)
	private LinearLayout trunk_layout;
	@ViewInject(R.id.shoping_layout)
	RelativeLayout shoping_layout;		//商品图片布局
	
	@ViewInject(R.id.goods)
	RecyclerView goods;		//商品列表
	@ViewInject(R.id.shoping_text)
	TextView shoping_text; 		//商品照片
	@ViewInject(R.id.shoping)
	ImageView shoping; 		//商品照片

	/**
	 * Bottom popup offering the map apps. Its clicks go to ItemsOnClick, and clickBtn opens it
	 * from location_address.
	 */
	MapDialog map;
	@ViewInject(R.id.volume_layout)
	LinearLayout volume_layout;		//体积
	@ViewInject(R.id.volum_val)
	TextView volum_val;
	@ViewInject(R.id.set_arrival)
	TextView set_arrival;			//设置到货
	@ViewInject(R.id.weight_layout)
	LinearLayout weight_layout;		//重量
	
	@ViewInject(R.id.weight_val)
	TextView weight_val;
	
	/**
	 * Shared by the button handlers, each of which builds a fresh Intent into it right before
	 * starting a screen.
	 */
	Intent intent;
	/**
	 * Order key taken from the launching extras. It is sent as recId or orderId with the detail,
	 * fee-breakdown and set-arrival requests, and as an extra to every follow-up screen.
	 */
	String recId;
	/**
	 * Order number from the extras, or from the response when the extras had none. It is passed to
	 * most follow-up screens and embedded in the chat link.
	 */
	String ordNo;
	/**
	 * Always the number from the latest response; UnreadMessage sends this one rather than ordNo.
	 */
	String orderNo;
	private String orderType;//订单类型
	String otherImgs;
	String finishImgs;
	private String ordStatus;
	private String dvyaddress;
	private String dvyphone;
	/**
	 * Arrival flag from the response. "1" selects the dispatch branch for status 8; "0" shows the
	 * not-arrived text and the set_arrival action.
	 */
	private String ordArrival;
	private String pgIspick;
	/**
	 * Filled by dispatched() from shared preferences under "isCall" plus the order number;
	 * callphone() writes "1" under that same key.
	 */
	private String isCall;
	String goodsImgs;
	String goodsFirst;//商品首件
	String picimgs;
	String returnImages;
	private String takeImgUrl;
	
	OrderDetail orderDetail;
	/**
	 * Set to "1" in the status 8 and status 11 branches when the problem type is "2", and
	 * forwarded by dispatched(); nothing here sets it back to "0".
	 */
	String dispatch = "0";//是否再次预约  0否 1是
	String worker;
	LoadNoAdapter adapter;
	
	/**
	 * imgBoolean turns true for any image group with a positive count and decides ordimg_layout;
	 * VideoBoolean does the same for ordVideo_layout. Neither is reset in this class, so both stay
	 * true across reloads once set.
	 */
	private boolean imgBoolean = false;
	private boolean VideoBoolean = false;
	
	String ordGuestphone;//客户电话
	String ordGuestname;//客户姓名
	String ordTmallno;//销售订单号
	
	/**
	 * Backing list shared with adapter. It is cleared and refilled on each load so numbers do not
	 * pile up across reloads.
	 */
	ArrayList<LoadNo> loadNos = new ArrayList<>();
	MoneyItemAdapter moneyAdapter;
	@ViewInject(R.id.money_detail)
	RecyclerView money_detail;
	/**
	 * Backing list of moneyAdapter. getMoneyDetail fills it and the second tap on
	 * check_money_detail clears it.
	 */
	List<MoneyItem> items = new ArrayList<>();
	/**
	 * Toggle for the fee breakdown: false means the next tap fetches, true means the next tap
	 * clears.
	 */
	private boolean moneyDetailBoo = false;
	GoodsListAdapter goodsAdapter;
	/**
	 * Replaced from the order's product list only when that list is non-empty; an empty list
	 * leaves the previous goods on screen.
	 */
	ArrayList<Goods> goodsList = new ArrayList<>();
	/**
	 * Settlement standard parsed in getChargeData and shown by the point click; it stays null
	 * until that request returns a non-empty value.
	 */
	List<Charge> charges;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without extras, both recId and ordNo stay null here.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			recId = bundle.getString("recId");
			ordNo = bundle.getString("ordNo");
		}

		// Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
		// attached to only one RecyclerView at a time.
		adapter = new LoadNoAdapter(context, loadNos);
		LinearLayoutManager manager = new LinearLayoutManager(act);
		dvyno.setLayoutManager(manager);
		dvyno.setAdapter(adapter);
		LinearLayoutManager manager1 = new LinearLayoutManager(act);
		goodsAdapter = new GoodsListAdapter(context, goodsList);
		goods.setLayoutManager(manager1);
		goods.setAdapter(goodsAdapter);

		LinearLayoutManager manager2 = new LinearLayoutManager(act);
		moneyAdapter = new MoneyItemAdapter(context, items);
		money_detail.setLayoutManager(manager2);
		money_detail.setAdapter(moneyAdapter);

		// Copies the name from the last successful load. Returning false leaves the long click
		// unconsumed, so other long-click handling still runs.
		pocontent.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(ordGuestname);
				Toast.makeText(act, "复制成功", Toast.LENGTH_LONG).show();
				return false;
			}
		});
		
		// Copies the raw ordLoadno string, so several logistics numbers are copied together with
		// their separating commas.
		dvyno.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(ordLoadno);
				Toast.makeText(act, "复制成功", Toast.LENGTH_LONG).show();
				return false;
			}
		});
        ordno_val.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(ordNo);
                Toast.makeText(act, "复制成功", Toast.LENGTH_LONG).show();
                return false;
            }
        });
		
		// Copies ordTmallno, which each successful load refreshes, rather than the text shown in
		// saleno_val.
		saleno_val.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(ordTmallno);
				Toast.makeText(act, "复制成功", Toast.LENGTH_LONG).show();
				return false;
			}
		});
		
		//手机宽度
		WindowManager wm = (WindowManager) context
				.getSystemService(WINDOW_SERVICE);
		Point size = new Point();
		wm.getDefaultDisplay().getSize(size);
		// Splits the screen width, less a 40dp margin, into four photo cells. For example, with
		// size.x of 1080 and the margin coming to 120 px, each cell is (1080 − 120) / 4 = 240 px
		// wide.
		int width = Math.round((size.x - Util.dp2px(context,40))/4);
		// The same LayoutParams object goes to all five photo cells, so they share this width and
		// keep their other layout values.
		ViewGroup.LayoutParams params = shoping_layout.getLayoutParams();
		params.width = width;
		shoping_layout.setLayoutParams(params);
        fpic_layout.setLayoutParams(params);
        opic_layout.setLayoutParams(params);
        gpic_layout.setLayoutParams(params);
		return_img_layout.setLayoutParams(params);

		// The images become square at the cell width, e.g. 240 × 240 px in the example above, and
		// again one params object is shared by all five.
		ViewGroup.LayoutParams para = shoping.getLayoutParams();
		para.height = width;
		para.width = width;
		shoping.setLayoutParams(para);
		gpic.setLayoutParams(para);
		fpic.setLayoutParams(para);
        opic.setLayoutParams(para);
		return_pic.setLayoutParams(para);
		
		// The listener must be set before showOrderDetail queries, because geocode results arrive
		// only through onGeocodeSearched.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);

		// Built once; the same popup and click handler serve every later reload.
		map = new MapDialog(act, new ItemsOnClick());
	}


	/**
	 * 地图
	 */
	class ItemsOnClick implements View.OnClickListener {
		/**
		 * Each branch routes to the first geocoded point, with the customer address as the
		 * destination label. If the chosen app is missing, it toasts and opens that app's store
		 * page instead.
		 */
		@Override
		public void onClick(View v) {
			// 地址尚未解析出坐标时不做处理
			if (addresses == null || addresses.isEmpty()) {
				return;
			}
			GeocodeAddress mGeocodeAddress = addresses.get(0);
			double latitude = mGeocodeAddress.getLatLonPoint().getLatitude();
			double longitude = mGeocodeAddress.getLatLonPoint().getLongitude();
			switch (v.getId()) {
				case R.id.baidu:
					if (PhoneUtils.isAvilible(context, "com.baidu.BaiduMap")) {
						// The geocoded coordinates are converted through GPSUtils.gaoDeToBaidu
						// before use. The URL writes element 0, then element 1, after "latlng:".
						double[] gaoDe = GPSUtils.gaoDeToBaidu(latitude, longitude);
						String url = "baidumap://map/direction?mode=driving&" + "&destination=latlng:" + gaoDe[0] + "," + gaoDe[1] + "|name:" + Uri.encode(orderDetail.getOrdGuestaddress()) + "&mode=driving";
						Intent mIntent = new Intent(Intent.ACTION_VIEW);
						mIntent.setPackage("com.baidu.BaiduMap");
						mIntent.setData(Uri.parse(url));
						context.startActivity(mIntent);
					} else {
						Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
						Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(it);
					}
					break;
				case R.id.geode:
					if (PhoneUtils.isAvilible(context, "com.autonavi.minimap")) {
						// The geocoded latitude and longitude go in unchanged. Uri.encode keeps
						// spaces, & or other reserved characters in the address from breaking the
						// query string.
						String url = "amapuri://route/plan?sourceApplication=your_app_name&dlat=" +
								latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(orderDetail.getOrdGuestaddress()) + "&dev=0&t=0";
						Intent mIntent = new Intent(Intent.ACTION_VIEW);
						mIntent.setPackage("com.autonavi.minimap");
						mIntent.setData(Uri.parse(url));
						context.startActivity(mIntent);
					} else {
						Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
						Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(it);
					}
					break;

			case R.id.tencent:
				if (PhoneUtils.isAvilible(context, "com.tencent.map")) {
					// The destination name is the encoded address, and tocoord is written as
					// latitude then longitude from the geocoded point.
					String url = "qqmap://map/routeplan?type=drive&policy=0&referer=your_app_name&to=" +
							Uri.encode(orderDetail.getOrdGuestaddress()) + "&tocoord=" + latitude + "," + longitude;
					Intent mIntent = new Intent(Intent.ACTION_VIEW);
					mIntent.setPackage("com.tencent.map");
					mIntent.setData(Uri.parse(url));
					//启动该页面即可
					context.startActivity(mIntent);
				} else {
					Toast.makeText(context, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
					Uri uri = Uri.parse("market://details?id=" + "com.tencent.map");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(it);
				}
				break;
			}
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
		// Only result code 1000 stores the hits. Any other code keeps the previous list, which may
		// still be null, so the map choices do nothing.
		if (i == 1000) {
			addresses = geocodeResult.getGeocodeAddressList();
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the status and buttons after any follow-up screen returns. The
		// first load also runs here, because onResume follows onCreate.
		showOrderDetail();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 获取订单详情
	 */
	private void showOrderDetail(){
		// The request carries only token and recId; everything else on screen comes from the
		// response. This runs on every onResume and again after setArrival succeeds.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("recId", recId);

		HBXHttpClient.post(UrlConfig.findEntreOrderDetailUrl, params, new  HBXHttpCommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException e) {
				super.onCancelled(e);
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				// A network failure only shows a toast, leaving the screen with whatever the
				// previous load drew.
				OtherUtils.showShortToastInAnyThread(act,R.string.httpFailString);
			}

			@Override
			public void onFinished() {
				super.onFinished();
			}

			@Override
			public void onStart() {
				// The progress dialog is shown only while the activity is not finishing, so no
				// window is attached to a closing screen.
				if (!isFinishing()) {
					dialog.show();
				}
			}

			@Override
			public void onSuccess(String responseJson) {
				try
				{
					// Dismissed before parsing, so a parse failure caught below still leaves the
					// progress dialog closed.
					CustomProgressDialog.dismissDialog(dialog);
					HBXHttpResponseWithObject res = JSON.parseObject(responseJson, HBXHttpResponseWithObject.class);
					// Only code "1" fills the screen; any other code shows the server message and
					// goes straight to UnreadMessage.
					if("1".equals(res.getCode()))
					{
						// The data object is turned back into text with toString() and parsed a
						// second time into OrderDetail.
						orderDetail = JSON.parseObject(res.getData().toString(), OrderDetail.class);

						ordGuestname = orderDetail.getOrdGuestname();
						ordGuestphone = orderDetail.getOrdGuestphone();
						String ordno = orderDetail.getOrdNo();
						orderNo = orderDetail.getOrdNo();
						// Screens that open the order by recId alone (push, history) give no ordNo.
						if (ordNo == null) {
							ordNo = orderNo;
						}
						String businessName = orderDetail.getOrdEntreName();
						String floors = orderDetail.getOrdMovefloor();
						String cancellation = orderDetail.getOrdSalesPlatform();
						String property = orderDetail.getGoodsAllName();
						String outletfee = orderDetail.getOrdGdsamt();
						ordArrival = orderDetail.getOrdArrival();
						String isarrival = orderDetail.getOrdArrivaltime();
						dvyaddress = orderDetail.getOrdDvyaddress();
						dvyphone = orderDetail.getOrdDvyphone();
						String logisticsCompay = orderDetail.getOrdLogisticsCompany();
						ordLoadno = orderDetail.getOrdLoadno();
						String mand = orderDetail.getOrdServdemand();
						String businessDetails = orderDetail.getOrderLogInfo();
						String date = orderDetail.getOrderLogDate();
						goodsFirst = orderDetail.getOrdGoodsFirst();
						String addresss = orderDetail.getOrdGuestaddress();
						ordTmallno = orderDetail.getOrdTmallno();
						String volume = orderDetail.getOrdVolume();
						String weight = orderDetail.getOrdWeight();
						Float outletsfee = orderDetail.getOrdOutletsfee();
						String enddate = orderDetail.getOrdEnddate();
						String outleMemo = orderDetail.getOrdOutletmemo();
						String customerMemo = orderDetail.getOrdCustomerOutsidememo();
						String entreMemo = orderDetail.getOrdEntrememo();
						picimgs = orderDetail.getTakeImgs();
						takeImgUrl = orderDetail.getTakeImgUrl();

						// The image counts, not the URL strings, decide whether each photo block
						// is shown; the URL strings only supply the thumbnail.
						int pickImgCount = orderDetail.getTakeImgCount();
						finishImgs = orderDetail.getFinishImgs();
						int finishCount = orderDetail.getFinishImgCount();
						otherImgs = orderDetail.getOtherImgs();
						int otherImgsCount = orderDetail.getOtherImgCount();
						ordStatus = orderDetail.getOrdStatus();
						pgIspick = orderDetail.getPgIspick();
						goodsImgs = orderDetail.getAllGoodsImgUrl();//商品图片
						orderType = orderDetail.getOrderType();//订单类型
						// The log text wins when present. Otherwise status "11" and "13" get fixed
						// messages, and any other status leaves prcontent with its previous text.
						if(StringUtils.isNotEmpty(businessDetails)){
							prcontent.setText(businessDetails);
						}else if("11".equals(ordStatus)){
							prcontent.setText("该订单已超期，请重新预约顾客上门服务");
						}else if ("13".equals(ordStatus)){
							prcontent.setText("申请延期的订单，等待云帆延期");

						}
						
						logdate.setText(date);
						pocontent.setText(ordGuestname);
						gustaddr.setText(addresss);
						// The listener is attached only for a non-empty address and copies the
						// local value captured from this load.
						if(StringUtils.isNotEmpty(addresss)){
							gustaddr.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									ClipboardManager cmb = (ClipboardManager) context
											.getSystemService(Context.CLIPBOARD_SERVICE);
									cmb.setText(addresss);
									Toast.makeText(act, "复制成功", Toast.LENGTH_LONG).show();
									return false;
								}
							});
						}
						stype_val.setText(orderDetail.getOrdType());
						ordno_val.setText(ordno);
						business_val.setText(businessName);
						movefloors_val.setText(floors);

						// A null platform shows "无" here; the block below may overwrite this text
						// or hide the row entirely.
						cancellation_val.setText(cancellation == null?"无":cancellation);			//销售平台
						saleno_val.setText(ordTmallno);			//销售订单号
						//购买物品
						if(StringUtils.isNotEmpty(outletfee)){
							ordgmt_val.setText(outletfee);
							ordgmt_layout.setVisibility(View.VISIBLE);

						}else{
							ordgmt_layout.setVisibility(View.GONE);
						}
						if (OrderType.INSTALL.getKey().equals(orderType)){
							ordgmt_layout.setVisibility(View.GONE);
						}
						//体积重量
						if (StringUtils.isNotEmpty(volume)){
							volume_layout.setVisibility(View.VISIBLE);
							volum_val.setText(volume);
						}else{
							volume_layout.setVisibility(View.GONE);
						}
						if (StringUtils.isNotEmpty(weight)){
							weight_layout.setVisibility(View.VISIBLE);
							weight_val.setText(weight);
						}else{
							weight_layout.setVisibility(View.GONE);
						}
						
						// "不搬楼" hides the floor row. The order-type rules further down can still
						// hide it for other values.
						if("不搬楼".equals(floors)){
							floors_layout.setVisibility(View.GONE);

						}else{
							floors_layout.setVisibility(View.VISIBLE);
							movefloors_val.setText(floors);				//移动楼层
						}
						
						// An empty platform hides both the platform row and the sale-number row.
						// The value "其它" keeps the platform row but hides only the sale number.
						if(StringUtils.isNotEmpty(cancellation)){
							if("其它".equals(cancellation)){
								cancel_layout.setVisibility(View.GONE);
							}else{
								cancel_layout.setVisibility(View.VISIBLE);
								saleno_val.setText(orderDetail.getOrdTmallno());			//销售订单号
							}
							cancellation_val.setText(cancellation);	
						}else{
							cancellation_layout.setVisibility(View.GONE);
							cancel_layout.setVisibility(View.GONE);
						}
						
						if(StringUtils.isNotEmpty(logisticsCompay)){
							lcompay_val.setText(logisticsCompay);
						}else{
							lcompay_layout.setVisibility(View.GONE);
						}
						if(StringUtils.isNotEmpty(ordLoadno)){
							// For example, "A1,B2" becomes two LoadNo rows, A1 and B2, each
							// created with the flag "0".
							String[] dors = ordLoadno.split(",");
							loadNos.clear();
							for (String s : dors) {
								loadNos.add(new LoadNo(s,"0"));
							}
							adapter.setList(loadNos);
						}else{
							ordno_layout.setVisibility(View.GONE);
						}
						if(StringUtils.isNotEmpty(dvyphone)){
							dvyphone_val.setText(dvyphone);			//物流电话号码
						}else{
							dvyphone_layout.setVisibility(View.GONE);
						}
						if(StringUtils.isNotEmpty(dvyaddress)){
							dvypaddr_val.setText(dvyaddress);			//物流地址
						}else{
							dvypaddr_layout.setVisibility(View.GONE);
						}
						//退款单提示
						if (StringUtils.isNotEmpty(orderDetail.getRefundOrderId())){
							refund_tips.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									intent = new Intent();
									intent.setClass(context, RefundRefuseDetailActivity.class);
									intent.putExtra("recId", orderDetail.getRefundOrderId());
									startActivity(intent);
								}
							});
							refund_layout.setVisibility(View.VISIBLE);
						}else{
							refund_layout.setVisibility(View.GONE);
						}
						// Each return-shipping field below follows one rule: show its row with the
						// value when non-empty, hide it otherwise. return_layout itself is shown
						// only by the order-type rules further down.
						if (StringUtils.isNotEmpty(orderDetail.getOrdReturnReceiver())){
							receive_contacts.setText(orderDetail.getOrdReturnReceiver());
							receive_contacts_layout.setVisibility(View.VISIBLE);
						}else{
							receive_contacts_layout.setVisibility(View.GONE);
						}
						if (StringUtils.isNotEmpty(orderDetail.getOrdReturnReceiverPhone())){
							receive_phone.setText(orderDetail.getOrdReturnReceiverPhone());
							receive_phone_layout.setVisibility(View.VISIBLE);
						}else{
							receive_phone_layout.setVisibility(View.GONE);
						}
						if (StringUtils.isNotEmpty(orderDetail.getOrdReturnReceiverAddr())){
							receive_address.setText(orderDetail.getOrdReturnReceiverAddr());
							receive_address_layout.setVisibility(View.VISIBLE);
						}else{
							receive_address_layout.setVisibility(View.GONE);
						}
						if (StringUtils.isNotEmpty(orderDetail.getOrdReturnLogisticsname())){
							receive_logist.setText(orderDetail.getOrdReturnLogisticsname());
							receive_logist_layout.setVisibility(View.VISIBLE);
						}else{
							receive_logist_layout.setVisibility(View.GONE);
						}
						if (StringUtils.isNotEmpty(orderDetail.getOrdReturnLogisticsno())){
							receive_logist_no.setText(orderDetail.getOrdReturnLogisticsno());
							receive_logist_no_layout.setVisibility(View.VISIBLE);
						}else{
							receive_logist_no_layout.setVisibility(View.GONE);
						}
						// The insured row is hidden both when the value is empty and when it
						// equals the string "0".
						if (StringUtils.isNotEmpty(orderDetail.getOrdInsuredPrice()) && !"0".equals(orderDetail.getOrdInsuredPrice())){
							insured.setText(orderDetail.getOrdInsuredPrice());
							insured_layout.setVisibility(View.VISIBLE);
						}else{
							insured_layout.setVisibility(View.GONE);
						}
						if (StringUtils.isNotEmpty(orderDetail.getOrdReturnDeliveryMethod())){
							delivery_type.setText(orderDetail.getOrdReturnDeliveryMethod());
							delivery_type_layout.setVisibility(View.VISIBLE);
						}else{
							delivery_type_layout.setVisibility(View.GONE);
						}
						if (StringUtils.isNotEmpty(orderDetail.getOrdReturnPayMethod())){
							fee_type.setText(orderDetail.getOrdReturnPayMethod());
							fee_type_layout.setVisibility(View.VISIBLE);
						}else{
							fee_type_layout.setVisibility(View.GONE);
						}
						if (StringUtils.isNotEmpty(orderDetail.getOrdReturnPackAsk())){
							requirement.setText(orderDetail.getOrdReturnPackAsk());
							requirement_layout.setVisibility(View.VISIBLE);
						}else{
							requirement_layout.setVisibility(View.GONE);
						}
						// The Float is joined to the text as-is, so 35.5 shows as "￥ 35.5".
						ordOutletfee_val.setText("￥ " + outletsfee);			//服务费
						if(StringUtils.isNotEmpty(mand)){
							mand_layout.setVisibility(View.VISIBLE);
							mand_val.setText(mand);				//服务要求
						}else{
							mand_layout.setVisibility(View.GONE);
						}
						if(StringUtils.isNotEmpty(orderDetail.getOrdOther())){
							other_layout.setVisibility(View.VISIBLE);
							other_val.setText(orderDetail.getOrdOther());			//其它
						}else{
							other_layout.setVisibility(View.GONE);
						}
						if (StringUtils.isNotEmpty(orderDetail.getOrdStandard())){
							goods_desc.setText(orderDetail.getOrdStandard());
							goods_desc_layout.setVisibility(View.VISIBLE);
						}else{
							goods_desc_layout.setVisibility(View.GONE);
						}
						// The amount still to pay is shown only when it is above zero; zero or a
						// negative amount hides the row.
						if (orderDetail.getOrdTopayFee() > 0){
							topay_fee.setText(orderDetail.getOrdTopayFee()+"");
							topay_fee_layout.setVisibility(View.VISIBLE);
						}else{
							topay_fee_layout.setVisibility(View.GONE);
						}
						// The label carries the count, and the first URL of a comma list becomes
						// the thumbnail. For example, "a.jpg,b.jpg" loads a.jpg, while a single
						// URL loads as it is.
						if(orderDetail.getImgCount() > 0){
							shoping_text.setText("商品照片("+orderDetail.getImgCount()+")");
							if(StringUtils.isNotEmpty(goodsImgs) && goodsImgs.contains(",")){
								ImageUtils.withUrlInfoImageGlide(context,goodsImgs.split(",")[0], shoping);
							}else if(StringUtils.isNotEmpty(goodsImgs)){
								ImageUtils.withUrlInfoImageGlide(context, goodsImgs, shoping);
							}
							imgBoolean = true;
						}else{
							shoping_layout.setVisibility(View.GONE);	//取消商品图片模块
						}
						
						// Pickup, other and return photos use withUrlInfoImage, while goods and
						// finish photos use withUrlInfoImageGlide; each block follows the same
						// count-and-first-URL rule.
						if(pickImgCount > 0){
							pickup_content.setText("提货照片("+pickImgCount+")");
							if(StringUtils.isNotEmpty(picimgs) && picimgs.contains(",")){
								ImageUtils.withUrlInfoImage(context,picimgs.split(",")[0],gpic);
							}else if (StringUtils.isNotEmpty(picimgs)){
								ImageUtils.withUrlInfoImage(context, picimgs,gpic);
							}
							gpic_layout.setVisibility(View.VISIBLE);
							imgBoolean = true;
						}else{
							gpic_layout.setVisibility(View.GONE);
						}
						if(finishCount > 0){
							finish_content.setText("完工照片("+finishCount+")");
							if(StringUtils.isNotEmpty(finishImgs) && finishImgs.contains(",")){
								ImageUtils.withUrlInfoImageGlide(context, finishImgs.split(",")[0], fpic);
							}else if(StringUtils.isNotEmpty(finishImgs)){
								ImageUtils.withUrlInfoImageGlide(context, finishImgs, fpic);
							}

							fpic_layout.setVisibility(View.VISIBLE);
							imgBoolean = true;
						}else{
							fpic_layout.setVisibility(View.GONE);
						}
						if(otherImgsCount > 0){
							other_content.setText("其它照片("+otherImgsCount+")");
							if(StringUtils.isNotEmpty(otherImgs) &&otherImgs.contains(",")){
								ImageUtils.withUrlInfoImage(context, otherImgs.split(",")[0], opic);
							}else if(StringUtils.isNotEmpty(otherImgs)){
								ImageUtils.withUrlInfoImage(context, otherImgs, opic);
							}
							opic_layout.setVisibility(View.VISIBLE);
							imgBoolean = true;
						}else{
							opic_layout.setVisibility(View.GONE);
						}

						//退货图片
						returnImages = orderDetail.getReturnImgs();
						if (orderDetail.getReturnImgCount() > 0){
							return_content.setText("返货照片("+orderDetail.getReturnImgCount()+")");
							if(StringUtils.isNotEmpty(returnImages) && returnImages.contains(",")){
								ImageUtils.withUrlInfoImage(context, returnImages.split(",")[0], return_pic);
							}else if(StringUtils.isNotEmpty(returnImages)){
								ImageUtils.withUrlInfoImage(context, returnImages, return_pic);
							}
							return_img_layout.setVisibility(View.VISIBLE);
							imgBoolean = true;
						}else{
							return_img_layout.setVisibility(View.GONE);
						}
						
						
						// The outer photo section shows if any of the groups above, or any earlier
						// load, set imgBoolean.
						if(imgBoolean){
							ordimg_layout.setVisibility(View.VISIBLE);
						}else{
							ordimg_layout.setVisibility(View.GONE);
						}
						
						if (StringUtils.isNotEmpty(orderDetail.getOrdHomeVideo())){
							// Inspection_layout is shown here; ordVideo_layout below depends only
							// on VideoBoolean, so it also stays visible after a reload without
							// video.
							VideoBoolean = true;
							Inspection_layout.setVisibility(View.VISIBLE);

							//读取视频封面: the frame is fetched off the main thread, then shown on it.
							final String homeVideo = orderDetail.getOrdHomeVideo();
							new Thread(new Runnable() {
								@Override
								public void run() {
									final Bitmap cover = createVideoThumbnail(homeVideo, MediaStore.Images.Thumbnails.MINI_KIND);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											InspectionVideo.setImageBitmap(cover);
										}
									});
								}
							}).start();
						}
						if(VideoBoolean){
							ordVideo_layout.setVisibility(View.VISIBLE);
						}else{
							ordVideo_layout.setVisibility(View.GONE);
						}
						
						// enddate is shown inside a sentence; without one, fixed "no strict
						// requirement" text appears.
						if(StringUtils.isNotEmpty(enddate)){
							entre_endtime.setText("希望在"+enddate+"以内完成服务");
						}else{
							entre_endtime.setText("无强制要求，与顾客协商");
						}
						// Like the address copy, this listener is attached only when there is a
						// phone value to copy.
						if (StringUtils.isNotEmpty(dvyphone)){
							dvyphone_val.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									ClipboardManager cmbs = (ClipboardManager) context
											.getSystemService(Context.CLIPBOARD_SERVICE);
									cmbs.setText(dvyphone);
									Toast.makeText(act, "复制成功", Toast.LENGTH_LONG).show();
									return false;
								}
							});
						}
						
						if (StringUtils.isNotEmpty(dvyaddress)){
							dvypaddr_val.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									ClipboardManager cmbs = (ClipboardManager) context
											.getSystemService(Context.CLIPBOARD_SERVICE);
									cmbs.setText(dvyaddress);
									Toast.makeText(act, "复制成功", Toast.LENGTH_LONG).show();
									return false;
								}
							});
						}
						
						// A new dialog is built on every load, so buttons 4 to 7 below are fresh
						// views without listeners or text from earlier loads.
						dialogBtn = CustomProgressDialog.getDetailBtnsDialog(context);
						//更多弹框中的按钮
				        detail_button_4 = dialogBtn.findViewById(R.id.detail_button_4);
						detail_button_5 = dialogBtn.findViewById(R.id.detail_button_5);
						detail_button_6 = dialogBtn.findViewById(R.id.detail_button_6);
						detail_button_7 = dialogBtn.findViewById(R.id.detail_button_7);

						// The invited-merchant badge follows the flag; tapping it in clickBtn
						// shows an explanatory message.
						if (orderDetail.isHasInvitation()){
							business_level.setVisibility(View.VISIBLE);
						}else{
							business_level.setVisibility(View.GONE);
						}

						// 创建地理编码查询，第一个参数表示地址，第二个参数表示城市
						GeocodeQuery query = new GeocodeQuery(orderDetail.getOrdGuestaddress(), orderDetail.getOrdProvince() + orderDetail.getOrdCity());
						geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求

						// These order-type rules run after the field-based visibility above, so
						// they override it. For example, a repair order hides floors_layout even
						// when its floor value is not "不搬楼".
						if (OrderType.REPAIR.getKey().equals(orderType)){
							//维修不显示提货和楼层服务
							trunk_layout.setVisibility(View.GONE);
							floors_layout.setVisibility(View.GONE);
						}
						if (OrderType.RETURN_GOODS.getKey().equals(orderType)){
							//退货不显示提货
							trunk_layout.setVisibility(View.GONE);
							return_layout.setVisibility(View.VISIBLE);
						}
						if (OrderType.SEND_NEW_BACK_OLD.getKey().equals(orderType)){
							return_layout.setVisibility(View.VISIBLE);
						}
						// Delivery and installation orders show the return section only when a
						// return logistics name is present; return and send-new-back-old orders
						// show it unconditionally.
						if ((OrderType.DELIVERY_DOWNSTAIRS.getKey().equals(orderType) || OrderType.DELIVERY_UPSTAIRS.getKey().equals(orderType)
								||  OrderType.INSTALLATION_GOODS.getKey().equals(orderType)) && StringUtils.isNotEmpty(orderDetail.getOrdReturnLogisticsname())){
							return_layout.setVisibility(View.VISIBLE);
						}
						if (OrderType.DELIVERY_DOWNSTAIRS.getKey().equals(orderType)){
							//送货到楼下不显示楼层
							floors_layout.setVisibility(View.GONE);
						}
						if (OrderType.INSTALL.getKey().equals(orderType)){
							//安装不显示楼层、体积和重量
							floors_layout.setVisibility(View.GONE);
							volume_layout.setVisibility(View.GONE);
							weight_layout.setVisibility(View.GONE);
						}
						//网点备注
						if (StringUtils.isNotEmpty(outleMemo)){
							station_remark.setVisibility(View.VISIBLE);
							station_remark_text.setText(outleMemo);
						}else{
							station_remark.setVisibility(View.GONE);
						}
						if(orderDetail.isHasComplain()){
							complaint.setVisibility(View.VISIBLE);
						}else{
							complaint.setVisibility(View.GONE);
						}
						if (StringUtils.isNotEmpty(customerMemo)){
							customer_remark.setVisibility(View.VISIBLE);
							customer_remark_text.setText(customerMemo);
						}else{
							customer_remark.setVisibility(View.GONE);
						}
						if (StringUtils.isNotEmpty(entreMemo)){
							business_remark.setVisibility(View.VISIBLE);
							business_remark_text.setText(entreMemo);
						}else{
							business_remark.setVisibility(View.GONE);
						}
						// Orders in status "19", "16" or "20" get the chat, contact and call
						// entries greyed out with disabled icons. Nothing in this method enables
						// them again on a later load.
						if ("19".equals(ordStatus) || "16".equals(ordStatus) || "20".equals(ordStatus)){
							connect_business.setEnabled(false);
							connect_customer.setEnabled(false);
							connect_business.setTextColor(getResources().getColor(R.color.font_gray));
							connect_customer.setTextColor(getResources().getColor(R.color.font_gray));
							callphone.setEnabled(false);
							callphone.setTextColor(getResources().getColor(R.color.font_gray));
							connect_business_img.setImageDrawable(getResources().getDrawable(R.drawable.contact_merchant_disabled));
							connect_customer_img.setImageDrawable(getResources().getDrawable(R.drawable.connect_customer_disabled));
							callphone_img.setImageDrawable(getResources().getDrawable(R.drawable.connect_customer_disabled));
						}
						// The complaint banner and its link are set per load, so closing it in
						// clickBtn lasts only until the next reload.
						if(orderDetail.isHasComplain()){
							complaint_layout.setVisibility(View.VISIBLE);
							tips.setText("该订单下单方已发起投诉，请点击查看并处理");
							tips.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
                                    checkComplaint();
								}
							});
						}else{
							complaint_layout.setVisibility(View.GONE);
						}

						// Buttons 1 to 3 are layout views that keep visibility from an earlier
						// load, so all seven are made visible before the status branches hide the
						// unused ones.
						detail_button_1.setVisibility(View.VISIBLE);
						detail_button_2.setVisibility(View.VISIBLE);
						detail_button_3.setVisibility(View.VISIBLE);
						detail_button_4.setVisibility(View.VISIBLE);
						detail_button_5.setVisibility(View.VISIBLE);
						detail_button_6.setVisibility(View.VISIBLE);
						detail_button_7.setVisibility(View.VISIBLE);
						// The "more" entry and the button bar come back too: an earlier load may have
						// hidden them.
						moreBtn.setVisibility(View.VISIBLE);
						d_btns_layout.setVisibility(View.VISIBLE);
						// Status "8" splits on arrival: arrived orders lead with dispatch;
						// not-arrived orders only offer remark, give up and complaint.
						if ("8".equals(ordStatus)){
							if("1".equals(ordArrival)){//已到货
								// Problem type "2" relabels the dispatch button and sets dispatch
								// to "1", which dispatched() later passes on.
								if ("2".equals(orderDetail.getOrdProblemType())){
									detail_button_1.setText("再次预约");
									dispatch = "1";
								}else{
									detail_button_1.setText("预约派工");
								}
								detail_button_1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dispatched();
									}
								});
								// Orders marked pgIspick "1", and repair, install and return
								// orders, never get the pickup-check button. This group test
								// recurs in each status branch below.
								if ("1".equals(pgIspick) || OrderType.REPAIR.getKey().equals(orderType) ||
										OrderType.INSTALL.getKey().equals(orderType) || OrderType.RETURN_GOODS.getKey().equals(orderType)){
									detail_button_2.setText("添加备注");
									detail_button_2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											addRemark();
										}
									});
									detail_button_3.setText("申请放弃");
									detail_button_3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											giveUp();
										}
									});
									// With a complaint, button 4 handles it and 5 to 7 are hidden.
									// Without one, buttons 4 to 7 keep no text or listener, so the
									// "more" entry is hidden instead.
									if (orderDetail.isHasComplain()){
										detail_button_4.setText("处理投诉");
										detail_button_4.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
                                                checkComplaint();
											}
										});
										detail_button_5.setVisibility(View.GONE);
										detail_button_6.setVisibility(View.GONE);
										detail_button_7.setVisibility(View.GONE);
									}else{
										moreBtn.setVisibility(View.INVISIBLE);
									}
								}else{
									// The pickup-check group pushes remark and give-up one slot
									// down, so give up moves into the "more" dialog as button 4.
									detail_button_2.setText("提货检查");
									detail_button_2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											pickUp();
										}
									});
									detail_button_3.setText("添加备注");
									detail_button_3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											addRemark();
										}
									});
									detail_button_4.setText("申请放弃");
									detail_button_4.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											giveUp();
										}
									});
									if (orderDetail.isHasComplain()){
										detail_button_5.setText("处理投诉");
										detail_button_5.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
                                                checkComplaint();
											}
										});
									}else{
										detail_button_5.setVisibility(View.GONE);
									}
									detail_button_6.setVisibility(View.GONE);
									detail_button_7.setVisibility(View.GONE);
								}
							}else{//未到货
								detail_button_1.setText("添加备注");
								detail_button_1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										addRemark();
									}
								});
								detail_button_2.setText("申请放弃");
								detail_button_2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										giveUp();
									}
								});
								if (orderDetail.isHasComplain()){
									detail_button_3.setText("处理投诉");
									detail_button_3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
                                            checkComplaint();
										}
									});
								}else{
									// INVISIBLE rather than GONE keeps the empty slot in the bar,
									// so the other buttons do not shift.
									detail_button_3.setVisibility(View.INVISIBLE);
								}
								moreBtn.setVisibility(View.INVISIBLE);
							}

						}else if("9".equals(ordStatus)){
							// An empty dispatching time means no worker has been assigned yet, so
							// the lead action assigns one through updateWorker.
							if(StringUtils.isEmpty(orderDetail.getEsDispatchingTime())){
								detail_button_1.setText("指派工人");
								detail_button_1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// worker is set to "0" only on this assign path, just
										// before updateWorker() reads it and clears it again.
										worker = "0";
										updateWorker();
									}
								});
								if ("1".equals(pgIspick) || OrderType.REPAIR.getKey().equals(orderType) ||
										OrderType.INSTALL.getKey().equals(orderType) || OrderType.RETURN_GOODS.getKey().equals(orderType)){
									detail_button_2.setText("顾客改约");
									detail_button_2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											someOther();
										}
									});
									detail_button_3.setText("添加备注");
									detail_button_3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											addRemark();
										}
									});
									detail_button_4.setText("申请放弃");
									detail_button_4.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											giveUp();
										}
									});if (orderDetail.isHasComplain()){
										detail_button_5.setText("处理投诉");
										detail_button_5.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
                                                checkComplaint();
											}
										});
									}else{
										detail_button_5.setVisibility(View.GONE);
									}
									detail_button_6.setVisibility(View.GONE);
									detail_button_7.setVisibility(View.GONE);
								}else{
									detail_button_2.setText("提货检查");
									detail_button_2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											pickUp();
										}
									});
									detail_button_3.setText("添加备注");
									detail_button_3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											addRemark();
										}
									});
									detail_button_4.setText("顾客改约");
									detail_button_4.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											someOther();
										}
									});
									detail_button_5.setText("申请放弃");
									detail_button_5.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											giveUp();
										}
									});
									if (orderDetail.isHasComplain()){
										detail_button_6.setText("处理投诉");
										detail_button_6.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
                                                checkComplaint();
											}
										});
									}else{
										detail_button_6.setVisibility(View.GONE);
									}
									detail_button_7.setVisibility(View.GONE);
								}

							}else{
								// With a dispatching time set, orders outside the no-pickup group
								// choose the lead button by pgPack. "1" puts finish first;
								// anything else puts pickup check first.
								if (!"1".equals(pgIspick) && !OrderType.REPAIR.getKey().equals(orderType) &&
										!OrderType.INSTALL.getKey().equals(orderType) && !OrderType.RETURN_GOODS.getKey().equals(orderType)){
									if(!"1".equals(orderDetail.getPgPack())){
										detail_button_1.setText("提货检查");
										detail_button_1.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												pickUp();
											}
										});
										detail_button_2.setText("签收完工");
										detail_button_2.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												finished();
											}
										});
									}else{
										detail_button_1.setText("签收完工");
										detail_button_1.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												finished();
											}
										});
										detail_button_2.setText("提货检查");
										detail_button_2.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												pickUp();
											}
										});
									}
									detail_button_3.setText("添加备注");
									detail_button_3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											addRemark();
										}
									});
									detail_button_4.setText("顾客改约");
									detail_button_4.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											someOther();
										}
									});
									detail_button_5.setText("申请放弃");
									detail_button_5.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											giveUp();
										}
									});
                                    // The change-worker path goes to updateWorker without setting
                                    // worker first, so the screen receives a null worker extra.
                                    detail_button_6.setText("更换工人");
                                    detail_button_6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            updateWorker();
                                        }
                                    });
									if (orderDetail.isHasComplain()){
										detail_button_7.setText("处理投诉");
										detail_button_7.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												checkComplaint();
											}
										});
									}else {
										detail_button_7.setVisibility(View.GONE);
									}
								}else{
									if (!"1".equals(orderDetail.getHasInspection()) && "1".equals(pgIspick)){
										//没验货且勾选提货，需要先签到验货
										detail_button_1.setText("签到验货");
										detail_button_1.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												acceptance();
											}
										});
									}else{
										detail_button_1.setText("签收完工");
										detail_button_1.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												finished();
											}
										});
									}
									detail_button_2.setText("顾客改约");
									detail_button_2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											someOther();
										}
									});
									detail_button_3.setText("添加备注");
									detail_button_3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											addRemark();
										}
									});
									detail_button_4.setText("申请放弃");
									detail_button_4.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											giveUp();
										}
									});
                                    detail_button_5.setText("更换工人");
                                    detail_button_5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            updateWorker();
                                        }
                                    });
									if (orderDetail.isHasComplain()){
										detail_button_6.setText("处理投诉");
										detail_button_6.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												checkComplaint();
											}
										});
									}else{
										detail_button_6.setVisibility(View.GONE);
									}
									detail_button_7.setVisibility(View.GONE);
								}
							}
							
						}else if("10".equals(ordStatus)){
							//判断是否完工未返货
							if(("完工未返货").equals(orderDetail.getOrdVisitClassify())){
								// Only visits classified "完工未返货" get the return-voucher button;
								// other status "10" orders keep just remark and complaint.
								detail_button_1.setText("返货凭证");
								detail_button_1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										returnGoods();
									}
								});
								detail_button_2.setText("添加备注");
								detail_button_2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										addRemark();
									}
								});
								if (orderDetail.isHasComplain()){
									detail_button_3.setText("处理投诉");
									detail_button_3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
                                            checkComplaint();
										}
									});
								}else{
									detail_button_3.setVisibility(View.INVISIBLE);
								}
							}else{
								detail_button_1.setText("添加备注");
								detail_button_1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										addRemark();
									}
								});
								if (orderDetail.isHasComplain()){
									detail_button_2.setText("处理投诉");
									detail_button_2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											checkComplaint();
										}
									});
								}else{
									detail_button_2.setVisibility(View.INVISIBLE);
								}
								detail_button_3.setVisibility(View.INVISIBLE);
							}
							// Status "10" never uses the "more" dialog, so its entry is hidden in
							// both sub-cases.
							moreBtn.setVisibility(View.INVISIBLE);
						}else if("11".equals(ordStatus)){
							//超期单
							//判断是否有预约时间
							if (StringUtils.isNotEmpty(orderDetail.getEsAppointmentTime())){
								// An overdue order with an appointment and problem type "2" is
								// rebooked through dispatched() with dispatch "1". Other overdue
								// orders with an appointment follow the same layouts as status
								// "9".
								if ("2".equals(orderDetail.getOrdProblemType())){
									detail_button_1.setText("再次预约");
									dispatch = "1";
									detail_button_1.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dispatched();
										}
									});
									if ("1".equals(pgIspick) || OrderType.REPAIR.getKey().equals(orderType) ||
											OrderType.INSTALL.getKey().equals(orderType) || OrderType.RETURN_GOODS.getKey().equals(orderType)){
										detail_button_2.setText("添加备注");
										detail_button_2.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												addRemark();
											}
										});
										detail_button_3.setText("申请放弃");
										detail_button_3.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												giveUp();
											}
										});
										if (orderDetail.isHasComplain()){
											detail_button_4.setText("处理投诉");
											detail_button_4.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
                                                    checkComplaint();
												}
											});
											detail_button_5.setVisibility(View.GONE);
											detail_button_6.setVisibility(View.GONE);
											detail_button_7.setVisibility(View.GONE);
										}else{
											moreBtn.setVisibility(View.INVISIBLE);
										}
									}else{
										detail_button_2.setText("提货检查");
										detail_button_2.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												pickUp();
											}
										});
										detail_button_3.setText("添加备注");
										detail_button_3.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												addRemark();
											}
										});
										detail_button_4.setText("申请放弃");
										detail_button_4.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												giveUp();
											}
										});
										if (orderDetail.isHasComplain()){
											detail_button_5.setText("处理投诉");
											detail_button_5.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
                                                    checkComplaint();
												}
											});
										}else{
											detail_button_5.setVisibility(View.GONE);
										}
										detail_button_6.setVisibility(View.GONE);
										detail_button_7.setVisibility(View.GONE);
									}
								}else{
									if(StringUtils.isEmpty(orderDetail.getEsDispatchingTime())){
										detail_button_1.setText("指派工人");
										detail_button_1.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Same as the status "9" assign path: worker is "0"
												// only for this click and updateWorker clears it.
												worker = "0";
												updateWorker();
											}
										});
										if (!"1".equals(pgIspick) && !OrderType.REPAIR.getKey().equals(orderType) &&
												!OrderType.INSTALL.getKey().equals(orderType) && !OrderType.RETURN_GOODS.getKey().equals(orderType)){
											detail_button_2.setText("提货检查");
											detail_button_2.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													pickUp();
												}
											});
											detail_button_3.setText("添加备注");
											detail_button_3.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													addRemark();
												}
											});
											detail_button_4.setText("顾客改约");
											detail_button_4.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													someOther();
												}
											});
											detail_button_5.setText("申请放弃");
											detail_button_5.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													giveUp();
												}
											});
											if (orderDetail.isHasComplain()){
												detail_button_6.setText("处理投诉");
												detail_button_6.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
                                                        checkComplaint();
													}
												});
											}else{
												detail_button_6.setVisibility(View.GONE);
											}
											detail_button_7.setVisibility(View.GONE);
										}else{
											detail_button_2.setText("顾客改约");
											detail_button_2.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													someOther();
												}
											});
											detail_button_3.setText("添加备注");
											detail_button_3.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													addRemark();
												}
											});
											detail_button_4.setText("申请放弃");
											detail_button_4.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													giveUp();
												}
											});
											if (orderDetail.isHasComplain()){
												detail_button_5.setText("处理投诉");
												detail_button_5.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
                                                        checkComplaint();
													}
												});
											}else{
												detail_button_5.setVisibility(View.GONE);
											}
											detail_button_6.setVisibility(View.GONE);
											detail_button_7.setVisibility(View.GONE);
										}
									}else{
										if (!"1".equals(pgIspick) && !OrderType.REPAIR.getKey().equals(orderType) &&
												!OrderType.INSTALL.getKey().equals(orderType) && !OrderType.RETURN_GOODS.getKey().equals(orderType)){
											//1.勾选打包 2.已预约
											if ("1".equals(orderDetail.getPgPack())){
												detail_button_1.setText("签收完工");
												detail_button_1.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														finished();
													}
												});
												detail_button_2.setText("提货检查");
												detail_button_2.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														pickUp();
													}
												});
											}else{
												// 待提货
												detail_button_1.setText("提货检查");
												detail_button_1.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														pickUp();
													}
												});
												detail_button_2.setText("签收完工");
												detail_button_2.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														finished();
													}
												});
											}
											detail_button_3.setText("添加备注");
											detail_button_3.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													addRemark();
												}
											});
											detail_button_4.setText("顾客改约");
											detail_button_4.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													someOther();
												}
											});
											detail_button_5.setText("申请放弃");
											detail_button_5.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													giveUp();
												}
											});
                                            detail_button_6.setText("更换工人");
                                            detail_button_6.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    updateWorker();
                                                }
                                            });
											if (orderDetail.isHasComplain()){
												detail_button_7.setText("处理投诉");
												detail_button_7.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														checkComplaint();
													}
												});
											}else{
												detail_button_7.setVisibility(View.GONE);
											}
										}else{
											//1.勾选提货 2.已预约
											if (!"1".equals(orderDetail.getHasInspection()) && "1".equals(pgIspick)){
												//1.没验证 2.勾选提货 3.已预约 就需要先填签到
												detail_button_1.setText("签到验货");
												detail_button_1.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														acceptance();
													}
												});
											}else{
												//1.有验证 2.勾选提货 3.已预约 就直接显示一个签收完工
												detail_button_1.setText("签收完工");
												detail_button_1.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														finished();
													}
												});
											}
											detail_button_2.setText("顾客改约");
											detail_button_2.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													someOther();
												}
											});
											detail_button_3.setText("添加备注");
											detail_button_3.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													addRemark();
												}
											});
											detail_button_4.setText("申请放弃");
											detail_button_4.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													giveUp();
												}
											});
                                            detail_button_5.setText("更换工人");
                                            detail_button_5.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    updateWorker();
                                                }
                                            });
											if (orderDetail.isHasComplain()){
												detail_button_6.setText("处理投诉");
												detail_button_6.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														checkComplaint();
													}
												});
											}else{
												detail_button_6.setVisibility(View.GONE);
											}
											detail_button_7.setVisibility(View.GONE);
										}
									}
								}
							}else{
								// Without an appointment time, an overdue order starts again from
								// booking, like an arrived status "8" order.
								detail_button_1.setText("预约派工");
								detail_button_1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dispatched();
									}
								});
								if (!"1".equals(pgIspick) && !OrderType.REPAIR.getKey().equals(orderType) &&
										!OrderType.INSTALL.getKey().equals(orderType) && !OrderType.RETURN_GOODS.getKey().equals(orderType)){
									detail_button_2.setText("提货检查");
									detail_button_2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											pickUp();
										}
									});
									detail_button_3.setText("添加备注");
									detail_button_3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											addRemark();
										}
									});
									detail_button_4.setText("申请放弃");
									detail_button_4.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											giveUp();
										}
									});
									if (orderDetail.isHasComplain()){
										detail_button_5.setText("处理投诉");
										detail_button_5.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												checkComplaint();
											}
										});
									}else{
										detail_button_5.setVisibility(View.GONE);
									}
									detail_button_6.setVisibility(View.GONE);
									detail_button_7.setVisibility(View.GONE);
								}else{
									detail_button_2.setText("添加备注");
									detail_button_2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											addRemark();
										}
									});
									detail_button_3.setText("申请放弃");
									detail_button_3.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											giveUp();
										}
									});
									if (orderDetail.isHasComplain()){
										detail_button_4.setText("处理投诉");
										detail_button_4.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												checkComplaint();
											}
										});
										detail_button_5.setVisibility(View.GONE);
										detail_button_6.setVisibility(View.GONE);
										detail_button_7.setVisibility(View.GONE);
									}else{
										moreBtn.setVisibility(View.INVISIBLE);
									}
								}
							}
						}else if("13".equals(ordStatus)){
						//申请延期中
							detail_button_1.setText("添加备注");
							// While a delay request is pending, status "13" offers only remark,
							// give up and an optional complaint, with the "more" entry hidden.
							detail_button_1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									addRemark();
								}
							});
							detail_button_2.setText("申请放弃");
							detail_button_2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									giveUp();
								}
							});
							if (orderDetail.isHasComplain()){
								detail_button_3.setText("处理投诉");
								detail_button_3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
                                        checkComplaint();
									}
								});
							}else{
								detail_button_3.setVisibility(View.INVISIBLE);
							}
							moreBtn.setVisibility(View.INVISIBLE);
						} else if("20".equals(ordStatus)||"19".equals(ordStatus)){
							// For status "20" and "19", only a complaint keeps the bar; otherwise
							// the whole bar is removed.
							if (orderDetail.isHasComplain()){
								detail_button_1.setText("处理投诉");
								detail_button_1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										checkComplaint();
									}
								});
								detail_button_2.setVisibility(View.INVISIBLE);
								detail_button_3.setVisibility(View.INVISIBLE);
								moreBtn.setVisibility(View.INVISIBLE);
							}else{
								d_btns_layout.setVisibility(View.GONE);
							}
						}else{
						// Any other status behaves like "19" and "20": a complaint button alone,
						// or no bar at all.
						if (orderDetail.isHasComplain()){
							detail_button_1.setText("处理投诉");
							detail_button_1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
                                    checkComplaint();
								}
							});
							detail_button_2.setVisibility(View.INVISIBLE);
							detail_button_3.setVisibility(View.INVISIBLE);
							moreBtn.setVisibility(View.INVISIBLE);
						}else{
							d_btns_layout.setVisibility(View.GONE);
						}
					}
						// ordArrival "0" shows "not arrived" plus the expected date when known,
						// and offers set_arrival. Any other value shows the arrival time and hides
						// that action.
						if ("0".equals(ordArrival)){
							if(StringUtils.isNotEmpty(isarrival)){
								// Keeps the first ten characters of the expected arrival time,
								// e.g. the date part of a longer time string.
								isarrival_val.setText("未到货(预计"+isarrival.substring(0,10)+")");
							}else{
								isarrival_val.setText("未到货");
							}
							set_arrival.setVisibility(View.VISIBLE);
						}else{
							// The qualified name is needed because the local String isarrival
							// shadows the TextView field of the same name.
							OrderDetailActivity.this.isarrival.setText("到货时间：");
							isarrival_val.setText(isarrival);
							set_arrival.setVisibility(View.GONE);
						}
						if(orderDetail.getOrderProductList().size()>0){
							goodsList.clear();
							goodsList.addAll(orderDetail.getOrderProductList());
							goodsAdapter.setList(goodsList);
						}

						// The charge standard is looked up by the ordering merchant's user name,
						// and only after the screen is filled.
						getChargeData(orderDetail.getOrdEntreusername());
						
					}else
					{
						Toast.makeText(act, res.getMsg(),Toast.LENGTH_LONG).show();
					}
					// Runs after both a filled screen and a server error message. It does not run
					// when parsing or filling throws, because the catch skips it.
					UnreadMessage();
				}catch(Exception ex)
				{
					// Any exception while filling the screen ends with this toast, leaving
					// whatever had been drawn before the failure.
					Toast.makeText(act, R.string.httpResponseExceptionString, Toast.LENGTH_LONG).show();
				}

			}}, true);
	}
	
	
	/**
	 * Grabs one frame of a local or remote video and scales it for display. It returns null when
	 * the frame cannot be read. It blocks while the source is read, which is why showOrderDetail
	 * calls it on a worker thread.
	 */
	public static Bitmap createVideoThumbnail(String url, int kind) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever;
		retriever = new MediaMetadataRetriever();
		try {
			// Remote schemes go through the overload with an empty header map; anything else is
			// treated as a local path.
			if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("widevine://")) {
				retriever.setDataSource(url, new Hashtable<String, String>());
			} else {
				retriever.setDataSource(url);
			}
			// Takes the sync frame closest to time zero as the cover.
			bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		} catch (IllegalArgumentException ex) {
			// Assume this is a corrupt video file
			ex.printStackTrace();
		} catch (RuntimeException ex) {
			// Assume this is a corrupt video file.
			ex.printStackTrace();
		}

		finally {
			// The retriever is released on every path, including after a failed setDataSource.
			try {
				retriever.release();
			} catch (RuntimeException | java.io.IOException ex) {
				ex.printStackTrace();
			}
		}

		if (bitmap == null)
			return null;

		if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
			// Scale down the bitmap if it's too large.
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int max = Math.max(width, height);
			// MINI_KIND scales the longer side down to 512. For example, a 1920 × 1080 frame gets
			// a scale of 512 / 1920 ≈ 0.267 and becomes 512 × 288; frames up to 512 px are kept as
			// they are.
			if (max > 512) {
				float scale = 512f / max;
				int w = Math.round(scale * width);
				int h = Math.round(scale * height);
				bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
			}
		} else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
			// MICRO_KIND crops and scales to 96 × 96 and recycles the full frame. The only call
			// here passes MINI_KIND.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}
	/**
	 * 预约派工
	 */
	public void dispatched(){
        // Booking needs the call log permission. Without it, this call only requests it with code
        // 102 and starts nothing.
        if(PermissionUtil.hasPermission(act, Manifest.permission.READ_CALL_LOG)){
            intent = new Intent();
		    intent.setClass(context, DispatchedActivity.class);
            intent.putExtra("ordNo", ordNo);
            intent.putExtra("recId", recId);
            // isPhone is "1" when PhoneUtils finds the customer's number in the call log state,
            // otherwise "0".
            if(PhoneUtils.getCallLogState(context,ordGuestphone)){
                intent.putExtra("isPhone", "1");
            }else{
                intent.putExtra("isPhone", "0");
            }
            intent.putExtra("dispatch", dispatch);
            // The key uses the response's order number, matching the key that callphone() writes.
            isCall = SharedPreferencesUtils.getSharedPreferences("isCall"+orderDetail.getOrdNo(), context);
            if(StringUtils.isEmpty(isCall)){
                isCall = "0";
            }
            intent.putExtra("isCall", isCall);
            intent.putExtra("wkName", orderDetail.getOrdwkName());
            intent.putExtra("wkPhone", orderDetail.getOrdwkPhone());
            startActivity(intent);
        }else{
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission
                    .READ_CALL_LOG}, 102);
        }

		
	}
	/**
	 * 提货检查
	 */
	public void pickUp(){
		// Reachable only from buttons wired after a successful load, so orderDetail and the pickup
		// image fields are set. The current pickup photos are handed over to the check screen.
		intent = new Intent();
		intent.setClass(context, PickUpActivity.class);
		intent.putExtra("ordNo", ordNo);
		intent.putExtra("recId", recId);
		intent.putExtra("pgPack", orderDetail.getPgPack());
		intent.putExtra("ordSignAbnormal", orderDetail.getOrdSignAbnormal());
		intent.putExtra("ordGoodsAbnormal", orderDetail.getOrdGoodsAbnormal());
		intent.putExtra("picimgs", picimgs);
		intent.putExtra("takeImgUrl",takeImgUrl );

		startActivity(intent);
	}
	/**
	 * 完工签收
	 */
	public void finished(){
		intent = new Intent();
		// Orders whose type text is "返货" use the second finish screen. Otherwise,
		// packed-but-not-picked orders take the abnormal finish screen and the rest take the
		// normal one.
		if("返货".equals(orderDetail.getOrdType())){
			intent.setClass(context, FinishOrder2Activity.class);
		}else{
			//已打包但未提货 -- 异常完工
			if("1".equals(orderDetail.getPgPack()) && "0".equals(orderDetail.getPgIspick())){
				intent.setClass(context, AbnormalFinishActivity.class);
			}else{
				intent.setClass(context, FinishOrderActivity.class);
			}
		}
		intent.putExtra("ordNo", ordNo);
		intent.putExtra("recId", recId);
		intent.putExtra("ordGuestphone", ordGuestphone);
		intent.putExtra("ordGuestname", ordGuestname);
		intent.putExtra("ordTmallflag", orderDetail.getOrdTmallflag());
		intent.putExtra("ordGoodsname", orderDetail.getGoodsAllName());
		intent.putExtra("ordGuestaddress", orderDetail.getOrdGuestaddress());
		intent.putExtra("ordertype", orderDetail.getOrderType());
		intent.putExtra("ordType", orderDetail.getOrdType());
		intent.putExtra("ordEnddate", orderDetail.getOrdEnddate());
		startActivity(intent);
	}
	/**
	 * 顾客改约
	 */
	public void someOther(){
        // Needs the same call log permission as dispatched() and asks with the same request code
        // 102 when it is missing.
        if(PermissionUtil.hasPermission(act, Manifest.permission.READ_CALL_LOG)){
            intent = new Intent();
		    intent.setClass(context, SomeOtherActivity.class);
            if(PhoneUtils.getCallLogState(context,ordGuestphone)){
                intent.putExtra("isPhone", "1");
            }else{
                intent.putExtra("isPhone", "0");
            }
            intent.putExtra("recId", recId);
            intent.putExtra("wkName", orderDetail.getOrdwkName());
            intent.putExtra("wkPhone", orderDetail.getOrdwkPhone());
            intent.putExtra("ordEnddate", orderDetail.getOrdEnddate());
            intent.putExtra("ordEndampm", orderDetail.getOrdEndampm());
            startActivity(intent);
        }else{
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission
                    .READ_CALL_LOG}, 102);
        }
	}
	/**
	 * 添加备注
	 */
	public void addRemark(){
		intent = new Intent();
		intent.setClass(context, OrderAddMarkActivity.class);
		intent.putExtra("recId", recId);
		startActivity(intent);
	}
	/**
	 * 申请放弃
	 */
	public void giveUp(){
		intent = new Intent();
		intent.setClass(context, OrderGiveUpActivity.class);
		intent.putExtra("recId", recId);
		// The give-up screen receives the assignment time along with recId.
		intent.putExtra("assignTime", orderDetail.getEsAssignTime());
		startActivity(intent);
	}
	/**
	 * 返货凭证
	 */
	public void returnGoods(){
		intent = new Intent();
		// The return voucher screen needs the return logistics name besides the order keys.
		intent.setClass(context, FinishOrder3Activity.class);
		intent.putExtra("ordNo", ordNo);
		intent.putExtra("recId", recId);
		intent.putExtra("ordReturnLogisticsname", orderDetail.getOrdReturnLogisticsname());
		startActivity(intent);
	}
	/**
	 * 签到验货
	 */
	public void acceptance(){
		// Sign-in inspection opens the unpacking screen with the two order keys.
		intent = new Intent();
		intent.putExtra("ordNo", ordNo);
		intent.putExtra("recId", recId);
		intent.setClass(context, UnpackingActivity.class);
		startActivity(intent);
	}
	/**
	 * 更换工人
	 */
	public void updateWorker(){
		intent = new Intent();
		intent.setClass(context, UpdateWorkerActivity.class);
		intent.putExtra("recId", recId);
		intent.putExtra("wkName", orderDetail.getOrdwkName());
		intent.putExtra("wkPhone", orderDetail.getOrdwkPhone());
		intent.putExtra("ordEnddate", orderDetail.getOrdEnddate());
		intent.putExtra("ordEndampm", orderDetail.getOrdEndampm());
		// worker is "0" only after the "指派工人" button; it is cleared here, so the "更换工人"
		// buttons always send null.
		intent.putExtra("worker", worker);
		worker = null;
		startActivity(intent);
	}

    /**
     * 处理、查看投诉
     */
	public void checkComplaint() {
        // Reached from the complaint banner and from whichever bar or dialog button carries
        // "处理投诉".
        intent = new Intent();
        intent.setClass(context, ComplaintDetailActivity.class);
        intent.putExtra("ordNo", ordNo);
        intent.putExtra("recId", recId);
        startActivity(intent);
    }

	/**
	 * Raw comma-separated logistics numbers from the latest load; the dvyno long-press copies this
	 * value.
	 */
	String ordLoadno;
	/**
	 * 复制订单号
	 */
	public void copy(View v){
		// Copies the text currently displayed, which is the response's order number once a load
		// has filled it.
		String wtf = ordno_val.getText().toString();
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("text",wtf);
		cmb.setPrimaryClip(clip);
		Toast.makeText(act, "复制成功", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 复制物流电话号码
	 */
	public void copyLogistics(View v){
		// Copies the displayed logistics phone; the View parameter lets it serve as a click
		// handler.
		String wtf = dvyphone_val.getText().toString();
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("text",wtf);
		cmb.setPrimaryClip(clip);
		Toast.makeText(act, "复制成功", Toast.LENGTH_SHORT).show();
	}
	
	public void callRerurnphone(View v){
		// Opens the dialer for the return receiver's phone. Without CALL_PHONE it only requests it
		// with code 240, the code shared by all three dial methods.
		if(PermissionUtil.hasPermission(act, Manifest.permission.CALL_PHONE)){
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + orderDetail.getOrdReturnReceiverPhone()));
			startActivity(intent);
		}else{
			ActivityCompat.requestPermissions(act, new String[]{Manifest.permission
					.CALL_PHONE}, 240);
		}
	}

	/**
	 * 拨打物流电话
	 */
	public void callLogistphone(View v){
		// Dials the cached dvyphone from the latest load rather than reading the TextView.
		if (PermissionUtil.hasPermission(act, Manifest.permission.CALL_PHONE)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + dvyphone));
			startActivity(intent);
		} else {
			ActivityCompat.requestPermissions(act, new String[]{Manifest.permission
					.CALL_PHONE}, 240);
		}
	}

	/**
	 * 拨打电话
	 */
	public void callphone(View view) {
		if(PermissionUtil.hasPermission(act, Manifest.permission.CALL_PHONE)){
            Intent intent = new Intent();
            // Unlike the other two, this starts the call directly with ACTION_CALL instead of
            // opening the dialer.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + ordGuestphone));
            startActivity(intent);
            // Written after the call starts and keyed by order number, so a later dispatched() for
            // this order sends isCall "1".
            SharedPreferencesUtils.setSharedPreferences("isCall" + orderDetail.getOrdNo(), "1", context);
        }else{
			ActivityCompat.requestPermissions(act, new String[]{Manifest.permission
					.CALL_PHONE}, 240);
		}
	}

	/**
	 * xUtils routes clicks on every listed id to clickBtn. An id added here also needs a case in
	 * the switch, or its clicks do nothing.
	 */
	@Event({R.id.moreBtn, R.id.gpic, R.id.fpic, R.id.opic, R.id.on_site, R.id.back, R.id.questionCenter, R.id.business_level, R.id.set_arrival,
			R.id.connect_business, R.id.connect_customer, R.id.shoping, R.id.close_tips, R.id.close_refund_tips, R.id.rl_video, R.id.return_pic, R.id.check_money_detail,
			R.id.location_address, R.id.point, R.id.InspectionVideo})
	private void clickBtn(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.point:
				// Shows the charge dialog with the list from getChargeData. The point icon is only
				// made visible after that list parsed.
				CustomProgressDialog.getChargeDialog(context, charges).show();
				break;
			case R.id.business_level:
				CustomProgressDialog.showMessageDialog(act, "此商家为特邀商家，将从师傅报价中扣除2%作为邀请师傅佣金", false);
				break;
			case R.id.opic:
				//其它照片
				List<String> strings = CommonUtil.StringToList(otherImgs);
				intent = new Intent();
				intent.putExtra("position", 0);
				intent.putStringArrayListExtra("paths", (ArrayList<String>) strings);
				intent.setClass(context, BigImageActivity.class);
				startActivity(intent);
				break;
			case R.id.fpic:
				//完工照片
				List<String> stringsss = CommonUtil.StringToList(finishImgs);
				intent = new Intent();
				intent.putExtra("position", 0);
				intent.putStringArrayListExtra("paths", (ArrayList<String>) stringsss);
				intent.setClass(context, BigImageActivity.class);
				startActivity(intent);
				break;
			case R.id.gpic:
				//提货照片
				List<String> stringss = CommonUtil.StringToList(picimgs);
				intent = new Intent();
				intent.putExtra("position", 0);
				intent.putStringArrayListExtra("paths", (ArrayList<String>) stringss);
				intent.setClass(context, BigImageActivity.class);
				startActivity(intent);
				break;
			case R.id.questionCenter:
				//发起工单
				intent = new Intent();
				intent.setClass(context, LaunchWorkOrderActivity.class);
				intent.putExtra("ordNo", ordNo);
				startActivity(intent);
				break;
			case R.id.connect_business:
				intent = new Intent();
				intent.setClass(context, WebBaseActivity.class);
				// The chat page URL carries token and ordNo; String.concat needs both non-null.
				intent.putExtra("web_url", UrlConfig.siteBaseUrl.concat("app/chat/toChat?token=").concat(token).concat("&ordNo=").concat(ordNo));
				intent.putExtra("title", "联系商家");
				startActivity(intent);
				break;
			case R.id.connect_customer:
				Intent intents = new Intent();
				intents.setAction(Intent.ACTION_DIAL);
				// Dials the order's contact phone, which is a different field from the customer
				// phone used by callphone.
				intents.setData(Uri.parse("tel:" + orderDetail.getOrdContactPhone()));
				startActivity(intents);
				break;
			case R.id.moreBtn:
				//更多按钮
				dialogBtn.show();
				break;
			case R.id.shoping:
				List<String> all = CommonUtil.StringToList(goodsImgs);
				intent = new Intent();
				intent.putExtra("position", 0);
				intent.putStringArrayListExtra("paths", (ArrayList<String>) all);
				intent.setClass(context, BigImageActivity.class);
				startActivity(intent);
				break;
			case R.id.close_refund_tips:
				// Both close actions only hide the banner until the next reload sets its
				// visibility again.
				refund_layout.setVisibility(View.GONE);
				break;
			case R.id.close_tips:
				complaint_layout.setVisibility(View.GONE);
				break;
			case R.id.set_arrival:
				setArrival();
				break;
			case R.id.return_pic:
				//查看图片
				List<String> listss = CommonUtil.StringToList(returnImages);
				Intent pagerIntent = new Intent();
				pagerIntent.putExtra("position", 0);
				pagerIntent.putStringArrayListExtra("paths", (ArrayList<String>) listss);
				pagerIntent.setClass(context, BigImageActivity.class);
				startActivity(pagerIntent);
				break;
			case R.id.rl_video:
				Intent example = new Intent();
				example.putExtra("web_url",orderDetail.getGoodsVideoUrl());
				example.setClass(context, ExamActivity.class);
				example.putExtra("title",orderDetail.getOrdType()+"视频");
				startActivity(example);
				break;
			case R.id.check_money_detail:
				// The flag flips on every tap, whatever the request's outcome.
				if(moneyDetailBoo){
					items.clear();
					moneyAdapter.notifyDataSetChanged();
				}else{
					//获取费用明细
					getMoneyDetail();
				}
				moneyDetailBoo = !moneyDetailBoo;
				break;
			case R.id.location_address:
				// The map dialog opens at the bottom centre, anchored to the screen's own layout.
				map.showAtLocation((View) findViewById(R.id.order_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
				break;
			case R.id.InspectionVideo:
				Intent video = new Intent();
				// Plays the home video through LocalVideoActivity, with the URL passed in the
				// web_url extra.
				video.putExtra("web_url",orderDetail.getOrdHomeVideo());
				video.setClass(context, LocalVideoActivity.class);
				startActivity(video);
				break;
		}

	}
	/**
	 * 获取服务费比例
	 */

	public void getChargeData(String name) {
		// Looks up the settlement standard by merchant name and shows the point icon only when one
		// is found; a non-"1" code changes nothing.
		org.xutils.http.RequestParams params = new org.xutils.http.RequestParams();
		params.addBodyParameter("companyName",name);
		params.addBodyParameter("token", token);
		HBXHttp.post(UrlConfig.findShopCustomerInfoUrl,params,new HBXCallback(context) {

			@Override
			public void onHbxSuccess(ResponseData responseData) {
				if ("1".equals(responseData.getCode())) {
					// The standard is read as a JSON string field and parsed a second time into
					// Charge items.
					JSONObject jsonObject = JSON.parseObject(responseData.getData());
					String list = jsonObject.getString("scSettlementStandard");
					if(StringUtils.isNotEmpty(list)){
						charges = JSON.parseArray(list, Charge.class);
						point.setVisibility(View.VISIBLE);
					}else{
						point.setVisibility(View.GONE);
					}
				}
			}

		}, true);
	}
	/**
	 * 获取费用详情
	 */
	public void getMoneyDetail() {
		// Fetches the fee breakdown for recId into items; clickBtn decides whether to call this or
		// clear the list.
		org.xutils.http.RequestParams params = new org.xutils.http.RequestParams();
		params.addBodyParameter("orderId", recId);
		params.addBodyParameter("token", token);
		HBXHttpClient.post(UrlConfig.findEntrePriceDetailUrl, params, new HBXHttpCommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException e) {
				super.onCancelled(e);
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				// On failure the progress dialog is closed and a toast shown; items keeps its
				// previous contents.
				CustomProgressDialog.dismissDialog(dialog);
				OtherUtils.showShortToastInAnyThread(act, R.string.httpFailString);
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
			public void onSuccess(String responseJson) {
				try {
					CustomProgressDialog.dismissDialog(dialog);
					ResponseData res = JSON.parseObject(responseJson, ResponseData.class);
					if ("1".equals(res.getCode())) {
						// The list is replaced, not appended, so repeated fetches do not duplicate
						// rows.
						List<MoneyItem> moneyList = JSON.parseArray(res.getData(), MoneyItem.class);
						items.clear();
						items.addAll(moneyList);
						moneyAdapter.notifyDataSetChanged();

					} else {
						Toast.makeText(act, res.getMsg(), Toast.LENGTH_LONG).show();
					}
				} catch (Exception ex) {
					Toast.makeText(act, R.string.httpResponseExceptionString, Toast.LENGTH_LONG).show();
				}

			}
		}, true);
	}
	/**
	 * 设置到货
	 */
	public void setArrival() {
		// The local confirm dialog shadows the inherited progress dialog field, so the callback
		// below names the progress dialog as OrderDetailActivity.this.dialog.
		final Dialog dialog = CustomProgressDialog.getConfirmDialog(context,"设置到货","请确认货物全部到齐后，再点击确认到货，设置成功后无法更改。");
		Button confirm = (Button) dialog.findViewById(R.id.confirm_button);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm dialog closes before the request, so the progress dialog is the only
				// one shown while it runs.
				dialog.dismiss();
				org.xutils.http.RequestParams params = new org.xutils.http.RequestParams();
				params.addBodyParameter("orderId", recId);
				params.addBodyParameter("from", "2");
				params.addBodyParameter("token", token);
				HBXHttpClient.post(UrlConfig.setArrivalUrl, params, new HBXHttpCommonCallback<String>() {
					@Override
					public void onCancelled(Callback.CancelledException e) {
						super.onCancelled(e);
					}
					@Override
					public void onError(Throwable throwable, boolean isOnCallback) {
						CustomProgressDialog.dismissDialog(OrderDetailActivity.this.dialog);
						OtherUtils.showShortToastInAnyThread(act, R.string.httpFailString);
					}
					@Override
					public void onFinished() {
						super.onFinished();
					}
					@Override
					public void onStart() {
						if (!isFinishing()) {
							OrderDetailActivity.this.dialog.show();
						}
					}
					@Override
					public void onSuccess(String responseJson) {
						try {
							CustomProgressDialog.dismissDialog(OrderDetailActivity.this.dialog);
							HBXHttpResponseWithObject res = JSON.parseObject(responseJson, HBXHttpResponseWithObject.class);
							if ("1".equals(res.getCode())) {
								Toast.makeText(act, "设置成功", Toast.LENGTH_LONG).show();
								// On success the whole order reloads, which hides set_arrival once
								// the server reports the goods as arrived.
								showOrderDetail();
							} else {
								Toast.makeText(act, res.getMsg(), Toast.LENGTH_LONG).show();
							}
						} catch (Exception ex) {
							Toast.makeText(act, R.string.httpResponseExceptionString, Toast.LENGTH_LONG).show();
						}
					}
				}, true);
			}
		});
		dialog.show();
	}



	//统计未读信息
	private void UnreadMessage() {
		// Fetches the unread chat count for orderNo, so it runs only after showOrderDetail has
		// received a response.
		org.xutils.http.RequestParams params = new org.xutils.http.RequestParams();
		params.addBodyParameter("token",token);
		params.addBodyParameter("orderNo",orderNo);
		HBXHttpClient.post(UrlConfig.findChatRecordCountByOrderNoUrl, params,new HBXHttpCommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException e) {
				super.onCancelled(e);
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				CustomProgressDialog.dismissDialog(dialog);
				OtherUtils.showShortToastInAnyThread(act, R.string.httpFailString);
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
			public void onSuccess(String responseJson) {
				try {
					CustomProgressDialog.dismissDialog(dialog);
					HBXHttpResponseWithObject res = JSON.parseObject(responseJson, HBXHttpResponseWithObject.class);
					if("1".equals(res.getCode())) {
						// A count of "0" hides the badge; any other value is shown as the badge
						// text.
						if("0".equals(res.getData().toString())){
							redCircle.setVisibility(View.GONE);
						}else{
							redCircle.setVisibility(View.VISIBLE);
							redCircle.setText(res.getData().toString());
						}
					}else {
						Toast.makeText(act, res.getMsg(),Toast.LENGTH_LONG).show();
					}
				}catch(Exception ex) {
					Toast.makeText(act,R.string.httpResponseExceptionString,Toast.LENGTH_LONG).show();
				}
			}
		}, true);
	}

	/**
	 * Badge for the unread chat count, set only by UnreadMessage.
	 */
	@ViewInject(R.id.redCircle)
	TextView redCircle;			//红色点
}
