/*
 * Declares the binding base for a layout with a single named FrameLayout container, stored once as
 * a public final field. It also holds a nullable VideoChatCallerViewModel that subclasses set in
 * setViewModel and getViewModel returns.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.videoChatCaller.VideoChatCallerViewModel;

/**
 * Views and variables of activity_video_chat_caller.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityVideoChatCallerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @Nullable
  protected VideoChatCallerViewModel mViewModel;

  protected ActivityVideoChatCallerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewModel(@Nullable VideoChatCallerViewModel viewModel);

  @Nullable
  public VideoChatCallerViewModel getViewModel() {
    // Returns null until setViewModel has stored a model.
    return mViewModel;
  }
}
