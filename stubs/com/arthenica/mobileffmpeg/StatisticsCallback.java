/*
 * Stand-in for mobile-ffmpeg (the library is not served here): see FFmpeg.
 * Receives the progress of the running command, on a thread that is not the UI thread.
 */
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
