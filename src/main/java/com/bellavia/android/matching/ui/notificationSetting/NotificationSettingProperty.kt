/*
 * Pairs the notification settings screen state with its data, and builds the next such pair each
 * time either one changes.
 */
package com.bellavia.android.matching.ui.notificationSetting

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

/**
 * 通知設定画面のプロパティ
 */
data class NotificationSettingProperty(
    override val fragmentScreenState: NotificationSettingScreenState,
    override val data: NotificationSettingData
) : Property {

    /**
     * プロパティを変更して新しいPropertyを生成
     * @param fragmentScreenState 画面状態
     * @param data データ
     * @return Property 新しいPropertyインスタンス
     */
    override fun createNewProperty(fragmentScreenState: FragmentScreenState, data: Data?): Property {
        // Both casts throw if given another screen's types. A null data keeps this.data, so a
        // state-only change carries the old data forward.
        return NotificationSettingProperty(fragmentScreenState as NotificationSettingScreenState, data as NotificationSettingData? ?: this.data)
    }
}
