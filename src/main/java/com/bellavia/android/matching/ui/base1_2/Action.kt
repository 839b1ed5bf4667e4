/*
 * Marker type for user actions, used as keys in the view model's action maps.
 */
package com.bellavia.android.matching.ui.base1_2

interface Action
