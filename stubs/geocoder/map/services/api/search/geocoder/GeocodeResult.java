/*
 * Stand-in for the map geocoding SDK under this package (not served by any registry). No
 * geocoding service can be reached, so every search answers, on the main thread, with the
 * "no service" code 1802 and no address. The addresses found for a query.
 */
package map.services.api.search.geocoder;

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
