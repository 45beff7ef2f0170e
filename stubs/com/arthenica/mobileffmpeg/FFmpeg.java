/*
 * Stand-in for mobile-ffmpeg (the library is not served here). Each command is handed to Debian's
 * /usr/bin/ffmpeg with -nostdin and stdin from /dev/null; execute blocks until it ends and returns
 * its exit code, 255 when cancel() stopped it. While it runs, the output time read from ffmpeg's
 * -progress lines goes to Config's statistics callback on the calling thread, and ffmpeg's log
 * goes to android.util.Log under Config.TAG.
 */
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final String OUT_TIME = "out_time_us=";
    private static final Object LOCK = new Object();
    private static Process running;
    private static boolean cancelled;

    /** Runs ffmpeg with these arguments and waits for it; the return code is also kept in Config. */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList(FFMPEG, "-nostdin", "-nostats", "-progress", "pipe:1"));
        command.addAll(Arrays.asList(arguments));
        Log.i(Config.TAG, "Running " + String.join(" ", command));
        int returnCode;
        Process process = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(command).redirectInput(new File("/dev/null"));
            synchronized (LOCK) {
                process = builder.start();
                running = process;
            }
            Thread log = logLines(process.getErrorStream());
            readProgress(process.getInputStream());
            returnCode = process.waitFor();
            log.join();
        } catch (IOException | InterruptedException e) {
            Log.e(Config.TAG, "ffmpeg did not run to its end", e);
            returnCode = 1;
            if (process != null) {
                process.destroyForcibly();
            }
        }
        synchronized (LOCK) {
            if (cancelled) {
                returnCode = Config.RETURN_CODE_CANCEL;
            }
            running = null;
            cancelled = false;
        }
        Log.i(Config.TAG, "ffmpeg returned " + returnCode);
        Config.setLastReturnCode(returnCode);
        return returnCode;
    }

    /** Stops the running command at once, if one runs; its execute then returns 255. */
    public static void cancel() {
        synchronized (LOCK) {
            if (running != null) {
                cancelled = true;
                running.destroyForcibly();
            }
        }
    }

    private static void readProgress(InputStream progress) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(progress));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.startsWith(OUT_TIME)) {
                try {
                    long micros = Long.parseLong(line.substring(OUT_TIME.length()));
                    if (micros >= 0) {
                        Config.statistics((int) (micros / 1000));
                    }
                } catch (NumberFormatException e) {
                    // "N/A" until the first frame is written
                }
            }
        }
    }

    private static Thread logLines(final InputStream log) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(log));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Log.i(Config.TAG, line);
                    }
                } catch (IOException e) {
                    Log.e(Config.TAG, "ffmpeg's log could not be read", e);
                }
            }
        });
        thread.start();
        return thread;
    }
}
