/*
 * Stand-in for the AMap geocoding SDK: the served jar would call its web service, which can't be reached here. No
 * geocoding service can be reached, so every search answers, on the main thread, with the
 * "no service" code 1802 and no address. The addresses found for a query.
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
