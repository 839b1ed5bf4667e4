package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

/**
 * 認証コード画面を実現するための [Property] を表します。
 *
 * @param fragmentScreenState [EmailActivationCodeScreenState] を表します。
 * @param data [EmailActivationCodeData] を表します。
 */
data class EmailActivationCodeProperty(
    override val fragmentScreenState: EmailActivationCodeScreenState,
    override val data: EmailActivationCodeData
): Property {
    /**
     * @see [Property.createNewProperty]
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property =
        this.copy(
            fragmentScreenState = fragmentScreenState as EmailActivationCodeScreenState,
            data = data as EmailActivationCodeData? ?: this.data
        )
}
