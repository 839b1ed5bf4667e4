/*
 * Screen state handled by the activity's receiverMap, not by fragment properties.
 */
package com.bellavia.android.matching.ui.base1_2

interface TransitionState : ScreenState
