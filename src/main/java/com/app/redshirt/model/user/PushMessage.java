/*
 * Holds one push payload as three strings: a type code, a content text whose format depends on the
 * type, and an order JSON text that is not parsed here. toString prefixes its output with
 * "Message" rather than the class name.
 */
package com.app.redshirt.model.user;

public class PushMessage{
	/**
	 * 类型 1表示新派单，2表示联盟订单，3表示是站内信，4表示接到抢单被延迟接单，5表示修改订单派单员
	 */
	private String type;
	/**
	 * 第1种格式：推送消息的内容；
	 * <p>
	 * 第2类格式：对于新订单 content的值为12:1005060416464142为订单的id
	 */
	private String content;
	/**
	 * 订单消息
	 */
	private String orderJSON;

	public PushMessage(){
	}

	public String getContent(){
		return content;
	}

	public String getOrderJSON(){
		return orderJSON;
	}

	public String getType(){
		return type;
	}

	public void setContent(String content){
		this.content = content;
	}

	public void setOrderJSON(String orderJSON){
		this.orderJSON = orderJSON;
	}

	public void setType(String type){
		this.type = type;
	}

	@Override
	public String toString(){
		return "Message [type=" + type + ", content=" + content + ", orderJSON=" + orderJSON + "]";
	}

}
