/*
 * Lets the shared grid base class read its item count and the SearchInfo for each position from
 * the supplied AbsHitProfileManager on every call. The adapter keeps no list of its own, so it
 * always reflects what the manager holds.
 */
package com.bellavia.android.matching.adapter.search;

import android.content.Context;

import com.bellavia.spmodel.entity.search.SearchInfo;
import com.bellavia.spmodel.provider.AbsHitProfileManager;

public class SearchGridAdapter extends AbsSearchGridAdapter {

    /**
     * Source of the data for every count and item lookup.
     */
    private AbsHitProfileManager hitProfileManager;

    public SearchGridAdapter(Context context, AbsHitProfileManager hitProfileManager) {
        super(context);
        this.hitProfileManager = hitProfileManager;
    }

    @Override
    int getSearchCount() {
        return hitProfileManager.getProfileListSize();
    }

    @Override
    SearchInfo getSearchInfo(int position) {
        return hitProfileManager.getProfileAtIndex(position);
    }
}
