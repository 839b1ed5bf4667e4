/*
 * Pager adapter for the five main tabs, with every property taken from the MainTab enum. The
 * enum's declaration order fixes the page positions, the titles, the menus and which fragment each
 * page builds. setTabItems rebuilds the TabLayout with one custom view per tab. That view is also
 * stored as the tab's tag so its badges can be reached later.
 */
package com.bellavia.android.matching.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellavia.android.matching.fragment.footprint.FootprintFragment;
import com.bellavia.android.matching.fragment.message.MessageListFragment;
import com.bellavia.android.matching.fragment.myHistory.ReceivedListFragment;
import com.bellavia.android.matching.fragment.mypage.OtherSettingsFragment;
import com.bellavia.android.matching.fragment.search.SearchFragment;
import com.google.android.material.tabs.TabLayout;
import com.omiai_jp.R;

/**
 * メイン画面のタブ。さがす / お相手から / 足あと / メッセージ / マイページ の順。
 * 各タブの tag にはバッジを持つカスタムビューを入れる(MainActivity がバッジを更新する)。
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Used only for page titles; setTabItems takes its own context.
     */
    private Context context;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes the enum values, so only 0 to 4 are valid and any other position
        // throws.
        return MainTab.values()[position].createFragment();
    }

    @Override
    public int getCount() {
        return MainTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The string comes from the same enum entry as the tab label in setTabItems.
        return context.getString(MainTab.values()[position].getTitleResId());
    }

    /**
     * タブを作り直す。タブの tag はカスタムビュー(text_badge, icon_badge を含む)。
     */
    public void setTabItems(Context context, TabLayout tabLayout) {
        // Old tabs are removed first so repeated calls do not add tabs twice.
        tabLayout.removeAllTabs();
        for (MainTab mainTab : MainTab.values()) {
            View customView = View.inflate(context, R.layout.tab_item_main, null);
            ((TextView) customView.findViewById(R.id.tab_title)).setText(mainTab.getTitleResId());
            // Both badges start hidden; they are shown later through the tag.
            customView.findViewById(R.id.text_badge).setVisibility(View.GONE);
            customView.findViewById(R.id.icon_badge).setVisibility(View.GONE);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(customView);
            // The tag holds the same custom view, so badge views can be found from the tab alone.
            tab.setTag(customView);
            // Only the first entry, SEARCH, is selected when added.
            tabLayout.addTab(tab, mainTab.ordinal() == 0);
        }
    }

    public Fragment findFragmentByPosition(ViewPager viewPager, int position) {
        // Returns the fragment already added for this page, or creates it.
        return (Fragment) instantiateItem(viewPager, position);
    }

    public enum MainTab {
        /**
         * Declaration order is the tab position MainActivity uses (0 to 4).
         */
        SEARCH(R.string.main_tab_search, 0),
        /**
         * The second value is a menu resource for the tab; SEARCH and MY_PAGE pass 0, meaning
         * none.
         */
        RECEIVED_LIST(R.string.main_tab_received_list, R.menu.main_received_list),
        FOOTPRINT(R.string.main_tab_footprint, R.menu.main_footprint),
        MESSAGE(R.string.main_tab_message, R.menu.main_message),
        MY_PAGE(R.string.main_tab_my_page, 0);

        private final int titleResId;
        private final int menuResId;

        MainTab(int titleResId, int menuResId) {
            this.titleResId = titleResId;
            this.menuResId = menuResId;
        }

        public int getTitleResId() {
            return titleResId;
        }

        /**
         * 0 for tabs without a menu.
         */
        public int getMenuResId() {
            return menuResId;
        }

        Fragment createFragment() {
            // MY_PAGE and any constant added without a case fall to the default and get
            // OtherSettingsFragment.
            switch (this) {
                case SEARCH:
                    // SEARCH is the only tab built through a factory method; the other tabs use
                    // plain constructors.
                    return SearchFragment.newInstance();
                case RECEIVED_LIST:
                    return new ReceivedListFragment();
                case FOOTPRINT:
                    return new FootprintFragment();
                case MESSAGE:
                    return new MessageListFragment();
                default:
                    return new OtherSettingsFragment();
            }
        }
    }
}
