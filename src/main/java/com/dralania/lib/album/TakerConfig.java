/*
 * Settings for a take, built through ConfigBuilder and read directly by TakerActivity through
 * package-private fields. relativePath defaults to "album". The other fields start at zero, false
 * or null.
 */
package com.dralania.lib.album;

/**
 * How to take: where the file goes (a folder under the app's files, shared through a FileProvider
 * authority), whether it is a video, and the video's length and quality.
 */
public class TakerConfig {
    /**
     * Must name a FileProvider the app declares. TakerManager supplies "<package>.fileprovider"
     * when no config is set.
     */
    String authority;
    String relativePath = "album";
    int previewAspect;
    boolean fullScreen;
    boolean videoRecord;
    boolean justVideoRecord;
    /**
     * In milliseconds. TakerActivity passes it to the camera as whole seconds, and only when above
     * zero.
     */
    long maxRecordDuration;
    long minRecordDuration;
    int recordResolution;
    int pictureQuality;

    public static ConfigBuilder Builder() {
        return new ConfigBuilder();
    }

    public static class ConfigBuilder {
        /**
         * Setters write into this one instance.
         */
        private final TakerConfig config = new TakerConfig();

        public ConfigBuilder setAuthority(String authority) {
            config.authority = authority;
            return this;
        }

        public ConfigBuilder setRelativePath(String relativePath) {
            config.relativePath = relativePath;
            return this;
        }

        public ConfigBuilder setPreviewAspect(int previewAspect) {
            config.previewAspect = previewAspect;
            return this;
        }

        public ConfigBuilder setFullScreen(boolean fullScreen) {
            config.fullScreen = fullScreen;
            return this;
        }

        public ConfigBuilder setVideoRecord(boolean videoRecord) {
            config.videoRecord = videoRecord;
            return this;
        }

        public ConfigBuilder setJustVideoRecord(boolean justVideoRecord) {
            config.justVideoRecord = justVideoRecord;
            return this;
        }

        /** In milliseconds. */
        public ConfigBuilder setMaxRecordDuration(long maxRecordDuration) {
            config.maxRecordDuration = maxRecordDuration;
            return this;
        }

        /** In milliseconds. */
        public ConfigBuilder setMinRecordDuration(long minRecordDuration) {
            config.minRecordDuration = minRecordDuration;
            return this;
        }

        public ConfigBuilder setRecordResolution(int recordResolution) {
            config.recordResolution = recordResolution;
            return this;
        }

        public ConfigBuilder setPictureQuality(int pictureQuality) {
            config.pictureQuality = pictureQuality;
            return this;
        }

        /**
         * Returns that same instance rather than a copy, so later setter calls on this builder
         * still change it.
         */
        public TakerConfig build() {
            return config;
        }
    }
}
