/*
 * Builds the notification settings ViewModel for the ViewModel provider. It passes in the
 * activity's application and the notice provider given to this factory.
 */
package com.bellavia.android.matching.ui.notificationSetting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bellavia.spmodel.providerif.notice.NoticeProvider

/**
 * NotificationSettingViewModelFactoryファクトリー
 */
class NotificationSettingViewModelFactory(
    private val notificationSettingActivity: NotificationSettingActivity,
    private val noticeProvider: NoticeProvider
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only this exact class is accepted, so the unchecked cast below always matches T. Any
        // other class, subclasses included, ends in IllegalArgumentException.
        if (modelClass == NotificationSettingViewModel::class.java) {
            return NotificationSettingViewModel(
                notificationSettingActivity.application,
                noticeProvider
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class : ${modelClass.name}")
    }
}
