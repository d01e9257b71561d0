/*
 * Stand-in for the AMap geocoding SDK: the served jar would call its web service, which can't be reached here. No
 * geocoding service can be reached, so every search answers, on the main thread, with the
 * "no service" code 1802 and no address. A latitude and longitude.
 */
package com.amap.api.services.geocoder;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
