package com.bellavia.android.matching.viewModel.profileEdit

import androidx.lifecycle.ViewModel

import com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView

/**
 * Holds the template shown on the detail screen. The binding reads itemView.content once per
 * setViewModel, so the template does not change after construction.
 */
class SelfIntroductionTemplateDetailViewModel(
    val itemView: SelfIntroductionTemplateItemView,
    /**
     * 自己紹介文がすでに入力されているか。true なら上書きの確認を出す
     */
    val isEdited: Boolean
) : ViewModel()
