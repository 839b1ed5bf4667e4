/*
 * Common parent of TransitionState and FragmentScreenState, the two kinds dispatch handles.
 */
package com.bellavia.android.matching.ui.base1_1

interface ScreenState
