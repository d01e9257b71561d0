/*
 * String constants naming the imgType value sent with an image upload. MyMessageActivity, for one,
 * sends HEAD with a cropped head photo.
 */
package com.app.redshirt.constant;

/**
 * The imgType sent with each uploaded image, telling the server what the picture is for.
 */
public class ImageTypes {
    public static final String SINGLE_UPLOAD = "PICKUP";
    public static final String BATCH_UPLOAD = "PICKUP_BATCH";
    public static final String REMARK = "REMARK";
    public static final String IMG_TYPE_SINGLE = "ABNORMAL_FINISH";
    public static final String IMG_TYPE_BATCH = "ABNORMAL_FINISH_BATCH";
    public static final String CALL_PROOF = "CALL_PROOF";
    public static final String APPEAL = "APPEAL";
    public static final String WORK_ORDER_IMAGE = "WORK_ORDER";
    public static final String ORDER = "ORDER";
    public static final String ORDER_IMG = "ORDER_IMG";
    public static final String ORDER_IMG_BATCH = "ORDER_IMG_BATCH";
    /**
     * Sent by MyMessageActivity.onActivityResult, together with the file and the token, to the
     * upload endpoint.
     */
    public static final String HEAD = "HEAD";
}
