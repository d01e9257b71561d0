/*
 * City record with an id, a name and a list of district entries, with no logic beyond accessors.
 */
package com.app.redshirt.model.common;

import java.util.ArrayList;

public class City {

    private String cityId;
    private ArrayList<Country> district;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public ArrayList<Country> getDistrict() {
        // Returns the stored list itself, so changes made by the caller alter this object; null
        // until setDistrict runs.
        return district;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrict(ArrayList<Country> district) {
        this.district = district;
    }

    @Override
    public String toString() {
        // Only the name is returned, so list widgets and string joins show the city name; null if
        // it was never set.
        return cityName;
    }
}
