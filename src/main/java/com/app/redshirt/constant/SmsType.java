package com.app.redshirt.constant;

/**
 * The mobileSmsType sent with a request for an SMS code: what the code will be used for.
 */
public class SmsType {
    public static final String LOGIN = "LOGIN";
    public static final String registerType = "REGISTER";
    public static final String modifyPassword = "MODIFY_PASSWORD";
    public static final String ADD_WORKER = "ADD_WORKER";
    public static final String FIND_PASSWORD = "FIND_PASSWORD";
    public static final String MODIFY_MOBILE = "MODIFY_MOBILE";
    public static final String UPDATE_RED_CARD_PASSWORD = "UPDATE_RED_CARD_PASSWORD";
    public static final String cancelAccount = "CANCEL_ACCOUNT";
}
