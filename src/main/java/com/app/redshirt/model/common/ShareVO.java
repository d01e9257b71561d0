package com.app.redshirt.model.common;

/**
 * How a page is shared to WeChat when its address contains name: the link, title, description (value) and thumbnail (icon).
 */
public class ShareVO {
    private String name;
    private String icon;
    private String url;
    private String title;
    private String value;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
