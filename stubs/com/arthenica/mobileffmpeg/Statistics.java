/*
 * Stand-in for mobile-ffmpeg (the library is not served here): see FFmpeg.
 * One progress report of the running command.
 */
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    /** The output time written so far, in milliseconds. */
    public int getTime() {
        return time;
    }
}
