/*
 * Declares the views of an alert dialog layout, a body text, a horizontal border view and an OK
 * TextView, with no binding variables. The constructor only stores the views a subclass passes in.
 */
package com.bellavia.android.matching.databinding;

public abstract class DialogCommonAlertBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.TextView body;
    @androidx.annotation.NonNull
    public final android.view.View horizonBorder;
    @androidx.annotation.NonNull
    public final android.widget.TextView okButton;

    protected DialogCommonAlertBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView body
        , android.view.View horizonBorder
        , android.widget.TextView okButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.body = body;
        this.horizonBorder = horizonBorder;
        this.okButton = okButton;
    }
}
