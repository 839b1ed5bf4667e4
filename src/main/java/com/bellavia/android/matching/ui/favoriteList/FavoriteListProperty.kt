/*
 * Pairs a favorites list screen state with its data, and builds the next property by copying.
 */
package com.bellavia.android.matching.ui.favoriteList

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class FavoriteListProperty(
    override val fragmentScreenState: FavoriteListScreenState,
    override val data: FavoriteListData
) : Property {

    /**
     * The casts throw ClassCastException for any other screen state or data type. Null data keeps
     * the current data.
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        return this.copy( fragmentScreenState as FavoriteListScreenState,
            data as FavoriteListData? ?: this.data)
    }
}
