/*
 * Stand-in for the AMap geocoding SDK: the served jar would call its web service, which can't be reached here. No
 * geocoding service can be reached, so every search answers, on the main thread, with the
 * "no service" code 1802 and no address. An address and its city.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
