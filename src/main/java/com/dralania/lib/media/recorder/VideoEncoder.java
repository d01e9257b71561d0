package com.dralania.lib.media.recorder;

/**
 * A video encoder, as CodecFactory gives one for a video codec.
 */
interface VideoEncoder {
}
