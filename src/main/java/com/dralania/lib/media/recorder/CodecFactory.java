/*
 * Maps codec enum constants to encoder instances, creating a new encoder on each call.
 */
package com.dralania.lib.media.recorder;

import androidx.annotation.NonNull;

/**
 * 编码创建工厂。
 */
class CodecFactory {

    /**
     * 创建音频编码器。
     *
     * @param codec 音频编码器类型。
     * @return 音频编码器实例。
     */
    @NonNull
    static Encoder createAudioEncoder(AudioCodec codec) {
        // The default branch throws for any constant without a case, and a null codec throws
        // NullPointerException at the switch.
        switch (codec) {
            case AAC:
                return new AacEncoder();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * 创建视频编码器。
     *
     * @param codec 视频编码器类型。
     * @return 视频编码器实例。
     */
    @NonNull
    static VideoEncoder createVideoEncoder(VideoCodec codec) {
        switch (codec) {
            case H264:
                return new H264Encoder();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
