/*
 * Binds the caller screen to a video chat view model. setViewModel sets bit 0x2, notifies
 * observers and requests a rebind, and invalidateAll sets bit 0x4. executeBindings copies and
 * clears the flags under the lock and acts only if either bit is set. It then reads the caller
 * data to set the video mute toggle, the other user's photo and the nickname text. The screen
 * state is stored but never read, and changes inside the caller data are not observed, so
 * refreshing the views needs another setViewModel or invalidateAll call.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellavia.android.matching.ui.videoChatCaller.CallerScreenState;
import com.omiai_jp.R;

public class FragmentCallerBindingImpl extends FragmentCallerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine views found by id fill slots 4 to 12. Slots 0 to 3 are the root container and the
        // three views updated by bindings, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.voice_chat_talking_text, 4);
        sViewsWithIds.put(R.id.before_talking_dot_progress_bar_container, 5);
        sViewsWithIds.put(R.id.before_talking_text, 6);
        sViewsWithIds.put(R.id.remote_stream_view_container, 7);
        sViewsWithIds.put(R.id.local_stream_view_container, 8);
        sViewsWithIds.put(R.id.mute_audio_toggle, 9);
        sViewsWithIds.put(R.id.disconnect_button, 10);
        sViewsWithIds.put(R.id.balloon, 11);
        sViewsWithIds.put(R.id.timer, 12);
    }

    public FragmentCallerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCallerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slots jump around; for example, the
        // root container is slot 0 but is passed fourth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ToggleButton) bindings[9]
            , (android.widget.ToggleButton) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.container.setTag(null);
        this.muteVideoToggle.setTag(null);
        this.voiceChatImage.setTag(null);
        this.voiceChatNickName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies inside the 0x6 mask tested in executeBindings, so it forces a full pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setScreenState(@Nullable CallerScreenState ScreenState) {
        // Only stored. No bit is set, so the views are not affected.
        this.mScreenState = ScreenState;
    }
    public void setViewModel(@Nullable com.bellavia.android.matching.ui.videoChatCaller.VideoChatCallerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR records the view model change while keeping any pending full-rebind bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bellavia.android.matching.ui.videoChatCaller.VideoChatCallerViewModel viewModel = mViewModel;
        boolean isVideoOnViewModelIsVideoOnBoolean = false;
        boolean viewModelCallerDataIsVideoOn = false;
        com.bellavia.android.matching.ui.videoChatCaller.CallerData callerData = null;
        java.lang.String viewModelCallerDataOppositeImageURL = null;
        java.lang.String viewModelCallerDataOppositeNickName = null;

        // 0x6 is the view model bit plus the full-rebind bit. If the view model or its caller data
        // is null, the defaults stay: video-on is false, which checks the toggle, and the URL and
        // nickname remain null.
        if ((dirtyFlags & 0x6L) != 0) {

            if (viewModel != null) {
                // read viewModel.callerData
                callerData = viewModel.getCallerData();
            }
            if (callerData != null) {
                // read viewModel.callerData.isVideoOn()
                viewModelCallerDataIsVideoOn = callerData.isVideoOn();
                // read viewModel.callerData.oppositeImageURL
                viewModelCallerDataOppositeImageURL = callerData.getOppositeImageURL();
                // read viewModel.callerData.oppositeNickName
                viewModelCallerDataOppositeNickName = callerData.getOppositeNickName();
            }

                // read !viewModel.callerData.isVideoOn()
                isVideoOnViewModelIsVideoOnBoolean = !viewModelCallerDataIsVideoOn;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The toggle shows the inverse of isVideoOn: with video on it is unchecked, and with
            // video off it is checked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.muteVideoToggle, isVideoOnViewModelIsVideoOnBoolean);
            com.bellavia.android.matching.bindingAdapter.BindingAdapters.loadImage(this.voiceChatImage, viewModelCallerDataOppositeImageURL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.voiceChatNickName, viewModelCallerDataOppositeNickName);
        }
    }
    // 0x2: viewModel, 0x4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (com.omiai_jp.BR.screenState == variableId) {
      setScreenState((CallerScreenState) variable);
    }
    else if (com.omiai_jp.BR.viewModel == variableId) {
      setViewModel((com.bellavia.android.matching.ui.videoChatCaller.VideoChatCallerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
