/*
 * Sets up a VideoView with a MediaController, points it at the URI from the web_url extra, and
 * starts playback at once in onCreate.
 */
package com.app.redshirt.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.redshirt.R;

/**
 * Plays the video at extra web_url, with play and seek controls.
 */
public class LocalVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        VideoView video = findViewById(R.id.video_view);
        video.setMediaController(new MediaController(this));
        // The web_url extra must be present, because Uri.parse does not accept null.
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("web_url")));
        video.start();
    }
}
