/*
 * Collects a user's profile and account figures as plain fields with getters and setters and no
 * logic. Most values, including income, scores, points and balances, are Strings, so any
 * arithmetic needs parsing. spServearnestmoney is the only boxed Integer, and the two open-id
 * flags are primitive booleans. Unset strings and the Integer read null while the flags read
 * false, so a flag cannot tell "no" apart from "never loaded".
 */
package com.app.redshirt.model.user;

/**
 * 个人中心.
 */
public class UserCenter{
	/** 生日 */
	private String birthday;
	/** 履约保证金 **/
	private Integer spServearnestmoney;
	/** 站长类型 */
	private String stationType;
	/** 有没有微信公众号的openid（mobileOpenId） */
	private boolean hasMobileOpenId;
	/** 收入 */
	private String totalIncome;
	/** 用户评分 */
	private String spSumScore;
	/** 用户头像 */
	private String spSxpopic1;
	/** 用户评级 */
	private String ssServscore;
	/** 收货地址 */
	private String deliveryAddress;
	/** 性别 */
	private String sex;
	/** 有没有微信公众号的openid（PubOpenid） */
	private boolean hasPubOpenid;
	/** 可用积分 */
	private String integralTotal;
	/** 全返购物款 */
	private String spServsacc;
	/** 用户标识 */
	private String spUserName;
	/** 联系人 */
	private String contacts;

	/**
	 * Every string and the Integer start null, and both flags start false.
	 */
	public UserCenter(){
	}

	public String getBirthday(){
		return birthday;
	}

	public String getContacts(){
		return contacts;
	}

	public String getDeliveryAddress(){
		return deliveryAddress;
	}

	/**
	 * Points total as text; parse it before comparing or summing, and expect null when unset.
	 */
	public String getIntegralTotal(){
		return integralTotal;
	}

	public String getSex(){
		return sex;
	}

	/**
	 * Returns a boxed Integer that may be null; assigning it to an int while null throws
	 * NullPointerException.
	 */
	public Integer getSpServearnestmoney(){
		return spServearnestmoney;
	}

	public String getSpServsacc(){
		return spServsacc;
	}

	public String getSpSumScore(){
		return spSumScore;
	}

	public String getSpSxpopic1(){
		return spSxpopic1;
	}

	public String getSpUserName(){
		return spUserName;
	}

	public String getSsServscore(){
		return ssServscore;
	}

	public String getStationType(){
		return stationType;
	}

	public String getTotalIncome(){
		return totalIncome;
	}

	public boolean isHasMobileOpenId(){
		return hasMobileOpenId;
	}

	public boolean isHasPubOpenid(){
		return hasPubOpenid;
	}

	public void setBirthday(String birthday){
		this.birthday = birthday;
	}

	public void setContacts(String contacts){
		this.contacts = contacts;
	}

	public void setDeliveryAddress(String deliveryAddress){
		this.deliveryAddress = deliveryAddress;
	}

	public void setHasMobileOpenId(boolean hasMobileOpenId){
		this.hasMobileOpenId = hasMobileOpenId;
	}

	public void setHasPubOpenid(boolean hasPubOpenid){
		this.hasPubOpenid = hasPubOpenid;
	}

	public void setIntegralTotal(String integralTotal){
		this.integralTotal = integralTotal;
	}

	public void setSex(String sex){
		this.sex = sex;
	}

	/**
	 * Accepts null, which the getter then returns unchanged.
	 */
	public void setSpServearnestmoney(Integer spServearnestmoney){
		this.spServearnestmoney = spServearnestmoney;
	}

	public void setSpServsacc(String spServsacc){
		this.spServsacc = spServsacc;
	}

	public void setSpSumScore(String spSumScore){
		this.spSumScore = spSumScore;
	}

	public void setSpSxpopic1(String spSxpopic1){
		this.spSxpopic1 = spSxpopic1;
	}

	public void setSpUserName(String spUserName){
		this.spUserName = spUserName;
	}

	public void setSsServscore(String ssServscore){
		this.ssServscore = ssServscore;
	}

	public void setStationType(String stationType){
		this.stationType = stationType;
	}

	public void setTotalIncome(String totalIncome){
		this.totalIncome = totalIncome;
	}
}
