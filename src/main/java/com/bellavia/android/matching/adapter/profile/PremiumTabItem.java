/*
 * Adapter item that builds a tab bar from a list of Tab entries, each pairing a title resource
 * with a mode. The tab whose mode equals the current mode starts selected. Choosing another tab
 * reports that tab's mode to the profile click listener.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.bellavia.android.matching.util.ViewUtils;
import com.omiai_jp.R;

import java.util.List;

/**
 * プレミアムタブビュー表示時のアダプタアイテムクラス.<br>
 *
 */
class PremiumTabItem extends AdapterItem {
    private List<Tab> tabItems;
    private int mode;

    PremiumTabItem(int mode, List<Tab> items) {
        this.mode = mode;
        tabItems = items;
    }

    @Override
    View createView(Context context, final OnProfileClickListener listener) {
        View view = View.inflate(context, R.layout.profile_detail_premium_tab, null);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.profileTabs);
        for (Tab item : tabItems) {
            // Tabs are added in list order, so a tab's position equals its index in tabItems,
            // which onTabSelected relies on. The listener is attached only after this loop, so the
            // initial selection is not reported.
            tabLayout.addTab(tabLayout.newTab().setText(item.titleId), mode == item.mode);
        }
        ViewUtils.setOnTabSelectedListener(tabLayout, new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Tab item = tabItems.get(tab.getPosition());
                listener.onSelectProfileTab(item.mode);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        return view;
    }

    /**
     * タブアイテムを表す内部クラス.<br>
     *
     */
    static class Tab {
        /**
         * String resource id used as the tab's title.
         */
        int titleId;
        /**
         * Compared with the item's current mode to preselect the tab, and passed to the listener
         * when the tab is chosen.
         */
        int mode;

        Tab(int titleId, int mode) {
            this.titleId = titleId;
            this.mode = mode;
        }
    }
}
