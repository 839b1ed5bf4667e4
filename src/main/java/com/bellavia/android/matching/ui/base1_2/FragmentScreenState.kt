/*
 * Screen state whose id selects the propertyMap entry to update.
 */
package com.bellavia.android.matching.ui.base1_2

interface FragmentScreenState :
    ScreenState {
    val id: String
}
