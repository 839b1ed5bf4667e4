package com.bellavia.android.matching.widget.common.image_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import org.apache.commons.lang3.StringUtils;

/**
 * Image view that loads its picture from a URL (or a content/asset URI) through Glide.
 * The place holder from the attributes is shown while loading and when the load fails.
 */
public class LoadImageView extends AppCompatImageView {

    /**
     * Drawable resource shown while loading. 0 means none.
     */
    protected int defaultPlaceHolder;

    public LoadImageView(Context context) {
        super(context);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        @SuppressLint("CustomViewStyleable")
        TypedArray array = context.obtainStyledAttributes(attrs, com.bellavia.android.matching.R.styleable.LoadImageView);
        try {
            defaultPlaceHolder = array.getResourceId(0, 0);
        } finally {
            array.recycle();
        }
    }

    /**
     * Loads the url with the place holder from the attributes.
     */
    public void load(String url) {
        load(url, defaultPlaceHolder);
    }

    /**
     * Loads the url, fading the picture in. A placeHolder of 0 or below shows no place holder.
     * An empty url only shows the place holder.
     */
    public void load(String url, int placeHolder) {
        load(url, placeHolder, true);
    }

    /**
     * Same as load, but the picture appears at once (for pictures switched by the user).
     */
    public void loadWithoutFade(String url, int placeHolder) {
        load(url, placeHolder, false);
    }

    /**
     * Loads the url with the place holder from the attributes, bypassing Glide's memory and disk
     * caches (for banners the server may replace under the same url).
     */
    public void loadWithoutCache(String url) {
        load(url, defaultPlaceHolder, true, false);
    }

    private void load(String url, int placeHolder, boolean fade) {
        load(url, placeHolder, fade, true);
    }

    private void load(String url, int placeHolder, boolean fade, boolean cache) {
        // Glide refuses requests for a destroyed activity; the view is then left as it is.
        if (!isActivityAlive()) return;

        if (StringUtils.isEmpty(url)) {
            Glide.with(this).clear(this);
            if (placeHolder > 0) {
                setImageResource(placeHolder);
            } else {
                setImageDrawable(null);
            }
            return;
        }

        RequestBuilder<Drawable> request = Glide.with(this)
                .load(url)
                .diskCacheStrategy(cache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .skipMemoryCache(!cache);
        if (placeHolder > 0) {
            request = request.placeholder(placeHolder).error(placeHolder);
        }
        if (fade) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(this);
    }

    private boolean isActivityAlive() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                android.app.Activity activity = (android.app.Activity) context;
                return !activity.isFinishing() && !activity.isDestroyed();
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return true;
    }
}
