/*
 * Stand-in for the map geocoding SDK under this package (not served by any registry). No
 * geocoding service can be reached, so every search answers, on the main thread, with the
 * "no service" code 1802 and no address.
 */
package map.services.api.search.geocoder;

public class RegeocodeResult {
}
