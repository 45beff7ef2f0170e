/*
 * Previews a chosen video, lets the user place and edit one text sticker over it, and then burns
 * that sticker into the video with FFmpeg. onCreate reads the video path and starting text from
 * the intent and the video's pixel size and rotation from its metadata, then starts playFile after
 * a short delay. On the first prepare, playFile fits the VideoView to its container and builds the
 * StickerView with one text sticker; a double tap opens addTextDialog, which rewrites the static
 * text settings and replaces the sticker. Saving snapshots the sticker view to a PNG, scales it to
 * the video width, and runs an overlay command on a worker thread that reports progress to a
 * dialog and opens EditActivity on success.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.StickerItem;
import app.sticker.TextSticker;
import app.sticker.ZoomStickerHandler;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter.ColorAdapter;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter.FontListAdapter;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.ColorModel;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.FileUtil;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.HelloIconEvent;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Utills;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.VideoControl;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.view.VTextView;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener so the save and back buttons share one onClick, which switches
 * on the view id.
 */
public class AddTextToVideo extends BaseActivity implements View.OnClickListener {
    /**
     * Text form of the overlay command built in onClick; the String array form is what gets
     * executed.
     */
    public String command = "null";
    public Context mContext;
    /**
     * Rebuilt from R.array.colorNumberList each time the text dialog opens, with every entry
     * unselected.
     */
    public static ArrayList<ColorModel> colorList;
    /**
     * Video length in seconds, set at the start of execFFmpegBinary; the statistics callback turns
     * it back into milliseconds as its upper bound.
     */
    public float toatalSecond;
    public GridView gridView;
    public ColorAdapter adapter;
    public static ImageView btn_back;
    public TextView txt_time;
    public ProgressBar progress;
    public TextView txt_cancel;
    public VTextView txtProgress;
    public static ImageView btn_save;
    public RecyclerView.Adapter fontAdapter;
    public RecyclerView.LayoutManager fontLayoutManager;
    public static RecyclerView mRecyclerView;
    public ArrayList<Integer> font;
    public ArrayList<String> fontName;
    /**
     * Static, so it outlives a single instance: first filled from the "defaulttext" intent extra,
     * then replaced by the dialog's text, and read by addTextSticker.
     */
    public static String defaultText;
    /**
     * Colour passed to addTextSticker; onCreate resets it to white on each creation.
     */
    public static int textcolor;
    public static Typeface defaultFont;
    /**
     * Set immediately by the three alignment buttons in the dialog and applied to the next sticker
     * that addTextSticker builds.
     */
    public Layout.Alignment defaultAlignment = Layout.Alignment.ALIGN_CENTER;
    public TextSticker sticker;
    public static final String TAG = "AddTextToVideo";
    /**
     * Stays null until the video's first prepare; the null checks in the prepare listener and in
     * onClick depend on this.
     */
    public StickerView stickerView;
    public String videoPath;
    public VideoView videoView;
    /**
     * videowidth and videoheight are the stored pixel size from metadata; layoutwidth and
     * layoutheight are the on-screen size that the prepare listener gives the VideoView.
     */
    public static float videowidth, videoheight, layoutwidth, layoutheight;
    public RelativeLayout relativeLayout;
    /**
     * Read in onCreate and used to turn FFmpeg's elapsed time into a percentage and a remaining
     * time.
     */
    public long durationInMs;
    /**
     * Raw metadata string, compared as text ("90", "270") when the save width is chosen.
     */
    public String rotation;
    public LinearLayout text_effect_layout, color_effect_layout;
    public static EditText etName;
    public static String font_Name_check;
    public RelativeLayout ad_view;
    /**
     * Caps toggle state: 0 means the next press upper-cases the text and 1 means it lower-cases
     * it. Being a field, it carries over between dialog openings.
     */
    public int capitalFlage;
    /**
     * Output mp4 path for the current save, set in onClick and read when FFmpeg reports success.
     */
    public String output_path;
    public ProgressBar progressdone;
    public LinearLayout demoLinearLayout;
    /**
     * Progress dialog of the current save, created anew by showProgressWithAds and dismissed by
     * cancel or by the result handler.
     */
    public Dialog ffmpegDialog;
    @SuppressLint("WrongConstant")
    public void addTextSticker(int color) {
        try {
            // This local sticker hides the field of the same name; only this instance is handed to
            // stickerView.
            TextSticker sticker = new TextSticker(AddTextToVideo.this);
            sticker.text = defaultText;
            sticker.textPaint.setColor(color);
            sticker.alignment = defaultAlignment;
            sticker.fitTextToBounds();
            sticker.textPaint.setTypeface(defaultFont);

            stickerView.addSticker(sticker);
        } catch (Exception e) {
            Log.e(TAG, "addTextSticker: "+e );
            e.printStackTrace();
        }
    }

    /**
     * Shows an alert that cannot be dismissed by tapping outside it. Its only button finishes the
     * activity through progressDialogInterface.
     */
    public void showUnsupportedExceptionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(getResources().getDrawable(R.drawable.app_icon));
        builder.setTitle("devise not supported");
        builder.setMessage("devise not supported");
        builder.setCancelable(false);
        builder.setPositiveButton("Cancel", new progressDialogInterface());
        builder.create().show();
    }

    /**
     * Button listener that finishes the activity whichever button was pressed.
     */
    public class progressDialogInterface implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AddTextToVideo.this.finish();
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_text_to_video);
        // The field is static and would otherwise keep a colour from an earlier instance in the
        // same process.
        textcolor = Color.WHITE;
        mContext = this;
        defaultFont = setCustomFont();
        ad_view = findViewById(R.id.layoutAd);
        MyApplication.loadBannerads(ad_view, this);

        // Same folder call that onClick uses to build output_path.
        makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), "video");
        // Font names passed to FontListAdapter each time the text dialog opens.
        fontName = new ArrayList<>(getAllFont("inputfont"));
        final Intent intent = getIntent();

        if (intent != null) {
            videoPath = intent.getStringExtra("VideoPath");
            defaultText = intent.getStringExtra("defaulttext");
            Log.e(TAG, "Incoming Input File: " + videoPath);
        }
        // Needs videoPath from the intent; the result drives the progress percentage during the
        // save.
        durationInMs = VideoControl.getDuration(this, Uri.parse(videoPath));

        relativeLayout = findViewById(R.id.videoLayout);
        demoLinearLayout = findViewById(R.id.demoLinearLayout);
        videoView = findViewById(R.id.demovideoview);

        // If any metadata value is missing, Float.parseFloat(null) throws NullPointerException,
        // which the catch below logs. The static videowidth and videoheight then keep their
        // earlier values, which are 0 in a fresh process.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            final String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            final String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            rotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            mediaMetadataRetriever.release();
            Log.e("Video", "Resolution: " + " Width: " + width + " Height: " + height + " :Rotation: " + rotation);
            videoheight = Float.parseFloat(height);
            videowidth = Float.parseFloat(width);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Playback starts 500 ms later, after the first layout pass has normally given
        // demoLinearLayout the size that the prepare listener reads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playFile();
            }
        }, 500);

        // Both buttons route to this activity's onClick.
        btn_save = findViewById(R.id.btn_save);
        progressdone = findViewById(R.id.progressdone);
        btn_save.setOnClickListener(this);
        btn_back = findViewById(R.id.btnback_text);
        btn_back.setOnClickListener(this);
    }

    /**
     * Points the VideoView at the input and registers three listeners: prepare sizes the view and,
     * on the first call only, builds the sticker view; completion loops playback; and error
     * swallows playback errors.
     */
    public void playFile() {
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Letterbox fit. For example, a 1920x1080 video (ratio 1.78) in a 1080x1500
                // container (ratio 0.72) is wider than the container, so the view becomes 1080
                // wide and 1080 / 1.78 = 607 high.
                float videoProportion = (float) player.getVideoWidth() / player.getVideoHeight();
                float screenWidth = demoLinearLayout.getWidth();
                float screenHeight = demoLinearLayout.getHeight();
                float screenProportion = screenWidth / screenHeight;
                android.view.ViewGroup.LayoutParams lp = videoView.getLayoutParams();
                if (videoProportion > screenProportion) {
                    lp.width = (int) screenWidth;
                    lp.height = (int) (screenWidth / videoProportion);
                } else {
                    lp.width = (int) (videoProportion * screenHeight);
                    lp.height = (int) screenHeight;
                }
                Log.e("Aspect Video", "Resolution: W: " + lp.width + " H: " + lp.height);

                // The fitted on-screen size is kept in static fields.
                layoutheight = lp.height;
                layoutwidth = lp.width;
                videoView.setLayoutParams(lp);
                videoView.start();
                // A later prepare (the player opens again, e.g. after the screen was in the
                // background) keeps the sticker view as it is, with its one text sticker.
                if (stickerView != null) {
                    return;
                }

                // Three corner icons follow: delete at the right top, resize at the right bottom
                // and flip at the left top.
                stickerView = findViewById(R.id.sticker_view);
                Drawable drawable = ContextCompat.getDrawable(AddTextToVideo.this, R.drawable.ic_close);
                BitmapStickerIcon removeIcon = new BitmapStickerIcon(drawable, BitmapStickerIcon.RIGHT_TOP);
                removeIcon.setIconEvent(new DeleteIconEvent());

                Drawable resizeDrawable = ContextCompat.getDrawable(AddTextToVideo.this, R.drawable.ic_scale);
                BitmapStickerIcon resizeIcon = new BitmapStickerIcon(resizeDrawable, BitmapStickerIcon.RIGHT_BOTOM);
                resizeIcon.setIconEvent(new ZoomStickerHandler());

                Drawable flipDrawable = ContextCompat.getDrawable(AddTextToVideo.this, R.drawable.ic_flip);
                BitmapStickerIcon flipIcon = new BitmapStickerIcon(flipDrawable, BitmapStickerIcon.LEFT_TOP);
                flipIcon.setIconEvent(new FlipHorizontallyEvent());

                Drawable hellodrawable = ContextCompat.getDrawable(AddTextToVideo.this, R.drawable.ic_close);
                BitmapStickerIcon helloIcon = new BitmapStickerIcon(hellodrawable, BitmapStickerIcon.LEFT_BOTTOM);
                helloIcon.setIconEvent(new HelloIconEvent());

                // Only the three icons in this list are given to the view.
                stickerView.setIcons(Arrays.asList(removeIcon, resizeIcon, flipIcon));
                stickerView.setBackgroundColor(Color.TRANSPARENT);
                stickerView.setLocked(false);
                stickerView.setConstrained(true);

                // Sticker kept in the field, set up with the intent's text in white and centred.
                sticker = new TextSticker(AddTextToVideo.this);
                sticker.text = defaultText;
                sticker.textPaint.setColor(Color.WHITE);
                sticker.alignment = Layout.Alignment.ALIGN_CENTER;
                sticker.fitTextToBounds();
                // Every callback only logs except double tap, which opens the text dialog so the
                // user can change the sticker.
                stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {

                    @Override
                    public void onStickerAdded(StickerItem stickerItem) {
                        Log.d(TAG, "onStickerAdded");
                    }

                    @Override
                    public void onStickerClicked(StickerItem stickerItem) {
                        Log.d(TAG, "onStickerClicked");
                    }

                    @Override
                    public void onStickerDeleted(StickerItem stickerItem) {
                        Log.d(TAG, "onStickerDeleted");
                    }

                    @Override
                    public void onStickerDoubleTapped(StickerItem stickerItem) {
                        Log.d(TAG, "onDoubleTapped: double tap will be with two click");
                        // runOnUiThread runs the dialog code on the main thread whichever thread
                        // delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addTextDialog();
                            }
                        });
                    }

                    @Override
                    public void onStickerDragFinished(StickerItem stickerItem) {
                        Log.d(TAG, "onStickerDragFinished");
                    }

                    @Override
                    public void onStickerFlipped(StickerItem stickerItem) {
                        Log.d(TAG, "onStickerFlipped");
                    }

                    @Override
                    public void onStickerTouchedDown(StickerItem stickerItem) {
                        Log.d(TAG, "onStickertouchdown");
                    }

                    @Override
                    public void onStickerZoomFinished(StickerItem stickerItem) {
                        Log.d(TAG, "onStickerZoomFinished");
                    }
                });
                // First visible sticker: the intent text in textcolor, which onCreate set to
                // white.
                addTextSticker(textcolor);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Restarting on completion makes the preview loop until the activity pauses or is
                // destroyed.
                player.start();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, " videoView setOnErrorListener(: " + what);
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and the completion listener is not called for it.
                return true;
            }
        });
    }

    /**
     * Builds a new input dialog on each call. It reassigns the static etName, mRecyclerView and
     * colorList and the font, gridView and adapter fields. Text changes take effect only through
     * Add, which replaces every sticker with one new one, while alignment changes are stored at
     * once.
     */
    public void addTextDialog() {
        final Dialog dialog = new Dialog(AddTextToVideo.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.input_text_dialog);
        // Not cancelable, so only the Add and Cancel buttons close it and hide the keyboard.
        dialog.setCancelable(false);

        text_effect_layout = dialog.findViewById(R.id.text_effect_layout);
        // The text panel is shown first; btn_color and btn_set_color swap it with the colour
        // panel.
        text_effect_layout.setVisibility(View.VISIBLE);

        color_effect_layout = dialog.findViewById(R.id.color_effect_layout);
        TextView txt_toolbar_title_dialog = dialog.findViewById(R.id.txt_toolbar_title_dialog);
        txt_toolbar_title_dialog.setText("Input Text");
        txt_toolbar_title_dialog.setTypeface(setCustomFont());

        etName = dialog.findViewById(R.id.et_save);
        etName.setTypeface(defaultFont);
        etName.setText(defaultText);
        // Pre-filled with the current sticker text, with the cursor placed at the end.
        etName.setSelection(etName.getText().length());
        etName.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open; both dialog buttons hide it again through this same manager.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // A new empty list is built on each opening and passed to FontListAdapter together with
        // the font names.
        font = new ArrayList<>();
        mRecyclerView = dialog.findViewById(R.id.font_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        fontLayoutManager = new LinearLayoutManager(AddTextToVideo.this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(fontLayoutManager);
        fontAdapter = new FontListAdapter(AddTextToVideo.this, fontName, font);
        mRecyclerView.setAdapter(fontAdapter);

        int[] colors = getResources().getIntArray(R.array.colorNumberList);
        colorList = new ArrayList<ColorModel>();
        for (int c : colors) {
            ColorModel model = new ColorModel();
            model.setColor(c);
            model.setSelected(false);
            colorList.add(model);

        }
        gridView = dialog.findViewById(R.id.grid_view_color);
        // The adapter is cleared first, so each opening builds a new ColorAdapter over the freshly
        // built colorList.
        adapter = null;
        if (adapter == null) {
            adapter = new ColorAdapter(this, colorList);
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.VISIBLE);
            // Sizes the colour cells and the column count for the current orientation.
            orientationBasedUI(getResources().getConfiguration().orientation);
        } else {
            adapter.notifyDataSetChanged();
        }

        Button btn_add_text_dialog = dialog.findViewById(R.id.btn_add_text_dialog);
        btn_add_text_dialog.setTypeface(setCustomFont());
        btn_add_text_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty or only spaces is rejected, but accepted text is stored
                // untrimmed, so " hi " keeps its spaces.
                if (etName.getText().toString().trim().length() < 1) {
                    Toast.makeText(AddTextToVideo.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                } else {
                    imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                    defaultText = etName.getText().toString();
                    dialog.dismiss();
                    // Clearing before adding keeps exactly one text sticker, built from the new
                    // text, textcolor, defaultAlignment and defaultFont.
                    stickerView.removeAllStickers();
                    addTextSticker(textcolor);
                }
            }
        });

        Button btn_cancel_text_dialog = dialog.findViewById(R.id.btn_cancel_text_dialog);
        btn_cancel_text_dialog.setTypeface(setCustomFont());
        btn_cancel_text_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps the old defaultText, but an alignment picked during this opening
                // stays in defaultAlignment for the next sticker.
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        ImageView btn_cap = dialog.findViewById(R.id.btn_cap);
        btn_cap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle works on the whole text: "Hello" becomes "HELLO" on the first press
                // and "hello" on the next.
                if (capitalFlage == 0) {
                    capitalFlage = 1;
                    String name = etName.getText().toString().toUpperCase();
                    etName.setText(name);
                } else {
                    capitalFlage = 0;
                    String name = etName.getText().toString().toLowerCase();
                    etName.setText(name);
                }
            }
        });
        // Each alignment button sets both the edit box gravity and defaultAlignment; the sticker
        // changes only when Add rebuilds it.
        final ImageView btn_left = dialog.findViewById(R.id.btn_left_text);
        ImageView btn_center = dialog.findViewById(R.id.btn_center_text);
        ImageView btn_right = dialog.findViewById(R.id.btn_right_text);

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setGravity(Gravity.RIGHT);
                defaultAlignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
        });
        btn_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setGravity(Gravity.CENTER);
                defaultAlignment = Layout.Alignment.ALIGN_CENTER;
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setGravity(Gravity.LEFT);
                defaultAlignment = Layout.Alignment.ALIGN_NORMAL;
            }
        });


        // Switches to the colour panel; only btn_set_color switches back.
        ImageView btn_color = dialog.findViewById(R.id.btn_color);
        btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_effect_layout.setVisibility(View.GONE);
                color_effect_layout.setVisibility(View.VISIBLE);


            }
        });
        Button btn_set_color = dialog.findViewById(R.id.btn_set_color);
        btn_set_color.setTypeface(setCustomFont());
        btn_set_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color_effect_layout.setVisibility(View.GONE);
                text_effect_layout.setVisibility(View.VISIBLE);
            }
        });
        // The dialog is shown only after all of its listeners are attached.
        dialog.show();
    }

    /**
     * stopPlayback releases the player, so the looping preview ends with the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Resumes the preview after onPause. Before playFile has set a path, there is nothing for the
     * view to play.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(videoView!=null)
            videoView.pause();
    }

    /**
     * Save renders the overlay and starts encoding; back uses the default back behaviour.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The sticker view is set up when the video has prepared; until then there is
                // nothing to save.
                if (stickerView == null) {
                    break;
                }
                if (videoView != null) {
                    videoView.pause();
                }
                // The save button stays hidden and the spinner stays visible until the FFmpeg
                // result handler swaps them back.
                btn_save.setVisibility(View.INVISIBLE);
                progressdone.setVisibility(View.VISIBLE);
                // The 150 ms delay lets the hidden button and the spinner be drawn before the
                // snapshot and bitmap work, which run on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Timestamped PNG path. This is the scaled image that FFmpeg reads,
                        // separate from the raw snapshot file below.
                        String savePath = new File(makeAppDataFolder("Sticker")).getPath() + "/";
                        savePath = savePath + System.currentTimeMillis() + ".png";

                        // Holds the unscaled snapshot of the sticker view, which decodeFile then
                        // reads back.
                        File file = FileUtil.getNewFile(mContext, "Sticker");
                        if (file != null) {
                            stickerView.save(file);
                            Log.e(TAG, "onClick: Video Width: " + videowidth + " Video Height: " + videoheight);
                            // The saved sticker image is scaled to the video's own pixel width,
                            // keeping its aspect ratio, so the overlay matches the video's width
                            // rather than the preview's. For example, a 1080x607 image with
                            // videowidth 1920 becomes 1920x1079. Rotation 90 or 270 turns the
                            // stored frame on its side, so the upright width is videoheight.
                            Bitmap bitmap = decodeFile(file.getPath(), "90".equals(rotation) || "270".equals(rotation) ? videoheight : videowidth);
                            try {
                                FileOutputStream out = new FileOutputStream(savePath);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mContext, "the file is null", Toast.LENGTH_SHORT).show();
                        }

                        // Output goes to the folder made in onCreate, named "video_" plus the
                        // current milliseconds with an ".mp4" extension.
                        String path = makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), "video");
                        long timeMilli = System.currentTimeMillis();
                        output_path = path + "/" + "video_" + timeMilli + ".mp4";
                        int x = 0;
                        int y = 0;

                        // The arguments are passed as a list, so a path with a space stays one
                        // argument. Both overlay offsets are zero, so the PNG is placed at the
                        // top-left corner of the video.
                        command = "-i " + videoPath + " -i " + savePath +" -filter_complex overlay=" + y + ":" + x + " "+output_path;

                        String[] complexCommand = {"-i", videoPath, "-i", savePath, "-filter_complex", "overlay=" + y + ":" + x, output_path};
                        if (complexCommand.length != 0) {
                            // The dialog is shown before the worker starts, so txtProgress,
                            // txt_time and progress exist when the first statistics arrive.
                            showProgressWithAds(AddTextToVideo.this);
                            execFFmpegBinary(complexCommand);
                        } else {
                            Toast.makeText(mContext, "null command", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 150);
                break;
            case R.id.btnback_text:
                onBackPressed();
                break;
        }

    }


    /**
     * Returns null when the file cannot be decoded; otherwise the integer height is truncated, so
     * 607 * 1920 / 1080 = 1079.1 becomes 1079. A width of 0 gives a zero size, which
     * Bitmap.createScaledBitmap rejects with an IllegalArgumentException.
     */
    private Bitmap decodeFile(String path, float width) {
        Bitmap orgImage = BitmapFactory.decodeFile(path);

        if (orgImage == null)
            return orgImage;

        // scale to the given width, keeping the aspect ratio
        int newHeight = (int) (orgImage.getHeight() * width / orgImage.getWidth());
        return Bitmap.createScaledBitmap(orgImage, (int) width,
                newHeight, true);
    }

    /**
     * FFmpeg.execute blocks until the command ends, so it runs on a new thread. Progress and the
     * final result reach the views only through runOnUiThread.
     */
    private void execFFmpegBinary(final String[] command) {
        // The progress check below divides by this length in ms.
        toatalSecond = durationInMs / 1000f;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clears the statistics left by any earlier run before the new callback is
                // registered.
                Config.resetStatistics();
                // progress callback while ffmpeg runs
                Config.enableStatisticsCallback(statistics -> {
                    int max = (int) (toatalSecond * 1000);
                    // Only reports up to 100 percent. For example, with durationInMs 20000 and a
                    // statistics time of 5000, 5000 * 100 / 20000 = 25, so the view shows "25%"
                    // and 15000 ms remaining.
                    if (statistics.getTime() * 100 / max <= 100) {
                        double time = statistics.getTime();
                        double duration = durationInMs;
                        int res = (int) (time / duration * 100.0);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txtProgress.setText(res + "%");
                                settime(duration - time, res);
                            }
                        });
                    }
                });
                // Returns only when the command finishes, fails or is cancelled through
                // FFmpeg.cancel.
                FFmpeg.execute(command);

                // Read right after execute returns, so it belongs to this run.
                final int rc = Config.getLastReturnCode();

                // 0: success, 255: cancelled by user
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the temporary files and the input video, when it is a work
                        // file of the output's folder, are deleted, SaveActivity is finished if it
                        // is still open, and EditActivity opens on the new output file.
                        if (rc == 0) {
                            Log.e(TAG, "Succes " + "mobile-ffmpeg");
                            // The PNG inputs are no longer needed once the output exists.
                            deleteTemp();
                            // A video the user saved in the save folder stays.
                            if (new File(videoPath).getParentFile().equals(new File(output_path).getParentFile())) {
                                deleteTempFile(videoPath);
                            }
                            closeProgressDialog();
                            Activity saveActivity = SaveActivity.saveActivity;
                            if (saveActivity != null) {
                                saveActivity.finish();
                            }
                            progressdone.setVisibility(View.GONE);
                            btn_save.setVisibility(View.VISIBLE);
                            // Hands the new file on under the same "VideoPath" key that this
                            // activity's onCreate reads.
                            Intent intent = new Intent(AddTextToVideo.this, EditActivity.class);
                            intent.putExtra("VideoPath", output_path);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                            Log.e("onFinish: ", "onFinish");
                        } else if (rc == 255) {
                            Log.e(TAG, "Failure command : ffmpeg " + "mobile-ffmpeg");
                            closeProgressDialog();
                            Toast.makeText(AddTextToVideo.this, "Failed to save Video", Toast.LENGTH_SHORT).show();
                            progressdone.setVisibility(View.GONE);
                            btn_save.setVisibility(View.VISIBLE);
                            Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                        } else {
                            Log.e(TAG, "Failure command : ffmpeg " + "mobile-ffmpeg");
                            closeProgressDialog();
                            Toast.makeText(AddTextToVideo.this, "Failed to save Video", Toast.LENGTH_SHORT).show();
                            progressdone.setVisibility(View.GONE);
                            btn_save.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Formats the remaining time as mm:ss, with minutes taken modulo an hour and seconds modulo a
     * minute. 125000 ms gives "02:05", and 3725000 ms (1 h 2 min 5 s) also gives "02:05" because
     * the hours are dropped. Any exception, such as the progress views not yet existing, is only
     * logged.
     */
    private void settime(Double remainingMs, int percent) {
        try {
            final String done = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(remainingMs.longValue()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remainingMs.longValue())), TimeUnit.MILLISECONDS.toSeconds(remainingMs.longValue()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingMs.longValue())));
            txt_time.setText("Time remaining: " + done);
            progress.setProgress(percent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates a new non-cancelable dialog for each save and rebinds the txtProgress, txt_time,
     * progress and txt_cancel fields to its views, which the progress callback then updates.
     */
    @SuppressLint("SetTextI18n")
    public void showProgressWithAds(Activity activity) {
        ffmpegDialog = new Dialog(activity, R.style.ThemeWithCorners);
        ffmpegDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ffmpegDialog.setContentView(R.layout.progress_withads_dialog);
        ffmpegDialog.setCancelable(false);

        LinearLayout lnrAds = ffmpegDialog.findViewById(R.id.lnr_ads);
        FrameLayout frameads = ffmpegDialog.findViewById(R.id.frameads);

        // A native ad is placed in lnrAds while the encode runs.
        Utills.showGoogleNativeAds(this, lnrAds);

        txtProgress = ffmpegDialog.findViewById(R.id.txtProgress);
        txtProgress.setText("");

        txt_time = ffmpegDialog.findViewById(R.id.txt_time);
        txt_cancel = ffmpegDialog.findViewById(R.id.txt_cancel);

        progress = ffmpegDialog.findViewById(R.id.progress);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.animationPopUp(v);
                // Cancelling stops FFmpeg, which lets execute return on the worker thread so its
                // result handler runs.
                cancelExeFfmpeg();
            }
        });
        ffmpegDialog.show();
    }

    /**
     * Stops the running FFmpeg command and dismisses the progress dialog if there is one.
     */
    public void cancelExeFfmpeg() {
        FFmpeg.cancel();
        if (ffmpegDialog != null) {
            ffmpegDialog.dismiss();
        }

    }

    /**
     * Dismisses only while the dialog is showing, so a call after cancelExeFfmpeg has already
     * dismissed it does nothing.
     */
    public void closeProgressDialog() {
        if (ffmpegDialog != null && ffmpegDialog.isShowing()) {
            ffmpegDialog.dismiss();
        }

    }

    /**
     * Sizes the colour cells to fill one row of the screen width: 8 columns in portrait, so 1080
     * px gives 135 px cells, and 15 in landscape, so 2340 px gives 156 px cells.
     */
    private void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        if (adapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 8 : metrics.widthPixels / 15;
            adapter.setLayoutParams(size);
        }
        // The grid exists once the text dialog has been opened.
        if (gridView != null) {
            gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 8 : 15);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationBasedUI(newConfig.orientation);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
