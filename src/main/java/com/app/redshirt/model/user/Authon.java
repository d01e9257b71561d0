/*
 * Holds assessment figures as one flag and three strings. hasPromise is a primitive boolean that
 * reads false when never set, while the three String fields read null, so only the strings can
 * tell a missing value apart from a given one.
 */
package com.app.redshirt.model.user;

/**
 * 踏查考核的估价.
 */
public class Authon{
	private boolean hasPromise;// 有没有承诺函
	/**
	 * These amounts are text, so comparing assessLevel with ssServset needs parsing first.
	 */
	private String assessLevel;// 需要承诺金（元为单位）
	private String ssServset;// 已上传承诺金（元为单位）
	private String servidenauthen;// 本人是否踏查过（返回的null时有意义）null|false|true

	public Authon(){

	}

	public String getAssessLevel(){
		return assessLevel;
	}

	public String getServidenauthen(){
		return servidenauthen;
	}

	public String getSsServset(){
		return ssServset;
	}

	public boolean isHasPromise(){
		return hasPromise;
	}

	public void setAssessLevel(String assessLevel){
		this.assessLevel = assessLevel;
	}

	public void setHasPromise(boolean hasPromise){
		this.hasPromise = hasPromise;
	}

	public void setServidenauthen(String servidenauthen){
		this.servidenauthen = servidenauthen;
	}

	public void setSsServset(String ssServset){
		this.ssServset = ssServset;
	}
}
