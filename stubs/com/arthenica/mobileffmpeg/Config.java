/*
 * Stand-in for mobile-ffmpeg (the library is not served here): see FFmpeg.
 * Holds the return code of the last command and the one statistics callback, and hands each
 * progress report of FFmpeg to that callback.
 */
package com.arthenica.mobileffmpeg;

import android.util.Log;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;
    public static final String TAG = "mobile-ffmpeg";

    private static volatile int lastReturnCode;
    private static volatile StatisticsCallback statisticsCallback;
    private static volatile Statistics lastStatistics;

    /** Sets the callback that hears every progress report; it replaces the one set before. */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** Forgets the last progress report, so that the next command reports from its start. */
    public static void resetStatistics() {
        lastStatistics = null;
    }

    /** The return code of the last command: 0 on success, 255 when cancelled, else ffmpeg's own. */
    public static int getLastReturnCode() {
        return lastReturnCode;
    }

    static void setLastReturnCode(int returnCode) {
        lastReturnCode = returnCode;
    }

    /** Hands a report to the callback when the output time moved; what the callback throws is logged. */
    static void statistics(int time) {
        Statistics last = lastStatistics;
        if (last != null && last.getTime() == time) {
            return;
        }
        Statistics statistics = new Statistics(time);
        lastStatistics = statistics;
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            try {
                callback.apply(statistics);
            } catch (Exception e) {
                Log.e(TAG, "Exception thrown inside StatisticsCallback block", e);
            }
        }
    }
}
