package com.app.redshirt.utils.xf;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Reads a text aloud through Android's own text-to-speech engine. The engine starts on the first
 * call and speaks once it is ready.
 */
public class XFSpeechUtils {

    private static TextToSpeech tts;
    private static boolean ready;

    public static void speak(Context context, final String text, final String tag) {
        if (tts != null && ready) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, tag);
            return;
        }
        if (tts == null) {
            tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    ready = status == TextToSpeech.SUCCESS;
                    if (ready) {
                        tts.speak(text, TextToSpeech.QUEUE_ADD, null, tag);
                    }
                }
            });
        }
    }
}
