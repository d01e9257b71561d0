/*
 * Holds the full detail of one delivery order as a flat, serializable bean of private fields. Each
 * field is reached only through a plain setter and getter, with no validation, conversion or
 * cross-field logic. Fees, dates, times and flags are mostly Strings and come back exactly as
 * stored, while image counts and a few fees are primitives that default to zero. The order's goods
 * sit in a List of Goods held by reference. No call order is required: an unset field reads back
 * as null, 0, 0.0 or false, except pgPack, which starts as "0".
 */
package com.app.redshirt.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * 配送单详情
 */

public class OrderDetail implements Serializable {
    /**
     * Stored and returned as given; nothing in this class checks that the order number is set,
     * non-empty or unique.
     */
    private String ordNo;
    /**
     * Kept apart from orderType further down; no code here links the two, so changing one leaves
     * the other as it was.
     */
    private String ordType;
    private String ordGuestname;
    private String ordGuestaddress;
    private String ordGuestphone;
    /**
     * Dates and times in this class, such as this one, esAssignTime and ordStoptime, are plain
     * Strings; nothing here parses them or checks their format, so an invalid date is stored and
     * returned unchanged.
     */
    private String ordEnddate;
    private String goodsAllName;
    /**
     * The image counts are separate ints from the image Strings below, and no setter derives one
     * from the other. A caller that changes returnImgs must also set returnImgCount itself to keep
     * the two in step.
     */
    private int returnImgCount;
    private int takeImgCount;
    private int otherImgCount;
    private int finishImgCount;
    /**
     * Each image field is a single String rather than a list, so whatever joining format the
     * caller uses is handed back unchanged.
     */
    private String returnImgs;
    private String takeImgs;
    private String otherImgs;
    /**
     * Primitive float, so it cannot be null: an unset bar fee reads as 0.0 and cannot be told
     * apart from a real zero fee, unlike the boxed ordOutletsfee.
     */
    private float barFee;
    private String ordTmallno;
    /**
     * A String flag, so any text is accepted; nothing here restricts it to a fixed set of values
     * or ties it to ordTmallno.
     */
    private String ordTmallflag;
    private String ordProvince;
    private String ordEntreName;
    private String ordEntreusername;
    private String ordEntreMobile;//安维电话
    private String ordCity;
    private String ordReturnReceiver;//买家收货人
    private String ordReturnReceiverAddr;
    private String ordReturnReceiverPhone;
    private String ordStoptime;//工单中止时间
    private String ordProblemType;
    private String ordProblemRemark;//工单异常说明
    private String ordSignAbnormal;
    private String ordDvyaddress;
    /**
     * Amounts such as ordGdsamt, ordInsuredPrice, ordFee, otherFee and ordVoucherFee are Strings.
     * Callers must parse them before doing arithmetic, and a non-numeric value is not rejected
     * here.
     */
    private String ordGdsamt;
    private String ordInsuredPrice;
    private String ordGoodsAbnormal;//商品异常描述
    private String ordGoodsFirst;
    private String ordEndampm;
    private String ordLoadno;
    private String ordServdemand;
    private String ordDvyphone;
    private String ordContact;//预约联系人
    private String ordContactPhone;
    /**
     * One String for all goods images, separate from the per-type image fields; setting it changes
     * none of them.
     */
    private String allGoodsImgUrl;
    private String goodsVideoUrl;//商品视频地址
    private String esDispatchingTime;//派单时间
    private String ordLogisticsCompany;
    private String ordSalesPlatform;
    private String ordStandard;
    private String ordReturnPackAsk;//回寄包装要求
    private String ordReturnPayMethod;//回寄时支付方式
    private String ordReturnDeliveryMethod;//回寄时配送方式
    private String ordReturnLogisticsno;//回寄货运单号
    private String ordReturnLogisticsname;//回寄物流公司
    private String ordReturnLogisticsphone;//回寄物流联系方式
    private String ordInnerGdstail;
    /**
     * Because the class is Serializable, serializing an instance also writes this list and each
     * Goods in it. All of them must therefore be serializable, or the write fails with
     * NotSerializableException.
     */
    private List<Goods> orderProductList;
    private String ordEntrememo;
    /**
     * Volume and weight are Strings with no unit or numeric check.
     */
    private String ordVolume;
    /**
     * A whole-number int, so a fractional amount cannot be stored, and an unset value reads as 0.
     */
    private int ordTopayFee;
    private String ordVoucherFee;
    private String esAssignTime;//保存配送单的时间
    private String esAppointmentTime;//预约上门时间
    private String ordFee;
    private String ordGdstail;//尾款备注
    private String ordOutletmemo;
    private String ordCustomerOutsidememo;
    private String otherFee;
    /**
     * ordStatus and ordStatusLabel are independent fields; setting one never updates the other, so
     * callers must set both when the status changes.
     */
    private String ordStatus;
    private String ordOther;
    /**
     * Exposed through both getHasBargain and isHasBargain, which read this same field.
     */
    private boolean hasBargain;
    /**
     * A boxed Float, so unlike barFee it can hold null and stays null until set.
     */
    private Float ordOutletsfee;
    private String ordMovefloor;
    private String ordFloors;
    private String ordHomeVideo;
    /**
     * An int rather than a boolean, so any number is accepted; nothing here limits it to 0 or 1.
     */
    private int ordIsTopay;//是否需要上门取货和上门退货费
    private String pgIspick;//是否需要搬楼费
    private String ordWeight;
    private String refundOrderId;
    /**
     * ordArrivaltime and ordArrival are two separate fields; setting one leaves the other
     * unchanged.
     */
    private String ordArrivaltime;
    private String ordArrival;
    private String orderType;
    /**
     * A String despite its yes/no meaning, so any text is accepted and read back unchanged.
     */
    private String hasInspection;//是否验货
    /**
     * The only field with an initial value. setPgPack replaces it, and passing null leaves the
     * field null rather than falling back to "0".
     */
    private String pgPack="0";//是否需要拆包费,1是需要
    /**
     * 是否含有邀请码
     */
    private boolean hasInvitation;
    /**
     * 是否有申诉“true”为“有” “false”为“无”
     */
    private boolean hasComplain;
    /**
     * 是否是自己的单
     */
    private boolean hasOneself;

    private String ordwkName;//取货安维联系人
    private String ordwkPhone;
    //操作日记
    private String orderLogDate;
    /**
     * Paired with orderLogDate above. Each holds one value, so setting a new log entry overwrites
     * the earlier one instead of appending to it.
     */
    private String orderLogInfo;
    private String ordStatusLabel;//订单状态
    private String takeImgUrl;//取货单照片
    private String ordVisitClassify;//上门回访结果
    private String recId;//上门回访记录id

    public void setAllGoodsImgUrl(String allGoodsImgUrl) {
        this.allGoodsImgUrl = allGoodsImgUrl;
    }

    /**
     * Takes a primitive, so a caller holding a null Float gets a NullPointerException when it
     * unboxes the value for this call.
     */
    public void setBarFee(float barFee) {
        this.barFee = barFee;
    }


    /**
     * Stored as given; nothing compares it with esAssignTime or esDispatchingTime, so an
     * appointment earlier than dispatch is not rejected.
     */
    public void setEsAppointmentTime(String esAppointmentTime) {
        this.esAppointmentTime = esAppointmentTime;
    }

    public void setEsAssignTime(String esAssignTime) {
        this.esAssignTime = esAssignTime;
    }

    public void setEsDispatchingTime(String esDispatchingTime) {
        this.esDispatchingTime = esDispatchingTime;
    }

    /**
     * Negative values are not rejected, and nothing checks the count against the content of
     * finishImgs.
     */
    public void setFinishImgCount(int finishImgCount) {
        this.finishImgCount = finishImgCount;
    }

    /**
     * Writes finishImgs, which is declared at the end of the class; Java lets methods use a field
     * declared after them.
     */
    public void setFinishImgs(String finishImgs) {
        this.finishImgs = finishImgs;
    }

    public void setGoodsAllName(String goodsAllName) {
        this.goodsAllName = goodsAllName;
    }

    public void setGoodsVideoUrl(String goodsVideoUrl) {
        this.goodsVideoUrl = goodsVideoUrl;
    }

    public void setHasBargain(boolean hasBargain) {
        this.hasBargain = hasBargain;
    }

    /**
     * hasComplain, hasInvitation and hasOneself have only is-style getters, which JavaBeans naming
     * accepts for boolean properties, so readers reach them through isHasComplain and its
     * siblings.
     */
    public void setHasComplain(boolean hasComplain) {
        this.hasComplain = hasComplain;
    }

    public void setHasInspection(String hasInspection) {
        this.hasInspection = hasInspection;
    }

    public void setHasInvitation(boolean hasInvitation) {
        this.hasInvitation = hasInvitation;
    }

    public void setHasOneself(boolean hasOneself) {
        this.hasOneself = hasOneself;
    }

    /**
     * Writes imgCount, declared at the end of the class. The value is kept exactly as passed and
     * is not computed from the four per-type counts.
     */
    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public void setOrdArrival(String ordArrival) {
        this.ordArrival = ordArrival;
    }

    public void setOrdArrivaltime(String ordArrivaltime) {
        this.ordArrivaltime = ordArrivaltime;
    }

    public void setOrdCity(String ordCity) {
        this.ordCity = ordCity;
    }

    public void setOrdContact(String ordContact) {
        this.ordContact = ordContact;
    }

    public void setOrdContactPhone(String ordContactPhone) {
        this.ordContactPhone = ordContactPhone;
    }

    public void setOrdCustomerOutsidememo(String ordCustomerOutsidememo) {
        this.ordCustomerOutsidememo = ordCustomerOutsidememo;
    }

    public void setOrdDvyaddress(String ordDvyaddress) {
        this.ordDvyaddress = ordDvyaddress;
    }

    public void setOrdDvyphone(String ordDvyphone) {
        this.ordDvyphone = ordDvyphone;
    }

    public void setOrdEndampm(String ordEndampm) {
        this.ordEndampm = ordEndampm;
    }

    public void setOrdEnddate(String ordEnddate) {
        this.ordEnddate = ordEnddate;
    }

    public void setOrdEntreMobile(String ordEntreMobile) {
        this.ordEntreMobile = ordEntreMobile;
    }

    public void setOrdEntreName(String ordEntreName) {
        this.ordEntreName = ordEntreName;
    }

    public void setOrdEntrememo(String ordEntrememo) {
        this.ordEntrememo = ordEntrememo;
    }

    public void setOrdEntreusername(String ordEntreusername) {
        this.ordEntreusername = ordEntreusername;
    }

    /**
     * Stored as text: for example "12.50" is kept as is and getOrdFee returns "12.50", so any
     * parsing is left to callers.
     */
    public void setOrdFee(String ordFee) {
        this.ordFee = ordFee;
    }

    public void setOrdFloors(String ordFloors) {
        this.ordFloors = ordFloors;
    }

    public void setOrdGdsamt(String ordGdsamt) {
        this.ordGdsamt = ordGdsamt;
    }

    public void setOrdGdstail(String ordGdstail) {
        this.ordGdstail = ordGdstail;
    }

    public void setOrdGoodsAbnormal(String ordGoodsAbnormal) {
        this.ordGoodsAbnormal = ordGoodsAbnormal;
    }

    public void setOrdGoodsFirst(String ordGoodsFirst) {
        this.ordGoodsFirst = ordGoodsFirst;
    }

    public void setOrdGuestaddress(String ordGuestaddress) {
        this.ordGuestaddress = ordGuestaddress;
    }

    public void setOrdGuestname(String ordGuestname) {
        this.ordGuestname = ordGuestname;
    }

    public void setOrdGuestphone(String ordGuestphone) {
        this.ordGuestphone = ordGuestphone;
    }

    public void setOrdHomeVideo(String ordHomeVideo) {
        this.ordHomeVideo = ordHomeVideo;
    }

    public void setOrdInnerGdstail(String ordInnerGdstail) {
        this.ordInnerGdstail = ordInnerGdstail;
    }

    public void setOrdInsuredPrice(String ordInsuredPrice) {
        this.ordInsuredPrice = ordInsuredPrice;
    }

    /**
     * Any int is stored, including values other than 0 and 1.
     */
    public void setOrdIsTopay(int ordIsTopay) {
        this.ordIsTopay = ordIsTopay;
    }

    public void setOrdLoadno(String ordLoadno) {
        this.ordLoadno = ordLoadno;
    }

    public void setOrdLogisticsCompany(String ordLogisticsCompany) {
        this.ordLogisticsCompany = ordLogisticsCompany;
    }

    public void setOrdMovefloor(String ordMovefloor) {
        this.ordMovefloor = ordMovefloor;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }

    public void setOrdOther(String ordOther) {
        this.ordOther = ordOther;
    }

    public void setOrdOutletmemo(String ordOutletmemo) {
        this.ordOutletmemo = ordOutletmemo;
    }

    /**
     * Accepts null, which clears a fee that was set earlier.
     */
    public void setOrdOutletsfee(Float ordOutletsfee) {
        this.ordOutletsfee = ordOutletsfee;
    }

    public void setOrdProblemRemark(String ordProblemRemark) {
        this.ordProblemRemark = ordProblemRemark;
    }

    public void setOrdProblemType(String ordProblemType) {
        this.ordProblemType = ordProblemType;
    }

    public void setOrdProvince(String ordProvince) {
        this.ordProvince = ordProvince;
    }

    public void setOrdReturnDeliveryMethod(String ordReturnDeliveryMethod) {
        this.ordReturnDeliveryMethod = ordReturnDeliveryMethod;
    }

    public void setOrdReturnLogisticsname(String ordReturnLogisticsname) {
        this.ordReturnLogisticsname = ordReturnLogisticsname;
    }

    public void setOrdReturnLogisticsno(String ordReturnLogisticsno) {
        this.ordReturnLogisticsno = ordReturnLogisticsno;
    }

    public void setOrdReturnLogisticsphone(String ordReturnLogisticsphone) {
        this.ordReturnLogisticsphone = ordReturnLogisticsphone;
    }

    public void setOrdReturnPackAsk(String ordReturnPackAsk) {
        this.ordReturnPackAsk = ordReturnPackAsk;
    }

    public void setOrdReturnPayMethod(String ordReturnPayMethod) {
        this.ordReturnPayMethod = ordReturnPayMethod;
    }

    public void setOrdReturnReceiver(String ordReturnReceiver) {
        this.ordReturnReceiver = ordReturnReceiver;
    }

    public void setOrdReturnReceiverAddr(String ordReturnReceiverAddr) {
        this.ordReturnReceiverAddr = ordReturnReceiverAddr;
    }

    public void setOrdReturnReceiverPhone(String ordReturnReceiverPhone) {
        this.ordReturnReceiverPhone = ordReturnReceiverPhone;
    }

    public void setOrdSalesPlatform(String ordSalesPlatform) {
        this.ordSalesPlatform = ordSalesPlatform;
    }

    public void setOrdServdemand(String ordServdemand) {
        this.ordServdemand = ordServdemand;
    }

    public void setOrdSignAbnormal(String ordSignAbnormal) {
        this.ordSignAbnormal = ordSignAbnormal;
    }

    public void setOrdStandard(String ordStandard) {
        this.ordStandard = ordStandard;
    }

    /**
     * Does not touch ordStatusLabel, so a label set before stays even when the status changes.
     */
    public void setOrdStatus(String ordStatus) {
        this.ordStatus = ordStatus;
    }



    public void setOrdStatusLabel(String ordStatusLabel) {
        this.ordStatusLabel = ordStatusLabel;
    }

    public void setOrdStoptime(String ordStoptime) {
        this.ordStoptime = ordStoptime;
    }

    public void setOrdTmallflag(String ordTmallflag) {
        this.ordTmallflag = ordTmallflag;
    }

    public void setOrdTmallno(String ordTmallno) {
        this.ordTmallno = ordTmallno;
    }

    /**
     * Takes an int, so an amount like 12.5 must be converted by the caller before this call, and
     * the fractional part is lost.
     */
    public void setOrdTopayFee(int ordTopayFee) {
        this.ordTopayFee = ordTopayFee;
    }

    public void setOrdType(String ordType) {
        this.ordType = ordType;
    }

    public void setOrdVisitClassify(String ordVisitClassify) {
        this.ordVisitClassify = ordVisitClassify;
    }

    public void setOrdVolume(String ordVolume) {
        this.ordVolume = ordVolume;
    }

    public void setOrdVoucherFee(String ordVoucherFee) {
        this.ordVoucherFee = ordVoucherFee;
    }

    public void setOrdWeight(String ordWeight) {
        this.ordWeight = ordWeight;
    }

    public void setOrderLogDate(String orderLogDate) {
        this.orderLogDate = orderLogDate;
    }

    public void setOrderLogInfo(String orderLogInfo) {
        this.orderLogInfo = orderLogInfo;
    }

    /**
     * Stores the given reference without copying. Passing null makes getOrderProductList return
     * null, not an empty list.
     */
    public void setOrderProductList(List<Goods> orderProductList) {
        this.orderProductList = orderProductList;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrdwkName(String ordwkName) {
        this.ordwkName = ordwkName;
    }

    public void setOrdwkPhone(String ordwkPhone) {
        this.ordwkPhone = ordwkPhone;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public void setOtherImgCount(int otherImgCount) {
        this.otherImgCount = otherImgCount;
    }

    public void setOtherImgs(String otherImgs) {
        this.otherImgs = otherImgs;
    }

    public void setPgIspick(String pgIspick) {
        this.pgIspick = pgIspick;
    }

    /**
     * For example, setPgPack("1") makes getPgPack return "1". The setter does not check that the
     * value is "0" or "1".
     */
    public void setPgPack(String pgPack) {
        this.pgPack = pgPack;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setRefundOrderId(String refundOrderId) {
        this.refundOrderId = refundOrderId;
    }

    /**
     * Negative counts are accepted; the value is independent of returnImgs.
     */
    public void setReturnImgCount(int returnImgCount) {
        this.returnImgCount = returnImgCount;
    }

    public void setReturnImgs(String returnImgs) {
        this.returnImgs = returnImgs;
    }

    public void setTakeImgCount(int takeImgCount) {
        this.takeImgCount = takeImgCount;
    }

    public void setTakeImgUrl(String takeImgUrl) {
        this.takeImgUrl = takeImgUrl;
    }

    public void setTakeImgs(String takeImgs) {
        this.takeImgs = takeImgs;
    }

    public String getAllGoodsImgUrl() {
        return allGoodsImgUrl;
    }

    /**
     * Returns 0.0 when the fee was never set, the same as a real zero fee.
     */
    public float getBarFee() {
        return barFee;
    }

    public String getEsAppointmentTime() {
        return esAppointmentTime;
    }

    public String getEsAssignTime() {
        return esAssignTime;
    }

    public String getEsDispatchingTime() {
        return esDispatchingTime;
    }

    public int getFinishImgCount() {
        return finishImgCount;
    }

    public String getFinishImgs() {
        return finishImgs;
    }

    public String getGoodsAllName() {
        return goodsAllName;
    }

    public String getGoodsVideoUrl() {
        return goodsVideoUrl;
    }

    /**
     * Returns the same value as isHasBargain; both read hasBargain, so either naming style
     * resolves the property.
     */
    public boolean getHasBargain() {
        return hasBargain;
    }

    public String getHasInspection() {
        return hasInspection;
    }

    /**
     * Returns 0 until setImgCount is called; it is not the sum of the per-type image counts.
     */
    public int getImgCount() {
        return imgCount;
    }

    public String getOrdArrival() {
        return ordArrival;
    }

    public String getOrdArrivaltime() {
        return ordArrivaltime;
    }

    public String getOrdCity() {
        return ordCity;
    }

    public String getOrdContact() {
        return ordContact;
    }

    public String getOrdContactPhone() {
        return ordContactPhone;
    }

    public String getOrdCustomerOutsidememo() {
        return ordCustomerOutsidememo;
    }

    public String getOrdDvyaddress() {
        return ordDvyaddress;
    }

    public String getOrdDvyphone() {
        return ordDvyphone;
    }

    public String getOrdEndampm() {
        return ordEndampm;
    }

    public String getOrdEnddate() {
        return ordEnddate;
    }

    public String getOrdEntreMobile() {
        return ordEntreMobile;
    }

    public String getOrdEntreName() {
        return ordEntreName;
    }

    public String getOrdEntrememo() {
        return ordEntrememo;
    }

    public String getOrdEntreusername() {
        return ordEntreusername;
    }

    public String getOrdFee() {
        return ordFee;
    }

    public String getOrdFloors() {
        return ordFloors;
    }

    public String getOrdGdsamt() {
        return ordGdsamt;
    }

    public String getOrdGdstail() {
        return ordGdstail;
    }

    public String getOrdGoodsAbnormal() {
        return ordGoodsAbnormal;
    }

    public String getOrdGoodsFirst() {
        return ordGoodsFirst;
    }

    public String getOrdGuestaddress() {
        return ordGuestaddress;
    }

    public String getOrdGuestname() {
        return ordGuestname;
    }

    public String getOrdGuestphone() {
        return ordGuestphone;
    }

    public String getOrdHomeVideo() {
        return ordHomeVideo;
    }

    public String getOrdInnerGdstail() {
        return ordInnerGdstail;
    }

    public String getOrdInsuredPrice() {
        return ordInsuredPrice;
    }

    public int getOrdIsTopay() {
        return ordIsTopay;
    }

    public String getOrdLoadno() {
        return ordLoadno;
    }

    public String getOrdLogisticsCompany() {
        return ordLogisticsCompany;
    }

    public String getOrdMovefloor() {
        return ordMovefloor;
    }

    public String getOrdNo() {
        return ordNo;
    }

    public String getOrdOther() {
        return ordOther;
    }

    public String getOrdOutletmemo() {
        return ordOutletmemo;
    }

    /**
     * Returns null when never set, and assigning that result to a float at a caller then throws
     * NullPointerException.
     */
    public Float getOrdOutletsfee() {
        return ordOutletsfee;
    }

    public String getOrdProblemRemark() {
        return ordProblemRemark;
    }

    public String getOrdProblemType() {
        return ordProblemType;
    }

    public String getOrdProvince() {
        return ordProvince;
    }

    public String getOrdReturnDeliveryMethod() {
        return ordReturnDeliveryMethod;
    }

    public String getOrdReturnLogisticsname() {
        return ordReturnLogisticsname;
    }

    public String getOrdReturnLogisticsno() {
        return ordReturnLogisticsno;
    }

    public String getOrdReturnLogisticsphone() {
        return ordReturnLogisticsphone;
    }

    public String getOrdReturnPackAsk() {
        return ordReturnPackAsk;
    }

    public String getOrdReturnPayMethod() {
        return ordReturnPayMethod;
    }

    public String getOrdReturnReceiver() {
        return ordReturnReceiver;
    }

    public String getOrdReturnReceiverAddr() {
        return ordReturnReceiverAddr;
    }

    public String getOrdReturnReceiverPhone() {
        return ordReturnReceiverPhone;
    }

    public String getOrdSalesPlatform() {
        return ordSalesPlatform;
    }

    public String getOrdServdemand() {
        return ordServdemand;
    }

    public String getOrdSignAbnormal() {
        return ordSignAbnormal;
    }

    public String getOrdStandard() {
        return ordStandard;
    }

    public String getOrdStatus() {
        return ordStatus;
    }


    public String getOrdStatusLabel() {
        return ordStatusLabel;
    }

    public String getOrdStoptime() {
        return ordStoptime;
    }

    public String getOrdTmallflag() {
        return ordTmallflag;
    }

    public String getOrdTmallno() {
        return ordTmallno;
    }

    public int getOrdTopayFee() {
        return ordTopayFee;
    }

    public String getOrdType() {
        return ordType;
    }

    public String getOrdVisitClassify() {
        return ordVisitClassify;
    }

    public String getOrdVolume() {
        return ordVolume;
    }

    public String getOrdVoucherFee() {
        return ordVoucherFee;
    }

    public String getOrdWeight() {
        return ordWeight;
    }

    public String getOrderLogDate() {
        return orderLogDate;
    }

    public String getOrderLogInfo() {
        return orderLogInfo;
    }

    /**
     * Returns the live list, not a copy, so a caller's add or remove changes this detail.
     */
    public List<Goods> getOrderProductList() {
        return orderProductList;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrdwkName() {
        return ordwkName;
    }

    public String getOrdwkPhone() {
        return ordwkPhone;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public int getOtherImgCount() {
        return otherImgCount;
    }

    public String getOtherImgs() {
        return otherImgs;
    }

    public String getPgIspick() {
        return pgIspick;
    }

    /**
     * Returns "0" for a new instance until setPgPack is called.
     */
    public String getPgPack() {
        return pgPack;
    }

    public String getRecId() {
        return recId;
    }

    public String getRefundOrderId() {
        return refundOrderId;
    }

    public int getReturnImgCount() {
        return returnImgCount;
    }

    public String getReturnImgs() {
        return returnImgs;
    }

    public int getTakeImgCount() {
        return takeImgCount;
    }

    public String getTakeImgUrl() {
        return takeImgUrl;
    }

    public String getTakeImgs() {
        return takeImgs;
    }

    /**
     * Reads the same field as getHasBargain.
     */
    public boolean isHasBargain() {
        return hasBargain;
    }

    public boolean isHasComplain() {
        return hasComplain;
    }

    public boolean isHasInvitation() {
        return hasInvitation;
    }

    public boolean isHasOneself() {
        return hasOneself;
    }

    /**
     * Declared after the accessors that use it. Its position has no effect on behaviour, and it
     * starts null like the other image Strings.
     */
    private String finishImgs;
    /**
     * Starts at 0 and is not derived from returnImgCount, takeImgCount, otherImgCount or
     * finishImgCount; nothing here keeps it equal to their sum.
     */
    private int imgCount;
}
