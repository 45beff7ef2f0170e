/*
 * Plays the edited video in a looping, aspect-fitted preview and lets the user copy it into the
 * save folder, share it, or send it on to the music, reverse and text screens. onCreate reads the
 * VideoPath extra into videoInputPath, which the rest of the class reads. playFile plays it,
 * saveFile and the saveVideoFile task copy it off the main thread, the share listeners scan it to
 * get a content URI, and the edit listeners pass it on. The music screen's result replaces
 * videoInputPath and resets the oneTimeSave guard. The type extra "show" decides where back leads
 * and whether a rating prompt opens on arrival.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.socialshare.ViraniConstant;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Preferen;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.view.VButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class SaveActivity extends BaseActivity {
    public static final String TAG = SaveActivity.class.getSimpleName();
    public static int rateAppFlag;
    /**
     * Set in onCreate to the instance being created; nothing in this class resets it.
     */
    public static SaveActivity saveActivity = null;
    public ImageView app_avtrimmer;
    public ImageView app_gifmaker;
    public ImageView app_loopvideo;
    public ImageView app_videokit;
    public ImageView app_videoreverser;
    public ImageView btn_back;
    public Button btn_save;
    public Button btn_share;
    public ImageView btnrate;
    public Typeface typeface;
    public ImageView img_fb;
    public ImageView img_insta;
    public ImageView img_more;
    public ImageView img_whatsapp;
    public RelativeLayout layoutad;
    public LinearLayout mAdView;
    public RelativeLayout mLinearVideo;
    public ProgressDialog mProgressDialog;
    public File outpuFolder;
    public Preferen preferen;
    public TextView toolbarTitle;
    /**
     * Path of the video this screen plays, saves and shares. It comes from the VideoPath extra and
     * is replaced by the music screen's result. playFile builds a File from it, so it must be
     * non-null by then.
     */
    public String videoInputPath;
    public VideoView videoView;
    public ImageView video_filter;
    public ImageView video_music;
    public ImageView video_reverse;
    public ImageView video_text;
    /**
     * Guard for saveFile. It is 0 until the first copy starts, then 1 for the life of this
     * instance (or until that copy fails), so later taps show a notice instead of copying again.
     */
    public int oneTimeSave = 0;

    /**
     * Wraps playFile so it can be posted on a Handler; onCreate posts one to run 500 ms after its
     * direct call.
     */
    class PlayFileRunnable implements Runnable {
        PlayFileRunnable() {
        }

        @Override
        public void run() {
            playFile();
        }
    }

    class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        VideoPreparedListener() {
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Fits the video inside mLinearVideo without distorting it. A video wider than the
            // container fills its width and its height is scaled; otherwise it fills the height.
            // Example: a 1920x1080 video (ratio 1.78) in a 1080x1500 container (0.72) gets width
            // 1080 and height 1080 / 1.78, cast down to 607.
            float videoProportion = ((float) mp.getVideoWidth()) / ((float) mp.getVideoHeight());
            // The container must already be laid out. With a 0 by 0 size the ratio is NaN, the
            // comparison is false, and both sizes come out 0.
            int screenWidth = mLinearVideo.getWidth();
            int screenHeight = mLinearVideo.getHeight();
            float screenProportion = ((float) screenWidth) / ((float) screenHeight);
            ViewGroup.LayoutParams lp = SaveActivity.this.videoView.getLayoutParams();
            if (videoProportion > screenProportion) {
                lp.width = screenWidth;
                lp.height = (int) (((float) screenWidth) / videoProportion);
            } else {
                lp.width = (int) (videoProportion * ((float) screenHeight));
                lp.height = screenHeight;
            }
            SaveActivity.this.videoView.setLayoutParams(lp);
            SaveActivity.this.videoView.start();
        }
    }

    class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
        LoopCompletionListener() {
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Restarting the player on completion is what makes the preview loop.
            mp.start();
        }
    }

    class SaveClickListener implements View.OnClickListener {
        SaveClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The rating dialog opens on every save tap, and saveFile runs right after it, so its
            // progress dialog opens as well.
            SaveActivity.this.rateDialog();
            SaveActivity.this.saveFile(v);
        }
    }

    class MoreShareClickListener implements View.OnClickListener {
        MoreShareClickListener() {
        }

        @Override
        public void onClick(View v) {
            MyApplication.animationPopUp(v);
            try {
                // The media scanner supplies a content URI for the file, and the send intent
                // carries that URI, so the intent is built only inside the scan callback. The same
                // pattern repeats in the three share listeners below.
                MediaScannerConnection.scanFile(SaveActivity.this.getApplicationContext(), new String[]{SaveActivity.this.videoInputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent share = new Intent("android.intent.action.SEND");
                        share.setType("video/*");
                        share.putExtra("android.intent.extra.STREAM", uri);
                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        // Any app that accepts a video can be picked from the system chooser.
                        SaveActivity.this.startActivity(Intent.createChooser(share, "Share Video"));
                    }
                });
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    class InstagramShareClickListener implements View.OnClickListener {
        InstagramShareClickListener() {
        }

        @Override
        public void onClick(View v) {
            MyApplication.animationPopUp(v);
            try {
                MediaScannerConnection.scanFile(SaveActivity.this.getApplicationContext(), new String[]{SaveActivity.this.videoInputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent share = new Intent("android.intent.action.SEND");
                        share.setType("video/*");
                        share.putExtra("android.intent.extra.STREAM", uri);
                        // setPackage limits the send to one app, and this listener starts it
                        // directly without a chooser.
                        share.setPackage("com.instagram.android");
                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        SaveActivity.this.startActivity(share);
                    }
                });
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    class FacebookShareClickListener implements View.OnClickListener {
        FacebookShareClickListener() {
        }

        @Override
        public void onClick(View v) {
            MyApplication.animationPopUp(v);
            try {
                MediaScannerConnection.scanFile(SaveActivity.this.getApplicationContext(), new String[]{SaveActivity.this.videoInputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent share = new Intent("android.intent.action.SEND");
                        share.setType("video/*");
                        share.putExtra("android.intent.extra.STREAM", uri);
                        // The target is restricted to one package, yet the intent is still wrapped
                        // in a chooser.
                        share.setPackage("com.facebook.katana");
                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        SaveActivity.this.startActivity(Intent.createChooser(share, "Share Video"));
                    }
                });
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    class WhatsappShareClickListener implements View.OnClickListener {
        WhatsappShareClickListener() {
        }

        @Override
        public void onClick(View v) {
            MyApplication.animationPopUp(v);
            try {
                MediaScannerConnection.scanFile(SaveActivity.this.getApplicationContext(), new String[]{SaveActivity.this.videoInputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent share = new Intent("android.intent.action.SEND");
                        share.setType("video/*");
                        share.putExtra("android.intent.extra.STREAM", uri);
                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        // Like the listener above, this sends to a single package through a
                        // chooser.
                        share.setPackage("com.whatsapp");
                        SaveActivity.this.startActivity(Intent.createChooser(share, "Share Video"));
                    }
                });
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Starts the home screen, then closes this activity and, through finishAffinity, the
            // activities below it in the task that share its affinity.
            Intent i = new Intent(SaveActivity.this, HomeActivity.class);
            SaveActivity.this.startActivity(i);
            SaveActivity.this.finish();
            SaveActivity.this.finishAffinity();
        }
    }

    class MusicClickListener implements View.OnClickListener {
        MusicClickListener() {
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(SaveActivity.this, VideoMusicActivity.class);
            i.putExtra("VideoPath", SaveActivity.this.videoInputPath);
            // Request code 1001 is the one onActivityResult checks for, as in EditActivity.
            SaveActivity.this.startActivityForResult(i, 1001);
            SaveActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    class ReverseClickListener implements View.OnClickListener {
        ReverseClickListener() {
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(SaveActivity.this, VideoReverseActivity.class);
            i.putExtra("VideoPath", SaveActivity.this.videoInputPath);
            // The reverse screen is started without a result, so videoInputPath stays as it was.
            SaveActivity.this.startActivity(i);
            SaveActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    class TextClickListener implements View.OnClickListener {
        TextClickListener() {
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SaveActivity.this, AddTextToVideo.class);
            intent.putExtra("VideoPath", SaveActivity.this.videoInputPath);
            // Gives the text screen a starting caption to show.
            intent.putExtra("defaulttext", "Double Tap To Edit");
            SaveActivity.this.startActivity(intent);
            SaveActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    /**
     * Copies the edited video into the save folder saveDirectory, where EditActivity saves too and
     * which the splash screen leaves alone, and registers the copy with the media store. The
     * progress dialog opened in saveFile is dismissed in onPostExecute.
     */
    public class saveVideoFile extends AsyncTask<String, Void, Boolean> {
        /**
         * Set in doInBackground before the copy starts, and read by onPostExecute for the success
         * message.
         */
        public String savedPath;
        public String videoPath;
        /**
         * The anchor view for the result Snackbar.
         */
        public View view;

        public saveVideoFile(String videoPath, View view) {
            this.videoPath = videoPath;
            this.view = view;
        }

        @Override
        public Boolean doInBackground(String... args) {
            try {
                InputStream in = new FileInputStream(this.videoPath);
                // The name uses the current time in milliseconds, as in video_<ms>.mp4. Two saves
                // therefore get different names unless they start in the same millisecond.
                this.savedPath = SaveActivity.this.makeAppFolder(MyApplication.saveDirectory) + "/video_" + String.valueOf(new Date().getTime()) + ".mp4";
                OutputStream out = new FileOutputStream(this.savedPath);
                // Copies in 1 KB chunks. read returns -1 at the end of the file, and the <= 0 test
                // also stops the loop on a 0.
                byte[] buf = new byte[1024];
                while (true) {
                    int len = in.read(buf);
                    if (len <= 0) {
                        break;
                    }
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                // Register the copied file in the media store
                ContentValues values = new ContentValues();
                values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                values.put("mime_type", "video/mp4");
                // The _data column points the media store at the copied file by its absolute path.
                values.put("_data", this.savedPath);
                SaveActivity.this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
                return Boolean.valueOf(false);
            }
            return Boolean.valueOf(true);
        }

        @Override
        public void onPostExecute(Boolean saved) {
            // Runs on the main thread, so it can close the spinner and show a Snackbar on the
            // tapped view.
            SaveActivity.this.mProgressDialog.dismiss();
            super.onPostExecute(saved);
            // A failed copy says so and lets the next tap try again.
            if (!saved) {
                SaveActivity.this.oneTimeSave = 0;
                Snackbar.make(this.view, "Failed to save Video", Snackbar.LENGTH_LONG).show();
                return;
            }
            Snackbar.make(this.view, "File Saved: " + this.savedPath, Snackbar.LENGTH_LONG).show();
        }
    }

    private void saveVideoFile(String inputPath, View view) {
        // doInBackground ignores its arguments, so the single string passed here has no effect.
        new saveVideoFile(inputPath, view).execute(new String[]{""});
    }

    /**
     * For each name listed in the video subfolder of the cache folder, builds a File from that
     * name alone and deletes it. Nothing happens when the folder does not exist.
     */
    public void deletecatch() {
        File file = new File(makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), "video"));
        if (file.exists()) {
            for (String fileName : file.list()) {
                new File(fileName).delete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With type "show", back opens the home screen and closes this task's activities. Any
        // other type pops back to the previous screen with a slide animation. This line needs both
        // the extras and the type extra to be present.
        if (getIntent().getExtras().getString("type").equalsIgnoreCase("show")) {
            startActivity(new Intent(this, HomeActivity.class));
            finishAffinity();
            finish();
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_activity);
        makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), "video");
        saveActivity = this;
        // Without extras, videoInputPath stays null, and playFile below needs it.
        if (getIntent().getExtras() != null) {
            this.videoInputPath = getIntent().getExtras().getString("VideoPath");
        }
        this.preferen = new Preferen(this);
        try {
            // The prompt opens on arrival only if the user has not rated yet and type is "show".
            // Missing extras throw here, and the catch simply skips the prompt.
            if (!this.preferen.getRate() && getIntent().getExtras().getString("type").equalsIgnoreCase("show")) {
                rateDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        deletecatch();
        this.layoutad = (RelativeLayout) findViewById(R.id.layoutAd);
        MyApplication.loadBannerads(this.layoutad, this);
        this.btnrate = (ImageView) findViewById(R.id.btn_rate);
        this.btn_back = (ImageView) findViewById(R.id.btn_back_save);
        this.toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        this.mAdView = (LinearLayout) findViewById(R.id.linearLayout7);
        this.img_insta = (ImageView) findViewById(R.id.img_insta);
        this.img_fb = (ImageView) findViewById(R.id.img_fb);
        this.img_whatsapp = (ImageView) findViewById(R.id.img_whatsapp);
        this.img_more = (ImageView) findViewById(R.id.img_more);
        this.btn_save = (Button) findViewById(R.id.save);
        this.btn_share = (Button) findViewById(R.id.share);
        this.app_loopvideo = (ImageView) findViewById(R.id.app_loopvideo);
        this.app_gifmaker = (ImageView) findViewById(R.id.app_gifmaker);
        this.app_avtrimmer = (ImageView) findViewById(R.id.app_avtrimmer);
        this.app_videokit = (ImageView) findViewById(R.id.app_videokit);
        this.app_videoreverser = (ImageView) findViewById(R.id.app_videoreverser);
        this.app_loopvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveActivity.this.rateApp("https://play.google.com/store/apps/details?id=" + "test");
            }
        });
        this.app_gifmaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveActivity.this.rateApp("https://play.google.com/store/apps/details?id=" + "test");
            }
        });
        this.btnrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rate = "https://play.google.com/store/apps/details?id=" + SaveActivity.this.getPackageName();
                SaveActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(rate)));
            }
        });
        this.app_avtrimmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveActivity.this.rateApp("https://play.google.com/store/apps/details?id=" + "test");
            }
        });
        this.app_videokit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveActivity.this.rateApp("https://play.google.com/store/apps/details?id=" + "test");
            }
        });
        this.app_videoreverser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveActivity.this.rateApp("https://play.google.com/store/apps/details?id=" + "test");
            }
        });
        this.videoView = (VideoView) findViewById(R.id.save_videoview);
        this.mLinearVideo = (RelativeLayout) findViewById(R.id.layout_surface_view);
        // playFile runs now and again after 500 ms. Each call sets the path and listeners afresh,
        // and playback begins in VideoPreparedListener once the player is prepared.
        new Handler().postDelayed(new PlayFileRunnable(), 500);
        playFile();
        this.video_filter = (ImageView) findViewById(R.id.video_filter);
        this.video_reverse = (ImageView) findViewById(R.id.video_reverse);
        this.video_music = (ImageView) findViewById(R.id.video_music);
        this.video_text = (ImageView) findViewById(R.id.video_text);
        this.btn_save.setOnClickListener(new SaveClickListener());
        this.img_more.setOnClickListener(new MoreShareClickListener());
        this.img_insta.setOnClickListener(new InstagramShareClickListener());
        this.img_fb.setOnClickListener(new FacebookShareClickListener());
        this.img_whatsapp.setOnClickListener(new WhatsappShareClickListener());
        this.btn_back.setOnClickListener(new BackClickListener());
        this.video_music.setOnClickListener(new MusicClickListener());
        this.video_reverse.setOnClickListener(new ReverseClickListener());
        this.video_text.setOnClickListener(new TextClickListener());
    }

    /**
     * The music screen answers with the video under its song, which this screen then plays, saves
     * as a new file and shares in place of the one it was opened with.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && data != null && data.getExtras() != null) {
            this.videoInputPath = data.getExtras().getString("VideoPath");
            this.oneTimeSave = 0;
            playFile();
        }
    }

    @Override
    public void onDestroy() {
        this.videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Playback follows the lifecycle: it pauses here, restarts in onResume and is released in
        // onDestroy.
        this.videoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.videoView.start();
    }

    /**
     * Points the VideoView at videoInputPath and attaches the fit and loop listeners. It does not
     * start playback; VideoPreparedListener does that after preparation. A null path makes the
     * File constructor throw.
     */
    public void playFile() {
        this.videoView.setVisibility(View.VISIBLE);
        File videoFile = new File(this.videoInputPath);
        this.videoView.setVideoPath(videoFile.getAbsolutePath());
        this.videoView.setOnPreparedListener(new VideoPreparedListener());
        this.videoView.setOnCompletionListener(new LoopCompletionListener());
    }

    /**
     * Builds a rating dialog that back cannot close. Rating calls saveRate, whose flag onCreate
     * reads through getRate, and then opens the store through ViraniConstant. The other button
     * only closes the dialog.
     */
    public void rateDialog() {
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.rateapp_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        VButton btnRate = (VButton) dialog.findViewById(R.id.btn5StareRate);
        VButton btnCancel = (VButton) dialog.findViewById(R.id.btnNoThanks);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveActivity.this.preferen.saveRate();
                ViraniConstant.rateApp(SaveActivity.this, SaveActivity.this.getPackageName());
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a tinted spinner, then either starts the copy or, if a copy already ran, closes the
     * spinner and says so. On the first path the task closes the spinner when it ends.
     */
    public void saveFile(View v) {
        this.mProgressDialog = new ProgressDialog(this);
        this.mProgressDialog.setMessage(getResources().getString(R.string.apply_loader));
        this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.mProgressDialog.setCancelable(false);
        // mutate gives this drawable its own state, so the color filter does not tint other
        // progress bars that share it.
        Drawable drawable = new ProgressBar(this).getIndeterminateDrawable().mutate();
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.circle_progress_color), PorterDuff.Mode.SRC_IN);
        this.mProgressDialog.setIndeterminateDrawable(drawable);
        this.mProgressDialog.show();
        makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), "video");
        // The video is copied only once per screen
        if (this.oneTimeSave == 0) {
            // The guard is set before the task starts, so a second tap during the copy is refused
            // as well.
            this.oneTimeSave = 1;
            saveVideoFile(this.videoInputPath, v);
            return;
        }
        this.mProgressDialog.dismiss();
        Snackbar.make(v, "File Already Saved", Snackbar.LENGTH_LONG).show();
    }
}
