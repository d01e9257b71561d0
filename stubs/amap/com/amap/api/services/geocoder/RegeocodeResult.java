/*
 * Stand-in for the AMap geocoding SDK: the served jar would call its web service, which can't be reached here.
 * Searches go to StandInGeocoder, which asks the stand-in server and answers on the main
 * thread, or "no service" (1802) without the server setting.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
