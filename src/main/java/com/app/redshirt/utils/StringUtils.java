/*
 * String checks for blank values, 11-digit mobile numbers and amounts that must be whole multiples
 * of 100 or 1000, plus masking of a phone number's middle digits.
 */
package com.app.redshirt.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
	 * @ClassName: StringUtils 字符串工具类
	 * @Description: 对电话号等进行检查等功能
	 */
public class StringUtils {

	/**
	 * A 1 followed by ten digits, 11 characters in all.
	 */
	public static final String REGEX_MOBILE = "^[1][0-9]{10}$";

	public static boolean isNotEmpty(String value) {
		// Whitespace-only strings count as empty here and in isEmpty and isBlank.
		return value != null && value.trim().length() != 0;
	}

	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static boolean isBlank(String str) {
		return (str == null || str.trim().length() == 0);
	}

	
	// 部分字段中间显示星星
	public static String phoneHide(String phone){
		if(isEmpty(phone)){
			return null;
		}else{
			// Keeps the first 3 and last 4 characters and stars the rest: "13812345678" becomes
			// "138****5678".
			String phonefour = phone.substring(0,3);
			String phoneeigth = phone.substring(phone.length()-4);
			StringBuilder stars = new StringBuilder();
			for (int i = 0; i < phone.length()-7; i++) {
				stars.append("*");
			}
			return phonefour+stars.toString()+phoneeigth;
		}
	}

	public static boolean isMobile(String str) {
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		// The pattern is recompiled on every call.
		p = Pattern.compile(REGEX_MOBILE); // 验证手机号
		m = p.matcher(str);
		b = m.matches();
		return b;
	}

	/**
	 * 充值金额是100的正整数倍，否则返回false
	 * @param money
	 * @return
	 */
	public static boolean rechargeMoney(String money){
		boolean rechargeMoney = true;
		try {
			double amount = Double.parseDouble(money);
			// "300" gives true, "250" or "50" false, and unparsable text false via the catch.
			if(amount<100){
				rechargeMoney = false;
			}else if(amount%100==0){
				rechargeMoney = true;
			}else{
				rechargeMoney = false;
			}
		} catch (Exception e) {
			rechargeMoney = false;
		}
		return rechargeMoney;
	}

	/**
	 * 缴费金额是1000的正整数倍，否则返回false
	 * @param money
	 * @return
	 */
	public static boolean paymentMoney(String money){
		boolean retValue = true;
		try {
			double amount = Double.parseDouble(money);
			// Same rule with 1000: "2000" is true, "1500" false.
			if(amount<1000){
				retValue = false;
			}else if(amount%1000==0){
				retValue = true;
			}else{
				retValue = false;
			}
		} catch (Exception e) {
			retValue = false;
		}
		return retValue;
	}
}
