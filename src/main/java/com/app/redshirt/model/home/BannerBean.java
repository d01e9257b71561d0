/*
 * Banner data as four strings: an image URL, an order value, a second URL and a share parameter.
 */
package com.app.redshirt.model.home;

public class BannerBean {

    private String abImgUrl;
    /**
     * The order is kept as text, so sorting by it compares characters: "10" comes before "2"
     * unless it is parsed first.
     */
    private String abOrder;
    private String abSecondUrl;
    private String shareParam;

    public void setAbImgUrl(String abImgUrl) {
        this.abImgUrl = abImgUrl;
    }

    public void setAbOrder(String abOrder) {
        this.abOrder = abOrder;
    }

    public void setAbSecondUrl(String abSecondUrl) {
        this.abSecondUrl = abSecondUrl;
    }

    public void setShareParam(String shareParam) {
        this.shareParam = shareParam;
    }

    public String getAbImgUrl() {
        return abImgUrl;
    }

    public String getAbOrder() {
        return abOrder;
    }

    public String getAbSecondUrl() {
        return abSecondUrl;
    }

    public String getShareParam() {
        return shareParam;
    }
}
