/*
 * Shows a looping pager of search tabs under a tab strip and header, and swaps them for a
 * chance-time banner and child fragment while GlobalState holds a chance-time entity.
 * onViewCreated builds the pager from the last saved tab index, registers a notification callback
 * that styles one tab, and restores chance time if its state is present. While chance time runs, a
 * CountDownTimerController calls tickTimer on each update; it writes the remaining time to the
 * banner and flips the banner text every four seconds. Tab changes, activity results, menu
 * visibility and toolbar movement are passed to whichever pager fragment sits at the current
 * position. The notification callback is registered in onViewCreated and removed in onDestroyView.
 */
package com.bellavia.android.matching.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.bellavia.android.library.loop_view_pager.LoopViewPager;
import com.bellavia.android.matching.adapter.search.SearchPagerAdapter;
import com.bellavia.android.matching.controller.CountDownTimerController;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.fragment.chanceTime.ChanceTimeFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.OnTabSelectedListener;
import com.bellavia.android.matching.listener.ScreenCodeListener;
import com.bellavia.android.matching.listener.StartActivityResultListener;
import com.bellavia.android.matching.listener.ToolbarAnimationListener;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.widget.common.AutoVerticalScrollTextView;
import com.bellavia.android.matching.widget.function.SearchTabLayout;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.provider.LoggingActionProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.NotificationRecentProvider;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.bellavia.spmodel.util.KtAppDateUtils;
import com.omiai_jp.R;

import entity.chancetime.ChanceTimeStateEntity;
import entity.constant.CampaignCode;
import entity.constant.ScreenCode;
import entity.notification.RecentEntity;

import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class SearchFragment extends AbsCompatibilityFragment
        implements
        ObservableScrollViewCallbacks,
        StartActivityResultListener,
        OnTabSelectedListener,
        ToolbarAnimationListener,
        ScreenCodeListener {

    private static final String TAG = "SearchFragment";
    /**
     * Set only when the host context implements the scroll callbacks; while it is null, scroll
     * events are dropped.
     */
    private ObservableScrollViewCallbacks listScrollListener;

    private LoopViewPager viewPager;
    private SearchTabLayout tabLayout;
    private SearchPagerAdapter pagerAdapter;
    private View headerLayout;

    private boolean isSearchTabSelected = true; // 検索画面が選択されているか

    private LinearLayout chanceTimeLayout;
    private LinearLayout animationBanner;
    /**
     * Picks which text the next four-second swap shows: true gives the count text, false the
     * promotion text. It starts false, so the first swap shows the promotion text.
     */
    private boolean isOdd;

    /**
     * Thirty minutes in seconds (1800), the ceiling the countdown display is computed against in
     * tickTimer.
     */
    private static long HALF_AN_HOUR = 30 * 60;

    /**
     * The arguments carry three boolean flags under fixed keys; this class never reads them
     * itself.
     */
    public static SearchFragment newInstance() {
        SearchFragment frg = new SearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_has_logo", true);
        args.putBoolean("key_has_tab", true);
        args.putBoolean("key_has_observable_scroll", true);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked, so the grid menu would never
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        Sex sex = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity());

        // Tab indexes depend on sex, so each index is looked up per call. The grid menu appears
        // only on the SEARCH and SORT_LOGIN tabs, and also on SORT_INTEREST for male accounts.
        // Because this reads viewPager, it relies on onViewCreated having run; the tab listener
        // calls invalidateOptionsMenu so this is re-evaluated whenever the tab changes.
        if (viewPager.getCurrentItem() == SearchPagerAdapter.SearchTab.SEARCH.getTabIndex(sex) ||
                viewPager.getCurrentItem() == SearchPagerAdapter.SearchTab.SORT_LOGIN.getTabIndex(sex) ||
                (sex.equals(Sex.MALE) && viewPager.getCurrentItem() == SearchPagerAdapter.SearchTab.SORT_INTEREST.getTabIndex(sex))) {
            MenuInflater inflater = menuInflater;
            inflater.inflate(R.menu.fragment_search_grid, menu);
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.searchViewPager);
        tabLayout = view.findViewById(R.id.searchTabLayout);
        headerLayout = view.findViewById(R.id.header_layout);
        chanceTimeLayout = view.findViewById(R.id.chance_time_layout);
        animationBanner = view.findViewById(R.id.animation_banner);

        setupViewPager();

        // Paired with unregisterCallback in onDestroyView; registering again without that call
        // would leave a callback holding the old tabLayout.
        NotificationRecentProvider.getInstance().registerCallbackAndUpdateBadge(notificationCallback);

        GlobalState globalState = GlobalState.INSTANCE;
        ChanceTimeStateEntity entity = globalState.getChanceTimeStateEntity();

        // Re-enters chance time when the view is recreated while a chance-time state is still
        // stored.
        if (entity != null && entity.state != null) {
            startChanceTime();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        GlobalState globalState = GlobalState.INSTANCE;
        ChanceTimeStateEntity entity = globalState.getChanceTimeStateEntity();
        // The entity is cleared by the timer's onEnd when the countdown finished while this
        // fragment was not resumed. Popping the child back stack removes ChanceTimeFragment, and
        // FINISH restores the normal layout. This runs on every resume while the entity is null,
        // even if chance time never started.
        if (entity == null) {
            getChildFragmentManager().popBackStack();
            switchChanceTime(GlobalState.ChanceTimeState.FINISH);
        }
    }

    /**
     * Always restores the pager and header and hides the banner first. FINISH also resets the
     * shared state to NONE, START goes back through startChanceTime (which hides the pager again),
     * and any other state leaves the normal layout as it is.
     */
    public void switchChanceTime(GlobalState.ChanceTimeState state) {
        viewPager.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        chanceTimeLayout.setVisibility(View.INVISIBLE);
        if (state == GlobalState.ChanceTimeState.FINISH) {
            GlobalState.INSTANCE.getChanceTimeState().postValue(GlobalState.ChanceTimeState.NONE);
        }

        switch (state) {
            case START:
                startChanceTime();
                break;
        }
    }


    /**
     * The order matters: jump to page 0, publish START, hide the pager and header, then show the
     * banner. If the entity or its state is missing, it returns with the pager still hidden and no
     * timer or child fragment started.
     */
    public void startChanceTime() {
        setCurrentPage(0);

        GlobalState globalState = GlobalState.INSTANCE;
        globalState.getChanceTimeState().postValue(GlobalState.ChanceTimeState.START);

        viewPager.setVisibility(View.INVISIBLE);
        headerLayout.setVisibility(View.INVISIBLE);
        chanceTimeLayout.setVisibility(View.VISIBLE);

        ChanceTimeStateEntity entity = globalState.getChanceTimeStateEntity();
        if (entity == null || entity.state == null) {
            return;
        }
        // テキスト
        int count = entity.count;
        // The banner text is three spans: "to" and the description at 13, and the count plus its
        // suffix at 15. With the second argument true, AbsoluteSizeSpan treats these sizes as dip.
        // tickTimer builds the same text again for its alternating display.
        int fontSizeSmall = 13;
        SpannableString tTo = new SpannableString(getString(R.string.chance_time_banner_text_to));
        tTo.setSpan(new AbsoluteSizeSpan(fontSizeSmall, true), 0, tTo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        int fontSizeLarge = 15;
        SpannableString tCount = new SpannableString(count + getString(R.string.chance_time_banner_text_count));
        tCount.setSpan(new AbsoluteSizeSpan(fontSizeLarge, true), 0, tCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString tDescription = new SpannableString(getString(R.string.chance_time_banner_text_description));
        tDescription.setSpan(new AbsoluteSizeSpan(fontSizeSmall, true), 0, tDescription.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        CharSequence text = TextUtils.concat(tTo, tCount, tDescription);

        ((AutoVerticalScrollTextView) animationBanner.findViewById(R.id.chance_time_status_persons)).setCurrentText(text);

        // startChanceTimeCount reads entity.state.expiredAt without a null check; the guard above
        // is what makes that dereference hold.
        startChanceTimeCount();

        // The tag lookup stops repeated calls (from onViewCreated and from switchChanceTime START)
        // from stacking a second ChanceTimeFragment.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("chance_time_fragment");
        // すでにChanceTimeが起動している場合
        if (fragment != null) {
            return;
        }
        // すでに親のFragmentがDestroyされているとき
        if (!isAdded()) {
            return;
        }
        // addToBackStack is what lets onResume's popBackStack remove this fragment once chance
        // time ends.
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.chane_time_container, new ChanceTimeFragment(), "chance_time_fragment")
                .addToBackStack(null);
        // commit throws IllegalStateException once the fragment's state has been saved; in that
        // case the transaction is committed again, accepting that it may be lost on restore.
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            transaction.commitAllowingStateLoss();
        }
    }

    private CountDownTimerController timerController = new CountDownTimerController();

    /**
     * Stopping first keeps a single countdown running when chance time is started more than once.
     * This expects the global entity and its state to be non-null.
     */
    private void startChanceTimeCount() {
        stopChanceTimeCount();

        timerController.setListener(timerListener);
        timerController.start(GlobalState.INSTANCE.getChanceTimeStateEntity().state.expiredAt);
    }

    private void stopChanceTimeCount() {
        timerController.stop();
    }

    /**
     * Returns early once detached, because getString and the banner views need an attached
     * fragment.
     */
    private void tickTimer(Date time){
        if (!isAdded()) {
            return;
        }

        Date expiredDate = time;
        long span = KtAppDateUtils.getSpanToDateByUnitSecond(expiredDate);
        // When the span exceeds 1800 seconds, the date is moved earlier by the excess. Example: a
        // span of 2000 adds 1800 − 2000 = −200 seconds, so the MMSS text is computed from a date
        // 200 seconds earlier than the expiry.
        if(span > HALF_AN_HOUR) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(expiredDate);
            calendar.add(Calendar.SECOND, (int) (HALF_AN_HOUR - span));
            expiredDate = calendar.getTime();
        }
        String remainTime = CountDownTimerController.Type.MMSS.getDisplayTime(expiredDate);
        TextView textView = animationBanner.findViewById(R.id.chance_time_status_time);
        textView.setText(remainTime);
        // 4秒ごとに表示変更
        if ((HALF_AN_HOUR -span) % 4 != 0) {
            return;
        }
        GlobalState globalState = GlobalState.INSTANCE;
        ChanceTimeStateEntity chanceTimeStateEntity = globalState.getChanceTimeStateEntity();
        if (chanceTimeStateEntity == null || chanceTimeStateEntity.state == null) {
            return;
        }
        // On the count branch the text is rebuilt from the current entity count, so a changed
        // count appears at the next swap. Each branch flips isOdd, so the two texts alternate.
        if (isOdd) {
            int count = chanceTimeStateEntity.count;
            int fontSizeSmall = 13;
            SpannableString tTo = new SpannableString(getString(R.string.chance_time_banner_text_to));
            tTo.setSpan(new AbsoluteSizeSpan(fontSizeSmall, true), 0, tTo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            int fontSizeLarge = 15;
            SpannableString tCount = new SpannableString(count + getString(R.string.chance_time_banner_text_count));
            tCount.setSpan(new AbsoluteSizeSpan(fontSizeLarge, true), 0, tCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString tDescription = new SpannableString(getString(R.string.chance_time_banner_text_description));
            tDescription.setSpan(new AbsoluteSizeSpan(fontSizeSmall, true), 0, tDescription.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence text = TextUtils.concat(tTo, tCount, tDescription);
            ((AutoVerticalScrollTextView) animationBanner.findViewById(R.id.chance_time_status_persons)).setText(text);

            isOdd = false;
        } else {
            int fontSizeSmall = 13;
            SpannableString tPromotion = new SpannableString(getString(R.string.chance_time_banner_text_promotion));
            tPromotion.setSpan(new AbsoluteSizeSpan(fontSizeSmall, true), 0, tPromotion.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ((AutoVerticalScrollTextView) animationBanner.findViewById(R.id.chance_time_status_persons)).setText(tPromotion);
            isOdd = true;
        }
    }

    /**
     * On end, a resumed fragment publishes FINISH straight away. Otherwise the entity is cleared
     * so that onResume later sees null and tears chance time down.
     */
    private CountDownTimerController.OnTimerListener timerListener = new CountDownTimerController.OnTimerListener() {
        @Override
        public void onUpdate(Date date) {
            tickTimer(date);
        }

        @Override
        public void onEnd() {
            if (isResumed()) {
                GlobalState.INSTANCE.getChanceTimeState().postValue(GlobalState.ChanceTimeState.FINISH);
            } else {
                GlobalState.INSTANCE.setChanceTimeStateEntity(null);
            }
        }
    };

    @Override
    public void onDestroyView() {
        NotificationRecentProvider.getInstance().unregisterCallback(notificationCallback);

        super.onDestroyView();
    }

    @Override
    public void onAfterAttach(Context context) {
        super.onAfterAttach(context);

        // The host activity receives the scroll events that onScrollChanged and
        // onUpOrCancelMotionEvent forward.
        if (context instanceof ObservableScrollViewCallbacks) {
            listScrollListener = (ObservableScrollViewCallbacks) context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the pager fragment at the current position and to the chance-time
        // child, if one exists, before the default handling.
        if (pagerAdapter != null)
            pagerAdapter.findFragmentByPosition(viewPager, viewPager.getCurrentItem())
                    .onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getChildFragmentManager().findFragmentByTag("chance_time_fragment");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (listScrollListener != null) {
            listScrollListener.onScrollChanged(scrollY, firstScroll, dragging);
        }
    }

    @Override
    public void onDownMotionEvent() {
        //nothing
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (listScrollListener != null) {
            listScrollListener.onUpOrCancelMotionEvent(scrollState);
        }
    }

    /**
     * The slide-in transition is applied after the activity is started, so it overrides the
     * default one for that launch.
     */
    @Override
    public void callStartActivityForResult(Intent intent, int action) {
        startActivityForResult(intent, action);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    //################
    // ChildTabLayout #
    //################

    @Override
    public void onTabSelected(boolean toggle) {
        // nothing
    }

    @Override
    public void onTabUnselected() {
        // Called by a parent tab layout when this whole search screen loses selection; the
        // tabListener and setSelected set the flag back to true.
        isSearchTabSelected = false;
    }

    @Override
    public void onTabReselected() {
        // nothing
    }


    //##################
    // ViewPager #
    //##################

    private void setupViewPager() {
        // The adapter is created once and reused if the view is recreated. The saved index from
        // preferences decides which tab the adapter starts on.
        if (pagerAdapter == null) {
            pagerAdapter = new SearchPagerAdapter(getActivity(), getChildFragmentManager());
        }

        final int savedIndex = PrefUtils.getLastViewSearchTabIndex(getContext());

        pagerAdapter.setTabItems(tabLayout, savedIndex);

        viewPager.setBoundaryCaching(true);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new SearchTabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(tabListener);
        // Posting defers this until after the pager has taken its adapter. It syncs the indicator
        // if the pager already sits on the saved tab, then calls the tab listener by hand so the
        // initial tab gets the same menu, child notification, preference save and screen log as a
        // user tap.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (savedIndex == viewPager.getCurrentItem()) { // もしも同じタブの場合
                    tabLayout.setScrollPosition(savedIndex, 0f);
                }
                tabListener.onTabSelected(tabLayout.getTabAt(savedIndex), savedIndex);
            }
        });
    }

    private NotificationRecentProvider.Callback notificationCallback = new NotificationRecentProvider.Callback() {

        @Override
        public void onUpdateUnreadNumber(RecentEntity recentEntity) {
            // Only male accounts have the SORT_INTEREST accent. The tab is highlighted when the
            // unread data lists the PREMIUM_SORT_INTEREST campaign and the account has no premium;
            // otherwise the highlight is turned off.
            Sex sex = Sex.of(LoginManager.getInstance().getAccountEntity().summary.sex);
            if (sex != Sex.MALE) {
                return;
            }
            int sortInterestAdapterIndex = SearchPagerAdapter.SearchTab.SORT_INTEREST.getTabIndex(sex);
            boolean isCampaignFree = recentEntity.campaigns.contains(CampaignCode.PREMIUM_SORT_INTEREST) && !LoginManager.getInstance().getAccountEntity().summary.hasPremium;
            tabLayout.updateAccentStyle(sortInterestAdapterIndex, isCampaignFree);
        }
    };

    //############
    //  Listener #
    //############

    private SearchTabLayout.OnTabSelectedListener tabListener = new SearchTabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(SearchTabLayout.Tab tab, int position) {
            LogUtils.d(TAG, "onTabSelected position:" + position);

            // Selection drives the pager here; the TabLayoutOnPageChangeListener added in
            // setupViewPager handles the opposite direction, where a swipe updates the tabs.
            setCurrentPage(position);

            if (getActivity() != null) // メニューの表示/非表示のため
                getActivity().invalidateOptionsMenu();

            // 選択時の処理
            Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager, position);
            if (fragment instanceof OnTabSelectedListener) {
                // 各子items画面のonTabSelectedにイベントを伝える
                OnTabSelectedListener childListener = (OnTabSelectedListener) fragment;
                childListener.onTabSelected(false);

                if (getContext() != null) {
                    // The tab position is saved only for children that implement
                    // OnTabSelectedListener; setupViewPager reads it back on the next view
                    // creation.
                    PrefUtils.saveLastViewSearchTab(getContext(), tab.getPosition());
                }

                // 隠しているヘッダーを再度表示する
                if (getActivity() != null) {
                    float headerHeight = getResources().getDimensionPixelSize(R.dimen.search_tab_area_height);
                    final View searchToolbar = getActivity().findViewById(R.id.toolbarWrapper);
                    // Exact equality means the header is re-shown only when the toolbar is fully
                    // hidden by the tab area height; a partly hidden toolbar is left as it is.
                    if (searchToolbar.getTranslationY() == -headerHeight) {
                        ViewPropertyAnimator animator = searchToolbar.animate();
                        animator.cancel();
                        animator.translationY(0)
                                .setDuration(200)
                                .start();

                        ViewPropertyAnimator searchAnimator = headerLayout.animate();
                        searchAnimator.translationY(0)
                                .setDuration(200)
                                .start();
                    }
                }
            }
            // A screen-view log is sent only when the selected child supplies its own screen code.
            if (fragment instanceof ScreenCodeListener) {
                ScreenCode screenCode = ((ScreenCodeListener) fragment).getScreenCode();
                new LoggingActionProvider().sendScreenViewLog(screenCode);
            }

            isSearchTabSelected = true;
        }

        @Override
        public void onTabUnselected(SearchTabLayout.Tab tab) {
            LogUtils.d(TAG, "onTabUnselected");
            // The fragment is found by the tab's own position, not the pager's current item, so
            // the tab being left gets the unselect event.
            Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager, tab.getPosition());
            if (fragment instanceof OnTabSelectedListener) {
                OnTabSelectedListener childListener = (OnTabSelectedListener) fragment;
                childListener.onTabUnselected();
            }
        }

        @Override
        public void onTabReselected(SearchTabLayout.Tab tab) {
            LogUtils.d(TAG, "onTabReselected");
            Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager, tab.getPosition());
            if (fragment instanceof OnTabSelectedListener) {
                OnTabSelectedListener childListener = (OnTabSelectedListener) fragment;
                childListener.onTabReselected();
            }
        }

    };

    @Override
    public void toolbarMove(int translationY, int movingSpeed) {
        // The running header animation is cancelled first, so it cannot overwrite the translation
        // set here.
        headerLayout.animate().cancel();
        headerLayout.setTranslationY(translationY);

        int position = viewPager.getCurrentItem();
        Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager, position);
        if (fragment instanceof ToolbarAnimationListener) {
            ToolbarAnimationListener listener = (ToolbarAnimationListener) fragment;
            listener.toolbarMove(translationY, movingSpeed);
        }
    }

    /**
     * This is the animated counterpart of toolbarMove: the child is notified first, then the
     * header slides to translationY over 200 ms.
     */
    @Override
    public void toolbarAnimation(int translationY, int movingSpeed) {
        int position = viewPager.getCurrentItem();
        Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager, position);
        if (fragment instanceof ToolbarAnimationListener) {
            ToolbarAnimationListener listener = (ToolbarAnimationListener) fragment;
            listener.toolbarAnimation(translationY, movingSpeed);
        }

        ViewPropertyAnimator animator = headerLayout.animate();
        animator.cancel();
        animator.translationY(translationY)
                .setDuration(200)
                .start();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // The system can call this before onViewCreated, when viewPager is still null.
        if (viewPager == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        pagerAdapter.findFragmentByPosition(viewPager, position).setMenuVisibility(visible);
    }

    /**
     * 検索タブを選択状態に設定する
     */
    public void setSelected() {
        isSearchTabSelected = true;
    }

    /**
     * 現在のページを設定する
     *
     * @param position タブのページ
     */
    public void setCurrentPage(int position) {
        // Jumps between the first and last page are sent as inner items. Example: with getCount()
        // 4, moving from 0 to 3 calls setCurrentInnerItem(0), and moving from 3 to 0 calls
        // setCurrentInnerItem(getInnerCount() − 1). Every other move uses setCurrentItem. Nothing
        // happens before the pager and adapter exist.
        if (viewPager != null && pagerAdapter != null) {
            int currentIndex = viewPager.getCurrentItem();

            int moveInnerItem = -1;
            if (currentIndex == 0 && position == (pagerAdapter.getCount() - 1)) {
                // 1ページ目から最終ページにいく場合
                moveInnerItem = 0;
            } else if (currentIndex == (pagerAdapter.getCount() - 1) && position == 0) {
                // 最終ページから1ページ目にいく場合
                moveInnerItem = pagerAdapter.getInnerCount() - 1;
            }

            if (moveInnerItem != -1) {
                viewPager.setCurrentInnerItem(moveInnerItem);
            } else {
                viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public ScreenCode getScreenCode() {
        if (pagerAdapter != null) {
            Fragment currentFragment = pagerAdapter.findFragmentByPosition(viewPager, viewPager.getCurrentItem());
            if (currentFragment instanceof ScreenCodeListener) {
                return ((ScreenCodeListener) currentFragment).getScreenCode();
            }
        }
        // SEARCH is used when no adapter exists yet or the current child has no screen code.
        return ScreenCode.SEARCH;
    }

}
