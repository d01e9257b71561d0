/*
 * Registers a pass-through AAC encoder with Robolectric, encodes four buffers of silent 16 kHz
 * stereo 16-bit PCM through CodecFactory's encoder, and then walks the output file as ADTS frames.
 * Each frame header is checked against the configured rate and channel count, and each frame
 * length against the size passed to onAudioEncoded. The frames must fill the file exactly.
 */
package com.dralania.lib.media.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AacEncoderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pcmComesOutAsAdtsFramesWithTheConfiguredRateAndChannels() throws Exception {
        // The host's AAC codec: Robolectric's MediaCodec shadow passes each input buffer through.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        final List<Integer> encoded = new ArrayList<>();
        final List<MediaFormat> formats = new ArrayList<>();
        EncoderConfig config = new EncoderConfig();
        config.sampleRate = 16000;
        config.channelCount = 2;
        config.perSampleSize = 2;
        config.outputFile = folder.newFile("take.aac");
        config.callback = new EncoderConfig.Callback() {
            @Override
            public void onAudioFormatChanged(MediaFormat format) {
                formats.add(format);
            }

            @Override
            public void onAudioEncoded(ByteBuffer data, MediaCodec.BufferInfo info) {
                encoded.add(info.size);
            }
        };
        Encoder encoder = CodecFactory.createAudioEncoder(AudioCodec.AAC);
        encoder.prepare(config);
        for (int i = 0; i < 4; i++) {
            encoder.encode(new byte[1024]);
        }
        encoder.stop();

        assertEquals(1, formats.size());
        assertTrue(encoded.size() > 0);
        byte[] file = Files.readAllBytes(config.outputFile.toPath());
        int at = 0;
        for (int size : encoded) {
            // 0xFF then 0xF9 is the ADTS sync word with MPEG-2, layer 0 and no CRC, so every
            // header is 7 bytes.
            assertEquals(0xFF, file[at] & 0xFF);
            assertEquals(0xF9, file[at + 1] & 0xFF);
            // Sampling-frequency index 8 stands for 16000 Hz in the ADTS table.
            assertEquals(8, (file[at + 2] >> 2) & 0x0F);
            // The 3-bit channel configuration spans the last bit of byte 2 and the first two bits
            // of byte 3; a value of 2 means stereo.
            assertEquals(2, ((file[at + 2] & 1) << 2) | ((file[at + 3] >> 6) & 3));
            // The 13-bit frame length spans bytes 3 to 5 and includes the header, so it must equal
            // 7 plus the payload size.
            int frameLength = ((file[at + 3] & 3) << 11) | ((file[at + 4] & 0xFF) << 3) | ((file[at + 5] & 0xFF) >> 5);
            assertEquals(7 + size, frameLength);
            at += frameLength;
        }
        assertEquals(file.length, at);
    }
}
