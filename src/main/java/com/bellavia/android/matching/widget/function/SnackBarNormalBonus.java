/*
 * Builds and shows a login-bonus snackbar from a LoginBonusImplEntity by inflating a custom layout
 * into a TSnackbar's own layout and filling in today's tickets, the day count and a line for
 * tomorrow. Three private helpers scan the bonus part list for the entry marked TODAY or TOMORROW.
 * Accounts of grade MALE_CHARGED get a different background, an extra image and a different bottom
 * icon. The snackbar closes on an upward fling, handled by the nested OnSwipeTouchListener, or
 * after 3000 ms through a Handler, whichever comes first.
 */
package com.bellavia.android.matching.widget.function;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.widget.snackbar.TSnackbar;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import entity.account.AccountSummaryEntity;
import entity.constant.Grade;
import entity.incentive.login_bonus.LoginBonusImplEntity;
import entity.incentive.login_bonus.LoginBonusPartEntity;
import entity.incentive.login_bonus.LoginBonusStatus;

import java.util.List;

/**
 * 通常ボーナスのログインボーナス配置
 */
public class SnackBarNormalBonus {

    /**
     * Reads the account summary from the LoginManager singleton, so an account with a non-null
     * summary and grade must already be loaded, since grade.equals would throw on null.
     */
    public static void showSnackBar(LoginBonusImplEntity loginBonusImplEntity, final Activity activity){
        // 表示時間は無期限(-2)、表示方向は 0
        final TSnackbar snackBar = TSnackbar.make(
                (ViewGroup) activity.findViewById(android.R.id.content).getRootView(),
                "",
                -2,
                0
        );
        TSnackbar.SnackbarLayout layout = (TSnackbar.SnackbarLayout) snackBar.getView();

        LayoutInflater inflater = activity.getLayoutInflater();
        View snackBarView = inflater.inflate(R.layout.snack_bar_normal_bonus, null);

        // The inflated view is added at index 0 of the snackbar layout, so the findViewById calls
        // on layout below reach its ids.
        layout.addView(snackBarView, 0);
        TextView textTodayGetLike =  layout.findViewById(R.id.today_get_like);
        textTodayGetLike.setText(activity.getString(R.string.ToastLoginBonusNormalGetToday, getTodayTickets(loginBonusImplEntity.loginBonusPartEntities)));
        TextView textLoginDays =  layout.findViewById(R.id.login_days);
        textLoginDays.setText(activity.getString(R.string.SnackBarLoginBonusNormalDayCount, getTodayNumber(loginBonusImplEntity.loginBonusPartEntities)));
        TextView textTomorrowGetLike = layout.findViewById(R.id.tomorrow_get_like);
        AccountSummaryEntity summary = LoginManager.getInstance().getAccountEntity().summary;
        // A day count of 3 shows a fixed comment instead of tomorrow's tickets; for example, TODAY
        // at index 2 gives 1 + 2 = 3.
        if (getTodayNumber(loginBonusImplEntity.loginBonusPartEntities) == 3) {
            if (summary.grade.equals(Grade.MALE_CHARGED)) {
                textTomorrowGetLike.setText(R.string.ToastLoginBonusNormalCommentMember);
            } else {
                textTomorrowGetLike.setText(R.string.ToastLoginBonusNormalComment);
            }
        } else {
            // Analytics events are sent only on this branch, meaning only when the day count is
            // not 3.
            if (summary.grade == Grade.MALE_CHARGED) {
                FirebaseAnalyticsUtils.AnalyticsPage.EighthDaysLoginBonusPaidMemberToast.send(activity);
            } else {
                FirebaseAnalyticsUtils.AnalyticsPage.EighthDaysLoginBonusIdentityConfirmedWomanToast.send(activity);
            }
            textTomorrowGetLike.setText(activity.getString(R.string.SnackBarLoginBonusNormalGetTomorrow, getTomorrowTickets(loginBonusImplEntity.loginBonusPartEntities)));
        }
        if (summary.grade.equals(Grade.MALE_CHARGED)) {
            RelativeLayout snackBarArea = layout.findViewById(R.id.snack_bar_area);

            snackBarArea.setBackgroundResource(R.color.ChargerUserBackground);
            ImageView imageView = layout.findViewById(R.id.charged_image);
            imageView.setVisibility(View.VISIBLE);
            ImageView bottomIcon = layout.findViewById(R.id.bottom_icon);
            bottomIcon.setImageResource(R.drawable.snack_bar_smaill_pink);
        }
        // Only an upward fling dismisses; taps and downward flings leave the snackbar in place.
        layout.setOnTouchListener(new OnSwipeTouchListener(activity) {
            @Override
            public void onSwipeTop() {
                snackBar.dismiss();
            }
        });
        // A Handler built with no Looper argument binds to the calling thread's Looper, so this
        // method has to run on a thread that has one, such as the UI thread; dismiss still runs
        // after a swipe has already closed the snackbar.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                snackBar.dismiss();
            }
        }, 3000);
        Grade grade = summary.grade;
        if (grade.equals(Grade.MALE_FREE)) {
        } else if (grade.equals(Grade.FEMALE_NOT_IDENTIFIED)) {
        }

        snackBar.show(); // Don’t forget to show!
    }

    //今日が何日目なのかを数えます((3/15　1日目, 3/16　2日目と返す))
    private static int getTodayNumber(List<LoginBonusPartEntity> loginBonusPartEntities){
        // A null list counts as day 1.
        if(loginBonusPartEntities == null){
            return 1;
        }
        // The day count is 1-based: TODAY at index i returns i + 1, so [past, past, TODAY] gives
        // 3, and a list with no TODAY entry also gives 1.
        int todayNumber = 1;
        for (int i = 0; i < loginBonusPartEntities.size(); i++){
            LoginBonusPartEntity loginBonusPartEntity = loginBonusPartEntities.get(i);
            if(LoginBonusStatus.TODAY.equals(loginBonusPartEntity.loginBonusStatus)){
                todayNumber += i;
                break;
            }
        }
        return todayNumber;
    }

    /**
     * Returns the tickets of the first TODAY entry, or 0 when the list is null or has no such
     * entry.
     */
    private static int getTodayTickets(List<LoginBonusPartEntity> loginBonusPartEntities){
        if(loginBonusPartEntities == null){
            return 0;
        }
        int returnTicket = 0;
        for(LoginBonusPartEntity loginBonusPartEntity : loginBonusPartEntities){
            if(LoginBonusStatus.TODAY.equals(loginBonusPartEntity.loginBonusStatus)){
                returnTicket = loginBonusPartEntity.tickets;
                break;
            }
        }
        return returnTicket;
    }

    /**
     * Same scan as getTodayTickets but for the TOMORROW entry, returning 0 when the list is null
     * or has none.
     */
    private static int getTomorrowTickets(List<LoginBonusPartEntity> loginBonusPartEntities){
        if(loginBonusPartEntities == null){
            return 0;
        }
        int returnTicket = 0;
        for(LoginBonusPartEntity loginBonusPartEntity : loginBonusPartEntities){
            if(LoginBonusStatus.TOMORROW.equals(loginBonusPartEntity.loginBonusStatus)){
                returnTicket = loginBonusPartEntity.tickets;
                break;
            }
        }
        return returnTicket;
    }

    /**
     * Turns raw touch events into fling detection; subclasses override onSwipeTop to act on an
     * upward fling.
     */
    public static class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        OnSwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning the detector's result keeps the view receiving the rest of the gesture,
            // because onDown always reports it as handled.
            return gestureDetector.onTouchEvent(event);
        }

        public void onSwipeTop() {
        }

        final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the detector keep tracking the gesture until
                // it can report a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Both the vertical distance and the vertical velocity must exceed 10; a negative
                // diffY is an upward move, for example y 300 to y 120 gives -180 and calls
                // onSwipeTop.
                boolean result = false;
                try {
                    float diffY = e2.getY() - e1.getY();
                    if (Math.abs(diffY) > 10 && Math.abs(velocityY) > 10) {
                        if (diffY < 0) {
                            onSwipeTop();
                        }
                        // A downward fling is also reported as handled but triggers nothing; an
                        // exception in the calculation is printed and the method returns false.
                        result = true;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return result;
            }
        }


    }
}
