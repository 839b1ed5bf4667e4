/*
 * Declares the views and two binding variables of a list row, an InterestAction and an isForced
 * flag, and leaves both setters to a subclass. The constructor only stores the views it is given,
 * and the getters return whatever the last setter stored.
 */
package com.bellavia.android.matching.databinding;

import entity.constant.InterestAction;

public abstract class AdapterItemRelationListRowRetiredBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout deleteButton;
    @androidx.annotation.NonNull
    public final android.view.View listDivider;
    @androidx.annotation.NonNull
    public final android.widget.ImageView mainPhoto;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout photoLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView secessionMessage;
    @androidx.annotation.NonNull
    public final com.bellavia.android.matching.widget.common.button.ActionRoundedButton sendInterestButton;
    // variables
    protected InterestAction mActionType;
    /**
     * A primitive, so it reads false until setIsForced is called.
     */
    protected boolean mIsForced;

    /**
     * The views arrive already resolved, in the parameter order a subclass must follow; the local
     * field count goes to the base class.
     */
    protected AdapterItemRelationListRowRetiredBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.RelativeLayout deleteButton
        , android.view.View listDivider
        , android.widget.ImageView mainPhoto
        , android.widget.FrameLayout photoLayout
        , android.widget.TextView secessionMessage
        , com.bellavia.android.matching.widget.common.button.ActionRoundedButton sendInterestButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.listDivider = listDivider;
        this.mainPhoto = mainPhoto;
        this.photoLayout = photoLayout;
        this.secessionMessage = secessionMessage;
        this.sendInterestButton = sendInterestButton;
    }
    /**
     * A null action type is allowed here.
     */
    public abstract void setActionType(@androidx.annotation.Nullable InterestAction actionType);
    public abstract void setIsForced(boolean isForced);

  /**
   * Returns the stored value without triggering a rebind.
   */
  public InterestAction getActionType() {
    return mActionType;
  }

  public boolean isIsForced() {
    return mIsForced;
  }
}
