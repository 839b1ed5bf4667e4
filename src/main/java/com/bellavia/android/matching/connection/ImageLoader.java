/*
 * Wraps Glide in three load paths: a bitmap at its original size, a bitmap bounded by a width and
 * height, and a load straight into an ImageView. Both bitmap paths go through ListenerTarget,
 * which passes the bitmap to an ImageLoadListener and passes null when the load fails. Glide.with
 * ties each request to the lifecycle of the given context.
 */
package com.bellavia.android.matching.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 画像URLからBitmapを読み込む（Glide）
 */
public class ImageLoader {

    /**
     * 読み込み結果の通知。失敗したときは null が渡される
     */
    public interface ImageLoadListener {
        void onResourceReady(@Nullable Bitmap resource);
    }

    /**
     * 元のサイズのまま読み込む
     */
    public void loadBitmap(Context context, String url, final ImageLoadListener listener) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ListenerTarget(listener));
    }

    /**
     * 指定サイズに収まるよう縮小して読み込む
     */
    public void loadResizeBitmap(Context context, String url, int width, int height, final ImageLoadListener listener) {
        // The width and height become the target size, and Glide downsamples the image to fit it.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ListenerTarget(listener, width, height));
    }

    /**
     * ImageView に直接読み込む
     */
    public void load(Context context, ImageView imageView, String url) {
        // Glide manages this view's request itself, including clearing the old one when the view
        // is loaded again.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * Reports exactly once: the loaded bitmap, or null when the load fails.
     */
    private static class ListenerTarget extends CustomTarget<Bitmap> {

        /**
         * May be null, in which case results and failures are dropped.
         */
        private final ImageLoadListener listener;

        /**
         * CustomTarget's no-argument constructor asks for the original image size.
         */
        ListenerTarget(ImageLoadListener listener) {
            super();
            this.listener = listener;
        }

        ListenerTarget(ImageLoadListener listener, int width, int height) {
            super(width, height);
            this.listener = listener;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            if (listener != null) {
                listener.onResourceReady(resource);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (listener != null) {
                // A failure is reported through the same callback with null, so listeners have to
                // check for null before using the bitmap.
                listener.onResourceReady(null);
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // The bitmap was handed over in onResourceReady; nothing is held here.
        }
    }
}
