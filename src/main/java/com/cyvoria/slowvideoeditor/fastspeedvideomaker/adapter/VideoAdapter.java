/*
 * Fills the picker grid. Each cell reuses the recycled view it is given, if any, and squares its
 * thumbnail to the adapter's size once one is set. Glide loads a frame from the video's path,
 * while the name comes from the model.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.VideoModel;

import java.util.ArrayList;

/**
 * The video picker's grid: a thumbnail of each video with its name.
 */
public class VideoAdapter extends GenericAdapter<VideoModel> {

    public VideoAdapter(Activity activity, ArrayList<VideoModel> videos) {
        super(activity, videos);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.grid_view_item_video, viewGroup, false);
        }
        ImageView thumbnail = view.findViewById(R.id.image_view_video_thumb);
        // A size of 0, before setLayoutParams runs, keeps the layout's own thumbnail size.
        if (this.size > 0) {
            thumbnail.getLayoutParams().width = this.size;
            thumbnail.getLayoutParams().height = this.size;
        }
        VideoModel video = getItem(position);
        ((TextView) view.findViewById(R.id.text_view_video_name)).setText(video.name);
        // Glide replaces any earlier load into this recycled view.
        Glide.with(this.context).load(video.path).into(thumbnail);
        return view;
    }
}
