/*
 * Holds enter, exit, pop-enter and pop-exit animation resource ids for a fragment transaction;
 * each defaults to 0.
 */
package com.bellavia.android.matching.model

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import com.omiai_jp.R

/**
 * フラグメントのアニメーション
 */
data class FragmentTransactionAnimationParameters(
    @AnimatorRes @AnimRes val enter: Int = 0,
    @AnimatorRes @AnimRes val exit: Int = 0,
    @AnimatorRes @AnimRes val popEnter: Int = 0,
    @AnimatorRes @AnimRes val popExit: Int = 0
) {
    /**
     * Ignores this instance's values and returns a new set: the new screen slides in from the
     * right while the old one slides out left, reversed on pop.
     */
    fun rightToLeft(): FragmentTransactionAnimationParameters {
        return FragmentTransactionAnimationParameters(
            R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_left,
            R.anim.fragment_slide_in_left, R.anim.fragment_slide_out_right
        )
    }
}
