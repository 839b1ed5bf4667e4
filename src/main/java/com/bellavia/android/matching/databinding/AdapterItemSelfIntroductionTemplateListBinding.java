/*
 * Declares a list item's views, a category text, the item's ConstraintLayout and a template text,
 * plus one itemView variable whose setter a subclass supplies. The constructor stores the given
 * views, and getItemView returns the last value set.
 */
package com.bellavia.android.matching.databinding;

public abstract class AdapterItemSelfIntroductionTemplateListBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.TextView categoryText;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout listItem;
    @androidx.annotation.NonNull
    public final android.widget.TextView templateText;
    // variables
    protected com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView mItemView;

    /**
     * The views are passed in this order from a subclass's bindings array.
     */
    protected AdapterItemSelfIntroductionTemplateListBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView categoryText
        , androidx.constraintlayout.widget.ConstraintLayout listItem
        , android.widget.TextView templateText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryText = categoryText;
        this.listItem = listItem;
        this.templateText = templateText;
    }
    /**
     * Null is allowed; the subclass then sets both texts to null.
     */
    public abstract void setItemView(@androidx.annotation.Nullable com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView itemView);

  public com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView getItemView() {
    return mItemView;
  }
}
