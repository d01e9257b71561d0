/*
 * Stand-in for the AMap geocoding SDK: the served jar would call its web service, which can't be reached here. No
 * geocoding service can be reached, so every search answers, on the main thread, with the
 * "no service" code 1802 and no address. One address found.
 */
package com.amap.api.services.geocoder;

public class GeocodeAddress {
    private final LatLonPoint latLonPoint;

    public GeocodeAddress(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
