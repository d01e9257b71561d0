/*
 * Stand-in for the AMap geocoding SDK: the served jar would call its web service, which can't be reached here.
 * Searches go to StandInGeocoder, which asks the stand-in server and answers on the main
 * thread, or "no service" (1802) without the server setting. An address and its city.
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
