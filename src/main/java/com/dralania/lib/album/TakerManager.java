package com.dralania.lib.album;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a take with a config; the callback hears the result.
 */
public class TakerManager {
    private final Context context;
    private TakerConfig config;

    private TakerManager(Context context) {
        this.context = context;
        // Without setConfig, the take is shared through the app's own "<package>.fileprovider".
        config = TakerConfig.Builder().setAuthority(context.getPackageName() + ".fileprovider").build();
    }

    public static TakerManager with(Context context) {
        return new TakerManager(context);
    }

    public TakerManager setConfig(TakerConfig config) {
        this.config = config;
        return this;
    }

    public void take(TakerCallback callback) {
        TakerActivity.pending(config, callback);
        context.startActivity(new Intent(context, TakerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
