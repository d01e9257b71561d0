package com.dralania.lib.media.recorder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Encodes raw audio: prepared with a config, fed with frames, then stopped.
 */
interface Encoder {
    void prepare(@NonNull EncoderConfig config) throws IOException;

    void encode(@Nullable byte[] sourceData);

    void stop();
}
