/*
 * Builds the my-page tab screen: a header with the member's photo, grade label and wallet counts,
 * a row of campaign banners, and a grid of menu tiles that open other screens. Each resume
 * refreshes the account through LoginManager and then rebuilds the header and the grid, whose
 * tiles depend on sex, grade and identity-verification state. Tiles that carry a badge put an
 * OnReloadListener into badges, and the notification callback, registered from onResume to
 * onPause, passes every unread-count update to all of them. Selecting the tab hides the activity
 * toolbar and may show a tutorial dialog after two server calls in sequence; if the tab is
 * selected before the fragment is attached, a flag in the arguments bundle defers the toolbar
 * change to onViewCreated. Tiles and header areas marked for it show an email-activation prompt
 * instead of navigating while functions are restricted.
 */
package com.bellavia.android.matching.fragment.mypage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import com.bellavia.android.matching.activity.mypage.HierarchicMenuActivity;
import com.bellavia.android.matching.activity.mypage.NewsListActivity;
import com.bellavia.android.matching.activity.mypage.PurchaseStatusActivity;
import com.bellavia.android.matching.activity.mypage.ToOtherListActivity;
import com.bellavia.android.matching.activity.profile_edit.ProfileEditActivity;
import com.bellavia.android.matching.analysis.FirebaseCrashlyticsUtils;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.dialog.TutorialBottomDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.OnTabSelectedListener;
import com.bellavia.android.matching.ui.favoriteList.FavoriteListActivity;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationActivity;
import com.bellavia.android.matching.ui.inquiry.InquiryActivity;
import com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeActivity;
import com.bellavia.android.matching.ui.purchasePoint.PurchasePointActivity;
import com.bellavia.android.matching.ui.purchasePremium.PurchasePremiumActivity;
import com.bellavia.android.matching.ui.splash.SplashActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.BannerUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.widget.common.image_view.BannerImageView;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.TutorialStatusEntity;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.provider.CampaignBannerProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.NotificationRecentProvider;
import com.bellavia.spmodel.provider.NotificationUpdateProvider;
import com.bellavia.spmodel.provider.tutorial.TutorialLikeProviderImpl;
import com.bellavia.spmodel.providerif.tutorial.TutorialLikeProvider;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

import entity.account.AccountEntity;
import entity.account.AccountSummaryEntity;
import entity.constant.Grade;
import entity.constant.IdentificationState;
import entity.constant.IdentificationStatus;
import entity.constant.NotificationCode;
import entity.member.MemberBasisEntity;
import entity.notification.CampaignBannersEntity;
import entity.notification.CampaignEntity;
import entity.notification.RecentEntity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Also acts as the tutorial dialog's view callback, whose only effect is to dismiss the dialog
 * when both the dialog and the tapped view are non-null.
 */
public class OtherSettingsFragment extends AbsCompatibilityFragment
        implements OnTabSelectedListener, TutorialBottomDialogFragment.IDialogViewCallback {

    private static final String TAG = "OtherSettingsFragment";

    private GridLayout gridLayout;
    /**
     * Reload listeners of the tiles currently in the grid; refreshGridView clears and refills it
     * together with the grid, so listeners of removed tiles stop receiving updates.
     */
    private List<GridItem.OnReloadListener> badges = new ArrayList<>();
    private NotificationRecentProvider notificationProvider;
    /**
     * Forwards each unread-count update to every badge listener; it needs gridLayout, which
     * onViewCreated sets before onResume registers this callback.
     */
    private NotificationRecentProvider.Callback notificationCallback = new NotificationRecentProvider.Callback() {

        @Override
        public void onUpdateUnreadNumber(RecentEntity recentEntity) {
            for (GridItem.OnReloadListener badge : badges) {
                badge.refresh(gridLayout, recentEntity);
            }
        }
    };

    /**
     * Static so the static GridItem classes and the static showPromoteEmailActivationDialog can
     * reach it; each onCreate replaces it with a controller bound to that instance's child
     * fragment manager, so the most recently created instance wins.
     */
    private static DialogFragmentController dialogFragmentController;
    private OkHttpClientInterface httpClientIf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notificationProvider = NotificationRecentProvider.getInstance();
        // Created in onCreate because the lifecycle overrides below forward resume, pause and
        // destroy to it before calling the base class.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_settings, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridLayout = (GridLayout) view.findViewById(R.id.gridLayout);
        // Banners are requested once per view creation and the response appends views to the
        // banner layout, so a recreated view starts from the inflated empty layout.
        setBanner(view);
        // True only when onTabSelected ran while the fragment was not added and could not touch
        // the activity toolbar.
        if (isAttachedAfterTabSelected()) {
            // タブ選択後にアタッチされた場合はここで表示を初期化する
            getActivity().findViewById(R.id.toolbar_actionbar).setVisibility(View.GONE);
            // The bundle returned by getArguments is changed in place, so the flag is cleared here
            // even though setArguments is skipped once the fragment is added; later view
            // recreations therefore do not hide the toolbar again.
            setAttachedAfterTabSelected(false);
        }
    }

    @Override
    public void onResume() {
        dialogFragmentController.onResume();
        super.onResume();
        // Runs on every resume, so ticket and point counts and the grid reflect changes made in
        // the screens the tiles open.
        requestAccountSummary(getView());

        // Paired with the unregister in onPause, so badges are only updated while the screen is in
        // the foreground.
        notificationProvider.registerCallbackAndUpdateBadge(notificationCallback);
    }

    @Override
    public void onPause() {
        dialogFragmentController.onPause();
        super.onPause();
        notificationProvider.unregisterCallback(notificationCallback);
    }

    @Override
    public void onDestroy() {
        dialogFragmentController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onTabSelected(boolean isRetry) {
        if (!isAdded()) {
            setAttachedAfterTabSelected(true);
        } else {
            getActivity().findViewById(R.id.toolbar_actionbar).setVisibility(View.GONE);
            requestMyPageStatus();
        }
        NotificationRecentProvider.getInstance().request();
    }

    @Override
    public void onTabUnselected() {
        // Undoes the toolbar hiding done on selection or in onViewCreated.
        getActivity().findViewById(R.id.toolbar_actionbar).setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabReselected() {

    }

    @Override
    public void onClickView(Dialog dialog, AppCompatTextView view) {
        if (dialog == null || view == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Reached from an asynchronous server result, so the fragment may already be detached or its
     * child fragment manager destroyed; showing a dialog then is skipped.
     */
    private void startTutorialMyPage() {
        if (!isAdded()) {
            return;
        }
        DialogFragment dialog = TutorialBottomDialogFragment
                .newInstance(getString(R.string.TutorialMyPageRegistrationHeaderMessage));
        if (!getChildFragmentManager().isDestroyed()) {
            dialog.show(getChildFragmentManager(), "tag_tutorial_bottom_dialog");
        }
    }

    /**
     * 会員情報の取得.
     *
     * @param view View
     */
    private void requestAccountSummary(View view) {
        // On success the header is filled and the grid rebuilt. On failure a cached account still
        // lets the grid be rebuilt, though the header keeps its earlier contents; with no account
        // at all the app restarts at the splash screen with NEW_TASK and CLEAR_TOP. Both paths
        // stop if the fragment was detached before the response arrived.
        LoginManager.getInstance().refreshAccountEntity(new LoginManager.ResponseListener() {

            @Override
            public void onResponse(LoginManager response) {
                if (getActivity() == null) {
                    return;
                }

                setHeader(view, response.getAccountEntity());
                refreshGridView();
            }

            @Override
            public void onErrorResponse(ApiError error) {
                LogUtils.d(TAG, error.toString());
                if (getActivity() == null) {
                    return;
                }

                if (LoginManager.getInstance().getAccountEntity() != null) {
                    refreshGridView();
                } else {
                    // 画面遷移
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * TabSelected()呼び出し後にfragmentがアタッチされたかどうかをセットする
     */
    private void setAttachedAfterTabSelected(boolean value) {
        // Creates a bundle when none exists, but only stores it with setArguments while the
        // fragment is not added, since a fragment's arguments may not be replaced once it is
        // attached.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putBoolean("bundle_attached_after_tab_selected", value);

        if (!isAdded()) {
            setArguments(bundle);
        }
    }

    /**
     * @return TabSelected()呼び出し後にfragmentがアタッチされたかどうか
     */
    private boolean isAttachedAfterTabSelected() {
        // Returns false when no arguments exist or the flag was never written.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return false;
        }
        return bundle.getBoolean("bundle_attached_after_tab_selected", false);
    }

    /**
     * One banner view per campaign is inflated into the base banner layout. The scroll view is
     * hidden for an empty list and shown otherwise, while a null response or null list leaves both
     * the layout and its visibility untouched. Errors are only logged.
     */
    private void setBanner(View view) {
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.baseBanner);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        new CampaignBannerProvider().request(new CampaignBannerProvider.ResponseListener() {

            @Override
            public void onResponse(CampaignBannersEntity response) {
                if (getActivity() == null) {
                    return;
                }

                if (response == null || response.banners == null) {
                    return;
                }

                view.findViewById(R.id.banner_scroll_view)
                        .setVisibility(response.banners.size() == 0 ? View.GONE : View.VISIBLE);
                // Each click listener captures its own campaign, so tapping a banner opens the
                // target of the campaign it shows.
                for (final CampaignEntity campaign : response.banners) {
                    View bannerView = inflater.inflate(R.layout.other_settings_banner, layout, false);
                    layout.addView(bannerView);

                    BannerImageView imageBanner = bannerView.findViewById(R.id.imageBanner);
                    imageBanner.load(campaign.image);
                    imageBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewUtils.setValidityWithInterval(imageBanner, 500L);
                            BannerUtils.onClickBannerUrl(getActivity(), campaign);
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                LogUtils.d(TAG, error.toString());
            }
        });
    }

    /**
     * The photo is loaded only when the member has a main photo; otherwise the view keeps whatever
     * it showed. Photo and edit-button listeners are replaced on every call, while the status and
     * point areas are given a listener only when they have none yet, so repeated resumes do not
     * stack handlers.
     */
    private void setHeader(View view, AccountEntity account) {
        MemberBasisEntity basis = account.basis;
        AccountSummaryEntity summary = account.summary;

        ProfilePhotoImageView imageMainPhoto = view.findViewById(R.id.mainPhoto);
        if (basis.getMainPhoto() != null) {
            imageMainPhoto.load(basis.getMainPhoto().path);
        }
        imageMainPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // While functions are restricted, the photo, edit button, status area and point
                // area all show the activation prompt instead of opening a screen.
                if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
                    showPromoteEmailActivationDialog();
                } else {
                    startActivity(new Intent(getActivity(), ProfileEditActivity.class));
                    ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                }
            }
        });

        ImageButton buttonEdit = view.findViewById(R.id.editButton);
        buttonEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
                    showPromoteEmailActivationDialog();
                } else {
                    startActivity(new Intent(getActivity(), ProfileEditActivity.class));
                    ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                }
            }
        });

        // Reads the account held by LoginManager rather than the account passed in here.
        setStatusText(view);

        LinearLayout layoutStatus = view.findViewById(R.id.statusArea);
        if (!layoutStatus.hasOnClickListeners()) {
            layoutStatus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
                        showPromoteEmailActivationDialog();
                    } else {
                        startActivity(new Intent(getActivity(), PurchaseStatusActivity.class));
                        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                    }
                }
            });
        }

        ((TextView) view.findViewById(R.id.remainingInterestLabel))
                .setText(String.valueOf(summary.wallet.tickets));
        ((TextView) view.findViewById(R.id.remainingPointLabel))
                .setText(String.valueOf(summary.wallet.pointsUsable));

        LinearLayout layoutPoint = view.findViewById(R.id.remainingPointArea);
        if (!layoutPoint.hasOnClickListeners()) {
            layoutPoint.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
                        showPromoteEmailActivationDialog();
                    } else {
                        startActivity(new Intent(getActivity(), PurchasePointActivity.class));
                        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                    }
                }
            });
        }
    }

    /**
     * Text and color depend on the grade: free male uses the key color, charged male the accent
     * color and unlimited-message the key color. Every female grade is decided by verification
     * state instead. A grade not listed leaves the label as it was. The label is smaller when
     * premium is active or the grade is unlimited-message; for example, a charged male with
     * premium gets the accent-colored paying text, a visible premium label and the tiny font size.
     */
    private void setStatusText(View view) {
        AccountSummaryEntity summary = LoginManager.getInstance().getAccountEntity().summary;

        TextView statusLabel = view.findViewById(R.id.statusLabel);
        switch (summary.grade) {
            case MALE_FREE:
                statusLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.KeyColor));
                statusLabel.setText(getString(R.string.MemberStatusFree));
                break;
            case MALE_CHARGED:
                statusLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.AccentColor));
                statusLabel.setText(getString(R.string.MemberStatusPaying));
                break;
            case UNLIMITED_MESSAGE:
                statusLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.KeyColor));
                statusLabel.setText(getString(R.string.MemberStatusUnlimitedMessage));
                break;
            case FEMALE_FREE:
            case FEMALE_CHARGED:
            case FEMALE_IDENTIFIED:
            case FEMALE_GUEST_IDENTIFIED:
            case FEMALE_NOT_IDENTIFIED:
            case FEMALE_GUEST_NOT_IDENTIFIED:
                // Two separate fields are checked in order: the numeric identity-verification code
                // first and, only if it is not confirmed, the identification enum, so a member
                // with both confirmed shows the identity-verified text.
                if (summary.identityVerificationState == IdentificationStatus.CONFIRMED.code) {
                    statusLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.AccentColor));
                    statusLabel.setText(getString(R.string.MemberStatusIdentityVerified));
                } else if (summary.identificationState == IdentificationState.CONFIRMED) {
                    statusLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.DeepBlack));
                    statusLabel.setText(getString(R.string.MemberStatusVerified));
                } else {
                    statusLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.GrayTextColor));
                    statusLabel.setText(getString(R.string.MemberStatusIdentityUnverified));
                }
                break;
        }

        ((TextView) view.findViewById(R.id.premiumLabel))
                .setVisibility(summary.hasPremium ? View.VISIBLE : View.GONE);

        // getDimension returns a size in pixels, which is why the text size is applied with the
        // pixel unit below.
        float size = getResources().getDimension(
                summary.hasPremium || summary.grade == Grade.UNLIMITED_MESSAGE
                        ? R.dimen.common_little_tiny_font_size
                        : R.dimen.common_little_small_font_size);

        statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * グリッド要素のViewをクリアして再追加する.
     */
    private void refreshGridView() {
        // Clearing the grid and badges together keeps the listener list matched to the tiles on
        // screen; each new tile starts with its badge hidden until the next notification callback
        // sets it.
        gridLayout.removeAllViews();
        badges.clear();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        for(GridItem item: getGridItems()) {
            View view = inflater.inflate(R.layout.other_settings_grid_item, gridLayout, false);
            ImageView icon = (ImageView)view.findViewById(R.id.iconImage);
            TextView title = (TextView)view.findViewById(R.id.textTitle);
            TextView badge = (TextView)view.findViewById(R.id.textBadge);
            badge.setVisibility(View.GONE);
            icon.setImageResource(item.iconId);
            title.setText(item.textId);
            // The tile view gets the item's id so that OnReloadListener.setBadge can later find
            // the tile inside the grid by that id.
            view.setId(item.viewId);
            if (item.listener != null) {
                badges.add(item.listener);
            }
            // The item itself is the click listener, so navigation and the restriction check live
            // in GridItem.onClick.
            view.setOnClickListener(item);
            gridLayout.addView(view);
        }
    }

    /**
     * 会員の性別・状態に応じて表示するメニューの一覧を作成する.
     */
    private List<GridItem> getGridItems() {
        // Tile order is favorites, news, to-other, points, then upgrade for a free male and
        // premium for any male, identity verification unless it is confirmed, then help and terms.
        // A free unverified male gets 9 tiles; a verified female gets 6.
        List<GridItem> items = new ArrayList<>();
        FragmentActivity activity = getActivity();
        AccountEntity account = LoginManager.getInstance().getAccountEntity();

        Long userId = PrefUtils.getUserId(getContext());
        // Each grid build sends a crash-reporting log tagged with the stored user id, or an empty
        // string when none exists, containing either the account sections or a note that the
        // account is null.
        FirebaseCrashlyticsUtils.sendWithUserId(userId != null ? userId.toString() : "",
                account == null
                        ? TAG + " accountEntity is null."
                        : TAG + " basis = " + account.basis
                                + " summary = " + account.summary
                                + " ranking = " + account.ranking
                                + " detail = " + account.detail);

        Sex sex = AccountEntityUtils.getSex(account);
        items.add(new FavoriteGridItem(activity));
        items.add(new NewsGridItem(activity));
        items.add(new ToOtherGridItem(activity));
        items.add(new PointGridItem(activity));
        if (sex == Sex.MALE) {
            if (account.summary.grade.equals(Grade.MALE_FREE)) {
                items.add(new UpgradeGridItem(activity));
            }
            items.add(new PremiumGridItem(activity));
        }
        if (account.summary.identityVerificationState != IdentificationStatus.CONFIRMED.code) {
            items.add(new IdentityVerificationGridItem(activity));
        }
        items.add(new HelpGridItem(activity));
        items.add(new TermsGridItem(activity));
        return items;
    }

    /**
     * Describes one tile (icon, title, view id, target intent and whether the restriction check
     * applies) and handles its click. It is a static nested class, so the prompt it shows goes
     * through the static dialog controller.
     */
    private static class GridItem implements View.OnClickListener {

        private final Activity activity;
        public final int iconId;
        public final int textId;
        public final int viewId;
        /**
         * When true, a tap while functions are restricted shows the activation prompt instead of
         * opening the intent.
         */
        public boolean needFunctionRestrictCheck;

        public OnReloadListener listener;
        public Intent intent;

        protected GridItem(Activity activity, int iconId, int textId, int viewId, boolean needCheck) {
            this.activity = activity;
            this.iconId = iconId;
            this.textId = textId;
            this.viewId = viewId;
            needFunctionRestrictCheck = needCheck;
        }

        protected void setIntent(Intent intent) {
            this.intent = intent;
        }

        protected void setBadgeReloadListener(OnReloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The restriction check comes first; an item with no intent does nothing when tapped.
            if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted() && needFunctionRestrictCheck) {
                showPromoteEmailActivationDialog();
            } else if (this.intent != null) {
                activity.startActivity(this.intent);
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity);
            }
        }

        /**
         * An inner class of a GridItem instance, so setBadge uses the viewId of the item that
         * created it.
         */
        abstract class OnReloadListener {

            abstract void refresh(GridLayout gridLayout, RecentEntity recentEntity);

            protected void setBadge(GridLayout gridLayout, Boolean flag, int badgeTextId) {
                // Looks the tile up by its id, so a listener whose tile is no longer in the grid
                // does nothing.
                View v = gridLayout.findViewById(viewId);
                if (v == null) {
                    return;
                }
                TextView badge = (TextView)v.findViewById(R.id.textBadge);
                // A null flag is treated as false and hides the badge.
                if (flag != null && flag) {
                    badge.setText(badgeTextId);
                    badge.setVisibility(View.VISIBLE);
                } else {
                    badge.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each subclass fixes the icon, title, tile id, restriction flag and target screen in its
     * constructor.
     */
    private static class FavoriteGridItem extends GridItem {

        public FavoriteGridItem(Activity activity) {
            super(activity,
                  R.drawable.other_menu_favorite,
                  R.string.FavoriteTitle,
                  R.id.grid_item_favorite,
                  true);
            setIntent(new Intent(activity, FavoriteListActivity.class));
        }
    }

    /**
     * The news tile is not restricted, so a tap always opens the news list.
     */
    private static class NewsGridItem extends GridItem {

        public NewsGridItem(Activity activity) {
            super(activity,
                   R.drawable.other_menu_news,
                   R.string.NewsTitle,
                   R.id.grid_item_news,
                   false);
            setIntent(new Intent(activity, NewsListActivity.class));
            // Shows the new-items badge when the notification summary reports information.
            setBadgeReloadListener(new OnReloadListener() {

                @Override
                public void refresh(GridLayout gridLayout, RecentEntity recentEntity) {
                    setBadge(gridLayout, recentEntity.hasInformation, R.string.CommonBadgeNew);
                }
            });
        }

        @Override
        public void onClick(View view) {
            // After opening the list, tells the server that information was seen and then
            // re-requests the unread summary, so the badge is refreshed through the registered
            // callback if the fragment is still resumed.
            super.onClick(view);
            new NotificationUpdateProvider()
                    .update(NotificationCode.HAS_INFORMATION, new NotificationUpdateProvider.ResponseListener() {

                        @Override
                        public void onCompleteUpdate(NotificationUpdateProvider provider) {
                            NotificationRecentProvider.getInstance().request();
                        }
                    });
        }
    }

    private static class ToOtherGridItem extends GridItem {

        public ToOtherGridItem(Activity activity) {
            super(activity,
                  R.drawable.other_menu_to_other,
                  R.string.ToOtherTitle,
                  R.id.grid_item_to_other,
                  true);
            setIntent(new Intent(activity, ToOtherListActivity.class));
        }
    }

    private static class PointGridItem extends GridItem {

        public PointGridItem(Activity activity) {
            super(activity,
                    R.drawable.other_menu_point,
                    R.string.PurchasePointTitle,
                    R.id.grid_item_point,
                    true);
            setIntent(new Intent(activity, PurchasePointActivity.class));
        }
    }

    /**
     * Added for every male account, whatever its grade.
     */
    private static class PremiumGridItem extends GridItem {

        public PremiumGridItem(Activity activity) {
            super(activity,
                    R.drawable.other_menu_premium,
                    R.string.PurchaseStatusPremiumStatusTitle,
                    R.id.grid_item_premium_male,
                    true);
            setIntent(new Intent(activity, PurchasePremiumActivity.class));
        }
    }

    /**
     * Added only for the free male grade.
     */
    private static class UpgradeGridItem extends GridItem {

        public UpgradeGridItem(Activity activity) {
            super(activity,
                    R.drawable.other_menu_upgrade,
                    R.string.PurchaseChargeTitle,
                    R.id.grid_item_upgrade,
                    true);
            setIntent(new Intent(activity, PurchaseChargeActivity.class));
        }
    }

    /**
     * Added only while identity verification is not confirmed, so its badge listener exists only
     * in that state.
     */
    private static class IdentityVerificationGridItem extends GridItem {

        public IdentityVerificationGridItem(Activity activity) {
            super(activity,
                    R.drawable.other_menu_id,
                    R.string.identity_verification_title,
                    R.id.grid_item_age_verification,
                    true);
            setIntent(new Intent(activity, IdentityVerificationActivity.class));
            // Its badge is an exclamation mark shown when the notification summary reports that
            // activation is required.
            setBadgeReloadListener(new OnReloadListener() {

                @Override
                public void refresh(GridLayout gridLayout, RecentEntity recentEntity) {
                    setBadge(gridLayout, recentEntity.requireActivation, R.string.badge_exclamation_mark);
                }
            });
        }
    }

    /**
     * Help and terms tiles pass false, so they stay reachable while functions are restricted.
     */
    private static class HelpGridItem extends GridItem {

        public HelpGridItem(Activity activity) {
            super(activity,
                    R.drawable.other_menu_help,
                    R.string.HelpTitle,
                    R.id.grid_item_help,
                    false);
            setIntent(new Intent(activity, InquiryActivity.class));
        }
    }

    private static class TermsGridItem extends GridItem {

        public TermsGridItem(Activity activity) {
            super(activity,
                    R.drawable.other_menu_terms,
                    R.string.TermTitle,
                    R.id.grid_item_terms,
                    false);
            Intent intent = new Intent(activity, HierarchicMenuActivity.class);
            // The title goes into the intent as a string resource id, not as text.
            intent.putExtra("bundle_key_title", R.string.TermTitle);
            setIntent(intent);
        }
    }

    /**
     * Static so the static tile classes can call it; the dialog goes through the shared controller
     * under a fixed tag.
     */
    private static void showPromoteEmailActivationDialog() {
        DialogFragment dialogFragment = PromoteEmailActivationDialogFragment.Companion.newInstance();
        dialogFragmentController.show(dialogFragment, "email_activation");
    }

    /**
     * The tutorial is shown through two calls in sequence: this request reads the status, and only
     * when the status string equals "0" does it call updateMyPageStatus, whose success shows the
     * dialog. Errors in either call are ignored, so nothing is shown then.
     */
    private void requestMyPageStatus() {
        new TutorialLikeProviderImpl(httpClientIf).requestMyPageStatus(new TutorialLikeProvider.TutorialListener() {

            @Override
            public void onResult(TutorialStatusEntity tutorialStatusEntity) {
                if (!tutorialStatusEntity.getTutorialStatus().contentEquals(String.valueOf(0))) {
                    return;
                }
                updateMyPageStatus();
            }

            @Override
            public void onError(@NonNull ApiError error) {

            }
        });
    }

    /**
     * Shows the tutorial once the server accepts the update, whatever status the result carries.
     */
    private void updateMyPageStatus() {
        new TutorialLikeProviderImpl(httpClientIf).updateMyPageStatus(new TutorialLikeProvider.TutorialListener() {

            @Override
            public void onResult(TutorialStatusEntity tutorialStatusEntity) {
                startTutorialMyPage();
            }

            @Override
            public void onError(@NonNull ApiError error) {

            }
        });
    }

}
