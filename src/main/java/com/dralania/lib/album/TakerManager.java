package com.dralania.lib.album;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a take with a config; the callback hears the result.
 */
public class TakerManager {
    private final Context context;
    private TakerConfig config = TakerConfig.Builder().build();

    private TakerManager(Context context) {
        this.context = context;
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
