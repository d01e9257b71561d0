package com.dralania.lib.media.recorder;

/**
 * The H.264 video encoder CodecFactory gives for that codec.
 */
class H264Encoder implements VideoEncoder {
}
