/*
 * Names the video codecs the factory can build an encoder for, each with a description.
 */
package com.dralania.lib.media.recorder;

/**
 * 视频编码格式。
 */
public enum VideoCodec {

    // H264视频编码。
    H264("");

    private String description;

    VideoCodec(String description) {
        this.description = description;
    }

    public String getDesc() {
        return description;
    }
}
