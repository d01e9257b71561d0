/*
 * Stand-in for the AMap geocoding SDK: the served jar would call its web service, which can't be reached here.
 * Searches go to StandInGeocoder, which asks the stand-in server and answers on the main
 * thread, or "no service" (1802) without the server setting. The addresses found for a query.
 */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final GeocodeQuery query;
    private final List<GeocodeAddress> addresses;

    public GeocodeResult(GeocodeQuery query, List<GeocodeAddress> addresses) {
        this.query = query;
        this.addresses = addresses;
    }

    public GeocodeQuery getGeocodeQuery() {
        return query;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
