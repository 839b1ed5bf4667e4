/*
 * Extends Glide's RequestManager so that every builder it hands out is a GlideRequest and every
 * stored default option set is a GlideOptions.
 */
package com.bellavia.android.matching.connection;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequestとGlideOptionsを使うためにRequestManagerを拡張したGlideRequests
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context
    ) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull
            Class<ResourceType> resourceClass) {
        // Builds the subtype directly; the superclass's asBitmap and similar helpers go through
        // this method, which is what makes the cast below hold.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Any other RequestOptions is copied into a new GlideOptions, so stored defaults always
        // have the GlideOptions type and casts on them hold.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // GlideOptions に変換してから設定する
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
