/*
 * Stores one status entry as a time text, a content text and a flag. Both strings are kept as
 * given and never parsed, and hasSuccess stays false until setHasSuccess(true) is called, so an
 * unset entry reads as not successful.
 */
package com.app.redshirt.model.order;

/**
 * 记录单状态.
 */
public class Record{
	/** 状态时间 */
	private String placeorderTime;
	/** 状态内容 */
	private String content;
	/** 是否该状态有效 */
	private boolean hasSuccess;

	public Record(){

	}

	public String getContent(){
		return content;
	}

	public String getPlaceorderTime(){
		return placeorderTime;
	}

	public boolean isHasSuccess(){
		return hasSuccess;
	}

	public void setContent(String content){
		this.content = content;
	}

	public void setHasSuccess(boolean hasSuccess){
		this.hasSuccess = hasSuccess;
	}

	public void setPlaceorderTime(String placeorderTime){
		this.placeorderTime = placeorderTime;
	}

}
