/*
 * Runs one video editing screen. It takes a video path from the launch intent, plays it looped and
 * fitted to its container, and lets the user preview an effect overlay, add image and text
 * stickers, or swap in a music-edited file returned by VideoMusicActivity. Saving takes one of two
 * paths. With no stickers, effect or music, an AsyncTask copies the file and registers it with
 * MediaStore. Otherwise prosessStart flattens the stickers into a PNG sized to the video, and
 * execFFmpegBinary runs ffmpeg on a worker thread to overlay it while a non-cancelable dialog
 * shows progress. On success both paths open SaveActivity on the new file, after a loaded
 * interstitial ad closes if there is one.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.sticker.StickerItem;
import app.sticker.TextSticker;
import app.sticker.ZoomStickerHandler;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdListener;
import com.arthenica.mobileffmpeg.Statistics;
import com.bumptech.glide.Glide;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter.ColorAdapter;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter.FontListAdapter;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.ColorModel;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.ConstantFlag;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.FileUtil;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.HelloIconEvent;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Utills;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.VideoControl;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.view.RateThisApp;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.view.VTextView;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Editor activity whose listeners, dialogs and adapters share state through fields. The flags
 * is_filter_click and is_music_click, the static text fields and ConstantFlag.selectedEffect all
 * outlive a single listener call. Static fields also outlive the activity, so a later EditActivity
 * starts from whatever values remain unless onCreate or addTextDialog resets them.
 */
public class EditActivity extends BaseActivity {
    public static final String TAG = "SaveActivity";
    /**
     * EditText of the most recently opened text dialog; addTextDialog replaces it on each open,
     * and that dialog's button listeners read it when pressed.
     */
    public static EditText etName;
    /**
     * Carries the entered text from the dialog's OK button to addTextSticker; addTextDialog clears
     * it to an empty string on every open.
     */
    public static String defaultText;
    public static Typeface defaultFont;
    /**
     * Colour for new text stickers; onCreate resets it to white, and the dialog's OK button passes
     * its current value to addTextSticker.
     */
    public static int textcolor;
    /**
     * Set to this in onCreate, giving a static handle on the open editor.
     */
    public static EditActivity saveActivity;
    public static String font_Name_check;
    /**
     * rateDialog considers showing a prompt only while this is 0.
     */
    public static int rateAppFlag;
    /**
     * videoInputPath starts as the intent's VideoPath extra and is replaced by a music result.
     * command keeps the text form of the last built ffmpeg command. output_path names the file
     * ffmpeg writes, which the success branch passes to SaveActivity.
     */
    public String videoInputPath, command = "null", output_path;
    public VideoView videoView;
    public Button btn_share;
    public ImageView btn_back, img_cancel;
    public TextView btn_save;
    public TextView txt_effect, txt_sticker, txt_text, txt_music, txt_cancel;
    public TextView toolbarTitle, txt_time;
    /**
     * durationInMs comes from VideoControl.getDuration in onCreate and is the denominator of the
     * render percentage. toatalSecond is read from videoView just before each render and is used
     * only in the guard on progress updates.
     */
    public long durationInMs;
    public float toatalSecond;
    public ImageView app_loopvideo, app_gifmaker, app_avtrimmer, app_videokit, app_videoreverser;
    public ImageView video_sticker, video_filter, video_text, video_music, overlayIv;
    public LinearLayout text_effect_layout, color_effect_layout, mAdView,lnr_text,lnr_effect,lnr_sticker,lnr_music;
    public GridView gridView,gridview;
    public RelativeLayout layoutAd;
    public RelativeLayout mLinearVideo;
    public VTextView txtProgress;
    public ProgressBar progress;
    public ProgressDialog mProgressDialog;
    public Dialog ffmpegDialog;
    public Dialog qualitydialog;
    public FilterAdapter gAdapter;
    public Typeface typeface;
    public ColorAdapter adapter;
    /**
     * Frame size parsed from the file's metadata in onCreate; prosessStart scales the sticker PNG
     * to these values. They are static, so if the metadata read fails they keep an earlier value.
     */
    public static float videoheight;
    public static float videowidth;
    public ArrayList<Integer> font;
    public ArrayList<String> fontName;
    public FontListAdapter fontAdapter;
    /**
     * Alignment for the next text sticker; the dialog's three alignment buttons set it, and it
     * carries over between dialogs.
     */
    public Layout.Alignment defaultAlignment = Layout.Alignment.ALIGN_CENTER;
    /**
     * State of the dialog's case button: at 0 the next press upper-cases the text, at 1 it
     * lower-cases it. The value carries over between dialogs.
     */
    public int capitalFlage;
    public ArrayList<ColorModel> colorList;
    public File outpuFolder;
    /**
     * Rotation metadata as text, such as "90"; when it is null or any value other than "90" or
     * "270", prosessStart keeps the metadata width and height unswapped.
     */
    public String rotation;
    public HorizontalScrollView scroll_filter;
    /**
     * Either flag being true, or any sticker being present, sends a save through ffmpeg instead of
     * a plain copy. In this class only onCreate sets the flags back to false.
     */
    public boolean is_filter_click = false;
    public boolean is_music_click = false;
    /**
     * Screen width in pixels, used to size the effect strip's cells.
     */
    public int width;

    /**
     * Mini thumbnail of the input video, drawn under every effect cell. It is created before
     * customVideoEffects hands it to FilterAdapter, and it is null if no frame could be extracted.
     */
    public Bitmap thumb = null;
    public Context context;
    public StickerView sticker_view;
    public RecyclerView recycler_sticker;
    /**
     * Thirty effect drawables. A cell's position indexes both the strip image and the overlay
     * shown when that cell is tapped, and the strip width and column count are derived from the
     * array length.
     */
    public Integer[] effectsArr = {R.drawable.image1, R.drawable.image2, R.drawable.image3, R.drawable.image4, R.drawable.image5
            , R.drawable.image6, R.drawable.image7, R.drawable.image8, R.drawable.image9, R.drawable.image10, R.drawable.image11
            , R.drawable.image12, R.drawable.image13, R.drawable.image14, R.drawable.image15, R.drawable.image16, R.drawable.image17
            , R.drawable.image18, R.drawable.image19, R.drawable.image20, R.drawable.image21, R.drawable.image22, R.drawable.image23
            , R.drawable.image24, R.drawable.image25,R.drawable.image26,R.drawable.image27,R.drawable.image28,R.drawable.image29,R.drawable.image30};

    /**
     * Position of the last tapped effect cell; -1 until a cell is tapped.
     */
    public int checkEffectSelectedOrNot = -1;
    public int oneTimeSave = 0;

    /**
     * Builds the screen in a fixed order. The input path is read before the duration, thumbnail
     * and metadata that depend on it, the thumbnail is made before customVideoEffects uses it, and
     * the views are looked up before playFile's listeners touch them. A missing VideoPath extra
     * leaves videoInputPath null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);
        context = EditActivity.this;
        is_filter_click = false;
        is_music_click = false;
        // No effect is chosen yet, so no cell is marked.
        ConstantFlag.selectedEffect = -1;
        // addTextSticker is given textcolor when a text sticker is added.
        textcolor = Color.WHITE;
        defaultFont = setCustomFont();
        makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), "video");
        saveActivity = this;
        if (getIntent().getExtras() != null) {
            videoInputPath = getIntent().getExtras().getString("VideoPath");
        }
        // Duration in milliseconds; execFFmpegBinary later divides the ffmpeg statistics time by
        // it to get the percentage.
        durationInMs = VideoControl.getDuration(this, Uri.parse(videoInputPath));

        thumb = ThumbnailUtils.createVideoThumbnail(videoInputPath, MediaStore.Video.Thumbnails.MINI_KIND);
        layoutAd = findViewById(R.id.layoutAd);


        MyApplication.loadBannerads(layoutAd, EditActivity.this);


        sticker_view = (StickerView) findViewById(R.id.sticker_view);

        recycler_sticker = (RecyclerView) findViewById(R.id.recycler_sticker);
        // Fixed size tells RecyclerView the list's own size does not depend on its items, so item
        // changes need no relayout of the list.
        recycler_sticker.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_sticker.setLayoutManager(mLayoutManager);

        // Sticker list backed by MyApplication.STICKER; tapping an item adds that drawable to
        // sticker_view.
        StickerAdapter stickerAdapter = new StickerAdapter(this, MyApplication.STICKER);
        recycler_sticker.setAdapter(stickerAdapter);

        width = EditActivity.this.getWindowManager().getDefaultDisplay().getWidth();

        overlayIv = (ImageView) findViewById(R.id.overlay_iv);

        gridview = (GridView) findViewById(R.id.filer_gridview);

        ViewGroup.LayoutParams layoutParams = gridview.getLayoutParams();
        // One row of cells, each 15% of the screen width, plus one extra cell. With 30 effects on
        // a 1080 px screen this gives (30 + 1) * 162 = 5022 px, wider than the screen, so
        // scroll_filter scrolls it horizontally.
        layoutParams.width = (effectsArr.length + 1) * ((int) (width * 0.15d));
        scroll_filter = (HorizontalScrollView) findViewById(R.id.scroll_filter);


        customVideoEffects();


        btn_back = (ImageView) findViewById(R.id.btn_back_save);
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        mAdView = (LinearLayout) findViewById(R.id.linearLayout7);
        btn_save = (TextView) findViewById(R.id.save);
        btn_share = findViewById(R.id.share);

        app_loopvideo = (ImageView) findViewById(R.id.app_loopvideo);
        app_gifmaker = (ImageView) findViewById(R.id.app_gifmaker);
        app_avtrimmer = (ImageView) findViewById(R.id.app_avtrimmer);
        app_videokit = (ImageView) findViewById(R.id.app_videokit);
        app_videoreverser = (ImageView) findViewById(R.id.app_videoreverser);

        // Each of the five promo icons passes the same store page address to rateApp.
        app_loopvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String playstorepath = "https://play.google.com/store/apps/details?id=test";
                rateApp(playstorepath);
            }
        });
        app_gifmaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playstorepath = "https://play.google.com/store/apps/details?id=test";
                rateApp(playstorepath);
            }
        });

        app_avtrimmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playstorepath = "https://play.google.com/store/apps/details?id=test";
                rateApp(playstorepath);
            }
        });

        app_videokit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playstorepath = "https://play.google.com/store/apps/details?id=test";
                rateApp(playstorepath);
            }
        });

        app_videoreverser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playstorepath = "https://play.google.com/store/apps/details?id=test";
                rateApp(playstorepath);
            }
        });

        videoView = (VideoView) findViewById(R.id.save_videoview);

        mLinearVideo = (RelativeLayout) findViewById(R.id.layout_surface_view);

        // Reads frame size and rotation from the file. Any failure, including a missing key that
        // makes parseFloat throw, is logged and leaves the static sizes as they were.
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();

        try {
            metaRetriever.setDataSource(videoInputPath);
            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            rotation = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            metaRetriever.release();
            Log.e("Video", "Resolution:  Width: " + width + " Height: " + height + " :Rotation: " + rotation);
            videoheight = Float.parseFloat(height);
            videowidth = Float.parseFloat(width);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // playFile runs now and again after 500 ms. Each call sets the path and listeners again,
        // so the later onPrepared sizes the view against mLinearVideo's size at that point.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                playFile();
            }
        }, 500);
        playFile();
        video_filter = (ImageView) findViewById(R.id.video_filter);
        video_sticker = (ImageView) findViewById(R.id.video_sticker);
        video_music = (ImageView) findViewById(R.id.video_music);
        video_text = (ImageView) findViewById(R.id.video_text);
        lnr_effect = (LinearLayout) findViewById(R.id.lnr_effect);
        lnr_sticker = (LinearLayout) findViewById(R.id.lnr_sticker);
        lnr_text = (LinearLayout) findViewById(R.id.lnr_text);
        lnr_music = (LinearLayout) findViewById(R.id.lnr_music);

        txt_effect = (TextView) findViewById(R.id.txt_effect);
        txt_sticker = (TextView) findViewById(R.id.txt_sticker);
        txt_text = (TextView) findViewById(R.id.txt_text);
        txt_music = (TextView) findViewById(R.id.txt_music);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.animationPopUp(v);
                // Without stickers, filter or music the video is only copied; otherwise it is rendered with ffmpeg
                if (sticker_view.isNoneSticker() && !is_filter_click && !is_music_click) {
                    saveFile(v);
                } else {
                    prosessStart(MyApplication.st_quality);
                }
            }
        });

        // Share may show the random rating prompt first. It then scans videoInputPath so
        // MediaStore returns a content Uri, and the share chooser opens from the scan callback,
        // only after the scan completes.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rateDialog();

                try {
                    MediaScannerConnection.scanFile(EditActivity.this.getApplicationContext(), new String[]{videoInputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("video/*");
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            EditActivity.this.startActivity(Intent.createChooser(i, "Share Video"));
                        }
                    });
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Music hides the other panels and locks sticker_view so stickers stay fixed while
        // VideoMusicActivity is open. onActivityResult unlocks it for request code 1001 whatever
        // the result.
        lnr_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll_filter.setVisibility(View.GONE);
                recycler_sticker.setVisibility(View.GONE);
                sticker_view.hideSelection();
                sticker_view.setLocked(true);
                setdefaultbg();
                lnr_music.setBackgroundColor(getResources().getColor(R.color.colordarkblue));
                txt_music.setTextColor(getResources().getColor(R.color.white));
                video_music.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);

                Intent i = new Intent(EditActivity.this, VideoMusicActivity.class);
                i.putExtra("VideoPath", videoInputPath);
                EditActivity.this.startActivityForResult(i, 1001);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }
        });
        // Each tab clears all four highlights through setdefaultbg before highlighting itself, so
        // only one tab looks active; the effect tab also shows scroll_filter and hides the sticker
        // list.
        lnr_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll_filter.setVisibility(View.VISIBLE);
                recycler_sticker.setVisibility(View.GONE);
                sticker_view.hideSelection();
                setdefaultbg();
                lnr_effect.setBackgroundColor(getResources().getColor(R.color.colordarkblue));
                txt_effect.setTextColor(getResources().getColor(R.color.white));
                video_filter.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
            }
        });
        // The stickers tab shows the sticker list and the selection frame; items picked from the
        // list go straight onto sticker_view.
        lnr_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sticker_view.showSelection();
                setdefaultbg();
                lnr_sticker.setBackgroundColor(getResources().getColor(R.color.colordarkblue));
                txt_sticker.setTextColor(getResources().getColor(R.color.white));
                video_sticker.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
                scroll_filter.setVisibility(View.GONE);
                recycler_sticker.setVisibility(View.VISIBLE);

            }
        });
        // The text tab opens a fresh text dialog with no sticker, so OK adds a new text sticker
        // rather than replacing one.
        lnr_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll_filter.setVisibility(View.GONE);
                recycler_sticker.setVisibility(View.GONE);
                sticker_view.showSelection();
                setdefaultbg();
                lnr_text.setBackgroundColor(getResources().getColor(R.color.colordarkblue));
                txt_text.setTextColor(getResources().getColor(R.color.white));
                video_text.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
                addTextDialog(null);
            }
        });

        // Corner icons for a selected sticker: delete at top right, scale at bottom right, flip at
        // top left. Only these three are in the list given to setIcons.
        Drawable drawable_close = ContextCompat.getDrawable(this, R.drawable.ic_close);
        Drawable drawable_scale = ContextCompat.getDrawable(this, R.drawable.ic_scale);
        Drawable drawable_flip = ContextCompat.getDrawable(this, R.drawable.ic_flip);
        Drawable drawable_close1 = ContextCompat.getDrawable(this, R.drawable.ic_close);

        DeleteIconEvent deleteIconEvent = new DeleteIconEvent();
        ZoomStickerHandler zoomIconEvent = new ZoomStickerHandler();
        FlipHorizontallyEvent flipIconEvent = new FlipHorizontallyEvent();
        HelloIconEvent helloIconEvent = new HelloIconEvent();

        BitmapStickerIcon sticker_close = new BitmapStickerIcon(drawable_close, BitmapStickerIcon.RIGHT_TOP);
        sticker_close.setIconEvent(deleteIconEvent);

        BitmapStickerIcon sticker_scale = new BitmapStickerIcon(drawable_scale, BitmapStickerIcon.RIGHT_BOTOM);
        sticker_scale.setIconEvent(zoomIconEvent);

        BitmapStickerIcon sticker_flip = new BitmapStickerIcon(drawable_flip, BitmapStickerIcon.LEFT_TOP);
        sticker_flip.setIconEvent(flipIconEvent);

        BitmapStickerIcon sticker_hello = new BitmapStickerIcon(drawable_close1, BitmapStickerIcon.LEFT_BOTTOM);
        sticker_hello.setIconEvent(helloIconEvent);

        List<BitmapStickerIcon> list = Arrays.asList(sticker_close, sticker_scale, sticker_flip);
        sticker_view.setIcons(list);
        // A transparent background keeps the video visible under the sticker layer.
        // setLocked(false) lets stickers be moved until the music tab locks them.
        sticker_view.setBackgroundColor(Color.TRANSPARENT);
        sticker_view.setLocked(false);
        sticker_view.setConstrained(true);
        sticker_view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            // A double tap reopens the text dialog only for text stickers. It passes the sticker,
            // so OK removes it and adds the replacement; image stickers ignore the double tap. The
            // other callbacks only log.
            @Override
            public void onStickerDoubleTapped(StickerItem sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sticker instanceof TextSticker) {
                            addTextDialog(sticker);
                        }
                    }
                });
            }

            @Override
            public void onStickerAdded(StickerItem sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(StickerItem sticker) {

                Log.d(TAG, "onStickerClicked");

            }

            @Override
            public void onStickerDeleted(StickerItem sticker) {
                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(StickerItem sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }


            @Override
            public void onStickerTouchedDown(StickerItem sticker) {
                Log.d(TAG, "onStickertouchdown");
            }

            @Override
            public void onStickerZoomFinished(StickerItem sticker) {
                Log.d(TAG, "onStickerZoomFinished");

            }

            @Override
            public void onStickerFlipped(StickerItem sticker) {
                Log.d(TAG, "onStickerFlipped");
            }
        });


    }

    /**
     * Fills the one-row effect strip with one column per effect. FilterAdapter draws each cell
     * over thumb, and griditemClickListener handles taps.
     */
    private void customVideoEffects() {
        gAdapter = new FilterAdapter(this,effectsArr, thumb);
        gridview.setAdapter(gAdapter);
        gridview.setNumColumns(effectsArr.length);
        gridview.setOnItemClickListener(new griditemClickListener());
    }

    /**
     * Stops a running ffmpeg execute and closes the progress dialog. execute then returns on its
     * worker thread, and execFFmpegBinary handles the cancel code; by then closeProgressDialog
     * finds the dialog no longer showing.
     */
    public void cancelExeFfmpeg() {
        FFmpeg.cancel();
        if (ffmpegDialog != null) {
            ffmpegDialog.dismiss();
        }
    }

    /**
     * Does nothing if no render dialog was created or if it is no longer showing.
     */
    public void closeProgressDialog() {
        if (ffmpegDialog != null && ffmpegDialog.isShowing()) {
            ffmpegDialog.dismiss();
        }
    }


    /**
     * Playback follows the activity lifecycle: it pauses when the screen is left and starts again
     * in onResume each time the screen returns.
     */
    @Override
    public void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    public void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    /**
     * Back first closes whichever panel is open, checking the sticker list before the effect
     * strip, and leaves the screen only when neither is visible.
     */
    @Override
    public void onBackPressed() {
        if (recycler_sticker.getVisibility() == View.VISIBLE) {
            recycler_sticker.setVisibility(View.GONE);
        } else if (scroll_filter.getVisibility() == View.VISIBLE) {
            scroll_filter.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }

    }

    /**
     * Marks and previews the tapped effect. The static ConstantFlag.selectedEffect lets
     * FilterAdapter draw the stroke when cells rebind, and overlayIv shows the drawable on top of
     * the video. Setting is_filter_click sends the next save through ffmpeg.
     */
    public class griditemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            checkEffectSelectedOrNot = position;
            is_filter_click = true;
            ConstantFlag.selectedEffect = position;
            gAdapter.notifyDataSetChanged();
            overlayIv.setVisibility(View.VISIBLE);
            overlayIv.setImageResource(effectsArr[position]);
        }
    }


    /**
     * Decodes an image file and scales it to height f, keeping the width in proportion. A
     * 1920x1080 image with f = 360 becomes 640x360. A file that cannot be decoded returns null.
     */
    private Bitmap decodeFile(String url, float f) {
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        if (bitmap == null) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * f / bitmap.getHeight()), (int) f, true);
    }

    /**
     * Points the VideoView at videoInputPath, fits it to its container when prepared, loops it on
     * completion, and clears sticker selection on touch. onActivityResult calls it again after a
     * music result so the new file plays.
     */
    public void playFile() {
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(new File(videoInputPath).getAbsolutePath());

        videoView.setOnPreparedListener(new OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                float videoWidth = mp.getVideoWidth();
                float videoHeight = mp.getVideoHeight();
                float videoProportion = videoWidth / videoHeight;

                int screenWidth = mLinearVideo.getWidth();
                int screenHeight = mLinearVideo.getHeight();
                float screenProportion = (float) screenWidth / screenHeight;

                // Fit the video inside its container while keeping the aspect ratio
                LayoutParams lp = videoView.getLayoutParams();
                // Example: a 1920x1080 video (ratio 1.78) in a 1080x1200 container (ratio 0.9) is
                // wider, so it becomes 1080x607. A 1080x1920 video (ratio 0.56) in the same
                // container becomes 675x1200.
                if (videoProportion > screenProportion) {
                    lp.width = screenWidth;
                    lp.height = (int) (screenWidth / videoProportion);
                } else {
                    lp.width = (int) (videoProportion * screenHeight);
                    lp.height = screenHeight;
                }
                videoView.setLayoutParams(lp);
                // overlayIv gets the same params object, so the effect preview covers exactly the
                // fitted video area.
                overlayIv.setLayoutParams(lp);
                videoView.start();
            }
        });
        // Restarting the player on completion loops the preview.
        videoView.setOnCompletionListener(new OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        });

        // Touching the video clears sticker selection. Returning true consumes the touch, so
        // VideoView does not handle it further.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sticker_view.hideSelection();
                return true;
            }
        });
    }

    /**
     * Renders stickers into the video. It shows the progress dialog and pauses playback, then a
     * Runnable posted 50 ms later on the same thread saves and rescales the sticker layer and
     * builds the ffmpeg arguments. A second 50 ms post hands those arguments to execFFmpegBinary.
     * st_quality is the -crf value, such as "23".
     */
    public void prosessStart(final String st_quality) {
        showProgressWithAds(this);


        videoView.pause();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Render the stickers to an image scaled to the video size, then overlay it with ffmpeg
                String sticker_folder = new File(makeAppDataFolder("Sticker")).getPath() + "/" + String.valueOf(System.currentTimeMillis()) + ".png";

                // FileUtil.getNewFile gives the file that sticker_view.save writes the raw sticker
                // layer to. That image is then decoded, rescaled and written to sticker_folder,
                // the PNG ffmpeg reads.
                File fileimage = FileUtil.getNewFile(context, "Sticker");
                if (fileimage != null) {
                    sticker_view.save(fileimage);

                    Log.e(TAG, "onClick: Video Width: " + videowidth + " Video Height: " + videoheight);
                    Bitmap stickerBitmap = BitmapFactory.decodeFile(fileimage.getAbsolutePath());
                    Bitmap resized;
                    // Rotated sources swap width and height so the PNG takes the upright shape:
                    // metadata of 1920x1080 with rotation "90" gives a 1080x1920 overlay. Passing
                    // false as the filter argument picks the nearest pixels instead of smoothing.
                    if ("90".equals(rotation) || "270".equals(rotation)) {
                        resized = Bitmap.createScaledBitmap(stickerBitmap, (int) videoheight, (int) videowidth, false);
                    } else {
                        resized = Bitmap.createScaledBitmap(stickerBitmap, (int) videowidth, (int) videoheight, false);
                    }

                    // The stream is closed in finally whether compress succeeds or throws. An
                    // IOException is only logged, and the command is still built with
                    // sticker_folder.
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(sticker_folder);
                        resized.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    Toast.makeText(context, "the file is null", Toast.LENGTH_SHORT).show();
                }

                // Output goes into the app's save folder with a name like video_<millis>.mp4.
                // output_path is kept for the success branch that opens SaveActivity.
                String save_folder = makeAppFolder(MyApplication.saveDirectory);
                long timestemp_video = System.currentTimeMillis();
                output_path = save_folder + "/video_" + timestemp_video + ".mp4";
                StringBuilder stringBuilder = new StringBuilder();
                int x = 0, y = 0;
                // -y makes ffmpeg overwrite output_path if it exists. The first -i is the video
                // and the second is the sticker PNG, so overlay draws input 1 over input 0.
                stringBuilder.append("-y -i ");
                stringBuilder.append(videoInputPath);
                stringBuilder.append(" -i ").append(sticker_folder);
                // overlay=0:0 pins the PNG's top-left corner to the frame's top-left corner.
                // Because the PNG has the video's size, it covers the whole frame.
                // -crf takes the chosen quality, as in the speed screens.
                stringBuilder.append(" -filter_complex overlay=" + x + ":" + y + " -crf " + st_quality + " " + output_path);


                command = stringBuilder.toString();
                // The same arguments as a list, so a path with a space stays one argument.
                String[] split = {"-y", "-i", videoInputPath, "-i", sticker_folder, "-filter_complex", "overlay=" + x + ":" + y, "-crf", st_quality, output_path};
                if (split.length != 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            execFFmpegBinary(split);
                        }
                    }, 50);

                } else {
                    Toast.makeText(context, "null command", Toast.LENGTH_LONG).show();
                }

            }
        }, 50);
    }

    /**
     * Builds the render dialog and stores its txtProgress, txt_time and progress views in fields
     * that the statistics callback writes, so it must be called before execFFmpegBinary starts.
     * Utills.showGoogleNativeAds fills the lnr_ads area.
     */
    public void showProgressWithAds(Activity callFrom) {
        ffmpegDialog = new Dialog(callFrom, R.style.ThemeWithCorners);
        ffmpegDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ffmpegDialog.setContentView(R.layout.progress_withads_dialog);
        // Back and outside taps do not close it; only the cancel text, success or failure do.
        ffmpegDialog.setCancelable(false);
        LinearLayout m_AdView = ffmpegDialog.findViewById(R.id.lnr_ads);
        FrameLayout frameads = ffmpegDialog.findViewById(R.id.frameads);
        Utills.showGoogleNativeAds(EditActivity.this, m_AdView);

        txtProgress = ffmpegDialog.findViewById(R.id.txtProgress);
        txtProgress.setText("");
        txt_time = ffmpegDialog.findViewById(R.id.txt_time);

        txt_cancel = ffmpegDialog.findViewById(R.id.txt_cancel);

        progress = ffmpegDialog.findViewById(R.id.progress);

        txt_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.animationPopUp(v);
                cancelExeFfmpeg();
            }
        });

        ffmpegDialog.show();
    }


    /**
     * Runs ffmpeg off the main thread. It reads the VideoView duration first, resets statistics so
     * figures from an earlier run are not reported, and registers the progress callback before
     * blocking in FFmpeg.execute. The return code is then handled on the UI thread: 0 is success,
     * 255 a cancel and anything else a failure. Every branch closes the dialog and shows btn_save.
     */
    private void execFFmpegBinary(final String[] command) {

        toatalSecond = videoView.getDuration();

        new Thread(new Runnable() {
            public void run() {

                Config.resetStatistics();
                // Progress updates from the ffmpeg statistics
                Config.enableStatisticsCallback((Statistics statistics) -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The guard compares the elapsed time with toatalSecond * 1000 and skips
                        // any update whose ratio exceeds 100.
                        int timeInMilliseconds = (int) (toatalSecond * 1000);
                        if ((statistics.getTime() * 100 / timeInMilliseconds) <= 100) {
                            double currentsec = statistics.getTime();

                            double totalmilisecond = durationInMs;

                            // Both the percentage and the time left come from durationInMs. With
                            // durationInMs 10000 and statistics.getTime() 2500, the dialog shows 25% and
                            // 7500 ms left, "00:07".
                            double perc = (((currentsec / totalmilisecond) * 100));
                            txtProgress.setText(((int) perc) + "%");

                            settime(totalmilisecond - currentsec, (int) perc);
                        }
                    }
                }));


                // Blocks this worker thread until ffmpeg finishes or FFmpeg.cancel stops it.
                FFmpeg.execute(command);
                // The return code is read on the worker thread right after execute and captured
                // before the UI post.
                final int lastReturnCode = Config.getLastReturnCode();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lastReturnCode == 0) {
                            Log.e(TAG, "Succes " + "mobile-ffmpeg");
                            // deleteTemp and deleteTempFile(videoInputPath) run before the dialog
                            // closes and SaveActivity opens.
                            deleteTemp();
                            deleteTempFile(videoInputPath);
                            closeProgressDialog();

                            // An earlier SaveActivity that is still open is finished, so only the
                            // one started below remains.
                            if (SaveActivity.saveActivity != null) {
                                SaveActivity.saveActivity.finish();
                            }

                            btn_save.setVisibility(View.VISIBLE);
                            EditActivity.this.runOnUiThread(new Runnable() {
                                public void run() {

                                    Intent intent;
                                    // If an interstitial is loaded, it is shown, and SaveActivity
                                    // opens only when the ad closes, after which FullScreenAdLoad
                                    // requests the next ad. Otherwise SaveActivity opens at once.
                                    // Each route passes output_path with type "show" and finishes
                                    // this screen.
                                    if (Utills.interstitial != null) {
                                        if (Utills.interstitial.isLoaded()) {

                                            Utills.interstitial.show();
                                            Utills.interstitial.setAdListener(new AdListener() {
                                                public void onAdClicked() {
                                                    super.onAdClicked();
                                                }

                                                public void onAdClosed() {
                                                    super.onAdClosed();

                                                    Intent intent_asd = new Intent(EditActivity.this, SaveActivity.class);
                                                    intent_asd.putExtra("VideoPath", output_path);
                                                    intent_asd.putExtra("type", "show");
                                                    startActivity(intent_asd);
                                                    finish();
                                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                    Utills.FullScreenAdLoad(EditActivity.this, null);
                                                }

                                                public void onAdFailedToLoad(int error) {
                                                    super.onAdFailedToLoad(error);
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
                                            intent = new Intent(EditActivity.this, SaveActivity.class);

                                            intent.putExtra("VideoPath", output_path);
                                            intent.putExtra("type", "show");
                                            startActivity(intent);
                                            finish();
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        }
                                    } else {
                                        intent = new Intent(EditActivity.this, SaveActivity.class);

                                        intent.putExtra("VideoPath", output_path);
                                        intent.putExtra("type", "show");
                                        startActivity(intent);
                                        finish();
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    }

                                }
                            });
                            Log.e("onFinish: ", "onFinish");
                        } else if (lastReturnCode == 255) {
                            Log.e(TAG, "Failure command : ffmpeg " + "mobile-ffmpeg");
                            closeProgressDialog();
                            btn_save.setVisibility(View.VISIBLE);
                            Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                        } else {
                            Log.e(TAG, "Failure command : ffmpeg " + "mobile-ffmpeg");

                            closeProgressDialog();
                            btn_save.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Formats the remaining milliseconds as mm:ss and moves the bar. Hours are dropped from the
     * minutes: 3725000 ms gives 62 minutes minus 60 and 3725 seconds minus 3720, so "02:05". A
     * negative per, detected by its minus sign, skips the update; any exception is logged.
     */
    final void settime(Double totalsec, int per) {

        try {
            Long milliSeconds = totalsec.longValue();
            String hms = String.format("%02d:%02d",

                    TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),

                    TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
            if (String.valueOf(per).contains("-")) {
                return;

            } else {
                txt_time.setText("Time remaining: " + hms);
                progress.setProgress(per);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void saveVideoFile(String out_filePath, View view) {

        new saveVideoFile(out_filePath, view).execute("");

    }


    /**
     * Copies videoPath byte for byte to a new timestamped file in the save folder and registers
     * the copy with MediaStore; SaveActivity then opens on the copy. onPostExecute dismisses
     * mProgressDialog, so saveFile must show it first.
     */
    public class saveVideoFile extends AsyncTask<String, Void, Boolean> {

        /**
         * savedPath is set in doInBackground before copying starts, and onPostExecute passes it to
         * SaveActivity.
         */
        public String videoPath, savedPath;
        public View view;

        public saveVideoFile(String out_filePath, View view) {
            videoPath = out_filePath;
            this.view = view;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {

            // The dialog closes first, on success and failure alike.
            mProgressDialog.dismiss();

            super.onPostExecute(aBoolean);
            // A failed copy keeps this screen open.
            if (!aBoolean) {
                Toast.makeText(EditActivity.this, "Failed to save Video", Toast.LENGTH_SHORT).show();
                return;
            }


            Intent intent;
            // Uses the same routing as the ffmpeg success branch. A loaded interstitial delays
            // SaveActivity until it closes; otherwise SaveActivity opens at once with savedPath.
            if (Utills.interstitial != null) {
                if (Utills.interstitial.isLoaded()) {
                    Utills.interstitial.show();

                    Utills.interstitial.setAdListener(new AdListener() {
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        public void onAdClosed() {

                            Intent interintent = new Intent(EditActivity.this, SaveActivity.class);
                            interintent.putExtra("VideoPath", savedPath);
                            interintent.putExtra("type", "show");
                            startActivity(interintent);
                            finish();
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                            Utills.FullScreenAdLoad(EditActivity.this, null);
                        }

                        public void onAdFailedToLoad(int error) {
                            super.onAdFailedToLoad(error);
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
                    intent = new Intent(EditActivity.this, SaveActivity.class);
                    intent.putExtra("VideoPath", savedPath);
                    intent.putExtra("type", "show");
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            } else {
                intent = new Intent(EditActivity.this, SaveActivity.class);

                intent.putExtra("VideoPath", savedPath);
                intent.putExtra("type", "show");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }

        @Override
        public Boolean doInBackground(String... strings) {
            try {
                FileInputStream mInput = new FileInputStream(videoPath);

                String timeStemp = String.valueOf(new Date().getTime());
                savedPath = makeAppFolder(MyApplication.saveDirectory) + "/video_" + timeStemp + ".mp4";
                FileOutputStream mOutputStream = new FileOutputStream(savedPath);
                byte[] buffer = new byte[1024];
                int size;
                while ((size = mInput.read(buffer)) > 0) mOutputStream.write(buffer, 0, size);
                mInput.close();
                mOutputStream.close();

                ContentValues values = new ContentValues();

                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.MediaColumns.DATA, savedPath);
                EditActivity.this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);


            } catch (Exception e) {
                e.printStackTrace();
                // A failure after a whole copy (the MediaStore insert) still counts as saved.
                return savedPath != null && new File(savedPath).length() == new File(videoPath).length();
            }

            return true;
        }
    }


    /**
     * Builds a text sticker from the static defaultText, defaultAlignment and defaultFont plus the
     * given colour, fits the text to the sticker's bounds, and adds it to sticker_view. A failure
     * is logged and no sticker is added.
     */
    public void addTextSticker(int inputTextColor) {
        try {
            TextSticker textSticker = new TextSticker(this);
            textSticker.text = defaultText;
            textSticker.textPaint.setColor(inputTextColor);
            textSticker.alignment = defaultAlignment;
            textSticker.fitTextToBounds();
            textSticker.textPaint.setTypeface(defaultFont);
            sticker_view.addSticker(textSticker);

        } catch (Exception e) {
            Log.e(TAG, "addTextSticker: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Opens the text dialog. With sticker null, OK adds a new text sticker; with a sticker, OK
     * removes that sticker first so the new one takes its place. The field always starts empty,
     * and Cancel closes the dialog with no change.
     */
    public void addTextDialog(final StickerItem sticker) {

        // Font names that getAllFont returns for "inputfont" feed FontListAdapter, together with
        // the font list created just below.
        fontName = new ArrayList<>(getAllFont("inputfont"));
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.input_text_dialog);
        // Back and outside taps cannot close the dialog; only OK with text or Cancel closes it.
        dialog.setCancelable(false);

        text_effect_layout = (LinearLayout) dialog.findViewById(R.id.text_effect_layout);
        text_effect_layout.setVisibility(View.VISIBLE);
        color_effect_layout = (LinearLayout) dialog.findViewById(R.id.color_effect_layout);

        TextView tv = (TextView) dialog.findViewById(R.id.txt_toolbar_title_dialog);
        tv.setText("Input Text");
        tv.setTypeface(setCustomFont());
        defaultText = "";
        etName = (EditText) dialog.findViewById(R.id.et_save);
        etName.setTypeface(defaultFont);
        etName.setText(defaultText);
        etName.setSelection(etName.getText().length());
        etName.requestFocus();


        font = new ArrayList<>();
        RecyclerView fontRecycler = (RecyclerView) dialog.findViewById(R.id.font_recycler_view);
        fontRecycler.setHasFixedSize(true);
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        fontRecycler.setLayoutManager(fontLayoutManager);

        fontAdapter = new FontListAdapter(this, fontName, font);
        fontRecycler.setAdapter(fontAdapter);


        // One ColorModel per entry of R.array.colorNumberList, all unselected, so no swatch is
        // marked when the dialog opens.
        int[] listColorArray = getResources().getIntArray(R.array.colorNumberList);

        colorList = new ArrayList<>();
        for (int i : listColorArray) {
            ColorModel model = new ColorModel();
            model.setColor(i);
            model.setSelected(false);

            colorList.add(model);
        }

        gridView = (GridView) dialog.findViewById(R.id.grid_view_color);
        adapter = null;
        // A new ColorAdapter is built on each open and then sized by orientationBasedUI for the
        // current orientation.
        if (adapter == null) {
            adapter = new ColorAdapter(EditActivity.this, colorList);
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.VISIBLE);
            orientationBasedUI(getResources().getConfiguration().orientation);
        } else {
            adapter.notifyDataSetChanged();
        }


        Button btn_ok = (Button) dialog.findViewById(R.id.btn_add_text_dialog);
        btn_ok.setTypeface(setCustomFont());
        btn_ok.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                MyApplication.animationPopUp(view);
                // trim only decides whether there is any text. The untrimmed text is stored, so "
                // hi " keeps its spaces and "   " shows the toast.
                if (etName.getText().toString().trim().length() >= 1) {
                    // hideSoftInputFromWindow uses etName's window token, so it is called before
                    // dismiss.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                    defaultText = etName.getText().toString();

                    dialog.dismiss();
                    // Editing an existing text sticker replaces it
                    if (sticker != null) {

                        sticker_view.remove(sticker);

                    }
                    // The new sticker uses the current textcolor and the alignment and font set
                    // while the dialog was open.
                    addTextSticker(textcolor);

                    return;
                }
                Toast.makeText(EditActivity.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
            }
        });

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel_text_dialog);
        btn_cancel.setTypeface(setCustomFont());
        btn_cancel.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                MyApplication.animationPopUp(v);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                dialog.dismiss();
            }
        });


        ImageView img_cap = dialog.findViewById(R.id.btn_cap);
        img_cap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips capitalFlage and rewrites the whole text in upper or lower
                // case; the original mixed case is not restored.
                if (capitalFlage == 0) {
                    capitalFlage = 1;
                    etName.setText(etName.getText().toString().toUpperCase());
                } else {
                    capitalFlage = 0;
                    etName.setText(etName.getText().toString().toLowerCase());
                }
            }
        });

        // The three alignment buttons pair the EditText's gravity with the sticker's Layout
        // alignment as written. This one uses RIGHT with ALIGN_OPPOSITE, the center one uses
        // CENTER, and the last one uses LEFT with ALIGN_NORMAL.
        ImageView img_left = dialog.findViewById(R.id.btn_left_text);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setGravity(Gravity.RIGHT);
                defaultAlignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
        });

        ImageView img_center = dialog.findViewById(R.id.btn_center_text);
        img_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setGravity(Gravity.CENTER);
                defaultAlignment = Layout.Alignment.ALIGN_CENTER;
            }
        });

        ImageView img_right = dialog.findViewById(R.id.btn_right_text);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setGravity(Gravity.LEFT);
                defaultAlignment = Layout.Alignment.ALIGN_NORMAL;
            }
        });

        // The colour icon and the set-colour button swap the two panels, so only one of the text
        // tools and the colour grid shows at a time.
        ImageView img_color = dialog.findViewById(R.id.btn_color);
        img_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_effect_layout.setVisibility(View.GONE);
                color_effect_layout.setVisibility(View.VISIBLE);
            }
        });

        Button btn_color = (Button) dialog.findViewById(R.id.btn_set_color);
        btn_color.setTypeface(setCustomFont());
        btn_color.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                color_effect_layout.setVisibility(View.GONE);
                text_effect_layout.setVisibility(View.VISIBLE);
            }
        });


        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result that carries extras replaces videoInputPath and marks music as applied,
        // which sends the next save through ffmpeg; with no data, only sticker_view.setLocked(false) runs.
        if (requestCode == 1001) {
            if (data != null) {
                if (data.getExtras() != null) {
                    is_music_click = true;
                    videoInputPath = data.getExtras().getString("VideoPath");
                    // Reloads the VideoView so the returned file plays.
                    playFile();
                }
                sticker_view.setLocked(false);
            } else {
                sticker_view.setLocked(false);
            }
        }
    }


    /**
     * Horizontal list of sticker drawables. Binding loads each image with Glide, and a tap adds a
     * DrawableSticker made from the same resource to sticker_view.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

        public Integer[] data;
        public Activity activity;
        public LayoutInflater inflater;

        public StickerAdapter(Activity activity, Integer[] data) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.activity = activity;
            this.data = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new EditActivity.StickerAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_sticker, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(EditActivity.StickerAdapter.ViewHolder holder, int position) {
            try {
                // A Glide failure is only logged and the cell stays blank; the click listener is
                // still attached.
                Glide.with(context).load(data[position]).into(holder.img_sticker);
            } catch (Exception e) {
                Log.e(TAG,"onBindViewHolder: ");
            }

            holder.img_sticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures position at bind time and reads data[position] when
                    // tapped.
                    Drawable drawable = ContextCompat.getDrawable(getEditActivity().context, data[position]);
                    sticker_view.addSticker(new DrawableSticker(drawable));
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null array counts as an empty list.
            return data == null ? 0 : data.length;
        }

        final EditActivity getEditActivity() {
            return EditActivity.this;
        }

        /**
         * Replaces the array and redraws every item.
         */
        public void setData(Integer[] data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView img_sticker;

            public ViewHolder(View itemView) {
                super(itemView);
                img_sticker = itemView.findViewById(R.id.img_sticker);
            }
        }
    }

    /**
     * Effect strip adapter for the GridView. Each cell shows the shared video thumbnail plus one
     * effect drawable, with a stroke on the cell whose position equals
     * ConstantFlag.selectedEffect.
     */
    public class FilterAdapter extends BaseAdapter {

        public Bitmap bitmap;
        public Context context;
        public Integer[] data1;

        public FilterAdapter(Activity context, Integer[] glitch_image, Bitmap bitmap) {
            this.context = context;
            this.data1 = glitch_image;
            this.bitmap = bitmap;
        }

        public int getCount() {
            // One cell per entry of the array it was given.
            return this.data1.length;
        }

        public Object getItem(int position) {
            return this.data1[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            View convertView;
            // Cells are recycled through the holder kept in the view's tag; a new cell is inflated
            // only when no old view is passed in.
            if (view == null) {
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.filter_single_view, viewGroup, false);
                holder = new ViewHolder();
                holder.glitchImage = (ImageView) convertView.findViewById(R.id.glitch);
                holder.thumbnailImg = (ImageView) convertView.findViewById(R.id.thumbnail_view);
                holder.thumbnailImg.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                convertView = view;
                holder = (ViewHolder) convertView.getTag();
            }
            // Every cell shows the same thumbnail bitmap; a null thumb leaves that image empty.
            holder.thumbnailImg.setImageBitmap(bitmap);
            Glide.with(context).load(data1[position]).into(holder.glitchImage);
            // Both branches set the background, so a recycled cell that once had the stroke loses
            // it.
            if (ConstantFlag.selectedEffect == position) {
                holder.thumbnailImg.setBackgroundResource(R.drawable.whitestrock);
            } else {
                holder.thumbnailImg.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView glitchImage;
            public ImageView thumbnailImg;
        }
    }

    /**
     * Sizes the colour grid to the screen: 8 columns in portrait and 15 otherwise. On a 1080 px
     * wide portrait screen each swatch is 1080 / 8 = 135 px; on a 2340 px landscape screen it is
     * 2340 / 15 = 156 px.
     */
    private void orientationBasedUI(int orientation) {
        WindowManager window = (WindowManager) EditActivity.this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(metrics);
        if (adapter != null) {
            int width = metrics.widthPixels;
            int size = (orientation == Configuration.ORIENTATION_PORTRAIT) ? width / 8 : width / 15;
            adapter.setLayoutParams(size);
        }
        gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 8 : 15);
    }

    /**
     * Quality picker: high, normal and low start a render with -crf 18, 23 and 27, where a lower
     * value keeps more detail in a larger file, and then close the dialog. The cancel icon closes
     * it without rendering.
     */
    public void showQualityDialog(final Activity callFrom) {

        qualitydialog = new Dialog(callFrom, R.style.ThemeWithCorners);
        qualitydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        qualitydialog.setContentView(R.layout.qualityselectdialog);
        qualitydialog.setCancelable(false);
        img_cancel = qualitydialog.findViewById(R.id.img_cancel);
        LinearLayout img_hight = qualitydialog.findViewById(R.id.lnr_highquality);
        LinearLayout img_normal = qualitydialog.findViewById(R.id.lnr_normalquality);
        LinearLayout img_low = qualitydialog.findViewById(R.id.lnr_lowquality);

        img_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                qualitydialog.dismiss();
            }
        });

        img_hight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                prosessStart("18");
                qualitydialog.dismiss();
            }
        });
        img_normal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                prosessStart("23");
                qualitydialog.dismiss();
            }
        });
        img_low.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                prosessStart("27");
                qualitydialog.dismiss();
            }
        });

        qualitydialog.show();
    }

    /**
     * Plain-save path. It shows a non-cancelable spinner tinted through a mutated copy of
     * ProgressBar's drawable, so the tint stays on that copy, then starts the copy of
     * videoInputPath. saveVideoFile dismisses the spinner when it finishes.
     */
    public void saveFile(View v) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(this.getResources().getString(R.string.apply_loader));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        final Drawable progressDrawable = new ProgressBar(this).getIndeterminateDrawable().mutate();
        progressDrawable.setColorFilter(ContextCompat.getColor(this, R.color.circle_progress_color), PorterDuff.Mode.SRC_IN);
        mProgressDialog.setIndeterminateDrawable(progressDrawable);
        mProgressDialog.show();
        saveVideoFile(videoInputPath, v);

    }

    /**
     * Resets all four tool tabs to the unselected look: transparent background and light blue text
     * and icon tint.
     */
    private void setdefaultbg() {
        lnr_effect.setBackgroundColor(Color.TRANSPARENT);
        lnr_sticker.setBackgroundColor(Color.TRANSPARENT);
        lnr_text.setBackgroundColor(Color.TRANSPARENT);
        lnr_music.setBackgroundColor(Color.TRANSPARENT);

        txt_effect.setTextColor(getResources().getColor(R.color.colorlightblue));
        txt_sticker.setTextColor(getResources().getColor(R.color.colorlightblue));
        txt_text.setTextColor(getResources().getColor(R.color.colorlightblue));
        txt_music.setTextColor(getResources().getColor(R.color.colorlightblue));

        video_filter.setColorFilter(ContextCompat.getColor(context, R.color.colorlightblue), PorterDuff.Mode.MULTIPLY);
        video_sticker.setColorFilter(ContextCompat.getColor(context, R.color.colorlightblue), PorterDuff.Mode.MULTIPLY);
        video_text.setColorFilter(ContextCompat.getColor(context, R.color.colorlightblue), PorterDuff.Mode.MULTIPLY);
        video_music.setColorFilter(ContextCompat.getColor(context, R.color.colorlightblue), PorterDuff.Mode.MULTIPLY);

    }

    /**
     * While rateAppFlag is 0, nextInt(2) yields 0 or 1 with equal odds, so the rating dialog shows
     * on about half of share taps.
     */
    public void rateDialog() {
        Log.e(TAG, "rateDialog: " + rateAppFlag);
        if (rateAppFlag == 0) {
            Random random = new Random();
            int a = random.nextInt(1 - 0 + 1) + 0;
            if (a == 1) {
                RateThisApp.showRateDialog(this, R.style.MyAlertDialogStyle2);
            }
        }

    }


}
