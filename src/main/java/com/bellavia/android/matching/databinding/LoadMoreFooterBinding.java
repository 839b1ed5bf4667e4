/*
 * Holds the single progress bar of a load-more footer; a subclass supplies it, and it stays final
 * thereafter.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoadMoreFooterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressBar;

    protected LoadMoreFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar progressBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }

}
