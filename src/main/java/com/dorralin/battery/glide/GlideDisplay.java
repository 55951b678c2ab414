package com.dorralin.battery.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The app's one way of loading an image URL into a view, through Glide.
 */
public class GlideDisplay {
    private static final GlideDisplay instance = new GlideDisplay();

    public static GlideDisplay getInstance() {
        return instance;
    }

    public void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
