/*
 * Stand-in for the map geocoding SDK under this package (not served by any registry).
 * Searches go to StandInGeocoder, which asks the stand-in server and answers on the main
 * thread, or "no service" (1802) without the server setting. One address found.
 */
package map.services.api.search.geocoder;

public class GeocodeAddress {
    private final LatLonPoint latLonPoint;

    public GeocodeAddress(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
