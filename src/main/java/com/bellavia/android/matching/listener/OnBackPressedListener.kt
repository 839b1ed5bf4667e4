/*
 * Callback contract for reacting to a back press.
 */
package com.bellavia.android.matching.listener

interface OnBackPressedListener {
    fun onBackPressed()
}
