/*
 * Serves list items by position, and each position is also its item id. Subclasses draw the cells
 * and read size, which stays 0 until setLayoutParams sets it. releaseResources drops the list and
 * the context, so getCount and getItem must not run after it.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList whose cells are square, size pixels wide, as the screen's
 * column count gives.
 */
public abstract class GenericAdapter<T> extends BaseAdapter {

    public ArrayList<T> items;
    public Context context;
    public LayoutInflater layoutInflater;
    public int size;

    public GenericAdapter(Context context, ArrayList<T> items) {
        this.items = items;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * notifyDataSetChanged makes every visible cell redraw at the new size.
     */
    public void setLayoutParams(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    public void releaseResources() {
        this.items = null;
        this.context = null;
    }
}
