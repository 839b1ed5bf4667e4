/*
 * Holds the archive list screen's current state and data as one immutable value that
 * createNewProperty replaces with a copy.
 */
package com.bellavia.android.matching.ui.my_history

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class ArchiveListProperty(
        override val fragmentScreenState: ArchiveListScreenState,
        override val data: ArchiveListData,
) : Property {
    /**
     * The casts throw ClassCastException for another screen's state or data type, and a null data
     * keeps the current data.
     */
    override fun createNewProperty(
            fragmentScreenState: FragmentScreenState,
            data: Data?,
    ): Property = copy(
            fragmentScreenState as ArchiveListScreenState,
            data as ArchiveListData? ?: this.data
    )
}
