package com.dralania.lib.album;

import androidx.annotation.NonNull;

/**
 * Told how a take ended.
 */
public interface TakerCallback {
    void onTakeFailed();

    void onCameraTakeComplete(@NonNull MediaMeta meta);
}
