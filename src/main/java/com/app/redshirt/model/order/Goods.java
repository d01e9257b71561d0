/*
 * Holds the descriptive fields of one goods item as plain strings, with a getter and setter for
 * each and no checks or conversion between them.
 */
package com.app.redshirt.model.order;

public class Goods {
    private String companyRemark;   // 企业备注
    private String goodsClassName;  // 商品分类
    private String goodsName;       // 商品名称
    /**
     * Quantity is kept as text, so any numeric parsing or validation is left to the caller; null
     * and non-numeric values pass through unchanged.
     */
    private String productNum;      // 数量
    private String unit;            // 商品单位描述
    /**
     * Stored exactly as given; nothing here checks that it is a well-formed address.
     */
    private String videoUrl;        // 视频地址

    public String getCompanyRemark() {
        return companyRemark;
    }

    public String getGoodsClassName() {
        return goodsClassName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getUnit() {
        return unit;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCompanyRemark(String companyRemark) {
        this.companyRemark = companyRemark;
    }

    public void setGoodsClassName(String goodsClassName) {
        this.goodsClassName = goodsClassName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
