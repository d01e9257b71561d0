package com.dralania.lib.media.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * What an audio encoder encodes: the sample rate, channels and bytes per sample, and where the
 * encoded data goes (a file, and/or the callback alone when isJustEncode).
 */
class EncoderConfig {
    int sampleRate;
    int channelCount;
    int perSampleSize;
    boolean isJustEncode;
    File outputFile;
    Callback callback;

    interface Callback {
        void onAudioFormatChanged(MediaFormat format);

        void onAudioEncoded(ByteBuffer data, MediaCodec.BufferInfo info);
    }
}
