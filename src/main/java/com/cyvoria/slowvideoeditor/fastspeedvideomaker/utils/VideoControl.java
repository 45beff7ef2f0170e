/*
 * Reads a video's length from its metadata and formats milliseconds as zero-padded hours, minutes
 * and seconds, with or without hundredths. It also parses such text back to milliseconds and plays
 * a path in a VideoView that has a MediaController. All methods are static and share no state.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoControl {

    /**
     * Any failure is printed and gives 0, including missing duration metadata, which makes
     * Long.parseLong throw; so 0 can mean unknown as well as empty.
     */
    public static long getDuration(Context context, Uri videoUri) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context , videoUri );
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            return Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Hundredths are truncated, not rounded, and hours are not capped at two digits. For example,
     * 3723456 ms gives hour 1, min 2, sec 3 and 456 ms cut to 45, so "01:02:03.45".
     */
    public static String getDuration(long milliseconds) {
        long sec = (milliseconds / 1000) % 60;
        long min = (milliseconds / (1000 * 60)) % 60;
        long hour = milliseconds / (1000 * 60 * 60);
        milliseconds = milliseconds % 1000;
        String time;
        milliseconds = milliseconds / 10;
        time = String.valueOf((hour < 10 ? "0" + Long.toString(hour) : Long.toString(hour))) + ":" +
                (min < 10 ? "0" + Long.toString(min) : Long.toString(min)) +
                ":" + (sec < 10 ? "0" + Long.toString(sec) : Long.toString(sec))
                + "." + (milliseconds < 10 ? "0" + Long.toString(milliseconds) : Long.toString(milliseconds));
        return time;
    }
    /**
     * Same split with the fraction dropped, so 3723999 ms gives "01:02:03".
     */
    public static String getDurationInSecond(long milliseconds) {
        long sec = (milliseconds / 1000) % 60;
        long min = (milliseconds / (1000 * 60)) % 60;
        long hour = milliseconds / (1000 * 60 * 60);
        String time;
        time = String.valueOf((hour < 10 ? "0" + Long.toString(hour) : Long.toString(hour))) + ":" +
                (min < 10 ? "0" + Long.toString(min) : Long.toString(min)) +
                ":" + (sec < 10 ? "0" + Long.toString(sec) : Long.toString(sec));
        return time;
    }
    /**
     * Makes a new MediaController on each call; start() is called right after setVideoPath, and
     * VideoView begins playback once the video is prepared.
     */
    public static void injectVideo(Context c, VideoView videoWithBtnPlayAndSeek, String path){
        videoWithBtnPlayAndSeek.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(c);
        videoWithBtnPlayAndSeek.setVideoPath(path);
        mediaController.setMediaPlayer(videoWithBtnPlayAndSeek);
        videoWithBtnPlayAndSeek.setMediaController(mediaController);
        videoWithBtnPlayAndSeek.requestFocus();
        videoWithBtnPlayAndSeek.start();
    }
    /**
     * Two colon-separated parts are read as minutes:seconds; otherwise the first three are
     * hours:minutes:seconds and any further parts are ignored. Parts are parsed as doubles, so
     * "01:02:03.45" gives 3600000 + 120000 + 3450 = 3723450 and "2:30" gives 150000. Text without
     * a colon throws ArrayIndexOutOfBoundsException.
     */
    public static long progressDurationInMs(String durationOfVideo) {
        long totalDurationInMs = 0;
        String[] totalNumberOfDigits = durationOfVideo.split(":");
        if (totalNumberOfDigits.length == 2) {
            Double minute = Double.parseDouble(totalNumberOfDigits[0].trim()) * 60.0 * 1000.0;
            Double sec = Double.parseDouble(totalNumberOfDigits[1].trim()) * 1000.0;
            totalDurationInMs = (long) (minute + sec);
        } else {
            Double hour = Double.parseDouble(totalNumberOfDigits[0].trim()) * 60.0 * 60.0 * 1000.0;
            Double minute = Double.parseDouble(totalNumberOfDigits[1].trim()) * 60.0 * 1000.0;
            Double sec = Double.parseDouble(totalNumberOfDigits[2].trim()) * 1000.0;
            totalDurationInMs = (long) (hour + minute + sec);
        }
        return totalDurationInMs;
    }
}
