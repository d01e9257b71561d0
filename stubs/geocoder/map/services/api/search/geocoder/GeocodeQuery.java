/*
 * Stand-in for the map geocoding SDK under this package (not served by any registry). No
 * geocoding service can be reached, so every search answers, on the main thread, with the
 * "no service" code 1802 and no address. An address and its city.
 */
package map.services.api.search.geocoder;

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
