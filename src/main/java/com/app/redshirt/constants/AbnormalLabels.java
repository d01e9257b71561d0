package com.app.redshirt.constants;

/**
 * Labels of a delivery that went wrong, sent comma-separated as abnormalLabel.
 */
public class AbnormalLabels {
    public static final String PRODUCT_ABNORMAL = "PRODUCT_ABNORMAL";
    public static final String SEND_ONLY_NO_LOAD = "SEND_ONLY_NO_LOAD";
    public static final String REJECTION_SITE = "REJECTION_SITE";
}
