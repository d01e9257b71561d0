/*
 * Mutable pair of a name and an API version string; the constructor takes the name first, in
 * reverse of the field order.
 */
package com.app.redshirt.model;

public class UrlModel {
    private String apiVersion;
    private String name;

    /**
     * Both arguments are strings, so swapping them at a call site still compiles.
     */
    public UrlModel(String name, String apiVersion) {
        this.apiVersion = apiVersion;
        this.name = name;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getName() {
        return name;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setName(String name) {
        this.name = name;
    }
}
