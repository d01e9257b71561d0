package com.dralania.lib.album;

import android.net.Uri;

/**
 * A taken picture or video: its shared Uri and its file path.
 */
public class MediaMeta {
    private final Uri contentUri;
    private final String path;

    public MediaMeta(Uri contentUri, String path) {
        this.contentUri = contentUri;
        this.path = path;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public String getPath() {
        return path;
    }
}
