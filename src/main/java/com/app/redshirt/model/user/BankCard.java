/*
 * Holds one bank account as six strings covering location, bank name, holder name, saId and the
 * account number, each with a plain getter and setter and no checks.
 */
package com.app.redshirt.model.user;

/**
 * 银行卡.
 */
public class BankCard{
	private String spBankProvince;
	private String spBankCity;
	private String spAccountBankname;
	private String spAccountName;
	private String saId;
	/**
	 * Stored as a String, so leading zeros and digit runs longer than a long can hold survive
	 * unchanged; nothing here checks its format or length.
	 */
	private String spAccountNumber;

	/**
	 * Every field starts null.
	 */
	public BankCard(){
	}

	public String getSaId(){
		return saId;
	}

	public String getSpAccountBankname(){
		return spAccountBankname;
	}

	public String getSpAccountName(){
		return spAccountName;
	}

	public String getSpAccountNumber(){
		return spAccountNumber;
	}

	public String getSpBankCity(){
		return spBankCity;
	}

	public String getSpBankProvince(){
		return spBankProvince;
	}

	public void setSaId(String saId){
		this.saId = saId;
	}

	public void setSpAccountBankname(String spAccountBankname){
		this.spAccountBankname = spAccountBankname;
	}

	public void setSpAccountName(String spAccountName){
		this.spAccountName = spAccountName;
	}

	public void setSpAccountNumber(String spAccountNumber){
		this.spAccountNumber = spAccountNumber;
	}

	public void setSpBankCity(String spBankCity){
		this.spBankCity = spBankCity;
	}

	public void setSpBankProvince(String spBankProvince){
		this.spBankProvince = spBankProvince;
	}
}
