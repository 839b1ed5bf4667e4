/*
 * Base type for the member plan history screen's binding. It holds the RecyclerView and root
 * ConstraintLayout, each set once in the constructor, together with the screen state and view
 * model variables. The subclass supplies the setters, and the getters return whatever was last
 * stored, or null before that.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.memberPlanHistory.MemberPlanHistoryScreenState;
import com.bellavia.android.matching.ui.memberPlanHistory.MemberPlanHistoryViewModel;

public abstract class FragmentMemberPlanHistoryBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout parentView;
    // variables
    protected MemberPlanHistoryScreenState mScreenState;
    /**
     * Written by the subclass setters; nothing in this class reads them except the getters.
     */
    protected MemberPlanHistoryViewModel mViewModel;
    // methods
    public abstract void setScreenState(@Nullable MemberPlanHistoryScreenState ScreenState);
    public abstract void setViewModel(@Nullable MemberPlanHistoryViewModel ViewModel);
    // methods
    protected FragmentMemberPlanHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView listView
        , androidx.constraintlayout.widget.ConstraintLayout parentView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.parentView = parentView;
    }

  public MemberPlanHistoryScreenState getScreenState() {
    return mScreenState;
  }

  public MemberPlanHistoryViewModel getViewModel() {
    return mViewModel;
  }
}
