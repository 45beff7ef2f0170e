/*
 * Lets the user choose a span of a video and passes a file on to the editing screen that
 * MyApplication.Type selects. The trimmer view reports the user's choice through the listener
 * callbacks. getPosition and skipAction either pass the source path straight through or re-encode
 * the video with mobile-ffmpeg into a TRIM_ file in the app's external files directory.
 * execFFmpegBinary runs that encode on a worker thread and shows its percentage in the shared
 * ProgressDialog. On success it calls moveToNext, after an interstitial ad if one is loaded.
 * onCreate sets the source path and the full duration, which the later calls read.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;


import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdListener;
import com.arthenica.mobileffmpeg.Statistics;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.trimmervideo.videointerfaces.OnK4LTrimVideoListener;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.trimmervideo.videotrimview.K4LVideoTrimmerNew;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Utills;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.VideoControl;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

public class VideoTrimmerActivity extends BaseActivity implements OnK4LTrimVideoListener {

    public static final String TAG = "Activity_Base_Video_Tri";

    /**
     * Set to this instance in onCreate and cleared in onDestroy.
     */
    public static VideoTrimmerActivity _activityBaseVideoTrimmerK4L;

    /**
     * Holds the trimmer view found in onCreate and is cleared in onDestroy.
     */
    public static K4LVideoTrimmerNew _k4LVideoTrimmerNew;

    /**
     * Absolute file path of the source video, built from the intent Uri in onCreate. It is the
     * FFmpeg input and is also the path handed on when no encode is needed.
     */
    public String _videoPath1;
    /**
     * Output path of the latest encode. Each encode gets a new name from the current time in
     * milliseconds.
     */
    public String _videoOp;
    /**
     * Each showDialog call replaces this with a new dialog. The encode callbacks update and
     * dismiss whichever dialog it holds when they run.
     */
    public ProgressDialog _pd;

    public Uri _mVideoUri;

    /**
     * Length in milliseconds of what the next encode will produce. getPosition or skipAction sets
     * it before execFFmpegBinary reads it.
     */
    public long _durationInMs;
    /**
     * The same length in seconds. The progress callback turns it back into milliseconds.
     */
    public float toatalSecond;
    /**
     * Full clip length in milliseconds from VideoControl.getDuration. It is compared with the
     * selection end to detect that the whole clip was chosen.
     */
    public long totalDuration;

    public RelativeLayout layoutAd;

    /**
     * Clears the app's cache directory. Any exception is swallowed so that teardown carries on.
     */
    public static void deleteCache(Context myContext) {
        try {
            deleteDir(myContext.getCacheDir());
        } catch (Exception exception) {
        }
    }

    /**
     * Deletes a tree depth first, removing the children before their directory. It returns false
     * at the first child that fails, which leaves the remaining entries in place. A path that is
     * neither a file nor a directory, such as one that does not exist, also gives false.
     */
    public static boolean deleteDir(File file) {
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteDir(new File(file, child))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    private void execFFmpegBinary(final String[] strArr) {
        if (new File(this._videoOp).exists()) {
            new File(this._videoOp).delete();
        }
        // Progress is measured against the length being encoded: the chosen span of a trim, the
        // whole clip on skip.
        this.toatalSecond = ((float) this._durationInMs) / 1000.0f;
        new Thread(new Runnable() {
            public void run() {
                // Clears the statistics of any earlier run before this run's callbacks begin.
                Config.resetStatistics();
                // Report FFmpeg progress in the dialog
                Config.enableStatisticsCallback((Statistics statistics) -> runOnUiThread(new Runnable() {
                    public void run() {
                        int totalMs = (int) (toatalSecond * 1000.0f);
                        // A zero-length span would make the integer division below throw, so no
                        // progress is shown for it.
                        if (totalMs == 0) {
                            return;
                        }
                        // getTime is the encoded position in milliseconds. For example, 4150 of
                        // 8300 gives 50. Values above 100 are not shown.
                        int progress = (statistics.getTime() * 100) / totalMs;
                        if (progress <= 100) {
                            try {
                                _pd.setMessage("Please wait..." + progress + "%             ");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.e("Activity_Base_Video_Tri", "onProgress: " + progress);
                        }
                    }
                }));
                // Blocks this worker thread until FFmpeg ends. The return code is then read from
                // Config and handled on the UI thread.
                FFmpeg.execute(strArr);
                int lastReturnCode = Config.getLastReturnCode();
                VideoTrimmerActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Only 0 counts as success. The 255 branch logs a user cancel, and any
                        // other code is a failure. Both failure branches just dismiss the dialog.
                        if (lastReturnCode == 0) {
                            _pd.setMessage("Please wait..." + 100 + "%             ");
                            Log.e(TAG, "onSuccess: " + "mobile-ffmpeg");
                            if (_pd != null && _pd.isShowing()) {
                                _pd.dismiss();
                            }
                            // With no loaded interstitial the next screen opens at once. Otherwise
                            // it opens when the ad closes, and another ad is requested at that
                            // point.
                            if (Utills.interstitial == null || !Utills.interstitial.isLoaded()) {
                                moveToNext();
                            } else {
                                Utills.interstitial.show();
                                Utills.interstitial.setAdListener(new AdListener() {
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                    }

                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        moveToNext();
                                        Utills.FullScreenAdLoad(VideoTrimmerActivity.this, null);
                                    }

                                    public void onAdFailedToLoad(int i) {
                                        super.onAdFailedToLoad(i);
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
                            }
                        } else if (lastReturnCode == 255) {
                            Log.e(TAG, "onFailure: " + "mobile-ffmpeg");
                            _pd.dismiss();
                            Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                        } else {
                            Log.e(TAG, "onFailure: " + "mobile-ffmpeg");
                            _pd.dismiss();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. The dialog cannot be cancelled
     * by the user.
     */
    private void showDialog() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                _pd = new ProgressDialog(VideoTrimmerActivity.this);
                _pd.setMessage("Please wait. ");
                _pd.setCancelable(false);
                _pd.show();
            }
        });
    }

    /**
     * Listener callback that leaves the screen by way of onBackPressed.
     */
    public void cancelAction() {
        Log.e(TAG, "cancelAction: ");
        this.onBackPressed();
    }

    /**
     * Uses the path of the stored _mVideoUri, not the argument, and returns it as an absolute
     * path.
     */
    public String convertMediaUriToPath(Uri uri) {
        String path = this._mVideoUri.getPath();
        return new File(path).getAbsolutePath();
    }

    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Listener callback with the chosen span in milliseconds. A span that starts at 0 and ends
     * exactly at totalDuration counts as the whole clip. That clip is passed on unchanged if its
     * width is at most 720 or its height is at most 1079, and is re-encoded otherwise. Every other
     * span is cut and re-encoded.
     */
    public void getPosition(float startMs, float endMs, boolean flag) {
        Log.e(TAG, "getPosition: ");
        float startSeconds = startMs / 1000.0f;
        // Both inputs are in milliseconds. For example, 1500 to 9800 gives a span of 8300 ms.
        this._durationInMs = (long) (endMs - startMs);
        if (0.0d == ((double) startSeconds) && this.totalDuration == ((long) ((int) endMs))) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(this._videoPath1);
            int videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // If either limit is met, no encode runs. The dialog opened by onTrimStarted is
            // dismissed here, and the next screen receives the source path.
            if (Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) <= 720 || videoHeight <= 1079) {
                if (this._pd != null && this._pd.isShowing()) {
                    this._pd.dismiss();
                }
                // MyApplication.Type is compared without regard to case: "slow" opens the speed
                // screen, "reverse" the reverse screen, and any other value the fast screen.
                Intent intent = MyApplication.Type.equalsIgnoreCase("slow") ? new Intent(this, VideoSpeedActivity.class) : MyApplication.Type.equalsIgnoreCase("reverse") ? new Intent(this, VideoReverseActivity.class) : new Intent(this, VideoFastctivity.class);
                intent.putExtra("VideoPath", this._videoPath1);
                startActivity(intent);
                return;
            }
            this._videoOp = getExternalFilesDir(null).getPath() + "/TRIM_" + System.currentTimeMillis() + ".mp4";
            StringBuilder lengthSeconds = new StringBuilder();
            lengthSeconds.append("");
            lengthSeconds.append((endMs - startMs) / 1000.0f);
            // The seek time and length are given in seconds. For 1500 to 9800 ms these are -ss
            // 1.5 and -t 8.3. The output is scaled to 480 wide, and -2 keeps the height even.
            execFFmpegBinary(new String[]{"-ss", "" + startSeconds, "-y", "-i", this._videoPath1, "-t", lengthSeconds.toString(), "-filter:v", "scale=480:-2", "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", this._videoOp});
            return;
        }
        // A partial span is re-encoded whatever the resolution, using the same settings as the
        // whole-clip encode.
        this._videoOp = getExternalFilesDir(null).getPath() + "/TRIM_" + System.currentTimeMillis() + ".mp4";
        StringBuilder lengthSeconds = new StringBuilder();
        lengthSeconds.append("");
        lengthSeconds.append((endMs - startMs) / 1000.0f);
        execFFmpegBinary(new String[]{"-ss", "" + startSeconds, "-y", "-i", this._videoPath1, "-t", lengthSeconds.toString(), "-filter:v", "scale=480:-2", "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", this._videoOp});
    }

    /**
     * Only logs. The result Uri is not used.
     */
    public void getResult(Uri uri) {
        Log.e(TAG, "getResult: ");
    }

    public void moveToNext() {
        // Passes the encoded output path. The direct hand-off branches pass the source path
        // instead.
        Intent intent = MyApplication.Type.equalsIgnoreCase("slow") ? new Intent(this, VideoSpeedActivity.class) : MyApplication.Type.equalsIgnoreCase("reverse") ? new Intent(this, VideoReverseActivity.class) : new Intent(this, VideoFastctivity.class);
        intent.putExtra("VideoPath", this._videoOp);
        startActivity(intent);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.trimmer_activity);
        _activityBaseVideoTrimmerK4L = this;
        layoutAd = (RelativeLayout) findViewById(R.id.layoutAd);
        Utills.bannerAdLoadGoogle(this, layoutAd);
        // The video to trim arrives as the intent's data Uri.
        this._mVideoUri = getIntent().getData();
        _k4LVideoTrimmerNew = (K4LVideoTrimmerNew) this.findViewById(R.id.videotrimmer);
        if (_k4LVideoTrimmerNew != null) {
            _k4LVideoTrimmerNew.setMaxDuration(10000000);
            _k4LVideoTrimmerNew.setOnTrimVideoListener(this);
            _k4LVideoTrimmerNew.setVideoURI(this._mVideoUri, this);
            _k4LVideoTrimmerNew.setVideoInformationVisibility(true);
        }
        // The file path and full duration set here are read later by getPosition and skipAction.
        if (convertMediaUriToPath(this._mVideoUri) != null) {
            this._videoPath1 = convertMediaUriToPath(this._mVideoUri);
            this.totalDuration = VideoControl.getDuration(this, Uri.parse(this._videoPath1));
        }
    }

    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        // Empties the cache directory and drops the static references when the screen is
        // destroyed.
        deleteCache(this);
        _activityBaseVideoTrimmerK4L = null;
        _k4LVideoTrimmerNew = null;
        freeMemory();
    }

    public void onError(String message) {
        Log.e(TAG, "onError: ");
    }

    /**
     * Shows the progress dialog that the encode later updates with its percentage.
     */
    public void onTrimStarted() {
        Log.e(TAG, "onTrimStarted: ");
        showDialog();
    }

    public String safUriToFFmpegPath(Uri uri) {
        try {
            int fd = getContentResolver().openFileDescriptor(uri, "r").detachFd();
            // Gives FFmpeg a "pipe:<fd>" input from the opened descriptor, detached so that it
            // stays open while FFmpeg reads it. If the file cannot be opened, it returns an empty
            // string.
            return String.format(Locale.getDefault(), "pipe:%d", fd);
        } catch (FileNotFoundException unused) {
            return "";
        }
    }

    /**
     * Handles a skip by treating the whole source like a full-clip selection. The same resolution
     * test decides between passing the file on unchanged and re-encoding it. The re-encode uses
     * the same settings with no -ss or -t.
     */
    public void skipAction() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(this._videoPath1);
        int videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        if (Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) <= 720 || videoHeight <= 1079) {
            if (this._pd != null && this._pd.isShowing()) {
                this._pd.dismiss();
            }
            Intent intent = MyApplication.Type.equalsIgnoreCase("slow") ? new Intent(this, VideoSpeedActivity.class) : MyApplication.Type.equalsIgnoreCase("reverse") ? new Intent(this, VideoReverseActivity.class) : new Intent(this, VideoFastctivity.class);
            intent.putExtra("VideoPath", this._videoPath1);
            startActivity(intent);
            return;
        }
        this._videoOp = getExternalFilesDir(null).getPath() + "/TRIM_" + System.currentTimeMillis() + ".mp4";
        String[] strArr = {"-y", "-i", this._videoPath1, "-filter:v", "scale=480:-2", "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", this._videoOp};
        // This path has no onTrimStarted call before it, so it opens its own dialog.
        showDialog();
        // No span was chosen, so progress is measured against the whole clip's length.
        this._durationInMs = VideoControl.getDuration(this, Uri.parse(this._videoPath1));
        execFFmpegBinary(strArr);
    }
}
