/*
 * Carries one refund negotiation entry as ten String fields with plain getters and setters and no
 * logic.
 */
package com.app.redshirt.model.order;

/**
 * 退款协商.
 */
public class RefundConsult{
	/**
	 * Every field is a String, including dates, ids and image references, so none is parsed or
	 * validated here and any may be null until set.
	 */
	private String id;
	private String refundOrderId;
	/**
	 * refundStatusLabel and refundStatus are set separately and nothing here derives one from the
	 * other, so a caller changing the status must also update the label if both are shown.
	 */
	private String refundStatusLabel;
	private String content;
	private String voucherImg;
	private String createDate;
	private String userName;
	private String realName;
	private String headerImg;
	private String refundStatus;

	/**
	 * Creates an empty entry with every field null, to be filled through the setters.
	 */
	public RefundConsult(){

	}

	public String getContent(){
		return content;
	}

	public String getCreateDate(){
		return createDate;
	}

	public String getHeaderImg(){
		return headerImg;
	}

	public String getId(){
		return id;
	}

	public String getRealName(){
		return realName;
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

	public String getUserName(){
		return userName;
	}

	public String getVoucherImg(){
		return voucherImg;
	}

	public void setContent(String content){
		this.content = content;
	}

	public void setCreateDate(String createDate){
		this.createDate = createDate;
	}

	public void setHeaderImg(String headerImg){
		this.headerImg = headerImg;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setRealName(String realName){
		this.realName = realName;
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

	public void setUserName(String userName){
		this.userName = userName;
	}

	public void setVoucherImg(String voucherImg){
		this.voucherImg = voucherImg;
	}

}
