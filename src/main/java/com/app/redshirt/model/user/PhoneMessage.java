/*
 * Holds one pushed message as ten strings covering ids, type, order number and status, title,
 * description, content and date. It implements Serializable with a fixed serialVersionUID, so
 * instances can be written and read back with Java serialization. The convenience constructor
 * fills seven fields and leaves msgId, msgType and cid null, to be set afterwards through their
 * setters.
 */
package com.app.redshirt.model.user;

import java.io.Serializable;

/**
 * 推送过来的消息.
 */
public class PhoneMessage implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable after recompiling; changing it, or changing
	 * the fields incompatibly, makes earlier serialized data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -2776371312167652917L;
	/** 消息Id */
	private String msgId;
	/** 消息类型 订单(1)/聊天(2)/通知(3) */
	private String msgType;
	/** 消息标识(用于判断是否是重复消息) */
	private String msgMark;
	/** 订单号 */
	private String ordNo;
	/** 消息标题 */
	private String msgTitle;
	/** 消息简述 */
	private String msgDesc;
	/** 消息内容 */
	private String msgContent;
	/** 消息日期 - yyyy-MM-DD HH:mm:ss */
	private String msgDate;
	private String cid;
	/** 订单状态 **/
	private String ordStatus;

	/** 出厂构造方法 */
	public PhoneMessage(){
	}

	/** 方便使用是的构造方法 */
	public PhoneMessage(String msgMark, String ordNo, String msgTitle, String msgDesc, String msgContent, String msgDate, String ordStatus){
		// Assigns the arguments in declaration order. All seven are Strings, so swapping two at a
		// call site still compiles but stores the wrong values.
		this.msgMark = msgMark;
		this.ordNo = ordNo;
		this.msgTitle = msgTitle;
		this.msgDesc = msgDesc;
		this.msgContent = msgContent;
		this.msgDate = msgDate;
		this.ordStatus = ordStatus;
	}

	public String getCid(){
		return cid;
	}

	public String getMsgContent(){
		return msgContent;
	}

	public String getMsgDate(){
		return msgDate;
	}

	public String getMsgDesc(){
		return msgDesc;
	}

	public String getMsgId(){
		return msgId;
	}

	public String getMsgMark(){
		return msgMark;
	}

	public String getMsgTitle(){
		return msgTitle;
	}

	public String getMsgType(){
		return msgType;
	}

	public String getOrdNo(){
		return ordNo;
	}

	public String getOrdStatus(){
		return ordStatus;
	}

	public void setCid(String cid){
		this.cid = cid;
	}

	public void setMsgContent(String msgContent){
		this.msgContent = msgContent;
	}

	public void setMsgDate(String msgDate){
		this.msgDate = msgDate;
	}

	public void setMsgDesc(String msgDesc){
		this.msgDesc = msgDesc;
	}

	public void setMsgId(String msgId){
		this.msgId = msgId;
	}

	public void setMsgMark(String msgMark){
		this.msgMark = msgMark;
	}

	public void setMsgTitle(String msgTitle){
		this.msgTitle = msgTitle;
	}

	public void setMsgType(String msgType){
		this.msgType = msgType;
	}

	public void setOrdNo(String ordNo){
		this.ordNo = ordNo;
	}

	public void setOrdStatus(String ordStatus){
		this.ordStatus = ordStatus;
	}

	/**
	 * The text is built by hand, so a new field shows up here only if it is added, and null fields
	 * print as "null".
	 */
	@Override
	public String toString(){
		return "PhoneMessage [msgId=" + msgId + ", msgType=" + msgType + ", msgTitle=" + msgTitle + ", msgDesc=" + msgDesc + ", msgContent=" + msgContent + ", msgDate=" + msgDate + ", cid=" + cid + ", ordNo=" + ordNo + ", msgMark=" + msgMark + ",ordStatus="+ordStatus+"]";
	}
}
