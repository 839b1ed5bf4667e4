/*
 * Abstract binding for the video chat caller screen. It holds thirteen view references, which a
 * subclass passes in once through the constructor, along with the view model and screen state
 * variables. The fields are final and set only in the constructor. The subclass decides what
 * setting each variable does, and the getters return whatever it last stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.videoChatCaller.CallerScreenState;
import com.bellavia.android.matching.ui.videoChatCaller.VideoChatCallerViewModel;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;

public abstract class FragmentCallerBinding extends ViewDataBinding {
	@NonNull
	public final ImageView balloon;
	@NonNull
	public final FrameLayout beforeTalkingDotProgressBarContainer;
	@NonNull
	public final TextView beforeTalkingText;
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
	@NonNull
	public final TextView voiceChatNickName;
	@NonNull
	public final TextView voiceChatTalkingText;
	/**
	 * In the subclass, this view model's caller data feeds the video toggle, the photo and the
	 * nickname.
	 */
	protected VideoChatCallerViewModel mViewModel;
	protected CallerScreenState mScreenState;

	/**
	 * Parameters follow the field names in alphabetical order. Many share a type, so a subclass
	 * that passes two of them swapped still compiles but binds the wrong view.
	 */
	protected FragmentCallerBinding(Object _bindingComponent, View _root, int _localFieldCount
	, ImageView balloon, FrameLayout beforeTalkingDotProgressBarContainer, TextView beforeTalkingText
	, ConstraintLayout container, ImageButton disconnectButton, FrameLayout localStreamViewContainer
	, ToggleButton muteAudioToggle, ToggleButton muteVideoToggle, FrameLayout remoteStreamViewContainer
	, TextView timer, ProfilePhotoImageView voiceChatImage, TextView voiceChatNickName
	, TextView voiceChatTalkingText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.balloon = balloon;
		this.beforeTalkingDotProgressBarContainer = beforeTalkingDotProgressBarContainer;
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
	 * Implemented by the subclass, which decides whether setting the value schedules a rebind.
	 */
	public abstract void setViewModel(@Nullable VideoChatCallerViewModel viewModel);
	public abstract void setScreenState(@Nullable CallerScreenState screenState);

  public VideoChatCallerViewModel getViewModel() {
    return mViewModel;
  }

  public CallerScreenState getScreenState() {
    return mScreenState;
  }
}
