/*
 * Common supertype for transition states and fragment screen states.
 */
package com.bellavia.android.matching.ui.base1_2

interface ScreenState
