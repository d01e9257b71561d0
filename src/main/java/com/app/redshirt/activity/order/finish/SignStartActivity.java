/*
 * Collects whether an order is finished and whether it has an exception, then forwards the answers
 * to SignActivity. onCreate fills the order summary from the launching intent and hides two of the
 * three exception tags for repair and install orders. getEvent keeps each pair of radio buttons
 * consistent and tracks the tag toggles in three booleans. On confirm it validates the answers,
 * writes the finish, exception, remark, abnormalLabel and REJECTION_SITE extras onto the received
 * intent, and starts SignActivity with that intent.
 */
package com.app.redshirt.activity.order.finish;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.constants.AbnormalLabels;
import com.app.redshirt.enums.OrderType;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.vivo.push.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//操作界面，判断是否已完成以及是否异常
@ContentView(R.layout.activity_sign_start)
public class SignStartActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.order_no)
    TextView order_no;
    @ViewInject(R.id.order_guest_name)
    TextView order_guest_name;
    @ViewInject(R.id.order_goods_name)
    TextView order_goods_name;
    @ViewInject(R.id.order_guest_address)
    TextView order_guest_address;
    @ViewInject(R.id.order_type)
    TextView order_type;
    /**
     * radio_button1 and radio_button2 answer "finished or not"; radio_button3 and radio_button4
     * answer "exception or not". getEvent unchecks each button's partner by hand.
     */
    @ViewInject(R.id.radio_button1)
    RadioButton radio_button1;
    @ViewInject(R.id.radio_button2)
    RadioButton radio_button2;
    @ViewInject(R.id.radio_button3)
    RadioButton radio_button3;
    @ViewInject(R.id.radio_button4)
    RadioButton radio_button4;

    @ViewInject(R.id.exception_layout)
    RelativeLayout exception_layout;

    @ViewInject(R.id.tag_1)
    TextView tag_1;
    @ViewInject(R.id.tag_2)
    TextView tag_2;
    @ViewInject(R.id.tag_3)
    TextView tag_3;
    @ViewInject(R.id.abnormal_remark)
    EditText abnormal_remark;

    //标识，判断按钮状态
    boolean tag_boo_1 = false;
    boolean tag_boo_2 = false;
    boolean tag_boo_3 = false;

    String ordType;
    String ordGuestname;
    String ordGuestaddress;
    String ordGoodsname;
    String ordNo;
    /**
     * Preset labels from the caller; on confirm they are placed in front of the tags chosen here.
     */
    String abnormalLabel;//异常编码
    String returnRemark;//退货备注
    String origins;
    /**
     * Type key that is compared with OrderType keys; unlike ordType, which is only displayed.
     */
    String ordertype;//订单类型
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras written on confirm go onto this received intent, so the order data it already
        // carries reaches SignActivity as well.
        intent = getIntent();
        title.setText("在线签收");
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            ordType = getIntent().getStringExtra("ordType");
            ordGuestname = getIntent().getStringExtra("ordGuestname");
            ordGuestaddress = getIntent().getStringExtra("ordGuestaddress");
            ordGoodsname = getIntent().getStringExtra("ordGoodsname");
            ordNo = getIntent().getStringExtra("ordNo");
            abnormalLabel = bundle.getString("abnormalLabel");
            returnRemark = bundle.getString("returnRemark");
            origins = bundle.getString("origins");
            ordertype = bundle.getString("ordertype");
        }

        order_no.setText(ordNo);
        order_guest_name.setText(ordGuestname);
        order_guest_address.setText(ordGuestaddress);
        order_goods_name.setText(ordGoodsname);
        order_type.setText(ordType);

        // A null ordertype fails both equals checks and leaves all three tags visible.
        if(OrderType.REPAIR.getKey().equals(ordertype)||OrderType.INSTALL.getKey().equals(ordertype)){
            //维修和安装订单，隐藏第二、第三个异常标签
            tag_2.setVisibility(View.GONE);
            tag_3.setVisibility(View.GONE);
        }

    }

    @Event(value = {R.id.back,R.id.radio_button1,R.id.radio_button2,R.id.radio_button3,R.id.radio_button4,R.id.tag_1,R.id.tag_2,R.id.tag_3,R.id.confirm_button})
    private void getEvent(View view) {
        switch(view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.radio_button1:
                // "Finished" clears "not finished" and re-enables the exception buttons that
                // radio_button2 locks.
                radio_button2.setChecked(false);
                radio_button4.setEnabled(true);
                radio_button3.setEnabled(true);
                break;
            // "Not finished" forces the exception answer on and locks both exception buttons, so
            // an unfinished order always needs a remark.
            case R.id.radio_button2:
                radio_button1.setChecked(false);
                radio_button4.setChecked(false);
                radio_button3.setChecked(true);
                radio_button4.setEnabled(false);
                radio_button3.setEnabled(false);
                exception_layout.setVisibility(View.VISIBLE);
                break;
            // "Exception" shows the remark area; "no exception" hides it again.
            case R.id.radio_button3:
                radio_button4.setChecked(false);
                exception_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_button4:
                radio_button3.setChecked(false);
                exception_layout.setVisibility(View.GONE);
                break;
            case R.id.confirm_button:
                // Both questions must be answered. Each check returns early with a toast and
                // launches nothing.
                if(!radio_button1.isChecked()&&!radio_button2.isChecked()){
                    OtherUtils.showShortToastInAnyThread(this, "请选择是否完成");
                    return;
                }
                if(!radio_button3.isChecked()&&!radio_button4.isChecked()){
                    OtherUtils.showShortToastInAnyThread(this, "请选择是否异常");
                    return;
                }
                if(radio_button1.isChecked()){
                    intent.putExtra("finish","1");
                }else{
                    intent.putExtra("finish","0");
                }
                // The exception path requires a remark of 1 to 50 characters. For example, 51
                // characters shows the limit toast and the screen stays open.
                if(radio_button3.isChecked()){
                    intent.putExtra("exception","1");
                    String remark = abnormal_remark.getText().toString();
                    if(StringUtils.isEmpty(remark)){
                        OtherUtils.showShortToastInAnyThread(this, "请填写异常描述");
                        return;
                    }else {
                        if(remark.length()>50){
                            OtherUtils.showShortToastInAnyThread(this, "异常描述最多能填写50个字");
                            return;
                        }
                    }
                    intent.putExtra("remark",remark);

                    //异常标签
                    StringBuffer abnormalLabels = new StringBuffer();
                    // Each label is followed by a comma, the preset ones too.
                    if(StringUtils.isNotEmpty(abnormalLabel)){
                        abnormalLabels.append(abnormalLabel);
                        // Example: a preset "A," is kept as is, while "A" becomes "A,". With tags
                        // 1 and 3 chosen as well, the result is "A," plus PRODUCT_ABNORMAL, a
                        // comma, REJECTION_SITE and a comma.
                        if (!abnormalLabel.endsWith(",")) {
                            abnormalLabels.append(",");
                        }
                    };
                    if(tag_boo_1){
                        abnormalLabels.append(AbnormalLabels.PRODUCT_ABNORMAL);
                        abnormalLabels.append(",");
                    };
                    if(tag_boo_2){
                        abnormalLabels.append(AbnormalLabels.SEND_ONLY_NO_LOAD);
                        abnormalLabels.append(",");
                    };
                    if(tag_boo_3){
                        abnormalLabels.append(AbnormalLabels.REJECTION_SITE);
                        abnormalLabels.append(",");
                        // Only tag 3 sets REJECTION_SITE, which SignEndActivity reads to show its
                        // reminder before closing.
                        intent.putExtra("REJECTION_SITE","1");
                    }
                    intent.putExtra("abnormalLabel",abnormalLabels.toString());
                }else{
                    // With no exception, no remark or label extra is written here, and any such
                    // extras already on the intent stay as they are.
                    intent.putExtra("exception","0");
                }
                intent.setClass(context,SignActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.tag_1:
                // Each tap flips the tag's boolean and switches between the border_2 grey look
                // (off) and the border_3 red look (on). The booleans are only read on confirm.
                if(tag_boo_1){
                    tag_1.setBackgroundResource(R.drawable.border_2);
                    tag_1.setTextColor(Color.parseColor("#888888"));
                }else{
                    tag_1.setBackgroundResource(R.drawable.border_3);
                    tag_1.setTextColor(Color.parseColor("#ff0000"));
                }
                tag_boo_1 = !tag_boo_1;
                break;
            // Same toggle as tag_1, for the second label.
            case R.id.tag_2:
                if(tag_boo_2){
                    tag_2.setBackgroundResource(R.drawable.border_2);
                    tag_2.setTextColor(Color.parseColor("#888888"));
                }else{
                    tag_2.setBackgroundResource(R.drawable.border_3);
                    tag_2.setTextColor(Color.parseColor("#ff0000"));
                }
                tag_boo_2 = !tag_boo_2;
                break;
            // Same toggle as tag_1. This tag also decides whether REJECTION_SITE is sent.
            case R.id.tag_3:
                if(tag_boo_3){
                    tag_3.setBackgroundResource(R.drawable.border_2);
                    tag_3.setTextColor(Color.parseColor("#888888"));
                }else{
                    tag_3.setBackgroundResource(R.drawable.border_3);
                    tag_3.setTextColor(Color.parseColor("#ff0000"));
                }
                tag_boo_3 = !tag_boo_3;
                break;
        }

    }

}
