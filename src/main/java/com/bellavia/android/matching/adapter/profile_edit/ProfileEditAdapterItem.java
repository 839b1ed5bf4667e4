package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of the profile edit list. ProfileEditAdapter asks each row for its own view.
 */
public abstract class ProfileEditAdapterItem {

    /**
     * convertView may hold a view built by another row type; each row checks the tag before
     * reusing it.
     */
    public abstract View getView(Context context, int position, View convertView, ViewGroup parent);
}
