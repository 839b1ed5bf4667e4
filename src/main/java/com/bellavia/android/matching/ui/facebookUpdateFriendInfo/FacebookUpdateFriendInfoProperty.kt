/*
 * Immutable state pairing the fragment's screen state with its data; createNewProperty returns a
 * copy with the new screen state and keeps the current data when null is passed.
 */
package com.bellavia.android.matching.ui.facebookUpdateFriendInfo

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

data class FacebookUpdateFriendInfoProperty(
    override val fragmentScreenState: FacebookUpdateFriendInfoScreenState,
    override val data: FacebookUpdateFriendInfoData
): Property {
    /**
     * Both casts throw if they are given screen states or data from another flow.
     */
    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?
    ): Property =
        copy(
            fragmentScreenState = fragmentScreenState as FacebookUpdateFriendInfoScreenState,
            data = data as FacebookUpdateFriendInfoData? ?: this.data
        )
}
