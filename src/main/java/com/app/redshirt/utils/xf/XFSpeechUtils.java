/*
 * Keeps one static TextToSpeech engine shared by all callers. Requests made before the engine is
 * ready wait in pending and are spoken in order from onInit. After a failed start, the next call
 * builds a new engine and tries again.
 */
package com.app.redshirt.utils.xf;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a text aloud through Android's own text-to-speech engine. The engine starts on the first
 * call and speaks once it is ready.
 */
public class XFSpeechUtils {

    private static TextToSpeech tts;
    private static boolean ready;
    private static boolean failed;
    private static final List<String[]> pending = new ArrayList<>();

    public static void speak(Context context, final String text, final String tag) {
        if (tts != null && ready) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, tag);
            return;
        }
        pending.add(new String[]{text, tag});
        // A call made while a start is still pending only queues its text; a new engine is built
        // only when none exists or the last one failed.
        if (tts == null || failed) {
            if (tts != null) {
                tts.shutdown();
            }
            failed = false;
            // Built on the application context so the engine holds no activity.
            tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    ready = status == TextToSpeech.SUCCESS;
                    if (ready) {
                        for (String[] p : pending) {
                            tts.speak(p[0], TextToSpeech.QUEUE_ADD, null, p[1]);
                        }
                    } else {
                        failed = true;
                    }
                    pending.clear();
                }
            });
        }
    }
}
