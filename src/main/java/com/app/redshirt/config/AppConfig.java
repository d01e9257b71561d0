package com.app.redshirt.config;

/**
 * The app's identity towards the business server. Every request carries appId, version and
 * channel, and signs itself with MD5(APP_ID + timestamp + APP_SECRET).
 */
public class AppConfig {
    public static final String APP_ID = "redshirt-android";
    public static final String APP_SECRET = "redshirt-app-secret";
    public static final String VERSION = "1.0";
    public static final String CHANNEL = "android";
}
