/*
 * Subclasses Glide's RequestBuilder so that each chained option call returns GlideRequest instead
 * of the base type, which keeps the subtype through a chain such as
 * load(url).placeholder(id).override(w, h). Every override only delegates to the superclass and
 * casts the result. The cast holds because the superclass hands back this builder or a copy of it,
 * and a copy keeps the runtime class. Instances are created by GlideRequests.as().
 */
package com.bellavia.android.matching.connection;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * RequestBuilderクラスのファサードクラス
 * 各メソッドの戻り値をGlideRequestとして返す。
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so code in other packages obtains builders through GlideRequests instead of
     * constructing them.
     */
    GlideRequest(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context
    ) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Glide accepts multipliers only from 0 to 1 and throws IllegalArgumentException
        // otherwise; for example, 0.5 on a 200x200 target loads at 100x100.
        return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(useAnimationPool);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(
            @NonNull DiskCacheStrategy diskCacheStrategy
    ) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Fixes the load size in pixels in place of the view's measured size; a size multiplier is
     * still applied to it afterwards.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    /**
     * The key is mixed into the cache key, so changing it makes the same model count as a
     * different cached entry.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    /**
     * The suppressed warnings cover the unchecked cast and the unused-result check on the
     * superclass call.
     */
    @NonNull
    @Override
    @SuppressWarnings({"unchecked", "CheckResult"})
    public <Y> GlideRequest<TranscodeType> set(
            @NonNull Option<Y> option,
            @NonNull Y value
    ) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    /**
     * decodeClass picks the type the source is decoded to, which can differ from TranscodeType.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        return (GlideRequest<TranscodeType>) super.decode(decodeClass);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    /**
     * The optional transformations apply only to resource types they support and skip other types
     * instead of failing.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> transform(
            @NonNull Transformation<Bitmap> transformation
    ) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * After lock, further option changes on this builder throw IllegalStateException unless
     * auto-cloning is on.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> lock() {
        return (GlideRequest<TranscodeType>) super.lock();
    }

    /**
     * Values set in options overwrite this builder's earlier ones.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions
    ) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * Appends a listener, whereas listener() replaces the existing ones.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * Glide's loaders treat a String model as a URL or a file path.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    /**
     * Returns an independent copy, so a configured builder can serve as a template that later
     * calls do not change.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
