/*
 * Previews a video at a chosen slow-motion level and re-encodes it with FFmpeg at that level. The
 * five speed labels store an index from 0 to 4 and call slidedown, which changes the preview rate
 * of the prepared MediaPlayer and rebuilds the shared command string; onPrepared calls slidedown
 * again, so a command exists once the preview is ready. Saving opens showQualityDialog, whose
 * choice, after a rewarded ad when one is loaded, reaches prosessStart, which gives the output a
 * new name, opens the progress dialog and hands the arguments to execFFmpegBinary. That method
 * runs FFmpeg on a worker thread, turns its statistics into a percentage and remaining time
 * against durationInMs times the index's stretch factor, and on success opens EditActivity with
 * the new file. mux and BufferedWritableFileByteChannel join a video file with the first track of
 * another file into one MP4.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.coremedia.iso.boxes.Container;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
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
import java.util.concurrent.TimeUnit;

public class VideoSpeedActivity extends BaseActivity {
    public static final String TAG = "VideoSpeedActivity";
    /**
     * Preview rate passed to MediaPlayer.setPlaybackParams: slidedown sets 0.1, 0.25, 0.5, 0.75 or
     * 1 for indexes 0 to 4. It affects only the on-screen preview, not the encoded file.
     */
    public float mVideoPlaybackSpeed;
    /**
     * Starts at 0 and is overwritten in onPause with the current position, but only when the
     * preview was playing at that moment.
     */
    public int mVideoPosition;
    /**
     * The player handed to onPrepared and onCompletion. It stays null until the first preparation,
     * which is why every speed change in slidedown checks it before calling setPlaybackParams.
     */
    public MediaPlayer mediaPlayer;
    public RelativeLayout layoutAd;
    public TextView txt_16, txt_1, txt_2, txt_4, txt_8;
    /**
     * Set by initPlayer from the file's metadata before the player prepares, so each command that
     * slidedown builds picks the filter graph with or without an audio stream.
     */
    public Boolean is_have_audio = false;
    public View view;
    public ImageView btn_save, btn_cancel;
    public RelativeLayout mLinearVideo;

    /**
     * command holds the literal text "null" until slidedown first builds an FFmpeg command; the
     * save button and prosessStart test for that text to skip encoding and pass the input on
     * unchanged.
     */
    public String videoInputPath, videoSpeedOutPutPath, command = "null";
    public String outputPath;

    /**
     * Despite the float type, this holds the speed index 0 to 4 once slidedown runs.
     * execFFmpegBinary compares it with 0f, 1f and so on to choose the expected output length.
     */
    public float default_speed = 1.0f;
    /**
     * Index into the speed table: 0 is txt_16, 1 txt_8, 2 txt_4, 3 txt_2 and 4 txt_1. The starting
     * value 3 is the one onPrepared applies first, so the preview opens at 0.75 with a two-times
     * stretch command.
     */
    public int selected_speed = 3;
    /**
     * Input length from VideoControl.getDuration, read again on every slidedown call.
     * nagativedurationInMs is that length scaled by the chosen factor, the output length the
     * progress math measures against.
     */
    public long durationInMs;
    public long nagativedurationInMs;

    public VideoView mVideoView;
    public VTextView txtProgress;
    public TextView txt_time, txt_cancel;
    public ProgressBar progress;
    public Dialog qualitydialog;
    public ImageView img_cancel;
    public Context context;
    public Dialog ffmpegDialog;
    public boolean cancel_click = false;
    /**
     * Static, and replaced on each loadRewardedVideoAd call through MyApplication. The quality
     * handlers re-read MyApplication.mRewardedVideoAd at click time, so they act on the most
     * recently loaded object.
     */
    public static RewardedVideoAd mRewardedVideoAd;
    /**
     * Raised by onRewarded and checked, then lowered, in onRewardedVideoAdClosed, so encoding
     * behind an ad starts only after the reward was granted.
     */
    public boolean is_rewarded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_speed_activity);
        // loadRewardedVideoAd runs here and again a few lines below; each call replaces the shared
        // ad object and starts a fresh load.
        loadRewardedVideoAd();


        txt_16 = (TextView) findViewById(R.id.txt_16);
        txt_1 = (TextView) findViewById(R.id.txt_1);
        txt_2 = (TextView) findViewById(R.id.txt_2);
        txt_4 = (TextView) findViewById(R.id.txt_4);
        txt_8 = (TextView) findViewById(R.id.txt_8);
        layoutAd = (RelativeLayout) findViewById(R.id.layoutAd);

        // Fills layoutAd with a banner through the application class.
        MyApplication.loadBannerads(layoutAd, VideoSpeedActivity.this);


        loadRewardedVideoAd();

        // A timestamped output path; prosessStart gives each encode run a new one the same way.
        videoSpeedOutPutPath = makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), "video")
                + "/video_" + System.currentTimeMillis() + ".mp4";

        context = this;

        // Copied after loadRewardedVideoAd has replaced the shared object, so the static field
        // points at the newest ad.
        mRewardedVideoAd = MyApplication.mRewardedVideoAd;


        mVideoView = (VideoView) findViewById(R.id.videoview);
        mLinearVideo = (RelativeLayout) findViewById(R.id.layout_surface_view);
        // path of the video to be edited
        if (getIntent().getExtras() != null) {
            // Without a "VideoPath" extra, videoInputPath stays null.
            videoInputPath = getIntent().getExtras().getString("VideoPath");
        }


        // The preview starts at normal rate; onPrepared then applies the selected index through
        // slidedown.
        mVideoPosition = 0;
        mVideoPlaybackSpeed = 1f;

        btn_save = (ImageView) findViewById(R.id.motion_effect_toolbar_btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared on every save so a cancel from an earlier run is not carried into this
                // one.
                cancel_click = false;


                try {
                    // The text is still "null" only before onPrepared has built a command; in that
                    // case the untouched input goes to EditActivity and this screen finishes.
                    if (command.equalsIgnoreCase("null")) {

                        Intent from = new Intent(VideoSpeedActivity.this,
                                EditActivity.class);
                        from.putExtra("VideoPath", videoInputPath);
                        startActivity(from);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right,
                                R.anim.slide_to_left);
                    } else {

                        // Otherwise encoding starts only from a choice made in the quality dialog.
                        showQualityDialog(VideoSpeedActivity.this);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        btn_cancel = (ImageView) findViewById(R.id.motion_effect_toolbar_btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves exactly like the system back key, including the reverse slide animation
                // from onBackPressed.
                onBackPressed();
            }
        });


        view = getWindow().getDecorView().findViewById(R.id.motionhint);
        // A modal hint anchored above motionhint. Touching outside, btn_next or the timer below
        // can each dismiss it, and each of those paths checks isShowing first so a second dismiss
        // is skipped.
        final SimpleTooltip tooltip = new SimpleTooltip.Builder(getApplicationContext())
                .anchorView(view)
                .gravity(Gravity.TOP)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(false)
                .modal(true)
                .transparentOverlay(true)
                .animated(true)
                .animationDuration(500)
                .animationPadding(SimpleTooltipUtils.pxFromDp(5))
                .contentView(R.layout.tooltip_custom)
                .textFont(setCustomFont())
                .build();
        tooltip.show();

        // btn_next belongs to the tooltip_custom content view, so it is looked up through the
        // tooltip, not the activity layout.
        View btnNext = tooltip.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                }
            }
        });
        // hide the hint automatically after five seconds
        CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 100) {
            @SuppressLint("LongLogTag")
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (tooltip.isShowing()) {
                    tooltip.dismiss();
                }
            }

        };
        // Ticks every 100 ms but does nothing on a tick; only onFinish matters.
        countDownTimer.start();

        // initPlayer must run after mVideoView and mLinearVideo are found, because onPrepared
        // sizes the first against the second.
        initPlayer();


        // Wires the speed labels last, after the player exists, since their clicks call slidedown,
        // which touches mediaPlayer and videoInputPath.
        onclickmethod();

    }


    /**
     * Each label clears all highlights through defaultbg, highlights itself, stores its index and
     * calls slidedown. Output stretch factors are 1, 2, 4, 8 and 16 for txt_1, txt_2, txt_4, txt_8
     * and txt_16.
     */
    private void onclickmethod() {

        txt_1.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        defaultbg();
                        txt_1.setBackgroundResource(R.drawable.slodownbg);

                        // Index 4 means normal speed: the command carries no speed filter.
                        selected_speed = 4;
                        slidedown(selected_speed);
                    }
                });
        txt_2.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        defaultbg();
                        txt_2.setBackgroundResource(R.drawable.slodownbg);

                        selected_speed = 3;
                        slidedown(selected_speed);
                    }
                });
        txt_4.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        defaultbg();
                        txt_4.setBackgroundResource(R.drawable.slodownbg);
                        selected_speed = 2;
                        slidedown(selected_speed);
                    }
                });
        txt_8.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        defaultbg();
                        txt_8.setBackgroundResource(R.drawable.slodownbg);

                        selected_speed = 1;
                        slidedown(selected_speed);
                    }
                });
        txt_16.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        defaultbg();
                        txt_16.setBackgroundResource(R.drawable.slodownbg);
                        selected_speed = 0;
                        slidedown(selected_speed);

                    }
                });
    }


    /**
     * Resets all five labels to transparent so only the one set right after appears selected;
     * cancelExeFfmpeg uses the same pair of steps to mark txt_1.
     */
    private void defaultbg() {

        txt_16.setBackgroundColor(Color.TRANSPARENT);
        txt_1.setBackgroundColor(Color.TRANSPARENT);
        txt_2.setBackgroundColor(Color.TRANSPARENT);
        txt_4.setBackgroundColor(Color.TRANSPARENT);
        txt_8.setBackgroundColor(Color.TRANSPARENT);

    }


    /**
     * Sets the preview speed on mediaPlayer and rebuilds command for the given index. mediaPlayer
     * is only assigned in onPrepared; before that only the command is built, and onPrepared applies
     * the speed. setPlaybackParams needs API 23 or later.
     */
    public void slidedown(int selected_speed) {


        // Read again on each call, so the progress math always uses the length of the current
        // input.
        durationInMs = VideoControl.getDuration(this, Uri.parse(videoInputPath));

        // Every branch follows the same order: store the index in default_speed, set the preview
        // rate, then build the command from the input path, a filter part, the shared encoder tail
        // and the output path.
        if (selected_speed == 0) {
            try {
                // default_speed is set before setPlaybackParams, so it already reads 0 even if
                // that call throws and the method returns.
                default_speed = selected_speed;

                mVideoPlaybackSpeed = 0.1f;

                // getPlaybackParams returns the player's current parameters; only the speed is
                // changed before they are set back.
                if (mediaPlayer != null) mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().
                        setSpeed(mVideoPlaybackSpeed));

                // Built as "-i <input>" first, so FFmpeg reads the input before the filter and
                // output options.
                StringBuilder s = new StringBuilder();
                s.append("-i ");
                s.append(videoInputPath);

                // is_have_audio picks between a single-stream filter and a two-stream graph whose
                // labelled outputs [v] and [a] are selected with -map.
                if (!is_have_audio) {

                    // setpts=16.0*PTS stretches every video timestamp sixteen times, so a 10 s
                    // clip plays for 160 s.
                    s.append(" -strict experimental -filter_complex setpts=16.0*PTS -b:v 2097k -r " +
                            "60 -vcodec mpeg4");
                } else {
                    // Each atempo stage halves the audio tempo, so four chained stages give
                    // 0.5 × 0.5 × 0.5 × 0.5 = 0.0625, the same 16 times as the video.
                    s.append(" -strict experimental -filter_complex " +
                            "[0:v]setpts=16.0*PTS[v];[0:a]atempo=0.5,atempo=0.5,atempo=0.5,atempo=0.5[a] " +
                            "-map [v] -map [a] -b:v 2097k -r 60 -vcodec mpeg4");
                }


                // The shared tail adds libx264 with a CRF value from MyApplication.dum_quality,
                // the superfast preset and the output path last, which lets prosessStart find and
                // replace that path.
                s.append(" -c:v ");
                s.append("libx264");
                s.append(" -crf ");
                s.append(MyApplication.dum_quality);
                s.append(" -preset ");
                s.append("superfast ");
                s.append(videoSpeedOutPutPath);


                // command is assigned only after setPlaybackParams succeeded, so a throw there
                // leaves the previous command in place.
                command = s.toString();


            } catch (IllegalArgumentException ex) {

                // setPlaybackParams can throw IllegalArgumentException for a rate the player
                // rejects; this branch then returns before the log line.
                ex.printStackTrace();
                return;
            }

        } else if (selected_speed == 1) {

            // Index 1 previews at a quarter of normal speed.
            mVideoPlaybackSpeed = 0.25f;
            if (mediaPlayer != null) mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().
                    setSpeed(mVideoPlaybackSpeed));

            default_speed = selected_speed;
            StringBuilder s = new StringBuilder();
            s.append("-i ");
            s.append(videoInputPath);

            // Index 1: video stretched eight times and audio slowed to 0.5 × 0.5 × 0.5 = 0.125
            // tempo, so both last eight times as long.
            if (is_have_audio) {
                s.append(" -strict experimental -filter_complex " +
                        "[0:v]setpts=8.0*PTS[v];[0:a]atempo=0.5,atempo=0.5,atempo=0.5[a] " +
                        "-map [v] -map [a] -b:v 2097k -r 60 -vcodec mpeg4");
            } else {

                s.append(" -strict experimental -filter_complex setpts=8.0*PTS -b:v 2097k -r " +
                        "60 -vcodec mpeg4");
            }

            s.append(" -c:v ");
            s.append("libx264");
            s.append(" -crf ");
            s.append(MyApplication.dum_quality);
            s.append(" -preset ");
            s.append("superfast ");
            s.append(videoSpeedOutPutPath);
            command = s.toString();


        } else if (selected_speed == 2) {

            // Index 2: video stretched four times; with audio, two 0.5 atempo stages give 0.25
            // tempo, so a 10 s clip becomes 40 s of both picture and sound.
            mVideoPlaybackSpeed = 0.5f;
            if (mediaPlayer != null) mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().
                    setSpeed(mVideoPlaybackSpeed));

            default_speed = selected_speed;
            StringBuilder s = new StringBuilder();
            s.append("-i ");
            s.append(videoInputPath);

            if (!is_have_audio) {
                s.append(" -strict experimental -filter_complex setpts=4.0*PTS -b:v 2097k -r 60 " +
                        "-vcodec mpeg4");
            } else {
                s.append(" -strict experimental -filter_complex [0:v]setpts=4.0*PTS[v];[0:a]atempo" +
                        "=0.5,atempo=0.5[a] -map [v] -map [a] -b:v 2097k -r 60 -vcodec mpeg4");
            }


            s.append(" -c:v ");
            s.append("libx264");
            s.append(" -crf ");
            s.append(MyApplication.dum_quality);
            s.append(" -preset ");
            s.append("superfast ");
            s.append(videoSpeedOutPutPath);
            command = s.toString();

        } else if (selected_speed == 3) {

            // Index 3: setpts=2.0 doubles the length and a single atempo=0.5 stage matches it; the
            // preview here runs at 0.75.
            mVideoPlaybackSpeed = 0.75f;
            if (mediaPlayer != null) mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().
                    setSpeed(mVideoPlaybackSpeed));

            default_speed = selected_speed;
            StringBuilder s = new StringBuilder();
            s.append("-i ");
            s.append(videoInputPath);

            if (!is_have_audio) {
                s.append(" -strict experimental -filter_complex setpts=2.0*PTS -b:v 2097k -r 60 " +
                        "-vcodec mpeg4");
            } else {
                s.append(" -strict experimental -filter_complex " +
                        "[0:v]setpts=2.0*PTS[v];[0:a]atempo=0.5[a] -map [v] " +
                        "-map [a] -b:v 2097k -r 60 -vcodec mpeg4");
            }

            s.append(" -c:v ");
            s.append("libx264");
            s.append(" -crf ");
            s.append(MyApplication.dum_quality);
            s.append(" -preset ");
            s.append("superfast ");
            s.append(videoSpeedOutPutPath);
            command = s.toString();

        } else if (selected_speed == 4) {

            // No filter: index 4 re-encodes at the original length.
            default_speed = selected_speed;
            // This "null" is overwritten a few lines down, so the save button still opens the
            // quality dialog after index 4 is picked.
            command = "null";
            StringBuilder s = new StringBuilder();
            s.append("-i ");
            s.append(videoInputPath);
            s.append(" -c:v ");
            s.append("libx264");
            s.append(" -crf ");
            s.append(MyApplication.dum_quality);
            s.append(" -preset ");
            s.append("superfast ");
            s.append(videoSpeedOutPutPath);
            command = s.toString();

            mVideoPlaybackSpeed = 1f;
            if (mediaPlayer != null) mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().
                    setSpeed(mVideoPlaybackSpeed));

        }

        // Logs the stored index and the full command after every branch that completes.
        Log.e(TAG, "Speed and Command: " + default_speed + "   " + command
        );
    }


    /**
     * Deletes depth first: each child, then the directory itself. Returns false for a null or
     * missing path and stops at the first child that can't be deleted, leaving the remaining
     * entries in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // A directory can only be removed once it is empty, which is why the children go
            // first.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Removes the app's cache directory and everything in it; any exception is caught and ignored.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Runs the FFmpeg command on a new thread and reports progress in the dialog from
     * showProgressWithAds. On success it moves to EditActivity; on cancel or failure it closes
     * the dialog.
     */
    public void execFFmpegBinary(final String[] command) {
        try {


            // The command carries no -y overwrite flag, so any file left at the output path is
            // removed first.
            File outputFile = new File(videoSpeedOutPutPath);
            // delete's boolean result is not checked; the encode still starts if removal fails.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // toatalSecond takes the preview's getDuration value and is used by the statistics
            // callback to gate progress updates.
            toatalSecond = mVideoView.getDuration();
            // FFmpeg.execute blocks until the encode ends, so it runs on this worker instead of
            // the UI thread.
            new Thread(new Runnable() {
                public void run() {
                    // Resetting clears numbers from an earlier run so they don't feed this run's
                    // progress.
                    Config.resetStatistics();
                    // Statistics callbacks arrive off the UI thread, so each update of the views
                    // is posted to the UI thread.
                    Config.enableStatisticsCallback((Statistics statistics) -> runOnUiThread(() -> {

                        final int totalLengthInMilliSec = (int) (toatalSecond * 1000);

                        // An update is shown only while time * 100 / totalLengthInMilliSec is at
                        // most 100.
                        if (((statistics.getTime() * 100) / totalLengthInMilliSec) <= 100) {
                            try {
                                // expected output length depends on the chosen speed
                                if (default_speed == 0f) {
                                    nagativedurationInMs = durationInMs * 16L;
                                    // The double cast keeps the division fractional; the int cast
                                    // then truncates, so 19.9 percent shows as 19.
                                    int progress1 = (int) (statistics.getTime() /
                                            (double) nagativedurationInMs * 100);
                                    txtProgress.setText(progress1 + "%");
                                    Double remaniningtime = (double) (nagativedurationInMs - statistics.getTime());
                                    settime(remaniningtime, progress1);
                                } else if (default_speed == 1f) {
                                    // Example: a 10,000 ms input at index 1 expects 80,000 ms of
                                    // output; at statistics time 20,000 the text reads 25% and
                                    // settime gets 60,000 ms, shown as 01:00.
                                    nagativedurationInMs = durationInMs * 8L;
                                    int progress1 = (int) (statistics.getTime() /
                                            (double) nagativedurationInMs * 100);
                                    txtProgress.setText(progress1 + "%");
                                    Double remaniningtime = (double) (nagativedurationInMs - statistics.getTime());
                                    settime(remaniningtime, progress1);
                                } else if (default_speed == 2f) {
                                    nagativedurationInMs = durationInMs * 4L;
                                    int progress1 = (int) (statistics.getTime() /
                                            (double) nagativedurationInMs * 100);
                                    txtProgress.setText(progress1 + "%");
                                    Double remaniningtime = (double) (nagativedurationInMs - statistics.getTime());
                                    settime(remaniningtime, progress1);
                                } else if (default_speed == 3f) {
                                    nagativedurationInMs = durationInMs * 2L;
                                    int progress1 = (int) (statistics.getTime() /
                                            (double) nagativedurationInMs * 100);
                                    txtProgress.setText(progress1 + "%");
                                    Double remaniningtime = (double) (nagativedurationInMs - statistics.getTime());
                                    settime(remaniningtime, progress1);
                                } else if (default_speed == 4f) {
                                    // Index 4 keeps the input's length.
                                    nagativedurationInMs = durationInMs;
                                    int progress1 = (int) (statistics.getTime() /
                                            (double) nagativedurationInMs * 100);
                                    txtProgress.setText(progress1 + "%");
                                    Double remaniningtime = (double) (nagativedurationInMs - statistics.getTime());
                                    settime(remaniningtime, progress1);
                                } else if (default_speed == 5f) {
                                    // Indexes 5 to 8 shorten the expected length and update only
                                    // the percentage text, without calling settime.
                                    nagativedurationInMs = durationInMs / 2L;
                                    int progress1 = (int) (statistics.getTime() /
                                            (double) nagativedurationInMs * 100);
                                    txtProgress.setText(progress1 + "%");

                                } else if (default_speed == 6f) {
                                    nagativedurationInMs = durationInMs / 4L;
                                    int progress1 = (int) (statistics.getTime() /
                                            (double) nagativedurationInMs * 100);
                                    txtProgress.setText(progress1 + "%");

                                } else if (default_speed == 7f) {
                                    nagativedurationInMs = durationInMs / 4L;
                                    int progress1 = (int) (statistics.getTime() /
                                            (double) nagativedurationInMs * 100);
                                    txtProgress.setText(progress1 + "%");

                                } else if (default_speed == 8f) {
                                    nagativedurationInMs = durationInMs / 4L;
                                    int progress1 = (int) (statistics.getTime() /
                                            (double) nagativedurationInMs * 100);
                                    txtProgress.setText(progress1 + "%");

                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }));
                    // rc is the return code once execution ends, whether the encode finished,
                    // failed or was stopped through FFmpeg.cancel.
                    int rc = FFmpeg.execute(command);
                    if (rc == Config.RETURN_CODE_SUCCESS) {
                        Log.e(TAG, "Succes " + Config.TAG);
                        mVideoView.pause();
                        if (ffmpegDialog != null) {
                            ffmpegDialog.dismiss();
                        }
                        // Navigation runs on the UI thread; when an interstitial is loaded,
                        // EditActivity opens only after the ad closes, and FullScreenAdLoad is
                        // called at that point.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Utills.interstitial != null) {
                                    if (Utills.interstitial.isLoaded()) {
                                        Utills.interstitial.show();
                                        Utills.interstitial.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClicked() {
                                                super.onAdClicked();

                                            }

                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                Intent intent = new Intent(VideoSpeedActivity.this, EditActivity.class);

                                                intent.putExtra("VideoPath", videoSpeedOutPutPath);
                                                startActivity(intent);

                                                overridePendingTransition(R.anim.slide_from_right,
                                                        R.anim.slide_to_left);
                                                Utills.FullScreenAdLoad(VideoSpeedActivity.this, null);
                                            }


                                            @Override
                                            public void onAdFailedToLoad(int i) {
                                                super.onAdFailedToLoad(i);

                                            }

                                            @Override
                                            public void onAdLeftApplication() {
                                                super.onAdLeftApplication();

                                            }

                                            @Override
                                            public void onAdLoaded() {

                                            }

                                            @Override
                                            public void onAdOpened() {
                                                super.onAdOpened();

                                            }
                                        });

                                    } else {
                                        // No loaded interstitial: EditActivity opens at once with
                                        // the new file. This activity is not finished, so back
                                        // returns here.
                                        Intent intent = new Intent(VideoSpeedActivity.this, EditActivity.class);
                                        intent.putExtra("VideoPath", videoSpeedOutPutPath);
                                        startActivity(intent);

                                        overridePendingTransition(R.anim.slide_from_right,
                                                R.anim.slide_to_left);
                                    }
                                } else {
                                    Intent intent = new Intent(VideoSpeedActivity.this, EditActivity.class);
                                    intent.putExtra("VideoPath", videoSpeedOutPutPath);
                                    startActivity(intent);

                                    overridePendingTransition(R.anim.slide_from_right,
                                            R.anim.slide_to_left);
                                }


                            }

                        });


                    } else {
                        // Cancelled (255) or failed: close the dialog and play the preview again,
                        // telling of a failure. Nothing is run again by itself.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeProgressDialog();
                                mVideoView.start();
                                if (rc != Config.RETURN_CODE_CANCEL) {
                                    Toast.makeText(VideoSpeedActivity.this, "Failed to save Video", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception t) {
            t.printStackTrace();
            Log.e(TAG, "execFFmpegBinary: FFmpegCommandAlreadyRunningException" + t);
        }
    }

    /**
     * Called after a quality choice: stores the quality in MyApplication, pauses the preview and,
     * after a 2 ms post on this thread's Handler, builds and starts the encode.
     */
    public void prosessStart(String st_quality) {

        MyApplication.st_quality = st_quality;

        mVideoView.pause();

        // new Handler() binds to the calling thread's looper, the UI thread here, so the dialog
        // and toast calls inside run there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                cancel_click = false;

                try {
                    // Same "null" check as the save button, so a choice made before any command
                    // was built still forwards the untouched input.
                    if (command.equals("null")) {

                        Intent from = new Intent(VideoSpeedActivity.this,
                                EditActivity.class);
                        from.putExtra("VideoPath", videoInputPath);
                        startActivity(from);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right,
                                R.anim.slide_to_left);
                    } else {
                        if (mediaPlayer != null) mediaPlayer.pause();
                        // Replaces any literal "dum_quality" text in the command with the quality
                        // string, "18", "23" or "27" from the quality dialog.
                        command = command.replace("dum_quality", MyApplication.st_quality);

                        // Each run writes a file of its own, so the result of an earlier run stays.
                        String fresh = new File(videoSpeedOutPutPath).getParent() + "/video_" + System.currentTimeMillis() + ".mp4";
                        // Example: ".../video_1000.mp4" in the command becomes
                        // ".../video_2000.mp4", and the field follows, so the delete step, the
                        // progress run and EditActivity all use the new name.
                        command = command.replace(videoSpeedOutPutPath, fresh);
                        videoSpeedOutPutPath = fresh;
                        // commandArguments receives the final command and both paths; an empty
                        // result shows a toast instead of starting an encode.
                        String[] cmd = commandArguments(command, videoInputPath, videoSpeedOutPutPath);

                        if (cmd.length != 0) {

                            // The dialog must exist before execFFmpegBinary, because its
                            // statistics callback writes to txtProgress, txt_time and progress.
                            showProgressWithAds(VideoSpeedActivity.this);
                            execFFmpegBinary(cmd);

                        } else {
                            Toast.makeText(VideoSpeedActivity.this,
                                    getString(R.string.empty_command_toast), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, 2);


    }


    /**
     * Dismisses only when the dialog exists and is showing, so a call after cancelExeFfmpeg has
     * already dismissed it does nothing more.
     */
    public void closeProgressDialog() {
        if (ffmpegDialog != null && ffmpegDialog.isShowing()) {
            ffmpegDialog.dismiss();
        }
    }

    /**
     * Stops the encode and returns the selection to index 4 (txt_1); the worker then closes the
     * dialog.
     */
    public void cancelExeFfmpeg() {
        // The order matters: the selection is reset before FFmpeg.cancel so the worker's failure
        // branch restarts a preview already back at normal speed.
        cancel_click = true;
        selected_speed = 4;
        // Rebuilding with index 4 also sets default_speed to 4 and the preview rate to 1.
        slidedown(selected_speed);
        defaultbg();
        txt_1.setBackgroundResource(R.drawable.slodownbg);
        // cancel makes the blocked execute call on the worker return, and that thread then takes
        // the branch that closes the dialog without a failure toast.
        FFmpeg.cancel();
        if (ffmpegDialog != null) {
            ffmpegDialog.dismiss();
        }

    }



    /**
     * Written by execFFmpegBinary before each run and read by its statistics callback.
     */
    public float toatalSecond;

    /**
     * Builds a fresh dialog on every call and rebinds txtProgress, txt_time and progress to it;
     * setCancelable(false) leaves txt_cancel as the only way out while an encode runs.
     */
    public void showProgressWithAds(Activity activity) {
        ffmpegDialog = new Dialog(activity, R.style.ThemeWithCorners);
        ffmpegDialog.setContentView(R.layout.progress_withads_dialog);
        ffmpegDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ffmpegDialog.setCancelable(false);
        LinearLayout lnr_ads = ffmpegDialog.findViewById(R.id.lnr_ads);
        FrameLayout frameads = ffmpegDialog.findViewById(R.id.frameads);
        // Loads a native ad into lnr_ads inside the dialog.
        Utills.showGoogleNativeAds(VideoSpeedActivity.this, lnr_ads);


        txtProgress = ffmpegDialog.findViewById(R.id.txtProgress);

        txt_time = ffmpegDialog.findViewById(R.id.txt_time);
        txt_cancel = ffmpegDialog.findViewById(R.id.txt_cancel);
        progress = ffmpegDialog.findViewById(R.id.progress);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.animationPopUp(v);

                cancelExeFfmpeg();
            }
        });


        // Clears the percentage so nothing from a previous run shows before the first statistics
        // update.
        txtProgress.setText("");
        ffmpegDialog.show();

    }

    /**
     * Quality choice before encoding. rellnr_highquality passes "18" and rel_low "23", behind a
     * rewarded ad when one is loaded. lnr_lowquality passes "27" without an ad.
     */
    public void showQualityDialog(Activity activity) {
        qualitydialog = new Dialog(activity, R.style.ThemeWithCorners);
        qualitydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        qualitydialog.setContentView(R.layout.qualityselectdialog);
        // Not cancelable, so back does nothing; img_cancel closes it and leaves command as it is.
        qualitydialog.setCancelable(false);

        img_cancel = qualitydialog.findViewById(R.id.img_cancel);
        RelativeLayout rellnr_highquality = qualitydialog.findViewById(R.id.rellnr_highquality);
        RelativeLayout rel_low = qualitydialog.findViewById(R.id.rel_low);
        LinearLayout lnr_lowquality = qualitydialog.findViewById(R.id.lnr_lowquality);

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qualitydialog.dismiss();

            }
        });
        rellnr_highquality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Re-read on each click because loadRewardedVideoAd may have replaced the shared
                // object since the dialog opened.
                mRewardedVideoAd = MyApplication.mRewardedVideoAd;

                if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                    // Each click installs its own listener on the shared ad object, replacing any
                    // listener set before.
                    mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {

                        }

                        @Override
                        public void onRewardedVideoAdOpened() {

                        }

                        @Override
                        public void onRewardedVideoStarted() {

                        }

                        @Override
                        public void onRewardedVideoAdClosed() {

                            // Only a granted reward starts the encode; closing early shows a toast
                            // and nothing runs.
                            if (is_rewarded) {

                                prosessStart("18");
                                is_rewarded = false;
                            } else {
                                Toast.makeText(VideoSpeedActivity.this, "Please show full video to download Backgrouond Pack", Toast.LENGTH_SHORT).show();
                            }
                            // A new ad is loaded after every close, rewarded or not, so the next
                            // choice can show one.
                            loadRewardedVideoAd();
                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            is_rewarded = true;
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int i) {

                        }

                        @Override
                        public void onRewardedVideoCompleted() {

                        }
                    });

                    mRewardedVideoAd.show();
                } else {
                    prosessStart("18");
                }

                // The dialog closes right after show or prosessStart; with an ad, encoding waits
                // until onRewardedVideoAdClosed.
                qualitydialog.dismiss();

            }
        });
        rel_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mRewardedVideoAd = MyApplication.mRewardedVideoAd;
                if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {

                    mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {

                        }

                        @Override
                        public void onRewardedVideoAdOpened() {

                        }

                        @Override
                        public void onRewardedVideoStarted() {

                        }

                        @Override
                        public void onRewardedVideoAdClosed() {

                            if (is_rewarded) {

                                prosessStart("23");
                                is_rewarded = false;
                            } else {
                                Toast.makeText(VideoSpeedActivity.this, "Please show full video to download Backgrouond Pack", Toast.LENGTH_SHORT).show();
                            }
                            loadRewardedVideoAd();
                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            is_rewarded = true;
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int i) {

                        }

                        @Override
                        public void onRewardedVideoCompleted() {

                        }
                    });

                    mRewardedVideoAd.show();
                } else {

                    prosessStart("23");
                }

                qualitydialog.dismiss();

            }
        });
        lnr_lowquality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "27" skips the ad check entirely and starts at once.
                prosessStart("27");
                qualitydialog.dismiss();
            }
        });

        qualitydialog.show();


    }

    /**
     * Points the preview at the input and reads the audio flag before preparation, so the
     * slidedown call in onPrepared builds the matching command.
     */
    public void initPlayer() {
        mVideoView.setVideoPath(videoInputPath);
        is_have_audio = isVideoHaveAudioTrack(videoInputPath);

        Log.e("is_have_audio", is_have_audio + "..");

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // fit the video into the container keeping its aspect ratio
                float videoProportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                int pwidth = mLinearVideo.getWidth();
                int pheight = mLinearVideo.getHeight();
                float screenProportion = (float) pwidth / (float) pheight;
                android.view.ViewGroup.LayoutParams lp =
                        mVideoView.getLayoutParams();


                // Example: a 1920x1080 video (1.78) in a 1080x1920 container (0.56) is the wider
                // one, so it gets width 1080 and height 1080 / 1.78 = 607.
                if (videoProportion > screenProportion) {
                    lp.width = pwidth;
                    lp.height = (int) ((float) pwidth / videoProportion);
                } else {
                    lp.width = (int) (videoProportion * (float) pheight);
                    lp.height = pheight;
                }

                // Kept for slidedown, which can change the rate only once this reference exists.
                mediaPlayer = mp;

                mVideoView.setLayoutParams(lp);
                mVideoView.start();
                // Re-applies the current index after each preparation, so after onResume re-runs
                // initPlayer the preview rate and command match the selection again.
                slidedown(selected_speed);
            }
        });


        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Restarting on completion loops the preview.
                mediaPlayer = mp;
                mp.start();

            }
        });

    }


    /**
     * Formats remaining milliseconds as MM:SS and sets the bar on the UI thread. Minutes are taken
     * modulo an hour, so 3,723,000 ms shows 02:03 and the hour is dropped.
     */
    public void settime(final Double timeInMilliseconds, final int int_progress) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Long time_milis = timeInMilliseconds.longValue();
                    String hms = String.format("%02d:%02d",

                            TimeUnit.MILLISECONDS.toMinutes(time_milis) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time_milis)),
                            TimeUnit.MILLISECONDS.toSeconds(time_milis) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time_milis)));

                    txt_time.setText("Time remaining: " + hms);
                    progress.setProgress(int_progress);

                } catch (Exception t) {
                    t.printStackTrace();
                }

            }
        });

    }


    /**
     * Joins the tracks of videoFile with the first track of audioFile into mergedFile and reports
     * success as a boolean. A read failure, an audio file with no tracks or a write error each
     * return false instead of throwing.
     */
    public boolean mux(String videoFile, String audioFile, String mergedFile) {
        try {
            Movie video = MovieCreator.build(videoFile);
            Movie audio = null;
            try {
                audio = MovieCreator.build(audioFile);
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            }
            // get(0) on a file with no tracks throws IndexOutOfBoundsException, which the
            // RuntimeException handler turns into false.
            video.addTrack(audio.getTracks().get(0));
            Container out = new DefaultMp4Builder().build(video);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(mergedFile));
                // The channel buffers up to 1,000,000 bytes before writing; its close pushes the
                // rest out, and fos is closed separately in finally because the channel's close
                // does not close the stream.
                BufferedWritableFileByteChannel byteBufferByteChannel = new BufferedWritableFileByteChannel(fos);
                out.writeContainer(byteBufferByteChannel);
                byteBufferByteChannel.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
            return true;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * WritableByteChannel that collects writes in a fixed in-memory array and passes them to the
     * wrapped OutputStream in large blocks.
     */
    public static class BufferedWritableFileByteChannel implements WritableByteChannel {
        public final OutputStream outputStream;
        public final ByteBuffer byteBuffer;
        public final byte[] rawBuffer;

        public static final int BUFFER_CAPACITY = 1000000;

        /**
         * Private, so only code within the enclosing activity, such as mux, creates it; the array
         * is wrapped so byteBuffer's position tracks how much of rawBuffer is filled.
         */
        private BufferedWritableFileByteChannel(OutputStream outputStream) {
            this.isOpen = true;
            this.outputStream = outputStream;
            this.rawBuffer = new byte[BUFFER_CAPACITY];
            this.byteBuffer = ByteBuffer.wrap(rawBuffer);
        }

        @Override
        public boolean isOpen() {
            return isOpen;
        }

        @Override
        public void close() {
            dumpToFile();
            isOpen = false;
        }

        /**
         * Example: with 999,000 bytes buffered, a 2,000-byte write flushes the 999,000, clears,
         * then stores the 2,000. A single write larger than 1,000,000 bytes throws
         * BufferOverflowException even after the flush.
         */
        public int write(ByteBuffer inputBuffer) {
            int inputBytes = inputBuffer.remaining();
            if (inputBytes > byteBuffer.remaining()) {
                // Flushing before clear is what keeps the buffered bytes; clearing first would
                // lose them.
                dumpToFile();
                byteBuffer.clear();
                if (inputBytes > byteBuffer.remaining()) {
                    throw new BufferOverflowException();
                }
            }
            // put takes every remaining byte of the input, so the count returned always equals
            // what was remaining on entry.
            byteBuffer.put(inputBuffer);
            return inputBytes;
        }

        /**
         * Writes bytes 0 up to the buffer position, the part filled since the last clear; an
         * IOException becomes a RuntimeException, which mux catches as a failure.
         */
        private void dumpToFile() {
            try {
                outputStream.write(rawBuffer, 0, byteBuffer.position());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public boolean isOpen;
    }

    /**
     * While the progress dialog shows, the preview stays paused; otherwise a stopped preview is
     * prepared again through initPlayer.
     */
    @Override
    public void onResume() {
        super.onResume();
        cancel_click = false;
        if (ffmpegDialog != null && ffmpegDialog.isShowing()) {
            mVideoView.pause();
        } else {
            // Re-running initPlayer also reapplies the selected speed through onPrepared.
            if (!mVideoView.isPlaying()) {

                initPlayer();
            }


        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // Pauses only a playing preview and records where it stopped.
        if (mVideoView.isPlaying()) {
            mVideoPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }

    }


    /**
     * METADATA_KEY_HAS_AUDIO is "yes" when the file has an audio track and null otherwise, so any
     * other value counts as no audio.
     */
    private boolean isVideoHaveAudioTrack(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        try {
            // Releases the retriever after the metadata string has been read, so the result no
            // longer depends on it.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return hasAudio != null && hasAudio.equals("yes");
    }


    @Override
    public void onBackPressed() {
        // The reverse slide animation mirrors the forward one used when EditActivity opens.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left,
                R.anim.slide_to_right);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // deleteCache below removes the whole cache directory each time this screen is destroyed.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(this);
        freeMemory();
    }

    /**
     * Requests finalization and garbage collection; onDestroy calls it after making the same
     * request itself.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Replaces the shared ad object in MyApplication with the result of v.a for this activity and
     * starts loading it with MyApplication.sgoogle_reward and a new AdRequest.
     */
    private void loadRewardedVideoAd() {

        MyApplication.mRewardedVideoAd = v.a(VideoSpeedActivity.this);
        MyApplication.mRewardedVideoAd.loadAd(MyApplication.sgoogle_reward,
                new AdRequest.Builder().build());

    }


}
