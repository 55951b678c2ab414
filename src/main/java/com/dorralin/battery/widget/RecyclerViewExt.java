/*
 * RecyclerView subclass that passes the framework's three constructors straight through and adds
 * only the OnItemClickListener type.
 */
package com.dorralin.battery.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that names the item click callback its adapters keep.
 */
public class RecyclerViewExt extends RecyclerView {

    /**
     * Takes the clicked item view and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerViewExt(Context context) {
        super(context);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
