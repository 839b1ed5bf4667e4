package com.bellavia.android.matching.ui.retired.retireConfirmation

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

/**
 * 画面のステートとデータを保持するプロパティ
 * [data] 各画面へ渡される必要なデータ
 */
data class RetireConfirmationProperty(
    override val fragmentScreenState: RetireConfirmationScreenState,
    override val data: RetireConfirmationData
) : Property {
    /**
     * 新しいプロパティを作成する
     * @param fragmentScreenState 新しく設定したいステータス
     * @param data null時は現在のデータを設定する
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?) = copy(
            fragmentScreenState = fragmentScreenState as RetireConfirmationScreenState,
            data = (data as RetireConfirmationData?) ?: this.data
    )
}
