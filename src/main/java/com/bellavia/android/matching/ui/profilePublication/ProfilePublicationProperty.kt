package com.bellavia.android.matching.ui.profilePublication

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class ProfilePublicationProperty(
    override val fragmentScreenState: ProfilePublicationScreenState,
    override val data: ProfilePublicationData,
) : Property {
    /**
     * A null data keeps the current data; a state that is not a ProfilePublicationScreenState
     * throws on the cast.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return copy(
            fragmentScreenState = fragmentScreenState as ProfilePublicationScreenState,
            data = (data as ProfilePublicationData?) ?: this.data,
        )
    }
}
