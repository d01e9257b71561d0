package com.app.redshirt.config;

/**
 * The customer-service chat's fixed values. The service uid is spliced into the chat page's
 * script unquoted, so it is digits only.
 */
public class ChatConstants {
    public static final String SERVICE_UID = "10001";
}
