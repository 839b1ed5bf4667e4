/*
 * Holds the views of an empty received-list header: a button, an image, title and message text,
 * the root area, and a nested binding for the highlight banner. A subclass supplies them through
 * the constructor, and they stay fixed afterwards; no variables are declared.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderEmptyReceivedListBinding extends ViewDataBinding {
    @NonNull
    public final com.bellavia.android.matching.widget.common.button.OmiaiButton buttonEmpty;

    @NonNull
    public final android.widget.LinearLayout emptyArea;

    /**
     * Nested binding over the included banner. The subclass passes null when that view was not
     * found.
     */
    @NonNull
    public final HeaderHighlightBannerBinding highlightBanner;

    @NonNull
    public final android.widget.ImageView imageEmpty;

    @NonNull
    public final android.widget.TextView textEmptyMsg;

    @NonNull
    public final android.widget.TextView textEmptyTitle;

    /**
     * Arguments are stored one to one in the order given.
     */
    protected HeaderEmptyReceivedListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.bellavia.android.matching.widget.common.button.OmiaiButton buttonEmpty
        , android.widget.LinearLayout emptyArea
        , HeaderHighlightBannerBinding highlightBanner
        , android.widget.ImageView imageEmpty
        , android.widget.TextView textEmptyMsg
        , android.widget.TextView textEmptyTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonEmpty = buttonEmpty;
        this.emptyArea = emptyArea;
        this.highlightBanner = highlightBanner;
        this.imageEmpty = imageEmpty;
        this.textEmptyMsg = textEmptyMsg;
        this.textEmptyTitle = textEmptyTitle;
    }

}
