/*
 * Shows a chosen video looping and fitted to its frame, and writes a time-reversed copy of it with
 * mobile-ffmpeg. The save button opens a quality dialog. A choice, sometimes made after a rewarded
 * ad, goes through prosessStart and startProcess, which build the command and show a progress
 * dialog; execFFmpegBinary then runs FFmpeg on a new thread. Statistics callbacks update the
 * dialog's percentage, bar and remaining time on the UI thread. The return code then decides
 * between opening EditActivity with the new file, closing quietly on cancel, or showing a failure
 * toast. The dialog's views and outputPath are fields shared by these steps, so the dialog must be
 * built before a run starts.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Utills;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.VideoControl;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.view.VTextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VideoReverseActivity extends BaseActivity {


    public static final String TAG = "VideoReverseActivity";
    public CheckBox rev_audio_video;
    public RelativeLayout mLinearLayout;
    public String videoInputPath = null;
    /**
     * Target file of the latest run. startProcess replaces it for each run, and the success
     * handler hands its path to EditActivity.
     */
    public File outputPath;
    public VTextView txtProgress;
    /**
     * Holds milliseconds from VideoView.getDuration(), read at the start of each run; only the
     * progress guard in the statistics callback uses it.
     */
    public float toatalSecond;
    public TextView txt_time;
    public ProgressBar progress;
    public TextView txt_cancel;
    public VideoView videoView;
    public Dialog ffmpegDialog;
    /**
     * Length of the input, read through VideoControl in onCreate. The shown percentage and
     * remaining time are measured against it, and it stays 0 when the intent has no extras.
     */
    public long durationInMs;
    public RelativeLayout mAdView;
    /**
     * Copied from MyApplication.mRewardedVideoAd in onCreate and again before each ad check, so it
     * follows the object that loadRewardedVideoAd last stored there.
     */
    public static RewardedVideoAd mRewardedVideoAd;
    /**
     * Set by onRewarded and read in onRewardedVideoAdClosed; it is cleared only after a rewarded
     * run has started.
     */
    public boolean is_rewarded;
    public Dialog qualitydialog;
    public ImageView img_cancel;

    /**
     * Stores a new object from v.a in MyApplication.mRewardedVideoAd and starts loading into it
     * with MyApplication.sgoogle_reward; the quality dialog later checks isLoaded on that same
     * shared object.
     */
    private void loadRewardedVideoAd() {
        MyApplication.mRewardedVideoAd = v.a(VideoReverseActivity.this);
        ((y5) MyApplication.mRewardedVideoAd).loadAd(MyApplication.sgoogle_reward, new AdRequest.Builder().build());
    }

    /**
     * Writes the remaining time as minutes and seconds, with whole hours dropped, and moves the
     * bar to percent; the dialog views must already exist.
     */
    final void settime(Double remainingMs, int percent) {
        String ftime = null;
        try {
            Long millis = remainingMs.longValue();
            // Minutes are taken modulo the hour and seconds modulo the minute. For example, 125000
            // ms gives 02:05, and 3725000 ms (1 h 2 min 5 s) also gives 02:05.
            ftime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

            txt_time.setText("Time remaining: " + ftime);
            progress.setProgress(percent);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Cancel handler for the progress dialog. After FFmpeg.cancel(), it closes the dialog if one
     * exists and resumes the preview.
     */
    public void cancelExeFfmpeg() {
        // Once the run stops, FFmpeg.execute returns on the worker thread and its result handler
        // calls closeProgressDialog, which then finds no dialog showing.
        FFmpeg.cancel();
        if (this.ffmpegDialog != null) {
            this.ffmpegDialog.dismiss();
        }
        // Resumes the preview that prosessStart paused.
        videoView.start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_reverse_activity);
        // Makes sure the output folder exists; the same call is made again below to get its path.
        this.makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), "video");


        mLinearLayout = findViewById(R.id.layout_surface_view);
        videoView = findViewById(R.id.edit1videoview);
        rev_audio_video = findViewById(R.id.rev_audio_video);

        // This reads the object before loadRewardedVideoAd replaces it, so the field keeps the
        // older one until showQualityDialog reads it again.
        mRewardedVideoAd = MyApplication.mRewardedVideoAd;
        mAdView = findViewById(R.id.layoutAd);
        MyApplication.loadBannerads(mAdView, this);
        loadRewardedVideoAd();

        String strPath = makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), "video");

        long millis = System.currentTimeMillis();
        // The name carries the current time in milliseconds; startProcess names each run's file
        // the same way.
        this.outputPath = new File(strPath + "/" + "Rev_" + millis + ".mp4");


        // Without extras, videoInputPath stays null and durationInMs stays 0.
        if (getIntent().getExtras() != null) {
            this.videoInputPath = getIntent().getExtras().getString("VideoPath");
            durationInMs = VideoControl.getDuration(VideoReverseActivity.this, Uri.parse(videoInputPath));
        }
        Typeface typeface = this.setCustomFont();
        ((TextView) this.findViewById(R.id.video_reverse_Title)).setTypeface(typeface);


        // onPrepared sizes the video from mLinearLayout's width and height, which read as zero
        // before the first layout pass; posting playFile with a 500 ms delay runs it after
        // onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playFile();
            }
        }, 500);

        ((ImageView) findViewById(R.id.video_reverse_toolbar_btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        ((ImageView) findViewById(R.id.video_reverse_toolbar_btn_save)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Saving always starts from the quality dialog, which chooses the CRF value for
                // the run.
                showQualityDialog(VideoReverseActivity.this);

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void onPause() {
        super.onPause();
    }


    public void onDestroy() {
        super.onDestroy();
    }


    public void onBackPressed() {
        super.onBackPressed();
    }

    public void playFile() {
        this.videoView.setVideoPath(videoInputPath);

        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the preview playing until prosessStart pauses it.
                mp.setLooping(true);
                float videoWidth = (float) mp.getVideoWidth();
                float videoHeight = (float) mp.getVideoHeight();
                float videoProportion = videoWidth / videoHeight;
                int screenWidth = mLinearLayout.getWidth();
                int screenHeight = mLinearLayout.getHeight();
                float screenProportion = (float) screenWidth / (float) screenHeight;
                ViewGroup.LayoutParams lp = videoView.getLayoutParams();
                // Fits the video inside the frame and keeps its aspect ratio. For example, a
                // 1920x1080 video (ratio 1.78) in a 1080x1920 frame (ratio 0.56) is wider, so it
                // gets width 1080 and height 1080 / 1.78 = 607.
                if (videoProportion > screenProportion) {
                    lp.width = screenWidth;
                    lp.height = (int) ((float) screenWidth / videoProportion);
                } else {
                    lp.width = (int) (videoProportion * (float) screenHeight);
                    lp.height = screenHeight;
                }
                videoView.setLayoutParams(lp);
                videoView.start();
            }
        });


    }


    /**
     * Stores the CRF value where startProcess reads it, and pauses the preview, which
     * cancelExeFfmpeg resumes.
     */
    public void prosessStart(String quality) {
        MyApplication.st_quality = quality;
        videoView.pause();
        startProcess(videoInputPath);

    }


    /**
     * Called from the worker's result runnable. It posts its work through runOnUiThread again, so
     * it could also be called from another thread.
     */
    public void reversSucsess(final String outputPath) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                // Closes a SaveActivity still open through its static field before the editor
                // opens.
                if (SaveActivity.saveActivity != null) {
                    SaveActivity.saveActivity.finish();
                }
                Intent intent;
                // When Utills.interstitial.isLoaded() returns true, opening EditActivity waits for
                // onAdClosed, which also calls Utills.FullScreenAdLoad. Otherwise EditActivity
                // opens at once.
                if (Utills.interstitial != null) {
                    if (Utills.interstitial.isLoaded()) {
                        Utills.interstitial.show();
                        Utills.interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();

                                Intent intent = new Intent(VideoReverseActivity.this, EditActivity.class);
                                intent.putExtra("VideoPath", outputPath);
                                VideoReverseActivity.this.startActivity(intent);
                                VideoReverseActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                Utills.FullScreenAdLoad(VideoReverseActivity.this, null);
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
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
                            public void onAdOpened() {
                                super.onAdOpened();
                            }

                            @Override
                            public void onAdLoaded() {
                            }
                        });
                    } else {
                        intent = new Intent(VideoReverseActivity.this, EditActivity.class);
                        intent.putExtra("VideoPath", outputPath);
                        VideoReverseActivity.this.startActivity(intent);
                        VideoReverseActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                } else {
                    intent = new Intent(VideoReverseActivity.this, EditActivity.class);
                    intent.putExtra("VideoPath", outputPath);
                    VideoReverseActivity.this.startActivity(intent);
                    VideoReverseActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }

            }
        });
    }

    /**
     * OK handler of the unsupported-device dialog; pressing it finishes this activity.
     */
    public class progressDialogInterface implements DialogInterface.OnClickListener {
        public progressDialogInterface() {
        }

        public void onClick(DialogInterface arg0, int arg1) {
            finish();
        }
    }

    public void showUnsupportedExceptionDialog() {
        // The dialog can't be cancelled, so its only way out is the OK button, which ends the
        // activity.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(R.string.device_not_supported)).setMessage(getString(R.string.device_not_supported_message)).setCancelable(false).setPositiveButton(android.R.string.ok, new progressDialogInterface()).create().show();
    }


    /**
     * Builds FFmpeg arguments from a template split on single spaces. The INPUT token lands at
     * index 1 and OUTPUT at the last index, and the CRF value must contain no space or the tokens
     * shift.
     */
    public void startProcess(String filepath) {
        String cmd;
        String decide;
        try {
            // When checked, the audio is reversed too with areverse; when unchecked, -an drops the
            // audio from the output.
            if (rev_audio_video.isChecked()) {
                // With st_quality "23", for example, the template yields the two tokens "-crf" and
                // "23".
                cmd = "-i INPUT -vf reverse -af areverse -r 25 -b:v 5000k -minrate 5000k -maxrate 5000k -vcodec mpeg4 -ab 48000 -ac 2 -ar 22050 -c:v libx264 -crf " + MyApplication.st_quality + " -preset superfast OUTPUT";
                decide = "audio with video";
            } else {
                cmd = "-i INPUT -vf reverse -an -r 25 -b:v 5000k -minrate 5000k -maxrate 5000k -vcodec mpeg4 -ab 48000 -ac 2 -ar 22050 -c:v libx264 -crf " + MyApplication.st_quality + " -preset superfast OUTPUT";
                decide = "video only";
            }

            Log.e(TAG, decide);
            String[] command = cmd.split(" ");
            // the paths are set as whole arguments so that spaces in them are kept
            command[1] = String.valueOf(filepath);
            // Each run writes a file of its own, so the result of an earlier run stays.
            this.outputPath = new File(this.outputPath.getParent(), "Rev_" + System.currentTimeMillis() + ".mp4");
            command[command.length - 1] = String.valueOf(this.outputPath);

            if (command.length != 0) {
                // The dialog is built before the run because the statistics callback writes into
                // views created there.
                this.showProgressWithAds(this);
                execFFmpegBinary(command);
            } else {
                Toast.makeText(this, getString(R.string.empty_command_toast), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns at once. The command runs on a new thread, and both progress and the result come
     * back through runOnUiThread.
     */
    public void execFFmpegBinary(final String[] command) {
        try {
            // Removes any file already at the target so FFmpeg writes into an empty path.
            if (this.outputPath.exists()) {
                this.outputPath.delete();
            }
            // Read on the UI thread before the worker starts, since VideoView is a view.
            this.toatalSecond = this.videoView.getDuration();
            new Thread(new Runnable() {
                public void run() {
                    // Resetting before the callback is set makes this run start from fresh
                    // statistics.
                    Config.resetStatistics();
                    // progress updates from the running command
                    Config.enableStatisticsCallback(statistics -> runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The guard divides by toatalSecond, which comes from
                            // VideoView.getDuration() in milliseconds. The shown percentage divides by
                            // durationInMs from the intent's video instead. An update is skipped
                            // once the statistics time times 100 exceeds 100 times totalMillis.
                            int totalMillis = (int) toatalSecond;
                            if (statistics.getTime() * 100 / totalMillis <= 100) {
                                double time = statistics.getTime();
                                double duration = durationInMs;
                                // For example, with time at 4500 and durationInMs at 9000, percent is
                                // 50 and settime gets 4500, shown as 00:04.
                                int percent = (int) (time / duration * 100.0);
                                txtProgress.setText(percent + "%             ");
                                settime(duration - time, percent);
                            }
                        }
                    }));

                    // Blocks this worker thread until the command ends, is cancelled or fails.
                    FFmpeg.execute(command);

                    // Config.getLastReturnCode() is copied after the call returns, so the UI runnable sees the value
                    // from this run. 0 opens the editor; 255 closes the dialog, and any other value
                    // also tells of the failure.
                    final int lastReturnCode = Config.getLastReturnCode();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (lastReturnCode == Config.RETURN_CODE_SUCCESS) {
                                Log.e(TAG, new StringBuilder("Succes ").append("mobile-ffmpeg").toString());
                                // The dialog is closed before the editor opens, so it does not
                                // stay over the next screen.
                                closeProgressDialog();
                                reversSucsess(outputPath.toString());
                                Log.e("onFinish: ", "onFinish");
                            } else if (lastReturnCode == Config.RETURN_CODE_CANCEL) {

                                Log.e(TAG, new StringBuilder("Failure command : ffmpeg ").append("mobile-ffmpeg").toString());
                                closeProgressDialog();
                                Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                            } else {
                                Log.e(TAG, new StringBuilder("Failure command : ffmpeg ").append("mobile-ffmpeg").toString());
                                closeProgressDialog();
                                Toast.makeText(VideoReverseActivity.this, "Failed to save Video", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                }
            }).start();


        } catch (Exception e) {

        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so a second call from the cancel and
     * result paths does nothing.
     */
    public void closeProgressDialog() {
        if (this.ffmpegDialog != null && this.ffmpegDialog.isShowing()) {
            this.ffmpegDialog.dismiss();
        }
    }

    /**
     * Builds a new dialog for each run and points ffmpegDialog, txtProgress, txt_time, progress
     * and txt_cancel at it; settime and the statistics callback write into these fields.
     */
    public void showProgressWithAds(Activity activity) {
        ffmpegDialog = new Dialog(activity, R.style.ThemeWithCorners);
        ffmpegDialog.setContentView(R.layout.progress_withads_dialog);
        ffmpegDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Because the dialog can't be cancelled, txt_cancel is the only way to close it, and that
        // also stops the run.
        ffmpegDialog.setCancelable(false);

        LinearLayout adPlaceholder = ffmpegDialog.findViewById(R.id.lnr_ads);
        FrameLayout adContainer = ffmpegDialog.findViewById(R.id.frameads);
        // Fills the lnr_ads placeholder in the dialog with a native ad.
        Utills.showGoogleNativeAds(this, adPlaceholder);


        txtProgress = ffmpegDialog.findViewById(R.id.txtProgress);
        // Cleared so the text from an earlier run does not show before the first statistics
        // update.
        txtProgress.setText("");

        txt_time = ffmpegDialog.findViewById(R.id.txt_time);
        txt_cancel = ffmpegDialog.findViewById(R.id.txt_cancel);
        progress = ffmpegDialog.findViewById(R.id.progress);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyApplication.animationPopUp(view);
                cancelExeFfmpeg();
            }
        });


        ffmpegDialog.show();

    }


    /**
     * High encodes with CRF 18, normal with 23 and low with 27. For x264 a lower CRF means higher
     * quality and larger files. The first two go through the rewarded ad when one is ready.
     */
    public void showQualityDialog(Activity context) {

        // Built anew each time the save button is pressed, and not cancellable, so only img_cancel
        // or a quality choice closes it.
        qualitydialog = new Dialog(context, R.style.ThemeWithCorners);
        qualitydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        qualitydialog.setContentView(R.layout.qualityselectdialog);
        qualitydialog.setCancelable(false);
        img_cancel = qualitydialog.findViewById(R.id.img_cancel);

        LinearLayout lnr_highquality = qualitydialog.findViewById(R.id.lnr_highquality);
        LinearLayout lnr_normalquality = qualitydialog.findViewById(R.id.lnr_normalquality);
        LinearLayout lnr_lowquality = qualitydialog.findViewById(R.id.lnr_lowquality);

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                qualitydialog.dismiss();
            }
        });

        lnr_highquality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again here because loadRewardedVideoAd may have stored a newer object since
                // onCreate.
                mRewardedVideoAd = MyApplication.mRewardedVideoAd;
                // With a loaded ad the run waits for the ad to close; otherwise the high-quality
                // run starts at once.
                if (mRewardedVideoAd != null && ((y5) mRewardedVideoAd).isLoaded()) {
                    ((y5) mRewardedVideoAd).setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            is_rewarded = true;
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {

                        }


                        @Override
                        public void onRewardedVideoCompleted() {

                        }

                        @Override
                        public void onRewardedVideoAdLoaded() {

                        }

                        @Override
                        public void onRewardedVideoStarted() {

                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int i) {

                        }

                        @Override
                        public void onRewardedVideoAdOpened() {

                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            // Runs only if onRewarded fired before the close; otherwise a toast is
                            // shown and nothing is encoded.
                            if (is_rewarded) {
                                prosessStart("18");
                                is_rewarded = false;
                            } else {
                                Toast.makeText(VideoReverseActivity.this, "Please show full video to download Backgrouond Pack", Toast.LENGTH_SHORT).show();
                            }
                            // Loads a fresh ad so that the next choice can show one.
                            loadRewardedVideoAd();
                        }
                    });

                    ((y5) mRewardedVideoAd).show();
                } else {
                    prosessStart("18");

                }
                // The quality dialog closes at once on both paths; on the ad path the run starts
                // later, when the ad closes.
                qualitydialog.dismiss();
            }
        });

        // Follows the same steps as the high-quality choice, with CRF 23.
        lnr_normalquality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mRewardedVideoAd = MyApplication.mRewardedVideoAd;
                if (mRewardedVideoAd != null && ((y5) mRewardedVideoAd).isLoaded()) {
                    ((y5) mRewardedVideoAd).setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            is_rewarded = true;
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {

                        }


                        @Override
                        public void onRewardedVideoCompleted() {

                        }

                        @Override
                        public void onRewardedVideoAdLoaded() {

                        }

                        @Override
                        public void onRewardedVideoStarted() {

                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int i) {

                        }

                        @Override
                        public void onRewardedVideoAdOpened() {

                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            // Runs only if onRewarded fired before the close; otherwise a toast is
                            // shown and nothing is encoded.
                            if (is_rewarded) {
                                prosessStart("23");
                                is_rewarded = false;
                            } else {
                                Toast.makeText(VideoReverseActivity.this, "Please show full video to download Backgrouond Pack", Toast.LENGTH_SHORT).show();
                            }
                            loadRewardedVideoAd();
                        }
                    });

                    ((y5) mRewardedVideoAd).show();
                } else {
                    prosessStart("23");

                }
                qualitydialog.dismiss();
            }
        });

        // Low quality never shows an ad and starts with CRF 27 at once.
        lnr_lowquality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                prosessStart("27");
                qualitydialog.dismiss();
            }
        });

        qualitydialog.show();

    }
}
