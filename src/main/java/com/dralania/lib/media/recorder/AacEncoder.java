/*
 * Encodes raw PCM chunks to AAC-LC with MediaCodec. Each encoded frame goes to the config callback
 * and, unless isJustEncode is set, is appended to a file behind a 7-byte ADTS header. prepare must
 * run first: it stores the config, opens the file and starts the codec. encode queues one chunk
 * and drains all output that is ready at that moment, and stop releases the codec and closes the
 * file. The timestamp and BufferInfo persist across encode calls.
 */
package com.dralania.lib.media.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * ACC格式的音频编码实现。
 */
public class AacEncoder implements Encoder {
    private static final String TAG = "";
    // 编码库。
    private MediaCodec codec;
    // 编码器缓冲区信息。
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    // 时间戳。
    private long timestampUs = 0;
    /**
     * Set by prepare; its sample rate, channel count and perSampleSize drive the bitrate, the
     * timestamps and the ADTS fields.
     */
    private EncoderConfig config;
    // 写入ACC文件的流。
    private FileOutputStream outputStream;

    // ACC 配置的采样率数组。
    private static int[] SAMPLE_RATES = new int[]{96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};

    /**
     * packetLen counts the 7 header bytes plus the payload and is split into 13 bits: bits 11-12
     * go into header[3], bits 3-10 into header[4], and bits 0-2 into the top of header[5].
     */
    private void writeAdtsHeader(byte[] header, int packetLen, int sampleRateHz,
                                 int channelCount) {
        int profile = 2;  // AAC LC
        int freqIdx = findSampleRateIndex(sampleRateHz);
        int chanCfg = channelCount;
        header[0] = (byte) 0xFF;
        header[1] = (byte) 0xF9;
        // For example, at 44100 Hz (index 4) in stereo this gives 64+16+0 = 80; with packetLen
        // 371, header[3] = 0x80, header[4] = 46 and header[5] = 96+31 = 127.
        header[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        header[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        header[4] = (byte) ((packetLen & 0x7FF) >> 3);
        header[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        header[6] = (byte) 0xFC;
    }

    /**
     * Exact-match search: 44100 gives 4, and an unlisted rate gives -1.
     */
    private int findSampleRateIndex(int sampleRateHz) {
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (sampleRateHz == SAMPLE_RATES[i]) {
                return i;
            }
        }
        return -1;
    }

    // 根据音频帧大小、采样率、采样位数和通道数计算这一段数据的时长(微秒)
    private void updateTimestamp(int sourceLength, int sampleRate, int channel, int sampleBit) {
        // Divides bytes by bytes per second and scales to microseconds: 4096 bytes at 44100 Hz, 2
        // channels and 2 bytes per sample gives 4096/176400×1e6 ≈ 23219, truncated on each call.
        timestampUs += (long) (sourceLength * 1.0 / (sampleRate * channel * sampleBit) * 1000_000);
    }

    private void writeToFile(ByteBuffer encodeData, MediaCodec.BufferInfo bufferInfo) {
        if (outputStream == null) return;
        // Header and payload share one array so each frame goes out in a single write.
        byte[] header = new byte[7 + bufferInfo.size];
        writeAdtsHeader(header, header.length, config.sampleRate, config.channelCount);
        // Reads from the buffer's current position, which encode set to bufferInfo.offset.
        encodeData.get(header, 7, bufferInfo.size);
        try {
            outputStream.write(header);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void encode(@Nullable byte[] sourceData) {
        if (sourceData == null) return;
        // 获取输入缓冲区索引。
        int inputBufferId = codec.dequeueInputBuffer(0L);
        // Non-blocking: when no input buffer is free, the chunk is skipped and no output is
        // drained.
        if (inputBufferId >= 0) {
            ByteBuffer inputBuffer;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputBuffer = codec.getInputBuffer(inputBufferId);
            } else {
                inputBuffer = codec.getInputBuffers()[inputBufferId];
            }
            if (inputBuffer == null) return;
            ((Buffer) inputBuffer).clear();
            inputBuffer.put(sourceData);
            // 更新下读取的时间戳信息。
            updateTimestamp(sourceData.length, config.sampleRate, config.channelCount, config.perSampleSize);
            // The presentation time already includes this chunk, because updateTimestamp runs
            // first.
            codec.queueInputBuffer(inputBufferId, 0, sourceData.length, timestampUs, 0);
            // 开始处理输出后的缓冲池数据。
            boolean readyToWriteToFile = true;
            // Ends on TRY_AGAIN_LATER, BUFFERS_CHANGED, any other negative id or a null buffer; a
            // format change is reported and the loop dequeues again.
            while (readyToWriteToFile) {
                int outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 0);
                switch (outputBufferId) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        readyToWriteToFile = false;
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        config.callback.onAudioFormatChanged(codec.getOutputFormat());
                        break;
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        readyToWriteToFile = false;
                        break;
                    default:
                        if (outputBufferId < 0) {
                            readyToWriteToFile = false;
                            break;
                        }
                        // writeToFile reads from the position set below only after the callback
                        // has run, so it relies on the callback leaving that position unchanged.
                        ByteBuffer outputBuffer;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            outputBuffer = codec.getOutputBuffer(outputBufferId);
                        } else {
                            outputBuffer = codec.getOutputBuffers()[outputBufferId];
                        }
                        if (outputBuffer == null) {
                            readyToWriteToFile = false;
                            break;
                        }
                        ((Buffer) outputBuffer).position(bufferInfo.offset);
                        ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                        // 将数据回调出去。
                        config.callback.onAudioEncoded(outputBuffer, bufferInfo);
                        // 将数据写入到文件。
                        writeToFile(outputBuffer, bufferInfo);
                        // Returned only after both consumers have used it, since the codec may
                        // refill the buffer once it is released.
                        codec.releaseOutputBuffer(outputBufferId, false);
                        break;
                }
            }
        }
    }

    @Override
    public void prepare(@NonNull EncoderConfig config) throws IOException {
        this.config = config;
        // 计算编码配置。
        final MediaFormat audioFormat = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_AAC, config.sampleRate, config.channelCount);
        // For example, 44100×2×2 = 176400, which is also used as the maximum input size.
        final int bitrate = this.config.sampleRate * this.config.channelCount * config.perSampleSize;
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, this.config.channelCount);
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, this.config.sampleRate);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bitrate);
        // Opened before the codec is created; if creation throws, stop still closes the stream
        // because it skips a null codec.
        if (!this.config.isJustEncode) {
            outputStream = new FileOutputStream(config.outputFile);
        }
        // 创建编码器实例。
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    @Override
    public void stop() {
        // Separate try blocks let release run even if flush or stop throws, and nulling both
        // fields makes a second stop a no-op.
        if (codec != null) {
            try {
                codec.flush();
            } catch (Throwable ex) {
                Log.w(TAG, ex.getMessage(), ex);
            }
            try {
                codec.stop();
            } catch (Throwable ex) {
                Log.w(TAG, ex.getMessage(), ex);
            }
            try {
                codec.release();
            } catch (Throwable ex) {
                Log.w(TAG, ex.getMessage(), ex);
            }
            codec = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ex) {
                Log.w(TAG, ex.getMessage(), ex);
            }
            outputStream = null;
        }
    }
}
