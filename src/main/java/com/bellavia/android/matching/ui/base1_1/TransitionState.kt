/*
 * Screen state that names a fragment; isBack matches that fragment's class name against the
 * manager's fragments.
 */
package com.bellavia.android.matching.ui.base1_1

import androidx.fragment.app.Fragment

interface TransitionState : ScreenState {

    fun fragment(): Fragment

}
