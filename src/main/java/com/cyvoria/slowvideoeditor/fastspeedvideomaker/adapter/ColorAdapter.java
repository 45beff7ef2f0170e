/*
 * Fills a grid with round color swatches taken from a list of ColorModel items. On a tap, it
 * pushes the chosen color into static fields of whichever screen hosts the grid. getView reuses
 * row views through a ViewHolder kept in the view tag, and sizes each swatch with the inherited
 * size field. It also attaches a click listener for each bound position. A tap writes both the
 * static textcolor field and the color of the static etName field, so etName must exist before a
 * swatch is tapped.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.AddTextToVideo;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.EditActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.ColorModel;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.view.CircleView;

import java.util.ArrayList;

/**
 * Grid of color swatches. Tapping a swatch sets the text color of the screen that shows the grid,
 * EditActivity or AddTextToVideo.
 */
public class ColorAdapter extends ColorGenericAdapter<ColorModel> {

    public AddTextToVideo addTextToVideo;

    public ColorAdapter(Activity activity, ArrayList<ColorModel> arrayList) {
        super(activity, arrayList);

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a freshly inflated row looks up its CircleView; recycled rows get it back from the
        // tag, which keeps findViewById out of scrolling.
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.color_gridrow, null);
            addTextToVideo = new AddTextToVideo();
            viewHolder = new ViewHolder();
            viewHolder.imageView = (CircleView) view.findViewById(R.id.image_view_image_select);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Width and height are both set on every bind, so a recycled row is always reset to a
        // square with the inherited size as its side.
        viewHolder.imageView.getLayoutParams().width = this.size;
        viewHolder.imageView.getLayoutParams().height = this.size;
        viewHolder.imageView.setCircleColor(this.items.get(position).getColor());
        // A new listener replaces the old one on each bind, so a recycled row reports its current
        // position, not the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add-text screen uses this grid too; its text dialog gets the colour there.
                if (context instanceof AddTextToVideo) {
                    AddTextToVideo.textcolor = items.get(position).getColor();
                    AddTextToVideo.etName.setTextColor(items.get(position).getColor());
                    return;
                }
                // Any host that is not AddTextToVideo falls through to EditActivity's static
                // fields.
                EditActivity.textcolor = items.get(position).getColor();
                EditActivity.etName.setTextColor(items.get(position).getColor());
            }
        });
        return view;
    }

    public static class ViewHolder {
        public CircleView imageView;

        private ViewHolder() {
        }
    }
}
