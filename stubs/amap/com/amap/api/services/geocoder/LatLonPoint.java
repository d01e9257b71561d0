/*
 * Stand-in for the AMap geocoding SDK: the served jar would call its web service, which can't be reached here.
 * Searches go to StandInGeocoder, which asks the stand-in server and answers on the main
 * thread, or "no service" (1802) without the server setting. A latitude and longitude.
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
