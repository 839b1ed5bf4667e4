/*
 * Runs a full-screen, non-cancelable two-step swipe tutorial. Page 0 shows a right-swipe hint with
 * a finger sliding right, page 1 a left-swipe hint with the finger sliding left, and page 2 closes
 * the dialog. Pages 0 and 1 each arm a 2.5 second handler timer whose runnable advances
 * tutorialPage and redraws; the skip button stops the timer and advances at once. onPause stops a
 * pending timer and onResume restarts it, so pages do not change while the screen is hidden.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.WindowUtils;
import com.omiai_jp.R;

public class PickupMemberTutorialDialogFragment extends AbsCompatibilityDialogFragment {

    /** ページ */
    private int tutorialPage;
    /** Timer */
    private Handler tutorialPageChangeHandler;
    /**
     * Created once in onCreate, so the posting in startTutorialPageTimer and the removal in
     * stopTutorialPageTimer refer to the same instance.
     */
    private Runnable tutorialPageChangeRunnable;
    /** View */
    private ImageView tutorialFinger;
    private TextView tutorialLabel;
    /** Animation */
    private TranslateAnimation rightAnimation;
    private TranslateAnimation leftAnimation;

    /**
     * True only after onPause stopped the timer on page 0 or 1, so onResume restarts the timer
     * only in that case.
     */
    private boolean isPausedTimer = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores the preference as soon as the fragment is created, so it is set even if the user
        // skips straight through.
        PrefUtils.setIsDisablePickupMemberTutorial(getContext());

        tutorialPageChangeRunnable = new Runnable() {
            @Override
            public void run() {
                tutorialPage++;
                createTutorialView();
            }
        };
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_pickup_member_tutorial);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);

        tutorialPage = 0;
        tutorialFinger = dialog.findViewById(R.id.tutorialFinger);
        tutorialLabel = dialog.findViewById(R.id.tutorialLabel);

        // Half the window width, for example 540 px on a 1080 px wide window; the finger slides
        // this far right on page 0 and left on page 1.
        final float swipeDistance = WindowUtils.getWindowWidth(getContext()) / 2;

        rightAnimation = new TranslateAnimation(
                0,
                swipeDistance,
                0,
                0);
        // Each slide lasts one second and repeats until it is cancelled on a page change.
        rightAnimation.setDuration(1000);
        rightAnimation.setRepeatCount(Animation.INFINITE);

        leftAnimation = new TranslateAnimation(
                0,
                -swipeDistance,
                0,
                0);
        leftAnimation.setDuration(1000);
        leftAnimation.setRepeatCount(Animation.INFINITE);

        // Starts page 0 and its first timer before the dialog is returned.
        createTutorialView();

        Button skipButton = dialog.findViewById(R.id.tutorialSkip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the pending timer first, so it cannot advance another page right after the
                // manual step.
                stopTutorialPageTimer();
                tutorialPage++;
                createTutorialView();
            }
        });

        return dialog;
    }

    public void onResume() {
        super.onResume();
        // After a pause the timer restarts with a full 2.5 second delay, not the time that was
        // left.
        if (tutorialPage < 2 && isPausedTimer) {
            startTutorialPageTimer();
            isPausedTimer = false;
        }
    }

    public void onPause() {
        super.onPause();
        // From page 2 on, the timer is already stopped and the dialog dismissed, so there is
        // nothing to pause.
        if (tutorialPage < 2) {
            isPausedTimer = true;
            stopTutorialPageTimer();
        }
    }

    /**
     * Adds the tutorial only when no fragment with this tag is in the controller's fragment
     * manager, so repeated calls do not stack copies.
     */
    public static void show(DialogFragmentController dialogFragmentController) {
        Fragment fragment = dialogFragmentController.getFragmentManager().
                findFragmentByTag("PickupMemberTutorialDialogFragment");
        if (fragment == null) {
            PickupMemberTutorialDialogFragment dialogFragment = new PickupMemberTutorialDialogFragment();
            dialogFragmentController.show(
                    dialogFragment, "PickupMemberTutorialDialogFragment");
        }
    }

    /**
     * Acts on the current page; values above 2 do nothing.
     */
    private void createTutorialView() {
        if (tutorialPage == 0) {
            tutorialLabel.setText(R.string.PickupTutorialRightSwipe);
            startTutorialPageTimer();
            tutorialFinger.startAnimation(rightAnimation);
        } else if (tutorialPage == 1) {
            tutorialLabel.setText(R.string.PickupTutorialLeftSwipe);
            startTutorialPageTimer();
            // Cancels the right slide before the left one starts on the same view.
            rightAnimation.cancel();
            tutorialFinger.startAnimation(leftAnimation);
        } else if (tutorialPage == 2) {
            stopTutorialPageTimer();
            leftAnimation.cancel();
            // Unlike dismiss, this does not throw if the fragment state has already been saved.
            dismissAllowingStateLoss();
        }
    }

    private void startTutorialPageTimer() {
        // Each start creates a new Handler on the current thread's looper; stopTutorialPageTimer
        // removes the runnable only from the latest one.
        tutorialPageChangeHandler = new Handler();
        tutorialPageChangeHandler.postDelayed(tutorialPageChangeRunnable, 2500);
    }

    private void stopTutorialPageTimer() {
        tutorialPageChangeHandler.removeCallbacks(tutorialPageChangeRunnable);
    }
}
