/*
 * Carries the details of one refund as thirteen String fields and one int countdown, each with a
 * plain getter and setter. Nothing here computes or checks a value, so the object only holds what
 * a caller puts in.
 */
package com.app.redshirt.model.order;

/**
 * 退款详情.
 */
public class RefundDetail{
	private String refundStatusLabel;
	private String ordNo;
	private String remark;
	private String handleDate;
	/**
	 * The amount is text, so any arithmetic on it needs parsing first, and a null or non-numeric
	 * value fails at that point rather than here.
	 */
	private String refundAmount;
	/**
	 * An int here, defaulting to 0 when unset, whereas RefundOrder keeps its countDownTime as a
	 * String, so copying between the two needs an explicit conversion.
	 */
	private int countDownTime;
	private String ordGuestaddress;
	private String id;
	private String ordGuestname;
	private String createDate;
	/**
	 * As in RefundConsult, refundStatus and refundStatusLabel are separate fields and no link
	 * between them is kept.
	 */
	private String refundStatus;
	private String reason;
	private String ordGuestphone;
	private String refundType;

	/**
	 * Starts with every string null and a countdown of 0.
	 */
	public RefundDetail(){

	}

	public int getCountDownTime(){
		return countDownTime;
	}

	public String getCreateDate(){
		return createDate;
	}

	public String getHandleDate(){
		return handleDate;
	}

	public String getId(){
		return id;
	}

	public String getOrdGuestaddress(){
		return ordGuestaddress;
	}

	public String getOrdGuestname(){
		return ordGuestname;
	}

	public String getOrdGuestphone(){
		return ordGuestphone;
	}

	public String getOrdNo(){
		return ordNo;
	}

	public String getReason(){
		return reason;
	}

	public String getRefundAmount(){
		return refundAmount;
	}

	public String getRefundStatus(){
		return refundStatus;
	}

	public String getRefundStatusLabel(){
		return refundStatusLabel;
	}

	public String getRefundType(){
		return refundType;
	}

	public String getRemark(){
		return remark;
	}

	public void setCountDownTime(int countDownTime){
		this.countDownTime = countDownTime;
	}

	public void setCreateDate(String createDate){
		this.createDate = createDate;
	}

	public void setHandleDate(String handleDate){
		this.handleDate = handleDate;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setOrdGuestaddress(String ordGuestaddress){
		this.ordGuestaddress = ordGuestaddress;
	}

	public void setOrdGuestname(String ordGuestname){
		this.ordGuestname = ordGuestname;
	}

	public void setOrdGuestphone(String ordGuestphone){
		this.ordGuestphone = ordGuestphone;
	}

	public void setOrdNo(String ordNo){
		this.ordNo = ordNo;
	}

	public void setReason(String reason){
		this.reason = reason;
	}

	public void setRefundAmount(String refundAmount){
		this.refundAmount = refundAmount;
	}

	public void setRefundStatus(String refundStatus){
		this.refundStatus = refundStatus;
	}

	public void setRefundStatusLabel(String refundStatusLabel){
		this.refundStatusLabel = refundStatusLabel;
	}

	public void setRefundType(String refundType){
		this.refundType = refundType;
	}

	public void setRemark(String remark){
		this.remark = remark;
	}

}
