package com.bellavia.android.matching.ui.profilePublication

import com.bellavia.android.matching.ui.base1_2.Data

/**
 * 公開範囲設定のデータ
 * The three flags match the fields of /account/preference/privacy; all start as private.
 */
data class ProfilePublicationData(
    // すべてのユーザーに公開
    val opened: Boolean = false,
    // Facebook以外の会員に公開
    val openedOtherThanFacebook: Boolean = false,
    // 人気会員に公開
    val openedInPopular: Boolean = false,
) : Data
