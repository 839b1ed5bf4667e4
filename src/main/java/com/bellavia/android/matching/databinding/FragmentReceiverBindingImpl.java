/*
 * Binds the video-chat receiver screen, where only four views receive values from the view model's
 * receiver data. Two image views load its opposite image URL, one text view shows the opposite
 * nickname, and another shows a string resource formatted with that nickname. Setting the view
 * model sets bit 0x2 and requests a rebind, while invalidateAll sets 0x4; executeBindings updates
 * the four views only when either bit is in its snapshot of the flags. The screen state is stored
 * but never read, and no local fields are registered, so changes inside the view model reach the
 * views only when setViewModel or invalidateAll runs again.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellavia.android.matching.ui.videoChatReceiver.ReceiverScreenState;
import com.bellavia.android.matching.ui.videoChatReceiver.VideoChatReceiverViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentReceiverBindingImpl extends FragmentReceiverBinding {

    /**
     * No other layouts are included, so the include table is null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Lists only slots 5 to 18; slots 0 to 4 are the root and the four bound views, which the
        // mapping step finds by their tags instead of by ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.omiai_jp.R.id.before_talking_icon, 5);
        sViewsWithIds.put(com.omiai_jp.R.id.before_talking_dot_progress_bar_container, 6);
        sViewsWithIds.put(com.omiai_jp.R.id.before_talking_description, 7);
        sViewsWithIds.put(com.omiai_jp.R.id.before_talking_check, 8);
        sViewsWithIds.put(com.omiai_jp.R.id.before_talking_accept_button, 9);
        sViewsWithIds.put(com.omiai_jp.R.id.before_talking_reject_button, 10);
        sViewsWithIds.put(com.omiai_jp.R.id.voice_chat_talking_text, 11);
        sViewsWithIds.put(com.omiai_jp.R.id.remote_stream_view_container, 12);
        sViewsWithIds.put(com.omiai_jp.R.id.local_stream_view_container, 13);
        sViewsWithIds.put(com.omiai_jp.R.id.mute_audio_toggle, 14);
        sViewsWithIds.put(com.omiai_jp.R.id.disconnect_button, 15);
        sViewsWithIds.put(com.omiai_jp.R.id.mute_video_toggle, 16);
        sViewsWithIds.put(com.omiai_jp.R.id.balloon, 17);
        sViewsWithIds.put(com.omiai_jp.R.id.timer, 18);
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentReceiverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots, numbered 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentReceiverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, then the views in the base constructor's order; for example,
        // the container argument is slot 0 and beforeTalkingImage is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[17]
            , (com.bellavia.android.matching.widget.common.button.SinkTextButton) bindings[9]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ToggleButton) bindings[14]
            , (android.widget.ToggleButton) bindings[16]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags that the mapping step used to find the four bound views and the root.
        this.beforeTalkingImage.setTag(null);
        this.beforeTalkingText.setTag(null);
        this.container.setTag(null);
        this.voiceChatImage.setTag(null);
        this.voiceChatNickName.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit, so the first pass writes the four views even before a view
        // model is set, using null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x4, which the 0x6 mask in executeBindings
                // accepts.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Dispatches on the variable id; unknown ids return false, and a value of the wrong
            // type makes the cast throw.
            if (BR.screenState == variableId) {
                setScreenState((ReceiverScreenState) variable);
            }
            else if (BR.viewModel == variableId) {
                setViewModel((VideoChatReceiverViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setScreenState(@Nullable ReceiverScreenState ScreenState) {
        // Stores the reference only: no bit is set, and the binding pass never reads this field.
        this.mScreenState = ScreenState;
    }
    public void setViewModel(@Nullable VideoChatReceiverViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 records that the view model changed, so the next pass recomputes everything
            // derived from it.
            mDirtyFlags |= 0x2L;
        }
        // Notifies the property-change listeners registered on this binding before the rebind is
        // scheduled.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter that runs during the pass
        // sets new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelReceiverDataOppositeImageURL = null;
        java.lang.String viewModelReceiverDataOppositeNickName = null;
        // Reads mViewModel once, so the whole pass uses one reference even if the setter runs
        // meanwhile.
        com.bellavia.android.matching.ui.videoChatReceiver.VideoChatReceiverViewModel viewModel = mViewModel;
        java.lang.String receivingText = null;
        com.bellavia.android.matching.ui.videoChatReceiver.ReceiverData viewModelReceiverData = null;

        // The mask 0x6 is 0x2 for the view model plus 0x4 for invalidateAll. For example, after
        // setViewModel the flags are 0x2, and 0x2 & 0x6 is 2, so the values are recomputed.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null view model leaves the receiver data, the URL and the nickname all null.
                if (viewModel != null) {
                    // read viewModel.receiverData
                    viewModelReceiverData = viewModel.getReceiverData();
                }

                // Null receiver data leaves both the URL and the nickname null, and the views then
                // receive those nulls.
                if (viewModelReceiverData != null) {
                    // read viewModel.receiverData.oppositeImageURL
                    viewModelReceiverDataOppositeImageURL = viewModelReceiverData.getOppositeImageURL();
                    // read viewModel.receiverData.oppositeNickName
                    viewModelReceiverDataOppositeNickName = viewModelReceiverData.getOppositeNickName();
                }

                // read the receiving text formatted with the opposite nickname
                receivingText = beforeTalkingText.getResources().getString(R.string.video_chat_receiver_receiving_text, viewModelReceiverDataOppositeNickName);
        }
        // The same mask gates the writes, so all four views are updated together from the values
        // computed above.
        if ((dirtyFlags & 0x6L) != 0) {
            // One URL feeds both image views, beforeTalkingImage and voiceChatImage.
            com.bellavia.android.matching.bindingAdapter.BindingAdapters.loadImage(this.beforeTalkingImage, viewModelReceiverDataOppositeImageURL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.beforeTalkingText, receivingText);
            com.bellavia.android.matching.bindingAdapter.BindingAdapters.loadImage(this.voiceChatImage, viewModelReceiverDataOppositeImageURL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.voiceChatNickName, viewModelReceiverDataOppositeNickName);
        }
    }
}
