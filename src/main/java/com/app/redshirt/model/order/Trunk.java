/*
 * Holds one accessory entry as five strings with plain getters and setters and no logic. lcIsShow
 * is text rather than a boolean, so callers compare its value themselves, and every field is null
 * until set.
 */
package com.app.redshirt.model.order;

/**
 * 配件.
 */
public class Trunk{
	private String lcId;
	private String lcIsShow;
	private String lcType;
	private String lcCode;
	private String lcName;

	public Trunk(){
	}

	public String getLcCode(){
		return lcCode;
	}

	public String getLcId(){
		return lcId;
	}

	public String getLcIsShow(){
		return lcIsShow;
	}

	public String getLcName(){
		return lcName;
	}

	public String getLcType(){
		return lcType;
	}

	public void setLcCode(String lcCode){
		this.lcCode = lcCode;
	}

	public void setLcId(String lcId){
		this.lcId = lcId;
	}

	public void setLcIsShow(String lcIsShow){
		this.lcIsShow = lcIsShow;
	}

	public void setLcName(String lcName){
		this.lcName = lcName;
	}

	public void setLcType(String lcType){
		this.lcType = lcType;
	}
}
