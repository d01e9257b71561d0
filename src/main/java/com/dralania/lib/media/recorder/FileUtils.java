package com.dralania.lib.media.recorder;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Deletes a recording's output, by its media Uri (Android 10 and later) or its file.
 */
class FileUtils {
    static void deleteUri(Context context, Uri uri) {
        if (uri != null) {
            context.getContentResolver().delete(uri, null, null);
        }
    }

    static void deleteFile(Context context, File file) {
        if (file != null) {
            file.delete();
        }
    }
}
