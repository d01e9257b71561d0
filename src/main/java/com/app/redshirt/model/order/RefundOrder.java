/*
 * Describes one refund order in a list as eleven String fields with plain getters and setters. It
 * shares many fields with RefundDetail but holds its id as refundOrderId and has no guest address,
 * guest phone or refund type.
 */
package com.app.redshirt.model.order;

/**
 * 退款单.
 */
public class RefundOrder{
	/** 要等到的时间 */
	private String countDownTime;
	private String refundStatusLabel;
	private String ordNo;
	private String remark;
	private String handleDate;
	private String refundOrderId;
	/**
	 * Amount text as received; it is neither parsed nor formatted here.
	 */
	private String refundAmount;
	private String ordGuestname;
	private String createDate;
	private String refundStatus;
	private String reason;

	/**
	 * Every field starts null.
	 */
	public RefundOrder(){

	}

	/**
	 * Returns text, unlike the int countdown in RefundDetail, so a caller that counts down must
	 * parse it and handle null or non-numeric values.
	 */
	public String getCountDownTime(){
		return countDownTime;
	}

	public String getCreateDate(){
		return createDate;
	}

	public String getHandleDate(){
		return handleDate;
	}

	public String getOrdGuestname(){
		return ordGuestname;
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

	public String getRefundOrderId(){
		return refundOrderId;
	}

	public String getRefundStatus(){
		return refundStatus;
	}

	public String getRefundStatusLabel(){
		return refundStatusLabel;
	}

	public String getRemark(){
		return remark;
	}

	public void setCountDownTime(String countDownTime){
		this.countDownTime = countDownTime;
	}

	public void setCreateDate(String createDate){
		this.createDate = createDate;
	}

	public void setHandleDate(String handleDate){
		this.handleDate = handleDate;
	}

	public void setOrdGuestname(String ordGuestname){
		this.ordGuestname = ordGuestname;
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

	public void setRefundOrderId(String refundOrderId){
		this.refundOrderId = refundOrderId;
	}

	public void setRefundStatus(String refundStatus){
		this.refundStatus = refundStatus;
	}

	public void setRefundStatusLabel(String refundStatusLabel){
		this.refundStatusLabel = refundStatusLabel;
	}

	public void setRemark(String remark){
		this.remark = remark;
	}

}
