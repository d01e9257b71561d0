/*
 * Describes one device record as an Integer id and ten String fields about the customer, shop,
 * device, software and last push. Getters and setters store and return values unchanged, and
 * toString builds a one-line text from the fields for logging.
 */
package com.app.redshirt.model.user;

/**
 * 手机设备信息 .
 */

public class PhoneInfo{
	/** 手机ID */
	private Integer piId;
	/** 客户编号 User cid */
	private String cid;
	/** 门店编号 User spUserName */
	private String piShopId;
	private String piCarrieroperator;
	/** APP 设备序列号 Build.BRAND + Build.ID 可变 */
	private String piOsDisplay;
	/** 操作系统版本 可变 Build.VERSION.SDK_INT + "-" + android.os.Build.VERSION.RELEASE */
	private String piVersionRelease;
	/** 软/硬件版本 */
	private String piAppVersion;
	/** 运行商 */
	private String piNetworkStandard;
	/** 手机型号 Build.MANUFACTURER + Build.MODEL */
	private String piPhoneModel;
	/** 最后推送时间 - yyyy-MM-DD HH:mm:ss */
	private String piLastDate;

	/** 是否已经登陆 */
	private String piIsLogin;

	public PhoneInfo(){
	}

	/**
	 * Concatenates the fields in a fixed order, and null fields print as the text "null". It is
	 * written by hand, so a new field appears in the output only if added here.
	 */
	@Override
	public String toString(){
		return "PhoneInfo [piId=" + piId + ", cid=" + cid + ", piShopId=" + piShopId + ", piAppVersion=" + piAppVersion + ", piVersionRelease=" + piVersionRelease + ", piOsDisplay=" + piOsDisplay + ", piCarrieroperator=" + piCarrieroperator + ", piNetworkStandard=" + piNetworkStandard + ", piPhoneModel=" + piPhoneModel + ", piLastDate=" + piLastDate + "]";
	}

	public String getCid(){
		return cid;
	}

	public String getPiAppVersion(){
		return piAppVersion;
	}

	public String getPiCarrieroperator(){
		return piCarrieroperator;
	}

	/**
	 * Returns a boxed Integer that is null until setPiId runs; unboxing it to int in that state
	 * throws NullPointerException.
	 */
	public Integer getPiId(){
		return piId;
	}

	/**
	 * The login state is a String, not a boolean, so callers compare its text and must allow for
	 * null.
	 */
	public String getPiIsLogin(){
		return piIsLogin;
	}

	public String getPiLastDate(){
		return piLastDate;
	}

	public String getPiNetworkStandard(){
		return piNetworkStandard;
	}

	public String getPiOsDisplay(){
		return piOsDisplay;
	}

	public String getPiPhoneModel(){
		return piPhoneModel;
	}

	public String getPiShopId(){
		return piShopId;
	}

	public String getPiVersionRelease(){
		return piVersionRelease;
	}

	public void setCid(String cid){
		this.cid = cid;
	}

	public void setPiAppVersion(String piAppVersion){
		this.piAppVersion = piAppVersion;
	}

	public void setPiCarrieroperator(String piCarrieroperator){
		this.piCarrieroperator = piCarrieroperator;
	}

	public void setPiId(Integer piId){
		this.piId = piId;
	}

	public void setPiIsLogin(String piIsLogin){
		this.piIsLogin = piIsLogin;
	}

	public void setPiLastDate(String piLastDate){
		this.piLastDate = piLastDate;
	}

	public void setPiNetworkStandard(String piNetworkStandard){
		this.piNetworkStandard = piNetworkStandard;
	}

	public void setPiOsDisplay(String piOsDisplay){
		this.piOsDisplay = piOsDisplay;
	}

	public void setPiPhoneModel(String piPhoneModel){
		this.piPhoneModel = piPhoneModel;
	}

	public void setPiShopId(String piShopId){
		this.piShopId = piShopId;
	}

	public void setPiVersionRelease(String piVersionRelease){
		this.piVersionRelease = piVersionRelease;
	}

}
