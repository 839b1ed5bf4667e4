/*
 * Shows another member's profile through the base class and switches between two modes. In
 * chance-time mode the screen replaces the normal action button with a free-interest button and a
 * banner showing a member count and a countdown. onResponse picks the mode from the shared
 * GlobalState chance-time state and the referrer. In chance-time mode it observes that state and
 * starts a CountDownTimerController, whose ticks redraw the banner. The isResumed flag, set in
 * onResume and onPause, decides whether the timer's end raises an end dialog or only clears the
 * stored entity. dispatchActivityResult routes results by request code to send an interest, block
 * the member or open an appeal dialog, and logs the chosen interest theme to Firebase Analytics.
 */
package com.bellavia.android.matching.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellavia.android.matching.activity.search.SearchKeywordResultActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils.AnalyticsSelectContent;
import com.bellavia.android.matching.constant.InterestTheme;
import com.bellavia.android.matching.controller.CountDownTimerController;
import com.bellavia.android.matching.dialog.AppealDialogFragment;
import com.bellavia.android.matching.dialog.ChanceTimeEndDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.profile.ProfileDetailFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.widget.common.AutoVerticalScrollTextView;
import com.bellavia.android.matching.widget.common.button.OmiaiButton;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.MemberDetailProvider;
import com.bellavia.spmodel.util.KtAppDateUtils;
import com.omiai_jp.R;

import entity.member.MemberEntity;

import java.util.Calendar;
import java.util.Date;

public class ProfileDetailActivity extends AbsProfileDetailActivity implements ProfileDetailFragment.KeywordClickListener {

    /**
     * The referrer that enables chance-time mode; any other referrer gets the normal action
     * button.
     */
    final private String REFERER_SEARCH_DETAIL = "SearchDetail";
    private LinearLayout animationBanner;
    /**
     * Half an hour in seconds; tickTimer uses it to cap the countdown display.
     */
    private static long HALF_AN_HOUR = 1800;
    /**
     * True between onResume and onPause; it decides whether the end of chance time is announced
     * with a dialog.
     */
    private boolean isResumed;
    /**
     * Keeps the LiveData observer to a single registration even when onResponse runs more than
     * once.
     */
    private boolean isChanceTimeObserved;

    private CountDownTimerController timerController = new CountDownTimerController();
    /**
     * Handed to timerController. Each tick redraws the banner, and the end is handled according to
     * whether the screen is in front.
     */
    private CountDownTimerController.OnTimerListener timerListener = new CountDownTimerController.OnTimerListener() {
        @Override
        public void onUpdate(Date date) {
            tickTimer(date);
        }

        @Override
        public void onEnd() {
            // When the screen is in front, posting FINISH triggers the observer from onResponse,
            // which shows the end dialog. When it is in the background, the stored entity is
            // cleared and no dialog appears.
            if (isResumed) {
                GlobalState.INSTANCE.getChanceTimeState().postValue(GlobalState.ChanceTimeState.FINISH);
            } else {
                GlobalState.INSTANCE.setChanceTimeStateEntity(null);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before teardown so no later tick writes into the banner of a destroyed
        // screen.
        stopChanceTimeCount();
        super.onDestroy();
    }

    public static Intent createIntent(Context context, String userId) {
        return createIntent(context, userId, null);
    }

    /**
     * key_type is written only for a non-null type; with null it is left out of the Intent.
     */
    public static Intent createIntent(Context context, String userId, MemberDetailProvider.Type type) {
        Intent intent = new Intent(context, ProfileDetailActivity.class);
        intent.putExtra("key_user_id", userId);
        if (type != null) {
            intent.putExtra("key_type", type.code);
        }
        return intent;
    }

    @Override
    public void onError(ApiError error) {
        // Stores the error in the shared result data before finishing so it reaches the caller.
        resultData.error = error;
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Sent after super.finish on every path that closes the screen, including the error path.
        FirebaseAnalyticsUtils.AnalyticsSelectContent.BackLink.send(this);
    }

    @Override
    public void onResponse(MemberEntity member) {
        memberInfo = member;
        // Chance-time mode needs both a START state and the search-detail referrer; in every other
        // case the normal action button is shown.
        if (GlobalState.INSTANCE.getChanceTimeState().getValue() == GlobalState.ChanceTimeState.START) {
            if (referrer != null && referrer.equals(REFERER_SEARCH_DETAIL)) {
                OmiaiButton button = findViewById(R.id.button);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disables the button for one second after each tap so quick repeat taps
                        // do not send several free interests.
                        button.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                button.setEnabled(true);
                            }
                        }, 1000);
                        freeInterest();
                    }
                });
                animationBanner = findViewById(R.id.animation_banner);
                animationBanner.setVisibility(View.VISIBLE);
                // The observer is tied to this activity's lifecycle; the flag stops a second one
                // being added when onResponse runs again.
                if (!isChanceTimeObserved) {
                    isChanceTimeObserved = true;
                    GlobalState.INSTANCE.getChanceTimeState().observe(this, state -> {
                        if (state == GlobalState.ChanceTimeState.FINISH) {
                            // A FINISH that arrives while the screen is paused shows no dialog.
                            if (isResumed) {
                                FirebaseAnalyticsUtils.AnalyticsPage.FinishedChanceTimeDialog.send(this);
                                dialogController.show(ChanceTimeEndDialogFragment.newInstance(),
                                        "chance_time_end");
                            }
                        }
                    });
                }
                // Without an entity or state, the banner stays visible with no text or countdown.
                // The favorite and block menus are still updated before returning.
                if (GlobalState.INSTANCE.getChanceTimeStateEntity() == null ||
                        GlobalState.INSTANCE.getChanceTimeStateEntity().state == null) {
                    setFavoriteMenu(memberInfo.relation.isFavorite);
                    setBlockMenu(memberInfo.relation.isDislike);
                    return;
                }
                // The banner text joins three spans: the lead text at 13 dip, the count with its
                // suffix at 15 dip, and the description at 13 dip.
                int userCount = GlobalState.INSTANCE.getChanceTimeStateEntity().count;
                SpannableString to = new SpannableString(getString(R.string.chance_time_banner_text_to));
                to.setSpan(new AbsoluteSizeSpan(13, true), 0, to.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                SpannableString people = new SpannableString(userCount + getString(R.string.chance_time_banner_text_count));
                people.setSpan(new AbsoluteSizeSpan(15, true), 0, people.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                SpannableString have = new SpannableString(getString(R.string.chance_time_banner_text_description));
                have.setSpan(new AbsoluteSizeSpan(13, true), 0, have.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                CharSequence text = TextUtils.concat(to, people, have);
                ((AutoVerticalScrollTextView) animationBanner
                        .findViewById(R.id.chance_time_status_persons))
                        .setCurrentText(text);
                // Started only after the banner text is set, because each tick writes into the
                // same banner.
                startChanceTimeCount();
            } else {
                setActionButton(memberInfo.basis.nextAction);
            }
        } else {
            setActionButton(memberInfo.basis.nextAction);
        }
        // Runs in both modes; the early return above sets these menus itself before leaving.
        setFavoriteMenu(memberInfo.relation.isFavorite);
        setBlockMenu(memberInfo.relation.isDislike);
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Integer interestTheme;
        // Whether the "interest/deliver" request is encrypted is read once here and passed to each
        // send.
        final boolean isEncrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("interest/deliver");
        switch (requestCode) {
            // 20005 sends an interest that spends points through usePoint, and 20004 sends one
            // without. Both show a progress dialog first and then log the theme. A missing theme
            // extra gives -1.
            case 20005:
                interestTheme = data.getIntExtra("key_interest_theme", -1);
                ProgressDialogFragment.show(dialogController);
                getInterestSender().setTheme(interestTheme).usePoint().send(isEncrypted);
                sendGoodEventToFirebase(interestTheme);
                break;
            case 20004:
                interestTheme = data.getIntExtra("key_interest_theme", -1);
                ProgressDialogFragment.show(dialogController);
                getInterestSender().setTheme(interestTheme).send(isEncrypted);
                sendGoodEventToFirebase(interestTheme);
                break;
            case 20000:
                // Blocks the member currently shown, by user id.
                block(String.valueOf(memberInfo.basis.userId));
                break;
            case 20007:
                showAppealDialog((AppealDialogFragment.AppealType) data
                        .getSerializableExtra("bundle_selected_type"));
                break;
        }
    }

    @Override
    public void onKeywordClick(String text) {
        startActivity(SearchKeywordResultActivity.createIntent(this, text));
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this);
    }

    private void startChanceTimeCount() {
        // Stopping first means a repeated onResponse restarts the countdown instead of running two
        // timers.
        stopChanceTimeCount();
        timerController.setListener(timerListener);
        // Counts down to the expiry time of the stored chance-time state.
        timerController.start(GlobalState.INSTANCE.getChanceTimeStateEntity().state.expiredAt);
    }

    private void stopChanceTimeCount() {
        timerController.stop();
    }

    /**
     * Alternates the banner text. True means the next switch shows the member count; false means
     * it shows the promotion text. It starts false, so the first switch shows the promotion.
     */
    private boolean isOdd;

    private void tickTimer(Date now) {
        // diff is a span in seconds that KtAppDateUtils derives from the tick date. Above half an
        // hour, the displayed date is moved back by the excess. Example: diff 1900 gives 1800 -
        // 1900 = -100, so 100 seconds are subtracted.
        long diff = KtAppDateUtils.getSpanToDateByUnitSecond(now);
        if (diff > HALF_AN_HOUR) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            cal.add(Calendar.SECOND, (int) (HALF_AN_HOUR - diff));
            now = cal.getTime();
        }
        String string = CountDownTimerController.Type.MMSS.getDisplayTime(now);
        TextView countdownTimerView = animationBanner.findViewById(R.id.chance_time_status_time);
        countdownTimerView.setText(string);
        // The text switches only when 1800 - diff is a multiple of four. For example, diff 1796
        // gives 4 and the text switches, while diff 1795 gives 5 and only the time updates.
        if (((HALF_AN_HOUR - diff) % 4) != 0) {
            return;
        }
        // Without a stored state the banner text is left unchanged, though the time above it has
        // already been refreshed.
        if (GlobalState.INSTANCE.getChanceTimeStateEntity() == null ||
                GlobalState.INSTANCE.getChanceTimeStateEntity().state == null) {
            return;
        }
        if (isOdd) {
            int userCount = GlobalState.INSTANCE.getChanceTimeStateEntity().count;
            SpannableString to = new SpannableString(getString(R.string.chance_time_banner_text_to));
            to.setSpan(new AbsoluteSizeSpan(13, true), 0, to.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString people = new SpannableString(userCount + getString(R.string.chance_time_banner_text_count));
            people.setSpan(new AbsoluteSizeSpan(15, true), 0, people.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableString have = new SpannableString(getString(R.string.chance_time_banner_text_description));
            have.setSpan(new AbsoluteSizeSpan(13, true), 0, have.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence text = TextUtils.concat(to, people, have);
            AutoVerticalScrollTextView promotionView = animationBanner.findViewById(R.id.chance_time_status_persons);
            promotionView.setText(text);
            isOdd = false;
        } else {
            SpannableString promotion = new SpannableString(getString(R.string.chance_time_banner_text_promotion));
            promotion.setSpan(new AbsoluteSizeSpan(13, true), 0, promotion.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            String text = promotion.toString();
            AutoVerticalScrollTextView promotionView = animationBanner.findViewById(R.id.chance_time_status_persons);
            promotionView.setText(text);
            isOdd = true;
        }
    }

    /**
     * Maps the theme code to its analytics event. If InterestTheme.of returns null, or the theme
     * has no branch here, nothing is sent.
     */
    private void sendGoodEventToFirebase(int interestTheme) {
        InterestTheme targetTheme = InterestTheme.of(interestTheme);
        if (targetTheme == null) {
            return;
        }
        AnalyticsSelectContent analyticsSelectContent = null;
        if (targetTheme.equals(InterestTheme.DEFAULT)) {
            analyticsSelectContent = AnalyticsSelectContent.SendGoodLink;
        } else if (targetTheme.equals(InterestTheme.GOOD_SMILE)) {
            analyticsSelectContent = AnalyticsSelectContent.SendNiceSmileLink;
        } else if (targetTheme.equals(InterestTheme.FASHIONABLE)) {
            analyticsSelectContent = AnalyticsSelectContent.SendFashionableLink;
        } else if (targetTheme.equals(InterestTheme.GOOD_CHEMISTRY)) {
            analyticsSelectContent = AnalyticsSelectContent.SendGetAlongWellLink;
        } else if (targetTheme.equals(InterestTheme.GOOD_AT_WORK)) {
            analyticsSelectContent = AnalyticsSelectContent.SendExcellenceLink;
        } else if (targetTheme.equals(InterestTheme.KINDLY)) {
            analyticsSelectContent = AnalyticsSelectContent.SendKindLink;
        } else if (targetTheme.equals(InterestTheme.DEPENDABLE)) {
            analyticsSelectContent = AnalyticsSelectContent.SendReliableLink;
        } else if (targetTheme.equals(InterestTheme.SAME_HOBBY)) {
            analyticsSelectContent = AnalyticsSelectContent.SendSameHobbiesLink;
        }
        if (analyticsSelectContent != null) {
            analyticsSelectContent.send(this);
        }
    }
}
