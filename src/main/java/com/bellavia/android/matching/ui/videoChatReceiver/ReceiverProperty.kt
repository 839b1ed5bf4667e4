/*
 * Pairs the receiver screen state with its data and builds the next property from them.
 */
package com.bellavia.android.matching.ui.videoChatReceiver

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class ReceiverProperty(
    override val fragmentScreenState: ReceiverScreenState,
    override val data: ReceiverData
) : Property {

    /**
     * Copies this property with the new state, and keeps the current data when the data argument
     * is null. A state or data object of any other type throws ClassCastException.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return copy(
            fragmentScreenState = fragmentScreenState as ReceiverScreenState,
            data = (data as ReceiverData?) ?: this.data
        )
    }
}
