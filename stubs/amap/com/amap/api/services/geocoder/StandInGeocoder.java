/*
 * Stand-in for the geocoding web service both geocoding SDKs of the app call (not reachable
 * here): it asks the stand-in business server, named by the "redshirt.server" setting, for an
 * address's coordinates on a background thread and answers on the main thread. Without the
 * setting there is no service, and the answer is null.
 */
package com.amap.api.services.geocoder;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public final class StandInGeocoder {
    /** Told the latitude and longitude found, or null. */
    public interface Answer {
        void found(double[] latLng);
    }

    private StandInGeocoder() {
    }

    public static void geocode(final String address, final String city, final Answer answer) {
        final String server = System.getProperty("redshirt.server");
        new Thread(new Runnable() {
            @Override
            public void run() {
                double[] found = null;
                if (server != null) {
                    try (InputStream in = new URL(server + "geo/geocode?address=" + URLEncoder.encode(String.valueOf(address), "UTF-8")
                            + "&city=" + URLEncoder.encode(String.valueOf(city), "UTF-8")).openStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                        JSONObject point = new JSONObject(body.toString("UTF-8"));
                        if (point.has("lat")) {
                            found = new double[]{point.getDouble("lat"), point.getDouble("lng")};
                        }
                    } catch (Exception e) {
                        found = null;
                    }
                }
                final double[] result = found;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        answer.found(result);
                    }
                });
            }
        }).start();
    }
}
