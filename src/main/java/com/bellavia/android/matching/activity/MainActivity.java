/*
 * Runs the app's main tabbed screen: a pager of tab fragments under a toolbar that slides away
 * while a fragment scrolls, with a ticket counter, per-tab unread badges and handling of incoming
 * app links. Unread counts come from NotificationRecentProvider while the activity is resumed;
 * they update the tab badges and the launcher badge, and they feed the login task chain. That
 * chain starts at most once, and only after the search tutorial has been resolved and the first
 * counts have arrived. Its dialogs and activity results report back through onDismiss,
 * dispatchActivityResult and onActivityResult, which clear the matching task id and call execute
 * again. Tab selection keeps the title, logo, toolbar background, options menu and screen-view
 * logging in step with the fragment that is shown.
 */
package com.bellavia.android.matching.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bellavia.android.matching.MatchingApplication;
import com.bellavia.android.matching.activity.mypage.EditEmailActivity;
import com.bellavia.android.matching.activity.mypage.HierarchicMenuActivity;
import com.bellavia.android.matching.activity.mypage.PurchaseStatusActivity;
import com.bellavia.android.matching.activity.profile_edit.ProfileEditActivity;
import com.bellavia.android.matching.adapter.MainPagerAdapter;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.analysis.FirebaseUserPropertyTask;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.controller.LoginTaskController;
import com.bellavia.android.matching.controller.logintask.GrantPostNotificationTask;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ChanceTimeStartDialogFragment;
import com.bellavia.android.matching.dialog.DialogAlert;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.dialog.TutorialBottomDialogFragment;
import com.bellavia.android.matching.dynamiclinks.FirebaseDynamicLinksUtils;
import com.bellavia.android.matching.fragment.footprint.FootprintFragment;
import com.bellavia.android.matching.fragment.message.MessageListFragment;
import com.bellavia.android.matching.fragment.myHistory.ReceivedListFragment;
import com.bellavia.android.matching.fragment.mypage.OtherSettingsFragment;
import com.bellavia.android.matching.fragment.search.SearchFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.DialogActivityResultCallback;
import com.bellavia.android.matching.listener.OnKeyDownCallback;
import com.bellavia.android.matching.listener.OnTabSelectedListener;
import com.bellavia.android.matching.listener.ScreenCodeListener;
import com.bellavia.android.matching.listener.ToolbarAnimationListener;
import com.bellavia.android.matching.scheme.AppUrlScheme;
import com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeActivity;
import com.bellavia.android.matching.ui.purchasePoint.PurchasePointActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.BadgeUtil;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.NotificationUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.util.log.ClientOperationUtils;
import com.bellavia.android.matching.util.scheme.UrlSchemeUtils;
import com.bellavia.android.matching.util.scheme.dynamiclinks.DynamicLinksScheme;
import com.bellavia.android.matching.viewModel.MainViewModel;
import com.bellavia.android.matching.widget.common.view_pager.UnSwipeableViewPager;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.TutorialStatusEntity;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.provider.AccountIdfaRegisterProvider;
import com.bellavia.spmodel.provider.ActivityTimelineManager;
import com.bellavia.spmodel.provider.LoggingActionProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.NotificationRecentProvider;
import com.bellavia.spmodel.provider.chanceTime.ChanceTimeProviderImpl;
import com.bellavia.spmodel.provider.tutorial.TutorialLikeProviderImpl;
import com.bellavia.spmodel.providerif.chanceTime.ChanceTimeProvider;
import com.bellavia.spmodel.providerif.tutorial.TutorialLikeProvider;
import com.omiai_jp.R;

import entity.account.AccountSummaryEntity;
import entity.chancetime.ChanceTimeStateEntity;
import entity.constant.ScreenCode;
import entity.notification.RecentEntity;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Also acts as the listener for alert dialogs, the chance-time dialog, the tutorial dialog and
 * dialog activity results, and for the observable scroll views inside the tab fragments.
 */
public class MainActivity extends BaseActivity implements DialogAlert.OnAlertDialogListener, ObservableScrollViewCallbacks, DialogActivityResultCallback, ChanceTimeStartDialogFragment.OnClickListener, TutorialBottomDialogFragment.IDialogViewCallback {

    /**
     * Fragments that implement this give the toolbar title when their tab is selected; any other
     * fragment gets the adapter's page title instead.
     */
    public interface MainActivityInterface {
        String getTitleString();
    }

    private final static String TAG = MainActivity.class.getSimpleName();

    private NotificationRecentProvider notificationProvider;
    private Toolbar toolbar;
    private View toolbarWrapper;
    private TabLayout tabLayout;
    public UnSwipeableViewPager viewPager;

    private MainPagerAdapter pagerAdapter;

    /**
     * The last ticket count shown in the label. It is saved in onSaveInstanceState and restored in
     * onCreate, so the label has a value after recreation before the view model emits again.
     */
    private int tickets;

    /**
     * The last tab whose selection was allowed. A restricted tab tap re-selects this position, and
     * it is not updated in that case.
     */
    private int beforeCurrentTabPosition;

    /**
     * Scroll position seen at the previous drag event. It is compared with the current one to find
     * the scroll direction.
     */
    private int beforeScrollY;
    /**
     * Scroll offset at which the toolbar translation would be zero. Translation is computed as
     * -(scrollY - baseTranslationY), clamped to the range from minus the toolbar height to 0.
     */
    private int baseTranslationY;
    /**
     * Toolbar translation after the previous drag event. It is used to give fragments the distance
     * the toolbar moved on each event.
     */
    private int beforeToolbarTranslationY;


    private DialogFragmentController dialogFragmentController;

    /**
     * Latest unread counts. It stays null until the first provider callback, and while null
     * hasBadge returns false and no login tasks can start.
     */
    private RecentEntity badgeInfo;

    /**
     * Switches the two-step tutorial dialog between its first and second tap.
     */
    private Boolean isFirstSearch = true;

    /**
     * Receives counts only between onResume and onPause, because that is where it is registered
     * and unregistered. Each call replaces badgeInfo before anything else reads it.
     */
    private NotificationRecentProvider.Callback notificationInfoCallback = new NotificationRecentProvider.Callback() {
        @Override
        public void onUpdateUnreadNumber(RecentEntity badgeInfo) {
            MainActivity.this.badgeInfo = badgeInfo;

            //ブックマーク（お気に入り）ユーザーのいいね
            updateIconBadge(1, (badgeInfo.received != null && badgeInfo.received != 0));

            //あしあと
            updateIconBadge(2, badgeInfo.hasFootprint != null && badgeInfo.hasFootprint);
            //メール
            updateTextBadge(3, badgeInfo.mails);
            //バッジメニュー
            updateIconBadge(4, (badgeInfo.hasInformation || badgeInfo.hasUnopenedPresents));

            // Records in the app log whether a login bonus was flagged in this update.
            ClientOperationUtils.sendAppLogWithParam(getApplicationContext(),
                    R.string.AppLogClassMainActivity, R.string.AppLogMethodOnUpdateUnreadNumber,
                    R.string.AppLogParamHasLoginBonus, badgeInfo.hasLoginBonus,
                    R.string.AppLogCommentHasLoginBonus);

            // This is one of the two places that can start the login task chain. The other is
            // setHideTutorial, so whichever condition is met last triggers the start.
            updateBadgeInfoForTaskExecute(badgeInfo);

            // The launcher count is the sum of the unread items, or 0 when notifications are
            // disabled so the badge clears. For example, received 3, footprint true, mails 2,
            // information false and presents true gives 3+1+2+0+1 = 7. Null counts are treated as
            // 0.
            int badgeCount = NotificationUtils.isNotificationEnabled(MainActivity.this) ?
                    (badgeInfo.received != null ? badgeInfo.received : 0)
                            + (badgeInfo.hasFootprint != null && badgeInfo.hasFootprint ? 1 : 0)
                            + (badgeInfo.mails != null ? badgeInfo.mails : 0)
                            + (badgeInfo.hasInformation ? 1 : 0) +
                            (badgeInfo.hasUnopenedPresents ? 1 : 0)
                    : 0;

            BadgeUtil.getUtil().updateBadge(MainActivity.this, badgeCount);
        }
    };

    @Override
    public void onClickPositiveButton(int id, DialogAlert dialog) {
        dialog.dismiss();
        switch (id) {
            case 1:
                Intent intent = new Intent(MainActivity.this, PurchaseStatusActivity.class);
                startActivity(intent);
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(MainActivity.this);
                break;
            case 2328: {
                Intent i = new Intent(getApplicationContext(), PurchaseChargeActivity.class);
                startActivity(i);
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(MainActivity.this);
                break;
            }
        }
    }

    @Override
    public void onCancel(int id, DialogAlert dialog) {
    }

    @Override
    public void onClickNegativeButton(int id, DialogAlert dialog) {
    }

    /**
     * Each alert in the login task chain uses the task id as its dialog id. Dismissing it clears
     * that task and calls execute again on the controller. Before the controller exists, this does
     * nothing.
     */
    @Override
    public void onDismiss(int id, DialogAlert dialog) {
        if (loginTaskController != null) {
            loginTaskController.clearTask(id);
            loginTaskController.execute();
        }
    }

    /**
     * Created only in updateBadgeInfoForTaskExecute. Until then it is null, and every result or
     * dismiss path skips it.
     */
    LoginTaskController loginTaskController;

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2331:
                if (!GlobalState.IdentityVerification.INSTANCE.isEnable()) {
                    if (viewPager != null && resultCode == RESULT_OK) {
                        viewPager.setCurrentItem(4);
                        startActivity(new Intent(this, HierarchicMenuActivity.class));
                        startActivity(new Intent(this, EditEmailActivity.class));
                        return;
                    }
                }
                break;
            case 2332:
                if (viewPager != null && resultCode == RESULT_OK) {
                    viewPager.setCurrentItem(4);
                    Intent intent = new Intent(this, ProfileEditActivity.class);
                    startActivity(intent);
                    return;
                }
                break;
        }
        // Any other request code, or a result that was not OK, reaches this step. If the code
        // belongs to a login task, that task is cleared and the chain continues.
        if (loginTaskController != null && loginTaskController.hasId(requestCode)) {
            loginTaskController.clearTask(requestCode);
            loginTaskController.execute();
        }
    }

    @Override
    public void onClickView(Dialog dialog, AppCompatTextView view) {
        if (dialog != null && view != null) {
            if (isFirstSearch) {
                isFirstSearch = false;
                view.setText(R.string.TutorialSearchRegistrationHeaderMessage2);
            } else {
                isFirstSearch = true;
                dialog.dismiss();
                setHideTutorial();
            }
        } else {
            setHideTutorial();
        }
    }

    /**
     * Starts true and blocks the login task chain until setHideTutorial sets it false. Nothing in
     * the shown code sets it back to true.
     */
    private Boolean isShowTutorial = true;
    private OkHttpClientInterface httpClientIf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        LogUtils.d(TAG, "myPid = " + android.os.Process.myPid());
        LogUtils.d(TAG, "myTid = " + android.os.Process.myTid());
        LogUtils.d(TAG, "myUid = " + android.os.Process.myUid());
        super.onCreate(savedInstanceState);

        dialogFragmentController = new DialogFragmentController(getSupportFragmentManager());
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

        setContentView(R.layout.activity_main);
        // The FCM token is fetched only when Play services is available and the preference says it
        // has not yet been sent. The request is asynchronous, and a failed task or null token is
        // dropped without retry here.
        if (checkPlayServices()) {
            boolean isSentFcmTokenToServer = PrefUtils.getSendFcmTokenToServer(this);
            if (!isSentFcmTokenToServer) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                    if (!task.isSuccessful() || task.getResult() == null) {
                        return;
                    }
                    String token = task.getResult();

                    LogUtils.d(MainActivity.class.getSimpleName(), "FCM Registration Token received");

                    NotificationUtils.sendRegistrationToServer(MainActivity.this, token);
                });
            }
        }
        notificationProvider = NotificationRecentProvider.getInstance();

        //action bar
        toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);

        View logo = toolbar.findViewById(R.id.toolbar_image);
        logo.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.BaseColor));
        toolbarWrapper = findViewById(R.id.toolbarWrapper);

        View remainingInterest = findViewById(R.id.remainingInterest);
        // When functions are restricted, tapping the ticket area shows the email activation prompt
        // instead of the point purchase screen.
        remainingInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
                    showPromoteEmailActivationDialog();
                } else {
                    Intent intent = new Intent(MainActivity.this, PurchasePointActivity.class);
                    startActivity(intent);
                    ActivityTransitionUtils.overrideSlideEnterFromRightTransition(MainActivity.this);
                }
            }
        });

        initTab();

        // Tab 0 is current right after initTab, so its adapter title becomes the first toolbar
        // title.
        setTitle(pagerAdapter.getPageTitle(0));

        Uri uri = getIntent().getData();
        LogUtils.d(TAG, "onCreate uri = " + uri);
        // Links are handled only on a fresh start. When savedInstanceState is present the activity
        // is being recreated, and skipping here keeps the same link from being acted on again.
        if (uri != null && savedInstanceState == null) {
            handleScheme(getIntent());
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            // Runs only for a logged-in user.
            sendAdvertisingId();
        }
        MainViewModel viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // Runs on each summary emission and keeps both the label and the saved field current.
        viewModel.getSummary().observe(this, new Observer<AccountSummaryEntity>() {
            @Override
            public void onChanged(AccountSummaryEntity entity) {
                TextView ticketView = findViewById(R.id.remainingInterestLabel);
                ticketView.setText(String.valueOf(entity.wallet.tickets));
                tickets = entity.wallet.tickets;
            }
        });
        // The restored count is shown at once, and the observer overwrites it when the view model
        // emits.
        if (savedInstanceState != null) {
            tickets = savedInstanceState.getInt("bundle_key_tickets");
            TextView ticketView = findViewById(R.id.remainingInterestLabel);
            ticketView.setText(String.valueOf(tickets));
        }

        // ユーザプロパティを送信
        FirebaseAnalyticsUtils.Companion.sendUserPropertiesAtTheTimeOfSignIn(this);
        FirebaseUserPropertyTask.INSTANCE.start();
        // Starts the tutorial check. Its callbacks end either in the tutorial dialog or in
        // setHideTutorial.
        requestSearchStatus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (viewPager.getCurrentItem() == 1) {
            menuInflater.inflate(MainPagerAdapter.MainTab.RECEIVED_LIST.getMenuResId(), menu);
        } else if (viewPager.getCurrentItem() == 2) {
            menuInflater.inflate(MainPagerAdapter.MainTab.FOOTPRINT.getMenuResId(), menu);
        } else if (viewPager.getCurrentItem() == 3) {
            menuInflater.inflate(MainPagerAdapter.MainTab.MESSAGE.getMenuResId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8000:
                if (pagerAdapter != null) {
                    final Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager, viewPager.getCurrentItem());
                    if (fragment instanceof ScreenCodeListener) {
                        final ScreenCode screenCode = ((ScreenCodeListener) fragment).getScreenCode();
                        LoggingActionProvider loggingActionProvider = new LoggingActionProvider();
                        loggingActionProvider.sendScreenViewLog(screenCode);
                    }
                }
                break;
        }

        if (loginTaskController != null && loginTaskController.hasId(requestCode)) {
            loginTaskController.clearTask(requestCode);
            loginTaskController.execute();
        }
    }

    private void initTab() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);

        // The adapter both supplies the pages and builds the tab items. The page-change listener
        // keeps the tab indicator in step when the pager changes page.
        pagerAdapter = new MainPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        pagerAdapter.setTabItems(getApplicationContext(), tabLayout);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        beforeCurrentTabPosition = viewPager.getCurrentItem();

        ViewUtils.setOnTabSelectedListener(tabLayout, new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When functions are restricted, positions 1 to 3 are blocked. The previous tab is
                // selected again and the activation prompt is shown instead of switching pages.
                List<Integer> tabIds = Arrays.asList(1, 2, 3);
                boolean limit = GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted() && tabIds.contains(tab.getPosition());
                if (limit) {
                    TabLayout.Tab beforeTab = tabLayout.getTabAt(beforeCurrentTabPosition);
                    if (beforeTab != null) {
                        beforeTab.select();
                    }
                    showPromoteEmailActivationDialog();
                } else {
                    // The position is recorded before the pager moves, so a later blocked tap
                    // returns here.
                    beforeCurrentTabPosition = tab.getPosition();
                    viewPager.setCurrentItem(tab.getPosition());

                    invalidateOptionsMenu();

                    Fragment fragment;
                    fragment = pagerAdapter.findFragmentByPosition(viewPager, tab.getPosition());
                    // Selecting tab 1 also tells the search fragment at position 0 through
                    // setSelected.
                    if (tab.getPosition() == 1) {
                        Fragment searchFragment = pagerAdapter.findFragmentByPosition(viewPager, 0);
                        if (searchFragment instanceof SearchFragment) {
                            ((SearchFragment) searchFragment).setSelected();
                        }
                    }
                    if (fragment instanceof MainActivityInterface) {
                        String T = ((MainActivityInterface) fragment).getTitleString();
                        setTitle(T);
                    } else {
                        setTitle(pagerAdapter.getPageTitle(tab.getPosition()));
                    }

                    // The fragment is told whether its tab currently has unread items, using the
                    // same rules as the badges.
                    boolean hasBadge = hasBadge(fragment);
                    if (fragment instanceof OnTabSelectedListener) {
                        ((OnTabSelectedListener) fragment).onTabSelected(hasBadge);
                    }

                    //ロゴ表示切り替え
                    View logo = toolbar.findViewById(R.id.toolbar_image);
                    // Toolbar styling comes from the fragment's argument flags. A missing bundle
                    // or missing key counts as false, which hides the logo, uses the drawable
                    // background and resets the toolbar position.
                    Bundle bundle = fragment.getArguments();
                    if (bundle != null && bundle.getBoolean("key_has_logo", false)) {
                        logo.setVisibility(View.VISIBLE);
                    } else {
                        logo.setVisibility(View.GONE);
                    }

                    // ActionBar背景色切り替え
                    if (bundle != null && bundle.getBoolean("key_has_tab", false)) {
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.BaseColor));
                    } else {
                        toolbar.setBackgroundResource(R.drawable.shape_bg_toolbar);
                    }

                    // Fragments without the observable-scroll flag cannot hide the toolbar
                    // themselves. If the toolbar was left partly or fully hidden, it slides back
                    // to 0 over 200 ms, and any running animation is cancelled first.
                    if (bundle == null || !bundle.getBoolean("key_has_observable_scroll", false)) {
                        // 移動
                        if (toolbarWrapper.getTranslationY() != 0) {
                            final ViewPropertyAnimator animator = toolbarWrapper.animate();
                            animator.cancel();

                            animator.translationY(0).setDuration(200).start();
                        }
                    }
                    if (fragment instanceof ScreenCodeListener) {
                        final ScreenCode screenCode = ((ScreenCodeListener) fragment).getScreenCode();
                        LoggingActionProvider loggingActionProvider = new LoggingActionProvider();
                        loggingActionProvider.sendScreenViewLog(screenCode);
                    }

                    // The ticket area is visible only on tab 0.
                    findViewById(R.id.remainingInterest).setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtils.d(TAG, "onTabUnselected position =" + tab.getPosition());
                // Forwards tab changes to the fragment so it can react when it stops being the
                // shown tab.
                Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager, tab.getPosition());
                if (fragment instanceof OnTabSelectedListener) {
                    ((OnTabSelectedListener) fragment).onTabUnselected();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A tap on the tab that is already selected is forwarded as a reselect.
                Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager, tab.getPosition());
                if (fragment instanceof OnTabSelectedListener) {
                    ((OnTabSelectedListener) fragment).onTabReselected();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!LoginManager.getInstance().isLoggedIn()) {
            startSplashActivity(intent);
            return;
        }
        Uri uri = intent.getData();
        LogUtils.d(TAG, "onNewIntent uri = " + uri);
        handleScheme(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the count under the same key that onCreate reads back.
        outState.putInt("bundle_key_tickets", tickets);
    }

    /**
     * The fragment type chooses which count applies: received for ReceivedListFragment, footprint
     * for FootprintFragment, mails for MessageListFragment, and information or presents for
     * OtherSettingsFragment. Any other fragment, or no counts yet, gives false.
     */
    private boolean hasBadge(Fragment fragment) {
        if (badgeInfo == null) {
            return false;
        }
        if (fragment instanceof ReceivedListFragment) {
            return badgeInfo.received != null && badgeInfo.received > 0;
        }
        if (fragment instanceof FootprintFragment) {
            return badgeInfo.hasFootprint != null && badgeInfo.hasFootprint;
        }
        if (fragment instanceof MessageListFragment) {
            return badgeInfo.mails != null && badgeInfo.mails > 0;
        }
        if (fragment instanceof OtherSettingsFragment) {
            return badgeInfo.hasInformation || badgeInfo.hasUnopenedPresents;
        }
        return false;
    }

    /**
     * Returns false for any status other than SUCCESS. If the user can resolve the problem, the
     * Play services error dialog is shown with request code 9000; otherwise the problem is only
     * logged.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 9000).show();
            } else {
                LogUtils.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        dialogFragmentController.onResume();
        notificationProvider.registerCallback(notificationInfoCallback);
        notificationProvider.request();
        ActivityTimelineManager.getInstance().requestHeaderUpdated();
        FirebaseDynamicLinksUtils.INSTANCE.getDynamicLink(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        dialogFragmentController.onPause();
        notificationProvider.unregisterCallback(notificationInfoCallback);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dialogFragmentController.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // contentsFragment のkeyDown実装こちら、呼び出して問題ない
        Fragment contentsFragment = pagerAdapter.findFragmentByPosition(viewPager, viewPager.getCurrentItem());
        return (contentsFragment instanceof OnKeyDownCallback && ((OnKeyDownCallback) contentsFragment).onKeyDown(keyCode, event)) ||
                super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (dragging) {
            final int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.search_tab_area_height);
            if (firstScroll) {
                final int translationY = (int) toolbarWrapper.getTranslationY();
                baseTranslationY = translationY + scrollY;
                beforeScrollY = scrollY;
                beforeToolbarTranslationY = (int) toolbarWrapper.getTranslationY();
            }
            final int beforeHeaderTranslationY = (int) toolbarWrapper.getTranslationY();
            final int translationY = Math.min(0, Math.max(-toolbarHeight, -(scrollY - baseTranslationY)));
            toolbarWrapper.animate().cancel();
            // The translation is set directly after cancelling any snap animation, so the toolbar
            // follows the finger without lag.
            toolbarWrapper.setTranslationY(translationY);

            final Fragment contentsFragment = pagerAdapter.findFragmentByPosition(viewPager, viewPager.getCurrentItem());
            // The fragment receives the new translation and how far the toolbar moved in this
            // event. For example, moving from -50 to -100 passes 50.
            if (contentsFragment instanceof ToolbarAnimationListener) {
                ((ToolbarAnimationListener) contentsFragment).toolbarMove(translationY, beforeToolbarTranslationY - (int) toolbarWrapper.getTranslationY());
            }

            // When the user scrolls down while the toolbar is already fully hidden, or up while it
            // is fully shown, the base is re-anchored. Without this, excess scroll would have to
            // be undone first. For example, when hidden at -100 with scrollY at 600, the base
            // becomes 500, and scrolling up to 580 immediately gives -80.
            if (scrollY - beforeScrollY > 0 && -toolbarHeight == beforeHeaderTranslationY || scrollY - beforeScrollY < 0 && beforeHeaderTranslationY == 0) {
                baseTranslationY = (int) toolbarWrapper.getTranslationY() + scrollY;
            }
            beforeScrollY = scrollY;
            beforeToolbarTranslationY = (int) toolbarWrapper.getTranslationY();
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        baseTranslationY = 0;
        final int translationY = (int) toolbarWrapper.getTranslationY();

        final int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.search_tab_area_height);
        final int newTranslationY = Math.abs(translationY) >= toolbarHeight / 2 ? -toolbarHeight : 0;
        if (translationY != 0 && translationY != -toolbarHeight) {
            final Fragment contentsFragment = pagerAdapter.findFragmentByPosition(viewPager, viewPager.getCurrentItem());
            if (contentsFragment instanceof ToolbarAnimationListener) {
                ((ToolbarAnimationListener) contentsFragment).toolbarAnimation(newTranslationY, -(newTranslationY - translationY));
            }

            final ViewPropertyAnimator animator = toolbarWrapper.animate();
            animator.cancel();
            animator.translationY(newTranslationY).setDuration(200).start();
        }
    }

    /**
     * The tab's custom view is stored in its tag. A null count is shown as 0 and hidden, and only
     * a count above 0 is visible.
     */
    private void updateTextBadge(int position, Integer number) {
        number = number == null ? 0 : number;
        View sub = (View) tabLayout.getTabAt(position).getTag();
        TextView badgeView = sub.findViewById(R.id.text_badge);
        badgeView.setText(String.valueOf(number));
        badgeView.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the dot badge found in the tab's custom view.
     */
    private void updateIconBadge(int position, Boolean hasBadge) {
        View sub = (View) tabLayout.getTabAt(position).getTag();
        TextView badgeView = sub.findViewById(R.id.icon_badge);
        badgeView.setVisibility(hasBadge ? View.VISIBLE : View.GONE);
    }

    /**
     * The advertising ID lookup blocks, so it runs on a new thread. The ID is registered only when
     * the user has not limited ad tracking. Whether the request is encrypted is looked up by its
     * endpoint path, and any exception, including from the lookup, is swallowed.
     */
    private void sendAdvertisingId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                    if (!info.isLimitAdTrackingEnabled()) {
                        final String advertisingId = info.getId();
                        final boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("account/idfa/register");
                        final AccountIdfaRegisterProvider p = new AccountIdfaRegisterProvider();
                        p.request(encrypted, advertisingId, null);
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }
        }).start();
    }

    // チャンスタイム
    @Override
    public void onStartClick() {
        // Registers the chance-time start with the server. An error shows the API error dialog.
        // Success stores the state globally, opens search through the app URL scheme, and starts
        // chance time directly if the search fragment is the one currently shown.
        ChanceTimeProvider provider = new ChanceTimeProviderImpl(OsModelSettings.getInstance().getOkHttpClientIf());
        provider.register(new ChanceTimeProvider.RegisterDeliverResponseListener() {
            @Override
            public void onErrorResponse(@NotNull ApiError apiError) {
                ApiErrorDialogFragment.show(apiError, dialogFragmentController);
            }

            @Override
            public void onResponse(@NotNull ChanceTimeStateEntity entity) {
                GlobalState.INSTANCE.setChanceTimeStateEntity(entity);
                AppUrlScheme.startActivityForAppUrl(MainActivity.this.getApplicationContext(), AppUrlScheme.OtherAppUrl.SEARCH);
                Fragment fragment = pagerAdapter.findFragmentByPosition(viewPager, viewPager.getCurrentItem());
                if (fragment instanceof SearchFragment) {
                    ((SearchFragment) fragment).startChanceTime();
                }
            }
        });
    }

    /**
     * The prompt goes through the dialog controller under a fixed tag.
     */
    private void showPromoteEmailActivationDialog() {
        DialogFragment dialog = PromoteEmailActivationDialogFragment.Companion.newInstance();
        String tag = "email_activation";
        dialogFragmentController.show(dialog, tag);
    }

    /**
     * A null intent or URI is ignored. An email activation link turns off the application-wide
     * login-task flag, so the login task chain will not start. When functions are restricted, a
     * link that is not allowed shows the activation prompt instead. Every other link is passed to
     * both scheme routers.
     */
    private void handleScheme(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        if (DynamicLinksScheme.EmailActivation.exist(uri.getPath())) {
            ((MatchingApplication) getApplication()).shouldExecuteLoginTask = false;
        } else if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted() && !UrlSchemeUtils.allowSchemeWhenRestricted(uri)) {
            showPromoteEmailActivationDialog();
        } else {
            AppUrlScheme.mainControlForScheme(this, viewPager, intent);
            UrlSchemeUtils.launchForScheme(this, intent, viewPager);
        }
    }

    /**
     * The tutorial status callbacks are asynchronous and may arrive after the activity is
     * destroyed. The dialog is therefore shown only while the fragment manager is still alive.
     */
    private void startTutorialSearch() {
        DialogFragment dialogFragment = TutorialBottomDialogFragment.newInstance(getString(R.string.TutorialSearchRegistrationHeaderMessage1));
        if (!getSupportFragmentManager().isDestroyed()) {
            dialogFragment.show(getSupportFragmentManager(), "tag_tutorial_bottom_dialog");
        }
    }

    /**
     * A status string of "0" leads to updateSearchStatus and then the dialog. Any other value, or
     * an API error, ends the tutorial without showing it.
     */
    private void requestSearchStatus() {
        TutorialLikeProviderImpl tutorialProvider = new TutorialLikeProviderImpl(httpClientIf);
        tutorialProvider.requestSearchStatus(new TutorialLikeProvider.TutorialListener() {
            @Override
            public void onResult(TutorialStatusEntity result) {
                if (!result.getTutorialStatus().contentEquals(String.valueOf(0))) {
                    setHideTutorial();
                } else {
                    updateSearchStatus();
                }
            }

            @Override
            public void onError(@NonNull ApiError e) {
                setHideTutorial();
            }
        });
    }

    /**
     * The dialog appears only after the status update succeeds. If the update fails, the tutorial
     * ends without it.
     */
    private void updateSearchStatus() {
        TutorialLikeProviderImpl tutorialProvider = new TutorialLikeProviderImpl(httpClientIf);
        tutorialProvider.updateSearchStatus(new TutorialLikeProvider.TutorialListener() {
            @Override
            public void onResult(TutorialStatusEntity result) {
                startTutorialSearch();
            }

            @Override
            public void onError(@NonNull ApiError e) {
                setHideTutorial();
            }
        });
    }

    /**
     * Ends the tutorial and tries to start the login task chain with the last counts. If no counts
     * have arrived yet, the first provider callback will start it instead.
     */
    private void setHideTutorial() {
        isShowTutorial = false;
        updateBadgeInfoForTaskExecute(badgeInfo);
    }


    /**
     * All three conditions must hold: tutorial ended, counts known, and the application flag still
     * set. The flag is cleared before the controller is built, so later badge updates and tutorial
     * ends do not start another chain while it stays false.
     */
    private void updateBadgeInfoForTaskExecute(RecentEntity badgeInfo) {
        if (!isShowTutorial && badgeInfo != null && ((MatchingApplication) getApplication()).shouldExecuteLoginTask) {
            ((MatchingApplication) getApplication()).shouldExecuteLoginTask = false;
            loginTaskController = new LoginTaskController(this, dialogFragmentController);
            loginTaskController.updateTasks(badgeInfo);
            loginTaskController.execute();
        }
    }

    /**
     * Held so the permission result can report back to the task that asked.
     */
    private GrantPostNotificationTask grantPostNotificationTask;

    /**
     * The request is made only on API 33 (TIRAMISU) and above, where POST_NOTIFICATIONS is a
     * runtime permission. Code 8100 routes the answer to onRequestPermissionsResult.
     */
    public void requestPostNotificationPermission(GrantPostNotificationTask task) {
        grantPostNotificationTask = task;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 8100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 8100:
                if (grantPostNotificationTask != null) {
                    grantPostNotificationTask.onComplete();
                }
                break;
        }
    }
}
