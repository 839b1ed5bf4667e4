/*
 * An ImageView that draws only through its image matrix and passes the scale type and every new
 * image to a PhotoViewAttacher. getScaleType reports the attacher's fitting rather than MATRIX.
 * Setters that run before the attacher field is assigned reach only the ImageView, which is why
 * each override checks for null.
 */
package com.bellavia.android.library.photo_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with pinch zoom, drag and double tap zoom (see PhotoViewAttacher). The scale type
 * sets how the picture is fitted before zooming.
 */
public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before the attacher exists, because the attacher's constructor switches the view to
        // MATRIX and a type set from the layout would otherwise be lost.
        ScaleType initial = super.getScaleType();
        attacher = new PhotoViewAttacher(this);
        if (initial != ScaleType.MATRIX) {
            attacher.setScaleType(initial);
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The attacher draws through the matrix; other types choose its fitting.
        if (attacher == null || scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    @Override
    public ScaleType getScaleType() {
        return attacher == null ? super.getScaleType() : attacher.getScaleType();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The refit runs after super has set the picture, so update() reads the new intrinsic
        // size; it also drops any zoom.
        if (attacher != null) attacher.update();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) attacher.update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) attacher.update();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) attacher.update();
    }
}
