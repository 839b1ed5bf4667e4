/*
 * Declares the binding base for a layout with a single named FrameLayout container, set once as a
 * public final field. It also holds a nullable VideoChatReceiverViewModel that subclasses store
 * through setViewModel and getViewModel reads back.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.videoChatReceiver.VideoChatReceiverViewModel;

/**
 * Views and variables of activity_video_chat_receiver.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityVideoChatReceiverBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @Nullable
  protected VideoChatReceiverViewModel mViewModel;

  protected ActivityVideoChatReceiverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewModel(@Nullable VideoChatReceiverViewModel viewModel);

  @Nullable
  public VideoChatReceiverViewModel getViewModel() {
    // Returns null until a model has been stored.
    return mViewModel;
  }
}
