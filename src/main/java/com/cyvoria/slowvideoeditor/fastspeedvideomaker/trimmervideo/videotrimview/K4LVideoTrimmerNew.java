/*
 * Joins a VideoView, a VideoSliceSeekBar measured in milliseconds and a row of time labels. The
 * listener, and any max duration, must be set before setVideoURI, which reads the max to choose
 * the first range; the buttons and the error handler call the listener. Each drag runs
 * onRangeChanged, which holds the range to the max, seeks the video to a new start and refreshes
 * the labels. Save reports the stored range.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.trimmervideo.videotrimview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.trimmervideo.videointerfaces.OnK4LTrimVideoListener;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.VideoControl;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.VideoSliceSeekBar;

/**
 * Shows a video with a two-thumb range over it and hands the chosen range, in milliseconds, to its
 * listener on Save.
 */
public class K4LVideoTrimmerNew extends FrameLayout {

    private final VideoView videoView;
    private final VideoSliceSeekBar rangeBar;
    private final View infoRow;
    private final TextView startText, endText, durationText;

    private OnK4LTrimVideoListener listener;
    /**
     * Long.MAX_VALUE means no limit, so until setMaxDuration runs the whole clip can be chosen.
     */
    private long maxDurationMs = Long.MAX_VALUE;
    private int startMs, endMs;

    public K4LVideoTrimmerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_trimmer, this, true);
        videoView = findViewById(R.id.trim_video_view);
        rangeBar = findViewById(R.id.trim_range_bar);
        infoRow = findViewById(R.id.trim_info);
        startText = findViewById(R.id.trim_start_time);
        endText = findViewById(R.id.trim_end_time);
        durationText = findViewById(R.id.trim_duration_time);

        rangeBar.setSeekBarChangeListener(this::onRangeChanged);
        // Each time the video is prepared it is shown at the range start rather than at 0.
        videoView.setOnPreparedListener(mediaPlayer -> videoView.seekTo(startMs));
        videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            listener.onError("Cannot play this video (" + what + ", " + extra + ")");
            // Returning false lets VideoView run its own error handling as well.
            return false;
        });
        findViewById(R.id.trim_btn_save).setOnClickListener(view -> {
            listener.onTrimStarted();
            listener.getPosition(startMs, endMs, false);
        });
        findViewById(R.id.trim_btn_skip).setOnClickListener(view -> listener.skipAction());
        findViewById(R.id.trim_btn_cancel).setOnClickListener(view -> listener.cancelAction());
    }

    /**
     * The longest range that can be chosen, in seconds.
     */
    public void setMaxDuration(int maxDurationSeconds) {
        // Multiplied as a long so the product cannot overflow int; 30 seconds gives 30000.
        maxDurationMs = maxDurationSeconds * 1000L;
    }

    public void setOnTrimVideoListener(OnK4LTrimVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the video and selects all of it, or its first max duration when it is longer.
     */
    public void setVideoURI(Uri videoUri, Context context) {
        int totalMs = (int) VideoControl.getDuration(context, videoUri);
        startMs = 0;
        // Example: a 90000 ms clip with a max of 30 s selects 0 to 30000; with no max it selects 0
        // to 90000.
        endMs = (int) Math.min(totalMs, maxDurationMs);
        rangeBar.setLeftProgress(startMs);
        rangeBar.setRightProgress(endMs);
        rangeBar.setMaxValue(totalMs);
        showTimes();
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoRow.setVisibility(visible ? VISIBLE : GONE);
    }

    private void onRangeChanged(int left, int right) {
        // A range longer than the max duration pulls the other thumb along.
        if (right - (long) left > maxDurationMs) {
            // Comparing left with the stored startMs tells which thumb moved. With a max of 30000,
            // moving the left thumb to 10000 while the right sits at 50000 sets the right to
            // 40000. Moving the right to 50000 while the left sits at 0 sets the left to 20000.
            if (left != startMs) {
                right = (int) (left + maxDurationMs);
                rangeBar.setRightProgress(right);
            } else {
                left = (int) (right - maxDurationMs);
                rangeBar.setLeftProgress(left);
            }
        }
        // Only a moved start seeks the video, so dragging the end leaves playback where it is.
        if (left != startMs) {
            videoView.seekTo(left);
        }
        startMs = left;
        endMs = right;
        showTimes();
    }

    private void showTimes() {
        startText.setText(getContext().getString(R.string.trim_start, VideoControl.getDuration(startMs)));
        endText.setText(getContext().getString(R.string.trim_end, VideoControl.getDuration(endMs)));
        durationText.setText(getContext().getString(R.string.trim_duration, VideoControl.getDuration(endMs - startMs)));
    }
}
