/*
 * Declares a row with one TextView for a suggested domain and a domainSuggest string variable. A
 * subclass implements the setter, and getDomainSuggest returns the last value stored.
 */
package com.bellavia.android.matching.databinding;

public abstract class AdapterItemSuggestMailDomainListTextBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.TextView textViewDomain;
    // variables
    protected String mDomainSuggest;

    protected AdapterItemSuggestMailDomainListTextBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView textViewDomain
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textViewDomain = textViewDomain;
    }
    /**
     * A null domain is allowed.
     */
    public abstract void setDomainSuggest(@androidx.annotation.Nullable java.lang.String domainSuggest);

  public String getDomainSuggest() {
    return mDomainSuggest;
  }
}
