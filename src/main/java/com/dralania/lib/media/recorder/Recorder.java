/*
 * A recording's controls: start, pause, resume, and ending by cancel or complete.
 */
package com.dralania.lib.media.recorder;

/**
 * A recording's controls.
 */
public interface Recorder {
    void start();

    void pause();

    void resume();

    void cancel();

    void complete();
}
