package com.bellavia.android.matching.connection;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * GlideExtension内の有用なメソッドのための拡張ファンクションを開設した {@link RequestOptions} のファサードクラス
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Sets a multiplier to apply to the dimensions of the resource.
     *
     * @param sizeMultiplier The multiplier to apply to the width and height.
     * @return This request options object.
     */
    @NonNull
    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        // Each override only narrows the return type, so chained calls keep GlideOptions methods.
        // The cast holds because the superclass returns this object or, under autoClone, a clone
        // of it, and a clone keeps the runtime class.
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Sets whether or not to use the animation pool.
     *
     * @param shouldUseAnimationPool Whether or not to use the animation pool.
     * @return This request options object.
     */
    @NonNull
    @Override
    public GlideOptions useAnimationPool(boolean shouldUseAnimationPool) {
        return (GlideOptions) super.useAnimationPool(shouldUseAnimationPool);
    }

    /**
     * Set the {@link DiskCacheStrategy} to use for this load.
     *
     * @param strategy The {@link DiskCacheStrategy}.
     * @return This Request Options object.
     */
    @NonNull
    @Override
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Set the {@link Priority} to use for this load.
     *
     * @param priority The {@link Priority}.
     * @return This Request Options object.
     */
    @NonNull
    @Override
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * Set a resource to display while the resource is loading.
     *
     * @param resourceId The id of the resource to use as a placeholder.
     * @return This RequestOptions Object.
     */
    @NonNull
    @Override
    public GlideOptions placeholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    /**
     * Set whether or not to skip the memory cache.
     *
     * @param skipMemoryCache True to not check the memory cache before loading this resource.
     * @return This RequestOptions object.
     */
    @NonNull
    @Override
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Sets the desired dimensions to load the resource with.
     *
     * @param width  The width in pixels to use to load the resource.
     * @param height The height in pixels to use to load the resource.
     * @return This RequestOptions object.
     */
    @NonNull
    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    /**
     * Sets a signature to mix in to cached data keys.
     *
     * @param signature The signature key.
     * @return This RequestOptions object.
     */
    @NonNull
    @Override
    public GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    /**
     * Returns a GlideOptions, which the casts in the other methods rely on while autoClone is in
     * effect.
     */
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @NonNull
    @Override
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @NonNull
    @Override
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @NonNull
    @Override
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    /**
     * Unlike centerCrop, a resource type with no matching transformation is left as it is instead
     * of failing.
     */
    @NonNull
    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @NonNull
    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * Merges the settings of other into this object. GlideRequests uses this to turn a plain
     * RequestOptions into a GlideOptions.
     */
    @NonNull
    @Override
    public GlideOptions apply(@NonNull BaseRequestOptions<?> other) {
        return (GlideOptions) super.apply(other);
    }

    /**
     * After lock, further changes throw IllegalStateException unless autoClone is set, in which
     * case they act on a copy.
     */
    @NonNull
    @Override
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    /**
     * Locks this object and makes later changes apply to a clone, so the locked original keeps its
     * settings.
     */
    @NonNull
    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

}
