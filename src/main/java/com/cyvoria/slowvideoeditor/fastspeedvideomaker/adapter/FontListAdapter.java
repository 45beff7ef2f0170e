/*
 * Shows font files from the assets folder inputfont as a RecyclerView list, with each row drawn in
 * its own font. The tapped font is applied to the host screen's static text field. The fontName
 * list drives both the row count and the asset paths. selected holds the tapped position, and a
 * full redraw after each tap recolors every row so that only that one is white. Clicks travel from
 * the ViewHolder, which listens on the whole row, to an ItemClickListener installed on each bind.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.AddTextToVideo;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity.EditActivity;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.ItemClickListener;

import java.util.ArrayList;

/**
 * List of font files stored in assets. Tapping a row applies that font to the text field of the
 * screen that shows the list, EditActivity or AddTextToVideo.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {

    /**
     * Position of the last tapped row; it is -1 until the first tap, so no row starts white.
     */
    public int selected = -1;

    public ArrayList<Integer> font;
    public ArrayList<String> fontName;
    /**
     * Overwritten on every bind and every tap; right after a tap it holds the chosen font that is
     * handed to the host.
     */
    public Typeface fontTypeface;

    public Context context;
    public FontListAdapter(Context context,ArrayList<String> fontName,ArrayList<Integer> font)
    {
        this.context=context;
        this.fontName=fontName;
        this.font=font;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_list_row, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return fontName.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Show the font file name without its extension
        String fileName = fontName.get(position);
        // A lastIndexOf greater than zero leaves names with no dot, or with only a leading dot,
        // untouched: "Roboto.ttf" becomes "Roboto", while ".hidden" stays as it is.
        if (fileName != null && fileName.lastIndexOf(".") > 0)
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        holder.txtFontName.setText(fileName);
        // The preview font is loaded from the full file name, extension included, under
        // inputfont/, and is read anew on every bind.
        fontTypeface = Typeface.createFromAsset(context.getAssets(), "inputfont/" + fontName.get(position));
        holder.txtFontName.setTypeface(fontTypeface);
        if (selected == position) {
            holder.txtFontName.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            holder.txtFontName.setTextColor(context.getResources().getColor(R.color.colorlightblue));

        }

        // The listener uses the position the ViewHolder passes at click time, not the position
        // captured when the row was bound.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                selected = position;
                // Rebinding all rows is needed because the previously white row must go back to
                // light blue.
                notifyDataSetChanged();

                fontTypeface = Typeface.createFromAsset(context.getAssets(), "inputfont/" + fontName.get(position));
                // The add-text screen uses this list too; its text dialog gets the font there.
                if (context instanceof AddTextToVideo) {
                    AddTextToVideo.etName.setTypeface(fontTypeface);
                    AddTextToVideo.defaultFont = fontTypeface;
                    AddTextToVideo.font_Name_check = fontName.get(position);
                    return;
                }
                // Hosts other than AddTextToVideo fall through to EditActivity; font_Name_check
                // keeps the file name alongside the Typeface.
                EditActivity.etName.setTypeface(fontTypeface);
                EditActivity.defaultFont = fontTypeface;
                EditActivity.font_Name_check=fontName.get(position);



            }
        });



    }

    /**
     * Routes plain and long clicks to the same ItemClickListener and tells them apart by the
     * isLongClick flag; clickListener must be set before the first click, which onBindViewHolder
     * does.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ItemClickListener clickListener;
        public TextView txtFontName;

        public ViewHolder(View itemView) {
            super(itemView);
            txtFontName = (TextView) itemView.findViewById(R.id.fontname);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getPosition(), true);
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }
    }

}
