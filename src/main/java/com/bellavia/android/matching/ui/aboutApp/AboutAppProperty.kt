/*
 * Pairs an about-screen state with its data and builds updated copies when the state changes.
 */
package com.bellavia.android.matching.ui.aboutApp

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class AboutAppProperty (
    override val fragmentScreenState: AboutAppScreenState,
    override val data: AboutAppData
) : Property {
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        // Null data keeps the current data; a state or data of another type throws
        // ClassCastException.
        return copy(fragmentScreenState = fragmentScreenState as AboutAppScreenState, data = data as AboutAppData? ?: this.data)
    }
}
