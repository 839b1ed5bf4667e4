/*
 * Abstract binding base for the video-chat receiver screen. It holds final references to the
 * layout's views plus the current screen state and view model, and leaves it to the subclass to
 * decide how setting either variable affects the views. The constructor only stores the arguments
 * it is given. The getters return whatever was last stored, which is null before any setter runs.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bellavia.android.matching.ui.videoChatReceiver.ReceiverScreenState;
import com.bellavia.android.matching.ui.videoChatReceiver.VideoChatReceiverViewModel;
import com.bellavia.android.matching.widget.common.button.SinkTextButton;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;

public abstract class FragmentReceiverBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Written by the subclass's setScreenState and read back through getScreenState.
   */
  protected ReceiverScreenState mScreenState;

  /**
   * Written by the subclass's setViewModel; the subclass's binding pass reads the receiver data
   * from it.
   */
  protected VideoChatReceiverViewModel mViewModel;

  @NonNull
  public final ImageView balloon;

  @NonNull
  public final SinkTextButton beforeTalkingAcceptButton;

  @NonNull
  public final CheckBox beforeTalkingCheck;

  @NonNull
  public final TextView beforeTalkingDescription;

  @NonNull
  public final FrameLayout beforeTalkingDotProgressBarContainer;

  @NonNull
  public final ImageView beforeTalkingIcon;

  /**
   * The subclass loads this from the view model's opposite image URL, the same URL it uses for
   * voiceChatImage.
   */
  @NonNull
  public final ProfilePhotoImageView beforeTalkingImage;

  @NonNull
  public final TextView beforeTalkingRejectButton;

  /**
   * The subclass fills this with a string resource formatted with the opposite nickname.
   */
  @NonNull
  public final TextView beforeTalkingText;

  /**
   * The subclass takes this from slot 0, so it is the root of the layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton disconnectButton;

  @NonNull
  public final FrameLayout localStreamViewContainer;

  @NonNull
  public final ToggleButton muteAudioToggle;

  @NonNull
  public final ToggleButton muteVideoToggle;

  @NonNull
  public final FrameLayout remoteStreamViewContainer;

  @NonNull
  public final TextView timer;

  @NonNull
  public final ProfilePhotoImageView voiceChatImage;

  /**
   * Receives the opposite nickname directly from the subclass's binding pass.
   */
  @NonNull
  public final TextView voiceChatNickName;

  @NonNull
  public final TextView voiceChatTalkingText;

  /**
   * This parameter order is the order in which the subclass must pass its views, and it differs
   * from their slot numbers.
   */
  protected FragmentReceiverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView balloon, SinkTextButton beforeTalkingAcceptButton, CheckBox beforeTalkingCheck,
      TextView beforeTalkingDescription, FrameLayout beforeTalkingDotProgressBarContainer,
      ImageView beforeTalkingIcon, ProfilePhotoImageView beforeTalkingImage,
      TextView beforeTalkingRejectButton, TextView beforeTalkingText, ConstraintLayout container,
      ImageButton disconnectButton, FrameLayout localStreamViewContainer,
      ToggleButton muteAudioToggle, ToggleButton muteVideoToggle,
      FrameLayout remoteStreamViewContainer, TextView timer, ProfilePhotoImageView voiceChatImage,
      TextView voiceChatNickName, TextView voiceChatTalkingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balloon = balloon;
    this.beforeTalkingAcceptButton = beforeTalkingAcceptButton;
    this.beforeTalkingCheck = beforeTalkingCheck;
    this.beforeTalkingDescription = beforeTalkingDescription;
    this.beforeTalkingDotProgressBarContainer = beforeTalkingDotProgressBarContainer;
    this.beforeTalkingIcon = beforeTalkingIcon;
    this.beforeTalkingImage = beforeTalkingImage;
    this.beforeTalkingRejectButton = beforeTalkingRejectButton;
    this.beforeTalkingText = beforeTalkingText;
    this.container = container;
    this.disconnectButton = disconnectButton;
    this.localStreamViewContainer = localStreamViewContainer;
    this.muteAudioToggle = muteAudioToggle;
    this.muteVideoToggle = muteVideoToggle;
    this.remoteStreamViewContainer = remoteStreamViewContainer;
    this.timer = timer;
    this.voiceChatImage = voiceChatImage;
    this.voiceChatNickName = voiceChatNickName;
    this.voiceChatTalkingText = voiceChatTalkingText;
  }

  /**
   * Implementations decide whether setting the screen state marks anything dirty;
   * FragmentReceiverBindingImpl only stores it.
   */
  public abstract void setScreenState(@Nullable ReceiverScreenState screenState);

  /**
   * In FragmentReceiverBindingImpl this sets the view model bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable VideoChatReceiverViewModel viewModel);

  /**
   * Returns null until a screen state has been set.
   */
  public ReceiverScreenState getScreenState() {
    return mScreenState;
  }

  public VideoChatReceiverViewModel getViewModel() {
    return mViewModel;
  }
}
