/*
 * Lets the user preview a chosen clip at one of five preset speeds and export it with ffmpeg, then
 * passes the result to EditActivity. A preset tap, or each player prepare, runs slidedown, which
 * sets the preview speed and rebuilds the shared command string. The save button either forwards
 * the untouched input while command is still "null" or opens a quality dialog; for the high and
 * normal choices that dialog may show a rewarded ad first, and then it calls prosessStart.
 * prosessStart fills in the CRF and a fresh output name, opens the progress dialog and hands the
 * arguments to execFFmpegBinary, whose worker thread blocks on FFmpeg.execute while a statistics
 * callback updates the dialog on the UI thread. Cancelling stops ffmpeg and resets the selection
 * to preset 4; the class also carries an MP4 track muxer and a cache cleanup run on destroy.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import b.s.v;

import app.parcel.y5;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.coremedia.iso.boxes.Container;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import com.arthenica.mobileffmpeg.Config;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Utills;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.VideoControl;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.view.SimpleTooltip;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.view.SimpleTooltipUtils;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.view.VTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * State lives in public fields that UI callbacks and the export worker thread both touch; command,
 * default_speed, videoSpeedOutPutPath and the dialog views are written by one step and read by a
 * later one, so slidedown, prosessStart, showProgressWithAds and execFFmpegBinary must run in that
 * order.
 */
public class VideoFastctivity extends BaseActivity {
    public static final String TAG = "VideoFastctivity";
    /**
     * Set synchronously in initPlayer from the file's metadata, before any preset is applied; it
     * decides whether slidedown's filter maps an atempo audio chain alongside the video or uses
     * the setpts video filter alone.
     */
    public Boolean is_have_audio = false;
    /**
     * Holds the ffmpeg argument string built by slidedown; the literal "null" means no export is
     * configured, which makes save and prosessStart forward the input path unchanged. It keeps
     * that value until slidedown first runs, normally from onPrepared.
     */
    public String command = "null";
    /**
     * Holds a preset code rather than a multiplier; the progress callback compares it with exact
     * float equality, so it only matches a branch when it holds a whole value as written by
     * slidedown.
     */
    public float default_speed = 5.0f;
    /**
     * Clip length refreshed by every slidedown call; the progress callback scales it into the
     * expected length of the exported file.
     */
    public long durationInMs;
    public FFmpeg ffmpeg;
    public Dialog ffmpegDialog;
    public RelativeLayout layoutAd;
    public MediaPlayer mediaPlayer;
    /**
     * Expected length of the exported clip for the current preset, recomputed on each progress
     * callback; it is the denominator of the shown percentage and the base of the remaining time.
     */
    public long nagativedurationInMs;
    public ProgressBar progress;
    /**
     * Stored in onPause while playback is running and reset to 0 in onCreate.
     */
    public int mVideoPosition;
    /**
     * Preview speed handed to MediaPlayer.setPlaybackParams by slidedown: 1.0, 1.5, 2.0, 2.5 or
     * 3.0 for presets 4 to 8.
     */
    public float mVideoPlaybackSpeed;
    public RelativeLayout mLinearVideo;
    /**
     * Taken from the VideoPath intent extra; stays null when the intent carries no extras.
     */
    public String videoInputPath;
    /**
     * Embedded as the last token of command by slidedown, so when prosessStart picks a new file
     * name it must swap the old path inside command as well as here.
     */
    public String videoSpeedOutPutPath;
    public VideoView mVideoView;
    /**
     * Holds the VideoView.getDuration() value, in milliseconds, read as each export starts.
     */
    public float toatalSecond;
    /**
     * The five preset buttons; each click clears all five highlights through defaultbg and then
     * highlights the one tapped.
     */
    public TextView txt_1;
    public TextView txt_16;
    public TextView txt_2;
    public TextView txt_4;
    public TextView txt_8;
    /**
     * txt_time, progress, txtProgress and txt_cancel are rebound to each new progress dialog, so
     * settime and the statistics callback write into the dialog of the current export.
     */
    public TextView txt_time;
    public VTextView txtProgress;
    public ImageView btn_cancel;
    public ImageView btn_save;
    public View view;
    public Dialog qualitydialog;
    public ImageView img_cancel;
    /**
     * Static copy of MyApplication.mRewardedVideoAd, refreshed from it on each high or normal
     * quality tap.
     */
    public static RewardedVideoAd mRewardedVideoAd;
    /**
     * Set by onRewarded and read then cleared in onRewardedVideoAdClosed, so an export behind an
     * ad starts only once the ad has granted its reward.
     */
    public boolean is_rewarded;
    public TextView txt_cancel;

    // Adds the first track of the second file to the movie of the first file and writes the result to output.
    public boolean mux(String input1, String input2, String output) {
        try {
            // MovieCreator parses the whole first file; the second file must have at least one
            // track, because get(0) on an empty list throws IndexOutOfBoundsException, which the
            // RuntimeException catch below turns into false.
            Movie movie1 = MovieCreator.build(input1);
            movie1.addTrack(MovieCreator.build(input2).getTracks().get(0));
            // DefaultMp4Builder lays out a new container holding the first movie's tracks plus the
            // added one; nothing reaches disk until writeContainer.
            Container out = new DefaultMp4Builder().build(movie1);
            FileOutputStream fos = new FileOutputStream(output);
            try {
                // Writes go through the one-megabyte buffer; channel.close() is what pushes the
                // last partial buffer into fos, so it has to run before fos.close().
                BufferedWritableFileByteChannel channel = new BufferedWritableFileByteChannel(fos);
                out.writeContainer(channel);
                channel.close();
            } finally {
                // Closing fos in finally also runs when writeContainer or the final flush throws,
                // so the file handle is released on every path out of the try.
                fos.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Collects written data in a fixed-size buffer and flushes it to the stream when full or on close.
    public static class BufferedWritableFileByteChannel implements WritableByteChannel {
        /**
         * One million bytes; a single write larger than this cannot be buffered and ends in
         * BufferOverflowException.
         */
        public static final int BUFFER_CAPACITY = 1000000;
        public boolean isOpen = true;
        /**
         * Wraps rawBuffer, so its position is the count of valid bytes held at the start of
         * rawBuffer.
         */
        public final ByteBuffer byteBuffer;
        public final byte[] rawBuffer = new byte[BUFFER_CAPACITY];
        public final OutputStream outputStream;

        /**
         * The caller keeps ownership of the stream and has to close it; this channel only writes
         * to it.
         */
        private BufferedWritableFileByteChannel(OutputStream outputStream) {
            this.outputStream = outputStream;
            this.byteBuffer = ByteBuffer.wrap(this.rawBuffer);
        }

        /**
         * Flushes pending bytes and marks the channel closed; outputStream itself is left open for
         * the caller.
         */
        public void close() {
            dumpToFile();
            this.isOpen = false;
        }

        /**
         * Writes rawBuffer from index 0 up to the current position without clearing it; write
         * clears afterwards, close does not. An IOException becomes a RuntimeException so write
         * and close need no throws clause.
         */
        private void dumpToFile() {
            try {
                this.outputStream.write(this.rawBuffer, 0, this.byteBuffer.position());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public boolean isOpen() {
            return this.isOpen;
        }

        /**
         * Example: with 999,000 bytes buffered (1,000 free) and a 5,000-byte input, the 999,000
         * are flushed, the buffer cleared and the 5,000 stored. A 1,500,000-byte input flushes and
         * then throws, since it exceeds even the empty buffer's capacity.
         */
        public int write(ByteBuffer inputBuffer) {
            int inputBytes = inputBuffer.remaining();
            if (inputBytes > this.byteBuffer.remaining()) {
                dumpToFile();
                this.byteBuffer.clear();
                if (inputBytes > this.byteBuffer.remaining()) {
                    throw new BufferOverflowException();
                }
            }
            // put drains all of inputBuffer, so the count read before it equals the number of
            // bytes consumed.
            this.byteBuffer.put(inputBuffer);
            return inputBytes;
        }
    }

    /**
     * Deletes depth-first, since File.delete fails on a non-empty directory. It stops at the first
     * child that fails, leaving later ones in place, and returns false for null or for a path that
     * is neither a directory nor a file, such as a missing one.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // dir.list() returns null on an I/O error, which makes this loop throw; deleteCache
            // ignores that exception.
            for (String child : dir.list()) {
                if (!deleteDir(new File(dir, child))) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir == null || !dir.isFile()) {
            return false;
        } else {
            return dir.delete();
        }
    }

    /**
     * Removes the app's cache directory, the directory itself included; any exception is ignored,
     * so a failure part way leaves the rest of the cache behind.
     */
    public static void deleteCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Only asks the runtime to finalize and collect; the runtime is free to ignore both requests.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * After the superclass teardown the cache is emptied and collection is requested, once
     * directly and again through freeMemory.
     */
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(this);
        freeMemory();
    }

    /**
     * The position is stored only while playing; a paused player keeps the value saved earlier.
     */
    public void onPause() {
        super.onPause();
        if (this.mVideoView.isPlaying()) {
            this.mVideoPosition = this.mVideoView.getCurrentPosition();
            this.mVideoView.pause();
        }
    }

    /**
     * Clears the cancel flag so a later export is not treated as cancelled. When the video is not
     * playing the player is reloaded, and its onPrepared applies the chosen preset again.
     */
    public void onResume() {
        super.onResume();
        this.cancel_click = false;
        if (!this.mVideoView.isPlaying()) {
            initPlayer();
        }
    }

    /**
     * Plays the reverse of the slide used when opening EditActivity; super.onBackPressed finishes
     * the activity, and the override must follow it.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Clears all five preset highlights; callers set the chosen one right after.
     */
    private void defaultbg() {
        this.txt_16.setBackgroundColor(Color.TRANSPARENT);
        this.txt_1.setBackgroundColor(Color.TRANSPARENT);
        this.txt_2.setBackgroundColor(Color.TRANSPARENT);
        this.txt_4.setBackgroundColor(Color.TRANSPARENT);
        this.txt_8.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Called from onCreate and from onResume when the preview is not playing; each call reloads
     * the file and replaces both listeners. The audio flag is read synchronously here, before
     * onPrepared, so the slidedown inside onPrepared and any preset tap after onCreate see it.
     */
    private void initPlayer() {
        this.mVideoView.setVideoPath(this.videoInputPath);
        this.is_have_audio = isVideoHaveAudioTrack(this.videoInputPath);
        this.mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Aspect fit: whichever side is relatively wider fills the container. Example: a
                // 1920x1080 video (1.78) in a 1080x1500 container (0.72) takes the first branch
                // and gets 1080 by 607.
                float videoProportion = ((float) mediaPlayer.getVideoWidth()) / ((float) mediaPlayer.getVideoHeight());
                int screenWidth = VideoFastctivity.this.mLinearVideo.getWidth();
                int screenHeight = VideoFastctivity.this.mLinearVideo.getHeight();
                float screenProportion = ((float) screenWidth) / ((float) screenHeight);
                ViewGroup.LayoutParams lp = VideoFastctivity.this.mVideoView.getLayoutParams();
                if (videoProportion > screenProportion) {
                    lp.width = screenWidth;
                    lp.height = (int) (((float) screenWidth) / videoProportion);
                } else {
                    lp.width = (int) (videoProportion * ((float) screenHeight));
                    lp.height = screenHeight;
                }
                // mediaPlayer is first assigned here, and slidedown calls setPlaybackParams on it,
                // so a preset chosen before the first prepare gets its preview speed here.
                VideoFastctivity.this.mediaPlayer = mediaPlayer;
                VideoFastctivity.this.mVideoView.setLayoutParams(lp);
                VideoFastctivity.this.mVideoView.start();

                // Each prepare applies the chosen preset (5, txt_2, at first), which rebuilds
                // command and sets the preview speed.
                VideoFastctivity.this.slidedown((int) VideoFastctivity.this.default_speed);
            }
        });
        // Restarting on completion makes the preview loop.
        this.mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mMediaPlayer) {
                VideoFastctivity.this.mediaPlayer = mMediaPlayer;
                VideoFastctivity.this.mediaPlayer.start();
            }
        });
    }

    /**
     * METADATA_KEY_HAS_AUDIO gives "yes" when the file has an audio track and null otherwise, so
     * any other answer counts as no audio. setDataSource throws IllegalArgumentException for a
     * path it cannot open, and nothing here catches it.
     */
    private boolean isVideoHaveAudioTrack(String inputPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(inputPath);
        String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        try {
            // release is wrapped because newer API levels declare it as throwing IOException; the
            // metadata value has already been read by this point.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean hasAudioTrack = false;
        if (hasAudio != null && hasAudio.equals("yes")) {
            hasAudioTrack = true;
        }
        return hasAudioTrack;
    }

    /**
     * Stores the object returned by v.a in MyApplication.mRewardedVideoAd, where showQualityDialog
     * looks for it, then starts loading it with the ad unit id in MyApplication.sgoogle_reward. It
     * runs on create and after each rewarded ad closes, so the next quality tap can find a fresh
     * ad.
     */
    private void loadRewardedVideoAd() {
        MyApplication.mRewardedVideoAd = v.a(this);
        RewardedVideoAd rewardedVideoAd = MyApplication.mRewardedVideoAd;
        String adUnitId = MyApplication.sgoogle_reward;
        AdRequest adRequest = new AdRequest.Builder().build();
        ((y5) rewardedVideoAd).loadAd(adUnitId, adRequest);
    }

    /**
     * Views, ads and the output path are set up first, then initPlayer, whose onPrepared applies
     * the first preset, and only then the preset listeners.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_fast_activity);
        this.txt_16 = (TextView) findViewById(R.id.txt_16);
        this.txt_1 = (TextView) findViewById(R.id.txt_1);
        this.txt_2 = (TextView) findViewById(R.id.txt_2);
        this.txt_4 = (TextView) findViewById(R.id.txt_4);
        this.txt_8 = (TextView) findViewById(R.id.txt_8);
        this.layoutAd = (RelativeLayout) findViewById(R.id.layoutAd);
        // The banner is loaded into layoutAd.
        MyApplication.loadBannerads(this.layoutAd, this);

        this.loadRewardedVideoAd();
        // The name is video_<currentTimeMillis>.mp4; prosessStart gives each export a new one the
        // same way, so an earlier export from this screen stays.
        String app_dir = makeSubAppFolder(this.makeCatchAppFolder(MyApplication.saveDirectory), "video");
        // The timestamp appended below makes the name change with each millisecond.
        StringBuilder sb = new StringBuilder();
        sb.append(app_dir);
        sb.append("/");
        sb.append("video_");
        this.videoSpeedOutPutPath = sb.toString();
        this.videoSpeedOutPutPath += System.currentTimeMillis() + ".mp4";

        this.mVideoView = (VideoView) findViewById(R.id.videoview);
        this.mLinearVideo = (RelativeLayout) findViewById(R.id.layout_surface_view);
        // Without extras videoInputPath stays null.
        if (getIntent().getExtras() != null) {
            this.videoInputPath = getIntent().getExtras().getString("VideoPath");
        }
        this.mVideoPosition = 0;
        this.mVideoPlaybackSpeed = 1.0f;
        this.btn_save = (ImageView) findViewById(R.id.motion_effect_toolbar_btn_save);
        this.btn_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoFastctivity.this.cancel_click = false;
                try {
                    // Before slidedown has run, command is still "null", so tapping save that
                    // early sends the untouched input to EditActivity and finishes this screen
                    // without any export.
                    if (VideoFastctivity.this.command.equalsIgnoreCase("null")) {
                        Intent intent = new Intent(VideoFastctivity.this, EditActivity.class);
                        intent.putExtra("VideoPath", VideoFastctivity.this.videoInputPath);
                        VideoFastctivity.this.startActivity(intent);
                        VideoFastctivity.this.finish();
                        VideoFastctivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        return;
                    }
                    // Otherwise the export waits for a quality choice in the dialog.
                    VideoFastctivity.this.showQualityDialog(VideoFastctivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.btn_cancel = (ImageView) findViewById(R.id.motion_effect_toolbar_btn_cancel);
        this.btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoFastctivity.this.onBackPressed();
            }
        });
        this.view = getWindow().getDecorView().findViewById(R.id.motionhint);
        // Modal tooltip anchored on motionhint; it closes on an outside touch or on btn_next, and
        // the timer below closes it after five seconds if it is still showing.
        final SimpleTooltip tooltip = new SimpleTooltip.Builder(getApplicationContext()).anchorView(this.view).gravity(Gravity.TOP).dismissOnOutsideTouch(true).dismissOnInsideTouch(false).modal(true).transparentOverlay(true).animated(true).animationDuration(500).animationPadding(SimpleTooltipUtils.pxFromDp(5.0f)).contentView(R.layout.tooltip_custom).textFont(setCustomFont()).build();
        tooltip.show();
        tooltip.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                }
            }
        });
        // Ticks every 100 ms with an empty body; only onFinish at 5,000 ms does any work.
        new CountDownTimer(5000, 100) {
            @SuppressLint({"LongLogTag"})
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                }
            }
        }.start();
        // initPlayer runs before onclickmethod so is_have_audio is already set when any preset tap
        // builds a command.
        this.initPlayer();
        onclickmethod();
    }

    /**
     * Dialog button listener that ends this activity whichever button was pressed.
     */
    public class progressDialogInterface implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            VideoFastctivity.this.finish();
        }
    }

    /**
     * The array comes from prosessStart, which keeps each path one argument. The run itself blocks
     * on a new thread.
     */
    public void execFFmpegBinary(final String[] command) {
        try {
            // Removed first so a leftover file at this path is not mistaken for new output.
            if (new File(this.videoSpeedOutPutPath).exists()) {
                new File(this.videoSpeedOutPutPath).delete();
            }
            // Read on the calling thread before the worker starts; VideoView.getDuration returns
            // milliseconds, or -1 when the duration is not yet known.
            this.toatalSecond = this.mVideoView.getDuration();
            // The worker thread blocks while ffmpeg runs, which keeps the UI thread free to apply
            // the statistics updates.
            new Thread(new Runnable() {
                public void run() {
                    // Statistics are reset so values from an earlier run do not carry into this
                    // one.
                    Config.resetStatistics();
                    // Progress callback: updates the percentage and the remaining time for the chosen
                    // speed, posted to the UI thread since it arrives on ffmpeg's.
                    Config.enableStatisticsCallback(statistics -> VideoFastctivity.this.runOnUiThread(() -> {
                        // The integer ratio statistics.getTime() * 100 / videoDuration must not exceed
                        // 100, otherwise the update is skipped.
                        int videoDuration = (int) (VideoFastctivity.this.toatalSecond * 1000.0f);
                        if (statistics.getTime() * 100 / videoDuration <= 100) {
                            try {
                                // default_speed holds the preset code 4 to 8 (5 at first), so
                                // the code decides which duration multiplier is used.
                                if (VideoFastctivity.this.default_speed == 0.0f) {
                                    VideoFastctivity.this.nagativedurationInMs = VideoFastctivity.this.durationInMs * 16;
                                    VTextView progressText = VideoFastctivity.this.txtProgress;
                                    double elapsed = (double) statistics.getTime();
                                    double total = (double) VideoFastctivity.this.nagativedurationInMs;
                                    double remaining = total - elapsed;
                                    int percent = (int) ((elapsed / total) * 100.0d);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(percent);
                                    sb.append("%");
                                    progressText.setText(sb.toString());
                                    VideoFastctivity.this.settime(Double.valueOf(remaining), percent);
                                } else if (VideoFastctivity.this.default_speed == 1.0f) {
                                    VideoFastctivity.this.nagativedurationInMs = VideoFastctivity.this.durationInMs * 8;
                                    VTextView progressText = VideoFastctivity.this.txtProgress;
                                    double elapsed = (double) statistics.getTime();
                                    double total = (double) VideoFastctivity.this.nagativedurationInMs;
                                    double remaining = total - elapsed;
                                    int percent = (int) ((elapsed / total) * 100.0d);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(percent);
                                    sb.append("%");
                                    progressText.setText(sb.toString());
                                    VideoFastctivity.this.settime(Double.valueOf(remaining), percent);
                                } else if (VideoFastctivity.this.default_speed == 2.0f) {
                                    VideoFastctivity.this.nagativedurationInMs = VideoFastctivity.this.durationInMs * 4;
                                    VTextView progressText = VideoFastctivity.this.txtProgress;
                                    double elapsed = (double) statistics.getTime();
                                    double total = (double) VideoFastctivity.this.nagativedurationInMs;
                                    double remaining = total - elapsed;
                                    int percent = (int) ((elapsed / total) * 100.0d);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(percent);
                                    sb.append("%");
                                    progressText.setText(sb.toString());
                                    VideoFastctivity.this.settime(Double.valueOf(remaining), percent);
                                } else if (VideoFastctivity.this.default_speed == 3.0f) {
                                    VideoFastctivity.this.nagativedurationInMs = VideoFastctivity.this.durationInMs * 2;
                                    VTextView progressText = VideoFastctivity.this.txtProgress;
                                    double elapsed = (double) statistics.getTime();
                                    double total = (double) VideoFastctivity.this.nagativedurationInMs;
                                    double remaining = total - elapsed;
                                    int percent = (int) ((elapsed / total) * 100.0d);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(percent);
                                    sb.append("%");
                                    progressText.setText(sb.toString());
                                    VideoFastctivity.this.settime(Double.valueOf(remaining), percent);
                                } else if (VideoFastctivity.this.default_speed == 4.0f) {
                                    // Preset 4 re-encodes at normal speed, so the output is as
                                    // long as the input: a 10,000 ms clip gives total 10,000, and
                                    // at getTime 2,500 the text reads 25%.
                                    VideoFastctivity.this.nagativedurationInMs = VideoFastctivity.this.durationInMs;
                                    VTextView progressText = VideoFastctivity.this.txtProgress;
                                    double elapsed = (double) statistics.getTime();
                                    double total = (double) VideoFastctivity.this.nagativedurationInMs;
                                    double remaining = total - elapsed;
                                    int percent = (int) ((elapsed / total) * 100.0d);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(percent);
                                    sb.append("%");
                                    progressText.setText(sb.toString());
                                    VideoFastctivity.this.settime(Double.valueOf(remaining), percent);
                                } else if (VideoFastctivity.this.default_speed == 5.0f) {
                                    // Preset 5 example: a 10,000 ms clip gives total 5,000; at
                                    // statistics.getTime() = 2,500 the text reads 50% and settime gets
                                    // 2,500 ms, shown as 00:02.
                                    VideoFastctivity.this.nagativedurationInMs = VideoFastctivity.this.durationInMs / 2;
                                    VTextView progressText = VideoFastctivity.this.txtProgress;
                                    double elapsed = (double) statistics.getTime();
                                    double total = (double) VideoFastctivity.this.nagativedurationInMs;
                                    double remaining = total - elapsed;
                                    int percent = (int) ((elapsed / total) * 100.0d);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(percent);
                                    sb.append("%");
                                    progressText.setText(sb.toString());
                                    VideoFastctivity.this.settime(Double.valueOf(remaining), percent);
                                } else if (VideoFastctivity.this.default_speed == 6.0f) {
                                    // Preset 6 quarters each timestamp: an 8,000 ms clip gives
                                    // total 2,000; at getTime 500 the text reads 25% and settime
                                    // gets 1,500 ms, shown as 00:01.
                                    VideoFastctivity.this.nagativedurationInMs = VideoFastctivity.this.durationInMs / 4;
                                    VTextView progressText = VideoFastctivity.this.txtProgress;
                                    double elapsed = (double) statistics.getTime();
                                    double total = (double) VideoFastctivity.this.nagativedurationInMs;
                                    double remaining = total - elapsed;
                                    int percent = (int) ((elapsed / total) * 100.0d);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(percent);
                                    sb.append("%");
                                    progressText.setText(sb.toString());
                                    VideoFastctivity.this.settime(Double.valueOf(remaining), percent);
                                } else if (VideoFastctivity.this.default_speed == 7.0f) {
                                    // Preset 7 builds the same setpts=0.25 filter as preset 6, so
                                    // the same quarter length is expected here.
                                    VideoFastctivity.this.nagativedurationInMs = VideoFastctivity.this.durationInMs / 4;
                                    VTextView progressText = VideoFastctivity.this.txtProgress;
                                    double elapsed = (double) statistics.getTime();
                                    double total = (double) VideoFastctivity.this.nagativedurationInMs;
                                    double remaining = total - elapsed;
                                    int percent = (int) ((elapsed / total) * 100.0d);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(percent);
                                    sb.append("%");
                                    progressText.setText(sb.toString());
                                    VideoFastctivity.this.settime(Double.valueOf(remaining), percent);
                                } else if (VideoFastctivity.this.default_speed == 8.0f) {
                                    // Preset 8 also builds setpts=0.25, matching the division by 4
                                    // here.
                                    VideoFastctivity.this.nagativedurationInMs = VideoFastctivity.this.durationInMs / 4;
                                    VTextView progressText = VideoFastctivity.this.txtProgress;
                                    double elapsed = (double) statistics.getTime();
                                    double total = (double) VideoFastctivity.this.nagativedurationInMs;
                                    double remaining = total - elapsed;
                                    int percent = (int) ((elapsed / total) * 100.0d);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(percent);
                                    sb.append("%");
                                    progressText.setText(sb.toString());
                                    VideoFastctivity.this.settime(Double.valueOf(remaining), percent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }));
                    // Blocks until ffmpeg returns; the outcome is then read from Config.getLastReturnCode().
                    FFmpeg.execute(command);
                    int returnCode = Config.getLastReturnCode();
                    if (returnCode == Config.RETURN_CODE_SUCCESS) {
                        Log.e("VideoFastctivity", "Succes mobile-ffmpeg");
                        StringBuilder sb = new StringBuilder();
                        sb.append("");
                        sb.append(VideoFastctivity.this.videoSpeedOutPutPath);
                        Log.e("ffmpegOutPUTPAH", sb.toString());
                        VideoFastctivity.this.mVideoView.pause();
                        VideoFastctivity.this.closeProgressDialog();
                        VideoFastctivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // With no interstitial, or one not loaded yet, EditActivity opens
                                // at once with the new file; this screen is not finished, so back
                                // returns to it.
                                if (Utills.interstitial == null) {
                                    Intent intent = new Intent(VideoFastctivity.this, EditActivity.class);
                                    intent.putExtra("VideoPath", VideoFastctivity.this.videoSpeedOutPutPath);
                                    VideoFastctivity.this.startActivity(intent);
                                    VideoFastctivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                } else if (Utills.interstitial.isLoaded()) {
                                    // With a loaded interstitial, EditActivity opens only from
                                    // onAdClosed, once the user closes the ad.
                                    Utills.interstitial.show();
                                    Utills.interstitial.setAdListener(new AdListener() {
                                        public void onAdClicked() {
                                            super.onAdClicked();
                                        }

                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            Intent intent = new Intent(VideoFastctivity.this, EditActivity.class);
                                            intent.putExtra("VideoPath", VideoFastctivity.this.videoSpeedOutPutPath);
                                            VideoFastctivity.this.startActivity(intent);
                                            VideoFastctivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                            // Requests the next interstitial once this one has
                                            // been used.
                                            Utills.FullScreenAdLoad(VideoFastctivity.this, null);
                                        }

                                        public void onAdFailedToLoad(int errorCode) {
                                            super.onAdFailedToLoad(errorCode);
                                        }

                                        public void onAdLeftApplication() {
                                            super.onAdLeftApplication();
                                        }

                                        public void onAdLoaded() {
                                        }

                                        public void onAdOpened() {
                                            super.onAdOpened();
                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(VideoFastctivity.this, EditActivity.class);
                                    intent.putExtra("VideoPath", VideoFastctivity.this.videoSpeedOutPutPath);
                                    VideoFastctivity.this.startActivity(intent);
                                    VideoFastctivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            }
                        });
                        Log.e("onFinish: ", "onFinish");
                    } else {
                        // Cancelled (255) or failed: close the dialog and play the preview again,
                        // telling of a failure. Nothing is run again by itself.
                        VideoFastctivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                VideoFastctivity.this.closeProgressDialog();
                                VideoFastctivity.this.mVideoView.start();
                                if (returnCode != Config.RETURN_CODE_CANCEL) {
                                    Toast.makeText(VideoFastctivity.this, "Failed to save Video", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            // Reached if the file check or the thread start throws; the message text is fixed and
            // the exception is appended after it.
            StringBuilder sb = new StringBuilder();
            sb.append("execFFmpegBinary: FFmpegCommandAlreadyRunningException");
            sb.append(e);
            Log.e("VideoFastctivity", sb.toString());
        }
    }

    /**
     * Stops the export; the worker then closes the dialog. The selection returns to preset 4 with
     * speed 1.0 and txt_1 highlighted.
     */
    public void cancelExeFfmpeg() {
        this.cancel_click = true;
        // slidedown(4) rebuilds command as the plain re-encode at 1.0x, so a later save exports at
        // normal speed unless another preset is picked.
        slidedown(4);
        defaultbg();
        this.txt_1.setBackgroundResource(R.drawable.slodownbg);
        FFmpeg.cancel();
        // Dismissed here at once; the worker's later closeProgressDialog checks isShowing first,
        // so it skips the second dismissal.
        if (this.ffmpegDialog != null) {
            this.ffmpegDialog.dismiss();
        }
    }

    /**
     * Both checks let this run before any dialog exists and after the dialog has already gone.
     */
    public void closeProgressDialog() {
        if (this.ffmpegDialog != null && this.ffmpegDialog.isShowing()) {
            this.ffmpegDialog.dismiss();
        }
    }

    /**
     * Buttons map to preset codes: txt_1 to 4 (1.0x preview), txt_2 to 5 (1.5x), txt_4 to 6
     * (2.0x), txt_8 to 7 (2.5x), txt_16 to 8 (3.0x).
     */
    private void onclickmethod() {
        this.txt_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoFastctivity.this.defaultbg();
                // defaultbg runs first so the new highlight ends up as the only one.
                VideoFastctivity.this.txt_1.setBackgroundResource(R.drawable.slodownbg);
                VideoFastctivity.this.slidedown(4);
            }
        });
        this.txt_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoFastctivity.this.defaultbg();
                VideoFastctivity.this.txt_2.setBackgroundResource(R.drawable.slodownbg);
                VideoFastctivity.this.slidedown(5);
            }
        });
        this.txt_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoFastctivity.this.defaultbg();
                VideoFastctivity.this.txt_4.setBackgroundResource(R.drawable.slodownbg);
                VideoFastctivity.this.slidedown(6);
            }
        });
        this.txt_8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoFastctivity.this.defaultbg();
                VideoFastctivity.this.txt_8.setBackgroundResource(R.drawable.slodownbg);
                VideoFastctivity.this.slidedown(7);
            }
        });
        this.txt_16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoFastctivity.this.defaultbg();
                VideoFastctivity.this.txt_16.setBackgroundResource(R.drawable.slodownbg);
                VideoFastctivity.this.slidedown(8);
            }
        });
    }

    /**
     * Minutes are taken modulo one hour and seconds modulo one minute, so hours are dropped:
     * 3,725,000 ms leaves 125,000 after the hour and shows 02:05. txt_time and progress come from
     * showProgressWithAds; before that they are null, and the exception is caught and logged.
     */
    public void settime(Double remainingMs, int persenttage) {
        try {
            // Any fraction of a millisecond is truncated.
            Long timeStemp = remainingMs.longValue();
            StringBuilder sb = new StringBuilder();
            sb.append("Time remaining: ");
            Object[] timeArgs = new Object[2];
            timeArgs[0] = Long.valueOf((timeStemp.longValue() % 3600000) / 60000);
            timeArgs[1] = Long.valueOf((timeStemp.longValue() % 60000) / 1000);
            sb.append(String.format("%02d:%02d", timeArgs));
            this.txt_time.setText(sb.toString());
            this.progress.setProgress(persenttage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog for each export and rebinds the progress views to it; prosessStart calls
     * this before execFFmpegBinary so the statistics callback has views to write to.
     */
    public void showProgressWithAds(Activity activity) {
        this.ffmpegDialog = new Dialog(activity, R.style.ThemeWithCorners);
        this.ffmpegDialog.setContentView(R.layout.progress_withads_dialog);
        this.ffmpegDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back does not close it; txt_cancel is the way to stop the run.
        this.ffmpegDialog.setCancelable(false);
        LinearLayout lnr_ads = (LinearLayout) this.ffmpegDialog.findViewById(R.id.lnr_ads);
        FrameLayout frameads = (FrameLayout) this.ffmpegDialog.findViewById(R.id.frameads);
        // A native ad is placed into lnr_ads inside the dialog.
        Utills.showGoogleNativeAds(this, lnr_ads);
        this.txtProgress = (VTextView) this.ffmpegDialog.findViewById(R.id.txtProgress);
        this.txt_time = (TextView) this.ffmpegDialog.findViewById(R.id.txt_time);
        this.txt_cancel = (TextView) this.ffmpegDialog.findViewById(R.id.txt_cancel);
        this.progress = (ProgressBar) this.ffmpegDialog.findViewById(R.id.progress);
        this.txt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyApplication.animationPopUp(view);
                VideoFastctivity.this.cancelExeFfmpeg();
            }
        });
        // Starts empty until the first statistics callback arrives.
        this.txtProgress.setText("");
        this.ffmpegDialog.show();
    }



    /**
     * The high choice uses CRF 18, normal 23 and low 27; in x264 a higher CRF gives a
     * smaller, lower-quality file. With a loaded rewarded ad the export starts only when it closes
     * after a reward; otherwise it starts at once.
     */
    public void showQualityDialog(Activity activity) {
        // A new dialog on each save tap, not cancelable by back; img_cancel closes it without
        // exporting.
        this.qualitydialog = new Dialog(activity, R.style.ThemeWithCorners);
        this.qualitydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.qualitydialog.setContentView(R.layout.qualityselectdialog);
        this.qualitydialog.setCancelable(false);
        this.img_cancel = (ImageView) this.qualitydialog.findViewById(R.id.img_cancel);
        LinearLayout lnr_highquality = (LinearLayout) this.qualitydialog.findViewById(R.id.lnr_highquality);
        LinearLayout lnr_normalquality = (LinearLayout) this.qualitydialog.findViewById(R.id.lnr_normalquality);
        LinearLayout lnr_lowquality = (LinearLayout) this.qualitydialog.findViewById(R.id.lnr_lowquality);
        this.img_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoFastctivity.this.qualitydialog.dismiss();
            }
        });
        lnr_highquality.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Reads the shared ad on each tap, since loadRewardedVideoAd replaces it after
                // every close. The listener is set before show so onRewarded and
                // onRewardedVideoAdClosed belong to this choice.
                mRewardedVideoAd = MyApplication.mRewardedVideoAd;
                if (mRewardedVideoAd != null && ((y5) mRewardedVideoAd).isLoaded()) {
                    ((y5) mRewardedVideoAd).setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        public void onRewarded(RewardItem rewardItem) {

                            VideoFastctivity.this.is_rewarded = true;

                        }

                        public void onRewardedVideoAdLeftApplication() {
                        }

                        public void onRewardedVideoAdClosed() {
                            // Closing without a reward shows a toast and starts nothing; in both
                            // cases a new ad is requested.
                            if (VideoFastctivity.this.is_rewarded) {
                                VideoFastctivity.this.prosessStart("18");
                                VideoFastctivity.this.is_rewarded = false;
                            } else {
                                Toast.makeText(VideoFastctivity.this, "Please show full video to download Backgrouond Pack", 0).show();
                            }
                            loadRewardedVideoAd();
                        }

                        public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        }

                        public void onRewardedVideoAdLoaded() {

                        }

                        public void onRewardedVideoAdOpened() {
                        }

                        public void onRewardedVideoStarted() {
                        }

                        public void onRewardedVideoCompleted() {
                        }
                    });
                    ((y5) mRewardedVideoAd).show();

                } else {
                    // No loaded ad: the export is scheduled at once with CRF 18.
                    prosessStart("18");
                }
                // The quality dialog closes right after the ad is shown or the export is
                // scheduled.
                VideoFastctivity.this.qualitydialog.dismiss();
            }


        });
        lnr_normalquality.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                mRewardedVideoAd = MyApplication.mRewardedVideoAd;
                // Same flow as the high choice, with CRF 23.
                if (mRewardedVideoAd != null && ((y5) mRewardedVideoAd).isLoaded()) {
                    ((y5) mRewardedVideoAd).setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        public void onRewarded(RewardItem rewardItem) {

                            VideoFastctivity.this.is_rewarded = true;

                        }

                        public void onRewardedVideoAdLeftApplication() {
                        }

                        public void onRewardedVideoAdClosed() {
                            if (VideoFastctivity.this.is_rewarded) {
                                VideoFastctivity.this.prosessStart("23");
                                VideoFastctivity.this.is_rewarded = false;
                            } else {
                                Toast.makeText(VideoFastctivity.this, "Please show full video to download Backgrouond Pack", 0).show();
                            }
                            loadRewardedVideoAd();
                        }

                        public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        }

                        public void onRewardedVideoAdLoaded() {

                        }

                        public void onRewardedVideoAdOpened() {
                        }

                        public void onRewardedVideoStarted() {
                        }

                        public void onRewardedVideoCompleted() {
                        }
                    });
                    ((y5) mRewardedVideoAd).show();

                } else {
                    prosessStart("23");
                }
                VideoFastctivity.this.qualitydialog.dismiss();
            }


        });
        // The low choice never shows an ad.
        lnr_lowquality.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoFastctivity.this.prosessStart("27");
                VideoFastctivity.this.qualitydialog.dismiss();
            }
        });
        this.qualitydialog.show();

    }

    /**
     * quality is the CRF text that takes the place of the dum_quality placeholder. The work is
     * posted 2 ms later on this thread's Handler, so it runs after the current click handling and
     * the dialog dismissal have finished.
     */
    public void prosessStart(String quality) {
        // Kept in MyApplication.st_quality, which the replace below reads.
        MyApplication.st_quality = quality;
        this.mVideoView.pause();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                VideoFastctivity.this.cancel_click = false;
                try {
                    // Same no-export path as the save button: with command "null" the input is
                    // forwarded and the activity finishes.
                    if (VideoFastctivity.this.command.equals("null")) {
                        Intent intent = new Intent(VideoFastctivity.this, EditActivity.class);
                        intent.putExtra("VideoPath", VideoFastctivity.this.videoInputPath);
                        VideoFastctivity.this.startActivity(intent);
                        VideoFastctivity.this.finish();
                        VideoFastctivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        return;
                    }
                    if (VideoFastctivity.this.mediaPlayer != null) VideoFastctivity.this.mediaPlayer.pause();

                    // command is changed in place, so it keeps this CRF until slidedown rebuilds
                    // it; a later call on the same string finds no dum_quality text left to
                    // replace.
                    VideoFastctivity.this.command = VideoFastctivity.this.command.replace("dum_quality", MyApplication.st_quality);
                    // Each run writes a file of its own, so the result of an earlier run stays.
                    String fresh = new File(VideoFastctivity.this.videoSpeedOutPutPath).getParent() + "/video_" + System.currentTimeMillis() + ".mp4";
                    // The old output path ends command, so swapping it by exact text keeps the
                    // file ffmpeg writes and videoSpeedOutPutPath the same; only the file name
                    // changes, not the folder.
                    VideoFastctivity.this.command = VideoFastctivity.this.command.replace(VideoFastctivity.this.videoSpeedOutPutPath, fresh);
                    VideoFastctivity.this.videoSpeedOutPutPath = fresh;
                    String[] cmd = commandArguments(VideoFastctivity.this.command, VideoFastctivity.this.videoInputPath, VideoFastctivity.this.videoSpeedOutPutPath);
                    // An empty array means there is nothing to run, and only a toast is shown.
                    if (cmd.length != 0) {
                        // The dialog has to exist before execFFmpegBinary, whose callback writes
                        // into its views.
                        VideoFastctivity.this.showProgressWithAds(VideoFastctivity.this);
                        VideoFastctivity.this.execFFmpegBinary(cmd);
                        return;
                    }
                    Toast.makeText(VideoFastctivity.this, VideoFastctivity.this.getString(R.string.empty_command_toast), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2);
    }

    /**
     * progress is a preset code from 4 to 8; any other value only logs the current speed and
     * command and changes nothing. Before the first prepare there is no mediaPlayer, so only the
     * preset and command are set, and onPrepared applies the speed. Each call re-reads the clip
     * duration used by the progress estimate.
     */
    public void slidedown(int progress) {
        this.durationInMs = VideoControl.getDuration(this, Uri.parse(this.videoInputPath));
        StringBuilder sb;
        if (progress == 4) {
            // Preset 4 re-encodes at the same speed with no filter; unlike presets 5 to 8 its
            // command carries no -y flag.
            this.default_speed = (float) progress;
            this.command = "null";
            StringBuilder reencodeCommand = new StringBuilder();
            reencodeCommand.append("-i ");
            reencodeCommand.append(this.videoInputPath);
            reencodeCommand.append(" -c:v ");
            reencodeCommand.append("libx264");
            reencodeCommand.append(" -crf ");
            // MyApplication.dum_quality goes where the CRF value belongs; prosessStart later
            // replaces the text dum_quality in command with the chosen value.
            reencodeCommand.append(MyApplication.dum_quality);
            reencodeCommand.append(" -preset ");
            reencodeCommand.append("superfast");
            reencodeCommand.append(" ");
            reencodeCommand.append(this.videoSpeedOutPutPath);
            this.command = reencodeCommand.toString();
            this.mVideoPlaybackSpeed = 1.0f;
            if (this.mediaPlayer != null) this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(this.mVideoPlaybackSpeed));
            // Complete as it is: the shared tail below is for presets 5 to 8 only.
            return;
        } else if (progress == 5) {
            this.default_speed = (float) progress;
            this.mVideoPlaybackSpeed = 1.5f;
            if (this.mediaPlayer != null) this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(this.mVideoPlaybackSpeed));
            sb = new StringBuilder();
            sb.append("-y -i ");
            sb.append(this.videoInputPath);
            // setpts=0.5*PTS halves each video timestamp, so a 10 s clip plays in 5 s, and
            // atempo=2.0 speeds the audio to match; [v] and [a] are then mapped as the output
            // streams. Without audio only the video filter is used and no streams are mapped.
            sb.append(this.is_have_audio.booleanValue() ? " -strict experimental -filter_complex [0:v]setpts=0.5*PTS[v];[0:a]atempo=2.0[a] -map [v] -map [a]" : " -strict experimental -filter_complex setpts=0.5*PTS");
            // The bitrate, frame rate and codec options come before the shared tail, which adds
            // libx264, the CRF placeholder, the preset and the output path.
            sb.append(" -b:v 2097k -r 60 -vcodec mpeg4");
            this.command = sb.toString();
        } else if (progress == 6) {
            this.mVideoPlaybackSpeed = 2.0f;
            if (this.mediaPlayer != null) this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(this.mVideoPlaybackSpeed));
            this.default_speed = (float) progress;
            sb = new StringBuilder();
            sb.append("-y -i ");
            sb.append(this.videoInputPath);
            // setpts=0.25*PTS plays the video four times faster; two atempo=2.0 stages multiply to
            // 4x for the audio.
            sb.append(this.is_have_audio.booleanValue() ? " -strict experimental -filter_complex [0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a] -map [v] -map [a]" : " -strict experimental -filter_complex setpts=0.25*PTS");
            sb.append(" -b:v 2097k -r 60 -vcodec mpeg4");
            this.command = sb.toString();
        } else if (progress == 7) {
            this.mVideoPlaybackSpeed = 2.5f;
            if (this.mediaPlayer != null) this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(this.mVideoPlaybackSpeed));
            this.default_speed = (float) progress;
            sb = new StringBuilder();
            sb.append("-y -i ");
            sb.append(this.videoInputPath);
            sb.append(this.is_have_audio.booleanValue() ? " -strict experimental -filter_complex [0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a] -map [v] -map [a]" : " -strict experimental -filter_complex setpts=0.25*PTS");
            sb.append(" -b:v 2097k -r 60 -vcodec mpeg4");
            this.command = sb.toString();
        } else if (progress == 8) {
            this.mVideoPlaybackSpeed = 3.0f;
            if (this.mediaPlayer != null) this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(this.mVideoPlaybackSpeed));
            this.default_speed = (float) progress;
            sb = new StringBuilder();
            sb.append("-y -i ");
            sb.append(this.videoInputPath);
            sb.append(this.is_have_audio.booleanValue() ? " -strict experimental -filter_complex [0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a] -map [v] -map [a]" : " -strict experimental -filter_complex setpts=0.25*PTS");
            sb.append(" -b:v 2097k -r 60 -vcodec mpeg4");
            this.command = sb.toString();
        } else {
            // Codes outside 4 to 8 only log.
            StringBuilder logMessage = new StringBuilder();
            logMessage.append("Speed and Command: ");
            logMessage.append(this.default_speed);
            logMessage.append("   ");
            logMessage.append(this.command);
            Log.e(TAG, logMessage.toString());
            return;
        }
        // Example for preset 5 on a clip with audio: the result ends with -b:v 2097k -r 60 -vcodec
        // mpeg4 -c:v libx264 -crf, then the placeholder, -preset superfast and the output path.
        StringBuilder fullCommand = new StringBuilder();
        fullCommand.append(this.command);
        fullCommand.append(" -c:v ");
        fullCommand.append("libx264");
        fullCommand.append(" -crf ");
        fullCommand.append(MyApplication.dum_quality);
        fullCommand.append(" -preset ");
        fullCommand.append("superfast");
        fullCommand.append(" ");
        // The output path has to stay last; prosessStart finds it and replaces it by exact text.
        fullCommand.append(this.videoSpeedOutPutPath);
        this.command = fullCommand.toString();
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("Speed and Command: ");
        logMessage.append(this.default_speed);
        logMessage.append("   ");
        logMessage.append(this.command);
        Log.e(TAG, logMessage.toString());
    }

    /**
     * Set by cancelExeFfmpeg and cleared on resume, on save and when an export is scheduled.
     */
    public boolean cancel_click = false;
}
