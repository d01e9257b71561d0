package com.app.redshirt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.redshirt.utils.HomeTipsService;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.UpdateService;

import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.BusinessServer;

/**
 * The stand-in business server for the tests, started once and named to UrlConfig before it is
 * first read, and the wait for the server's answers to reach the main looper.
 */
public final class StandIn {
    private static BusinessServer server;

    private StandIn() {
    }

    public static synchronized BusinessServer server() {
        if (server == null) {
            try {
                server = BusinessServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("redshirt.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Makes Robolectric bind the app's services as Android would: it creates the service and
     * hands its binder to the connection.
     */
    public static void bindServices(Application app) {
        HomeTipsService tips = Robolectric.setupService(HomeTipsService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, HomeTipsService.class), tips.onBind(new Intent()));
        UpdateService update = Robolectric.setupService(UpdateService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UpdateService.class),
                new ComponentName(app, UpdateService.class), update.onBind(new Intent()));
    }

    /** Stores a token for the worker, as a login does, and returns it. */
    public static String logIn(Context context, String spUsername) {
        String token = server().login(spUsername);
        SharedPreferencesUtils.setSharedPreferences("token", token, context);
        return token;
    }

    /**
     * Taps a view at a person's pace: xUtils drops a tap that reaches the same click handler
     * within 300 ms of the last one.
     */
    public static void tap(View view) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("timed out waiting for the server's answer", met);
    }
}
