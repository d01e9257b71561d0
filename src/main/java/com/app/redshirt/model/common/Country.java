package com.app.redshirt.model.common;

public class Country {

    private String districtId;
    private String districtName;

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /**
     * Shows only the district name, as City and Province do, for the picker's third column.
     */
    @Override
    public String toString() {
        return districtName;
    }
}
