package com.cyvoria.slowvideoeditor.fastspeedvideomaker;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Real media files for the tests, made with Debian's ffmpeg, and the device's part for them: the
 * metadata and a player that prepares, read with ffprobe and handed to Robolectric's shadows.
 */
public final class TestMedia {

    private TestMedia() {
    }

    /** A 320x240 mp4 of the given length, with a sine tone as audio when asked. */
    public static File video(File dir, String name, double seconds, boolean withAudio) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y",
                "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + seconds));
        if (withAudio) {
            command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        command.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", file.getPath()));
        run(command);
        register(file);
        return file;
    }

    /** An mp3 song of the given length. */
    public static File song(File dir, String name, double seconds) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        run(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=330:duration=" + seconds, "-c:a", "libmp3lame", file.getPath()));
        register(file);
        return file;
    }

    /** Length in ms, as ffprobe reads it. */
    public static long durationMs(File file) throws Exception {
        return Math.round(Double.parseDouble(probe(file, "format=duration").get(0)) * 1000);
    }

    /** Whether the file has an audio stream. */
    public static boolean hasAudio(File file) throws Exception {
        return probe(file, "stream=codec_type").contains("audio");
    }

    /** Gives Robolectric what a device reads from this file: its metadata and a player for it. */
    public static void register(File file) throws Exception {
        long duration = durationMs(file);
        List<String> size = probe(file, "stream=width,height");
        boolean audio = hasAudio(file);
        String[] keys = {file.getPath(), Uri.fromFile(file).toString()};
        for (String key : keys) {
            DataSource source = DataSource.toDataSource(key);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
            if (audio) {
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
            }
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
            if (size.size() >= 2) {
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size.get(0));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size.get(1));
            }
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        }
    }

    /** Prepares a VideoView as a device does: a player for its file, its length, then onPrepared. */
    public static void prepare(VideoView view) throws Exception {
        ShadowVideoView shadow = Shadows.shadowOf(view);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadow.getVideoPath());
        player.prepare();
        shadow.setDuration(player.getDuration());
        shadow.getOnPreparedListener().onPrepared(player);
    }

    /** A device's player speed, which Robolectric's player lacks: use with @Config(shadows = SpeedPlayer.class). */
    @Implements(MediaPlayer.class)
    public static class SpeedPlayer extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    private static List<String> probe(File file, String entries) throws Exception {
        return run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", file.getPath()));
    }

    private static List<String> run(List<String> command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line.trim());
            }
        }
        if (process.waitFor() != 0) {
            throw new IOException(command + " failed: " + lines);
        }
        return lines;
    }
}
