/*
 * Gives callers a Glide entry point typed as GlideRequests, so chained loads keep the app's
 * request types.
 */
package com.bellavia.android.matching.connection;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * 独自のGlideRequestsを返す特殊なGlideアプリのファサード
 * このファサードを使用することにより、{@code GlideApp.with()}は、Glide.with()と同じ呼び出し方法ができる.
 */
public final class GlideApp {

    /**
     * Glide.with(...)の結果をGlideRequestsとして返す
     *
     * @see Glide#with(Context)
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast throws ClassCastException unless the request manager that Glide returns is a
        // GlideRequests.
        return (GlideRequests) Glide.with(context);
    }
}
