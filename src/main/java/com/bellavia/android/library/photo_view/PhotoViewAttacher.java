/*
 * Shows a drawable through drawMatrix, which is baseMatrix (the fit into the view or over the crop
 * rect) followed by suppMatrix (what pinch, drag and double tap add). Each gesture changes only
 * suppMatrix and then calls checkAndDisplayMatrix. That call clamps suppMatrix with a translation,
 * composes the two matrices, sets the image matrix and tells the listener. update() drops the zoom
 * and refits, while a layout change refits and keeps the zoom. Every touch goes to the scale
 * detector first and then to the gesture detector.
 */
package com.bellavia.android.library.photo_view;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Adds pinch zoom, drag and double tap zoom to an ImageView. The picture is first fitted into the
 * view (or, with a crop rect, made to cover the rect), then moved and scaled by the fingers
 * between scale 1 and the maximum scale. Every change of the displayed rect is reported.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Told the displayed picture's bounds, in view coordinates, after each change.
     */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    private static final float DEFAULT_MAX_SCALE = 3.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final ImageView imageView;
    /** Fits the drawable into the view (or over the crop rect). */
    private final Matrix baseMatrix = new Matrix();
    /** The fingers' scale and translation, applied after baseMatrix. */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Rebuilt on each display from baseMatrix then suppMatrix and handed to the ImageView.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch rect for getDisplayRect, which hands out copies so no caller keeps this instance.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    /**
     * Upper bound for the scale in suppMatrix; the lower bound is 1, the fitted size.
     */
    private float maxScale = DEFAULT_MAX_SCALE;
    /**
     * Null or empty means the picture is bounded by the view's content area instead.
     */
    private RectF cropRect;
    /**
     * Never MATRIX, because setScaleType ignores it; this decides only how baseMatrix fits the
     * picture.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private OnMatrixChangedListener matrixChangeListener;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    @SuppressLint("ClickableViewAccessibility")
    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // An ImageView applies its image matrix only in MATRIX mode. On a PhotoView the attacher
        // field is still null at this point, so MATRIX goes straight to ImageView.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A bad factor is dropped so a NaN or infinite scale never enters suppMatrix.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) return false;
                float scale = getScale();
                // Scale stays between 1 and the maximum.
                float target = Math.max(1f, Math.min(maxScale, scale * factor));
                // Factor relative to the current scale, for example scale 2.5 and factor 1.5 with
                // maximum 3 give target 3 and applied 1.2, since 2.5 × 1.2 = 3.
                float applied = target / scale;
                // Scaling around the focus keeps the point between the fingers in place.
                suppMatrix.postScale(applied, applied, detector.getFocusX(), detector.getFocusY());
                checkAndDisplayMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouch return true for ACTION_DOWN, so the view goes on
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While pinching, finger movement only scales.
                if (scaleDetector.isInProgress()) return false;
                // The distances are the previous position minus the current one, so they are
                // negated to follow the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zooms in around the tap, or back to scale 1 when already zoomed.
                float scale = getScale();
                // Scale 1.4 gives target 2 (or maxScale if that is lower) and applied about 1.43.
                // Scale 2 gives target 1 and applied 0.5. The 0.01 margin makes a scale just under
                // 2 from float error count as zoomed.
                float target = scale < DOUBLE_TAP_SCALE - 0.01f ? Math.min(DOUBLE_TAP_SCALE, maxScale) : 1f;
                float applied = target / scale;
                suppMatrix.postScale(applied, applied, e.getX(), e.getY());
                checkAndDisplayMatrix();
                return true;
            }
        });
        update();
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.matrixChangeListener = listener;
    }

    public void setMaximumScale(float maximumScale) {
        // Never below 1, the fitted scale.
        this.maxScale = Math.max(1f, maximumScale);
        // A scale above the new maximum is not trimmed; update() returns to scale 1.
        if (getScale() > maxScale) {
            update();
        }
    }

    /**
     * Area, in view coordinates, that the picture must always cover. The picture is scaled to
     * cover it and cannot be dragged off it.
     */
    public void setCropRect(int left, int top, int right, int bottom) {
        // Given in view coordinates. An empty rect, such as one with left equal to right, makes
        // updateBaseMatrix fall back to the scale type.
        cropRect = new RectF(left, top, right, bottom);
        update();
    }

    void setScaleType(ImageView.ScaleType scaleType) {
        // Null and MATRIX leave the previous fitting in place.
        if (scaleType == null || scaleType == ImageView.ScaleType.MATRIX) return;
        this.scaleType = scaleType;
        update();
    }

    ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Fits the drawable again and drops the fingers' zoom; called when the drawable changes.
     */
    void update() {
        // The zoom is cleared before the refit so the new baseMatrix is shown at scale 1 and then
        // centered by checkBounds.
        suppMatrix.reset();
        updateBaseMatrix();
        checkAndDisplayMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // suppMatrix only gets uniform scales and translations, so its X scale is the zoom factor,
        // and 1 means the fitted size.
        return matrixValues[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Before the first layout the size is 0, so baseMatrix stays identity until onLayoutChange
        // refits.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) return;
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as a plain color, report no positive size and
        // keep the identity matrix.
        if (drawableWidth <= 0 || drawableHeight <= 0) return;

        RectF source = new RectF(0, 0, drawableWidth, drawableHeight);
        if (cropRect != null && !cropRect.isEmpty()) {
            // Covers the crop rect, centered in the view.
            float scale = Math.max(cropRect.width() / drawableWidth, cropRect.height() / drawableHeight);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
            return;
        }
        RectF target = new RectF(0, 0, viewWidth, viewHeight);
        switch (scaleType) {
            case CENTER: {
                baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
                break;
            }
            case CENTER_CROP: {
                // View 1080×1920 and drawable 1000×1000 give max(1.08, 1.92) = 1.92, so the height
                // fills and the width overflows.
                float scale = Math.max((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                // The outer min keeps the scale at 1 or below, so a small picture is never
                // enlarged.
                float scale = Math.min(1f, Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
                break;
            }
            case FIT_START:
                baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.END);
                break;
            case FIT_XY:
                baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.FILL);
                break;
            default:
                // Covers FIT_CENTER, the default, and any type not listed above.
                baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
                break;
        }
    }

    private void checkAndDisplayMatrix() {
        // Clamping comes first so the matrix that is shown and reported is already in bounds.
        checkBounds();
        drawMatrix.set(baseMatrix);
        // Post-concat makes the finger transforms act in view coordinates after fitting, which
        // matches the detectors' focus and tap points.
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
        RectF rect = getDisplayRect(drawMatrix);
        if (rect != null && matrixChangeListener != null) {
            matrixChangeListener.onMatrixChanged(rect);
        }
    }

    /**
     * Keeps the picture over the crop rect (or over the view), centering it on an axis where it
     * is smaller.
     */
    private void checkBounds() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect(matrix);
        if (rect == null) return;

        // Without a crop rect the bounds are the content size placed at the origin.
        RectF bounds = (cropRect != null && !cropRect.isEmpty())
                ? cropRect
                : new RectF(0, 0, imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight(),
                        imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom());
        float deltaX = 0;
        float deltaY = 0;
        // A picture narrower than the bounds is centered. A wider one is moved only when an edge
        // leaves a gap; for example, with left at 20 and bounds.left at 0, deltaX is −20.
        if (rect.width() <= bounds.width()) {
            deltaX = bounds.centerX() - rect.centerX();
        } else if (rect.left > bounds.left) {
            deltaX = bounds.left - rect.left;
        } else if (rect.right < bounds.right) {
            deltaX = bounds.right - rect.right;
        }
        if (rect.height() <= bounds.height()) {
            deltaY = bounds.centerY() - rect.centerY();
        } else if (rect.top > bounds.top) {
            deltaY = bounds.top - rect.top;
        } else if (rect.bottom < bounds.bottom) {
            deltaY = bounds.bottom - rect.bottom;
        }
        // Only a translation is added, so the scale chosen by the gesture stays.
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    private RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) return null;
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        // A copy, so the listener may keep it while displayRect is reused.
        return new RectF(displayRect);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false without a picture lets the touches pass to other handlers.
        if (imageView.getDrawable() == null) return false;
        // A zoomed picture keeps the drag from the parent, such as a pager.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // Decided once per gesture at the down event; the 1.01 margin ignores float error at
            // scale 1.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        // `|=` rather than `||`, so the gesture detector sees every event even when the scale
        // detector has handled it.
        handled |= gestureDetector.onTouchEvent(event);
        return handled;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            // suppMatrix is kept, so the zoom survives, and checkAndDisplayMatrix then clamps it
            // to the new bounds.
            updateBaseMatrix();
            checkAndDisplayMatrix();
        }
    }
}
