/*
 * Stand-in for the AMap geocoding SDK: the served jar would call its web service, which can't be reached here. Searches go to
 * StandInGeocoder, which asks the stand-in server; without it they answer "no service" (1802).
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import java.util.ArrayList;

public class GeocodeSearch {
    /** The code of an answer given without a geocoding service. */
    public static final int NO_SERVICE = 1802;

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Found coordinates answer with AMap's success code 1000, none with NO_SERVICE. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        com.amap.api.services.geocoder.StandInGeocoder.geocode(query.getLocationName(), query.getCity(),
                new com.amap.api.services.geocoder.StandInGeocoder.Answer() {
                    @Override
                    public void found(double[] latLng) {
                        ArrayList<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
                        if (latLng != null) {
                            addresses.add(new GeocodeAddress(new LatLonPoint(latLng[0], latLng[1])));
                        }
                        if (listener != null) {
                            listener.onGeocodeSearched(new GeocodeResult(query, addresses), latLng == null ? NO_SERVICE : 1000);
                        }
                    }
                });
    }
}
