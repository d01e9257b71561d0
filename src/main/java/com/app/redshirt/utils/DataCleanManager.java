/*
 * Walks the internal and external cache folders depth first, deleting files and emptied subfolders
 * but keeping the two top folders.
 */
package com.app.redshirt.utils;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folders.
 */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                }
                // Runs after the recursive call, so a folder is already emptied before its own
                // delete; a failed delete is ignored.
                child.delete();
            }
        }
    }
}
