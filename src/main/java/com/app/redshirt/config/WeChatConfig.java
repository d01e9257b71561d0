/*
 * Two public constants, the WeChat app id and app secret, with no logic of their own.
 */
package com.app.redshirt.config;

/**
 * The app's WeChat registration.
 */
public class WeChatConfig {
    public static final String appId = "wx0000000000000000";
    public static final String appSecret = "00000000000000000000000000000000";
}
