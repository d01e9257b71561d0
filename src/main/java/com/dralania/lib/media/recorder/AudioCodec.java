/*
 * Lists the audio codecs the factory can build an encoder for, each carrying a MIME type and an
 * output file suffix.
 */
package com.dralania.lib.media.recorder;

/**
 * 音频编码格式。
 */
public enum AudioCodec {

    // AAC的音频编码。
    AAC("audio/mp4a-latm", "");

    private String mimeType;
    private String fileSuffix;

    AudioCodec(String mime, String fileSuffix) {
        this.mimeType = mime;
        this.fileSuffix = fileSuffix;
    }

    public String getMIME() {
        return mimeType;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}
