/*
 * Province record with ids, a name and its list of City entries; toString yields the name.
 */
package com.app.redshirt.model.common;

import java.util.ArrayList;

/**
 * 省份
 */
public class Province {

    /**
     * These fields are package-private, so classes in this package can read or write them
     * directly, bypassing the accessors.
     */
    ArrayList<City> city;
    String id;
    String provinceId;
    String provinceName;

    public ArrayList<City> getCity() {
        return city;
    }

    public String getId() {
        return id;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCity(ArrayList<City> city) {
        this.city = city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public String toString() {
        // Returns provinceName unchanged, so display code that calls toString shows the name, or
        // null if it was never set.
        return provinceName;
    }
}
