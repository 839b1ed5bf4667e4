/*
 * Supplies the pages of a looping search-tab ViewPager. The SearchTab enum maps each tab to a tab
 * index, a title resource per sex, and a fragment class. getItem asks LoopViewPager whether a
 * position is a dummy page. If it is, the adapter returns a placeholder fragment; otherwise it
 * converts the position to a real tab index and creates that tab's fragment by reflection. The sex
 * is read once from the logged-in account at construction, so tab order and titles stay fixed for
 * the adapter's lifetime.
 */
package com.bellavia.android.matching.adapter.search;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellavia.android.library.loop_view_pager.LoopViewPager;
import com.bellavia.android.matching.fragment.keyword.SearchKeywordFragment;
import com.bellavia.android.matching.fragment.search.DummyPageFragment;
import com.bellavia.android.matching.fragment.search.SearchNewMemberFragment;
import com.bellavia.android.matching.fragment.search.SearchRecommendFragment;
import com.bellavia.android.matching.fragment.search.SearchSortInterestFragment;
import com.bellavia.android.matching.fragment.search.SearchSortLoginFragment;
import com.bellavia.android.matching.fragment.search.SearchTimeLineFragment;
import com.bellavia.android.matching.widget.function.SearchTabLayout;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

public class SearchPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    /**
     * Captured once in the constructor; a later account change does not reorder the tabs of this
     * adapter.
     */
    private Sex sex;

    public SearchPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.sex = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity());
    }

    @Override
    public Fragment getItem(int position) {
        if (LoopViewPager.isDummyItem(position, getCount()))
            return new DummyPageFragment();
        else {
            int loopPosition = LoopViewPager.toRealPosition(position, getCount());
            // Returns null when no tab has this index for the current sex or when the fragment
            // class cannot be created.
            return SearchTab.getFragmentByIndex(sex, loopPosition);
        }
    }

    @Override
    public int getCount() {
        // One page per enum constant, six in all; the count excludes the dummy pages.
        return SearchTab.values().length;
    }

    public int getInnerCount() {
        // With six tabs, the inner pager holds 8 pages: a dummy, six real tabs and a dummy.
        return getCount() + 2; // 両端にダミーページ
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position is treated as a tab index for the current sex; an index no tab claims falls
        // back to the interest-count sort title.
        return context.getResources().getString(SearchTab.getTitleId(sex, position));
    }

    public void setTabItems(SearchTabLayout tabLayout, int position) {
        for (int i = 0; i < getCount(); i++) {
            SearchTabLayout.Tab tab = tabLayout.newChildTab();
            // Each tab gets its title and a premium flag for the current sex.
            tab.setTabInfo(context.getString(SearchTab.getTitleId(sex, i)), false, SearchTab.isPremiumContents(sex, i), false);
            // Only the tab whose index equals the given position is added as selected.
            tabLayout.addTab(tab, i == position);
        }
    }

    public Fragment findFragmentByPosition(ViewPager viewPager, int position) {
        // Adds one to skip the leading dummy page; tab 0 is inner page 1.
        return ((Fragment) instantiateItem(viewPager, position + 1));
    }

    public enum SearchTab {

        /**
         * For any sex other than MALE the order differs: SEARCH 0, SORT_INTEREST 1, NEW_MEMBER 2,
         * TIMELINE 3, KEYWORD 4 and SORT_LOGIN 5. For each sex every index from 0 to 5 is used
         * exactly once.
         */
        SEARCH(0, 0, R.string.SearchMenuRecommendSort, R.string.SearchMenuRecommendSort, SearchRecommendFragment.class),
        NEW_MEMBER(1, 2, R.string.SearchMenuNew, R.string.SearchMenuNew, SearchNewMemberFragment.class),
        KEYWORD(2, 4, R.string.SearchMenuKeyword, R.string.SearchMenuKeyword, SearchKeywordFragment.class),
        TIMELINE(3, 3, R.string.SearchMenuTimeline, R.string.SearchMenuTimeline, SearchTimeLineFragment.class),
        /**
         * The only tab whose title differs by sex.
         */
        SORT_INTEREST(4, 1, R.string.SearchMenuInterestCountSort, R.string.SearchMenuPopular, SearchSortInterestFragment.class),
        SORT_LOGIN(5, 5, R.string.SearchMenuLastLoginSort, R.string.SearchMenuLastLoginSort, SearchSortLoginFragment.class);

        private int tabIndexForMale;
        private int tabIndexForFemale;
        private int titleIdForMale;
        private int titleIdForFemale;
        private Class clazz;

        SearchTab(int tabIndexForMale, int tabIndexForFemale, int titleIdForMale, int titleIdForFemale, Class clazz) {
            this.tabIndexForMale = tabIndexForMale;
            this.tabIndexForFemale = tabIndexForFemale;
            this.clazz = clazz;
            this.titleIdForMale = titleIdForMale;
            this.titleIdForFemale = titleIdForFemale;
        }

        public int getTabIndex(Sex sex) {
            // Any sex other than MALE uses the female index.
            return sex.equals(Sex.MALE) ? tabIndexForMale : tabIndexForFemale;
        }

        public int getTitleId(Sex sex) {
            return (sex == Sex.MALE) ? titleIdForMale : titleIdForFemale;
        }

        /**
         * Scans the tabs linearly and creates the match through its no-argument constructor,
         * returning null if reflection fails or no tab has the index.
         */
        public static Fragment getFragmentByIndex(Sex sex, int tabIndex) {

            for (SearchTab searchTab : SearchTab.values()) {
                if (searchTab.getTabIndex(sex) == tabIndex) {
                    try {
                        return (Fragment) searchTab.clazz.newInstance();

                    } catch (InstantiationException e) {
                        e.printStackTrace();
                        return null;

                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            return null;
        }

        public static int getTitleId(Sex sex, int tabIndex) {

            for (SearchTab searchTab : SearchTab.values()) {
                if (searchTab.getTabIndex(sex) == tabIndex) {
                    return searchTab.getTitleId(sex);
                }
            }
            // Used for an index no tab claims; isPremiumContents then treats that index as premium
            // for male users.
            return R.string.SearchMenuInterestCountSort;
        }

        /**
         * 有料機能のタブかどうかを判定（女性は常にfalse）
         */
        public static Boolean isPremiumContents(Sex sex, int tabIndex) {

            if (sex == Sex.FEMALE) {
                return false;
            }

            int titleId = getTitleId(sex, tabIndex);
            // For male users, index 4 gives SORT_INTEREST with the interest-count title, and index
            // 5 gives the last-login title, so both return true; indexes 0 to 3 return false.
            return titleId == R.string.SearchMenuInterestCountSort || titleId == R.string.SearchMenuLastLoginSort;
        }
    }
}
