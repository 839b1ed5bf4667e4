/*
 * Applies fixed pairs of enter and exit animations through overridePendingTransition, which takes
 * effect only when called right after startActivity or finish. The no-animation variant passes 0
 * for both.
 */
package com.bellavia.android.matching.util;

import android.app.Activity;

import com.omiai_jp.R;

public class ActivityTransitionUtils {
    public static void overrideSlideEnterFromRightTransition(Activity activity) {
        activity.overridePendingTransition(
                R.anim.activity_enter_from_right, R.anim.activity_exit_scale);
    }

    public static void overrideSlideExitToRightTransition(Activity activity) {
        activity.overridePendingTransition(
                R.anim.activity_enter_scale, R.anim.activity_exit_to_right);
    }

    public static void overrideFadeTransition(Activity activity) {
        activity.overridePendingTransition(
                R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    public static void overrideNoAnimTransition(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
}
