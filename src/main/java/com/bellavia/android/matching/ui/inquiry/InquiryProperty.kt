/*
 * Holds the inquiry screen's current state and data; createNewProperty returns a copy carrying the
 * next state.
 */
package com.bellavia.android.matching.ui.inquiry

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

/**
 * プロパティ(フラグメントの状態)
 *
 * @property fragmentScreenState フラグメントの状態
 * @property data XXXState毎のデータ
 */
data class InquiryProperty(
    override val fragmentScreenState: InquiryScreenState,
    override val data: InquiryData
) : Property {
    /**
     * The casts throw if given another screen state or data type; null data keeps the current
     * data.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return this.copy(
            fragmentScreenState = fragmentScreenState as InquiryScreenState,
            data = (data as InquiryData?) ?: this.data
        )
    }
}
