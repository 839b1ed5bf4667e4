/*
 * Keeps the code EditText and the view model's invitation code LiveData in sync, in both
 * directions. It also enables the button only while the code is non-empty. Setting the view model
 * or a change in the LiveData marks a dirty bit and schedules executeBindings, which re-reads the
 * code and pushes it to the views. The text watcher is attached on a full invalidation and writes
 * each edit back into the LiveData. Dirty bits used: 0x1 for a LiveData change, 0x2 for a new view
 * model, and 0x4 for invalidateAll.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bellavia.android.matching.viewModel.registration.FirstCodeInputViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentFirstCodeInputBindingImpl extends FragmentFirstCodeInputBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the two views without bound expressions are mapped by ID, to slots 3 and 4. The button
     * and the EditText fill slots 1 and 2 through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_view, 3);
        sViewsWithIds.put(R.id.announce_text_view, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentFirstCodeInputBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFirstCodeInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed slot, slot 0, which executeBindings fills
        // with the invitation code LiveData.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (Button) bindings[2]
            , (EditText) bindings[1]
            , (TextView) bindings[3]
            );
        // The button and the EditText were found through their tags, so the tags are cleared once
        // the views are captured.
        this.button.setTag(null);
        this.editCode.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 makes the next executeBindings both refresh the views and attach the
                // text watcher.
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FirstCodeInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model, marks bit 0x2 so the next pass re-reads the code from it, notifies
     * property listeners and schedules a rebind.
     */
    @Override
    public void setViewModel(FirstCodeInputViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other localFieldId is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInvitationCode((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 and returns true only when the whole LiveData value changed (BR._all). Any
     * other field ID leaves the flags alone, and returning false requests no rebind.
     */
    private boolean onChangeViewModelInvitationCode(MutableLiveData<String> ViewModelInvitationCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and resets them under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FirstCodeInputViewModel viewModel = mViewModel;
        boolean viewModelInvitationCodeLengthGreaterThan0 = false;
        MutableLiveData<String> viewModelInvitationCode = null;
        String viewModelInvitationCodeGetValue = null;

        // Any of bits 0x1, 0x2 or 0x4 means the code may differ, so the chain view model, LiveData
        // and value is read again.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // read viewModel.getInvitationCode()
                viewModelInvitationCode = viewModel.getInvitationCode();
            }
            // Points observer slot 0 at the current LiveData. A new view model moves the
            // observation to its LiveData, and a null one stops observing.
            updateLiveDataRegistration(0, viewModelInvitationCode);

            if (viewModelInvitationCode != null) {
                // read viewModel.getInvitationCode().getValue()
                viewModelInvitationCodeGetValue = viewModelInvitationCode.getValue();
            }

            // read viewModel.getInvitationCode().getValue().length()
            viewModelInvitationCodeLengthGreaterThan0 = viewModelInvitationCodeGetValue != null && viewModelInvitationCodeGetValue.length() > 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.button.setEnabled(viewModelInvitationCodeLengthGreaterThan0);
            // TextViewBindingAdapter.setText leaves the field unchanged when its text already
            // matches, so writing back an edit the user just made does not reset the cursor or
            // start a loop.
            TextViewBindingAdapter.setText(this.editCode, viewModelInvitationCodeGetValue);
        }
        // The watcher is attached only on a full invalidation, so a LiveData or view-model change
        // does not install it again.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editCodeandroidTextAttrChanged);
        }
    }
    /**
     * Every bit is set until the constructor's invalidateAll narrows the word to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // Writes the edited text back into the view model's invitation code
    private InverseBindingListener editCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Nothing is written when the view model or its LiveData is null, so edits made before
            // setViewModel are not recorded.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editCode);
            FirstCodeInputViewModel viewModel = mViewModel;

            if (viewModel != null) {
                MutableLiveData<String> viewModelInvitationCode = viewModel.getInvitationCode();
                if (viewModelInvitationCode != null) {

                    // setValue notifies observers, which include this binding through slot 0. The
                    // resulting rebind pushes the same text back, and setText ignores it because
                    // the text is unchanged.
                    viewModelInvitationCode.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
}
