/*
 * Pairs the caption privacy screen state with its data. createNewProperty returns a copy with the
 * new state, and it keeps the current data when the data passed in is null. Both arguments are
 * cast, so types from other screens throw.
 */
package com.bellavia.android.matching.ui.retired.retireCaptionPrivacy

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class RetireCaptionPrivacyProperty(
    override val fragmentScreenState: RetireCaptionPrivacyScreenState,
    override val data: RetireCaptionPrivacyData) : Property {

    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property
        = copy(fragmentScreenState = fragmentScreenState as RetireCaptionPrivacyScreenState,
        data = (data as RetireCaptionPrivacyData?) ?: this.data)
}
