/*
 * Lists audio tracks as rows showing a title, an mm:ss duration and an icon that marks the last
 * tapped track. Each tap is reported to a SingleCallback. selectSong holds the chosen position; a
 * tap stores it, redraws all rows, then calls the callback with true, the MusicInfo and its
 * position. setItemClickCallback must run before the first tap, because onClick calls
 * mSingleCallback directly.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.MusicInfo;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.SingleCallback;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MusicAdapter extends BaseAdapter {
    public Activity context;
    public ArrayList<MusicInfo> arrayList;
    public LayoutInflater layoutInflater;
    /**
     * A value of -1 means no track has been chosen yet, so every row starts with the ic_song icon.
     */
    public int selectSong = -1;

    public SingleCallback<Boolean, MusicInfo, Integer> mSingleCallback;
    public Typeface typeface;

    public MusicAdapter(Activity context, ArrayList<MusicInfo> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list index, so ids follow positions rather than tracks.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.music_gridrow, null);
            // The typeface is loaded only when a row is inflated and is shared through this field;
            // recycled rows use whatever was last loaded.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font_regular.ttf");

            viewHolder = new ViewHolder();

            viewHolder.audioThumb = view.findViewById(R.id.autioThumb);
            viewHolder.audioTitle = view.findViewById(R.id.row_title);
            viewHolder.audioDuration = view.findViewById(R.id.audioDuration);


            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.audioTitle.setText(arrayList.get(position).getAudioname());
        viewHolder.audioTitle.setTypeface(typeface);

        // Duration is in milliseconds, and only minutes modulo 60 and seconds are shown: 125000 ms
        // gives 02:05, and a track of 1 h 2 min 5 s also shows 02:05.
        long totalDuration = arrayList.get(position).getDuration();
        int hours = (int) TimeUnit.MILLISECONDS.toHours(totalDuration) % 24;
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(totalDuration) % 60;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(totalDuration) % 60;
        String time = String.format("%02d:%02d", minutes, seconds);
        viewHolder.audioDuration.setText(time);
        // Only the last tapped song is marked, also on rows tapped before and on recycled rows.
        viewHolder.audioThumb.setImageResource(position == selectSong ? R.drawable.ic_music : R.drawable.ic_song);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSong = position;
                for (int i = 0; i < arrayList.size(); i++) {
                    if (selectSong == position) {
                        viewHolder.audioThumb.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_music));
                    }

                }
                // The full redraw is what moves the ic_music mark, since getView sets each row's
                // icon by comparing its position with selectSong.
                notifyDataSetChanged();
                mSingleCallback.onSingleCallback(true, arrayList.get(position), position);
            }
        });
        return view;
    }

    /**
     * Accepts a raw SingleCallback; onClick calls it with a Boolean, the MusicInfo and an Integer
     * position, matching the stored field's type.
     */
    public void setItemClickCallback(SingleCallback singleCallback) {
        this.mSingleCallback = singleCallback;
    }

    public static class ViewHolder {
        public TextView audioTitle;
        public TextView audioDuration;
        public ImageView audioThumb;

        private ViewHolder() {
        }
    }
}
