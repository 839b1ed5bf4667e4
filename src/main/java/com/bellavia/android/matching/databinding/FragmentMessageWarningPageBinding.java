/*
 * Base type for the message warning page binding, exposing six views by name: an ImageView, three
 * TextViews, a ConstraintLayout and the ScrollView. Each view reference is final and set once from
 * the constructor, so callers can use the views right after binding without lookups. The subclass
 * setters store the screen state and view model variables, and the getters return them as-is, null
 * until set.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.messageWarningPage.MessageWarningPageScreenState;
import com.bellavia.android.matching.ui.messageWarningPage.MessageWarningPageViewModel;

public abstract class FragmentMessageWarningPageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView messageCrimeAttention;
    @NonNull
    public final android.widget.TextView messagePersonalInformationAttention;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView safetyGuideLink;
    @NonNull
    public final android.widget.ScrollView scrollArea;
    // variables
    protected MessageWarningPageScreenState mScreenState;
    /**
     * Protected so that subclasses write them through the abstract setters declared below.
     */
    protected MessageWarningPageViewModel mViewModel;
    // methods
    public abstract void setScreenState(@Nullable MessageWarningPageScreenState ScreenState);
    public abstract void setViewModel(@Nullable MessageWarningPageViewModel ViewModel);
    // methods
    protected FragmentMessageWarningPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.widget.TextView messageCrimeAttention
        , android.widget.TextView messagePersonalInformationAttention
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView safetyGuideLink
        , android.widget.ScrollView scrollArea
        ) {
        // Java requires the parent call first. The views are then assigned in the order they are
        // passed, so the subclass's argument order must match this signature.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.messageCrimeAttention = messageCrimeAttention;
        this.messagePersonalInformationAttention = messagePersonalInformationAttention;
        this.rootLayout = rootLayout;
        this.safetyGuideLink = safetyGuideLink;
        this.scrollArea = scrollArea;
    }

  public MessageWarningPageScreenState getScreenState() {
    return mScreenState;
  }

  public MessageWarningPageViewModel getViewModel() {
    return mViewModel;
  }
}
