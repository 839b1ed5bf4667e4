/*
 * Carries the mutable data the favorites list screen works with: the member list, the picked
 * member and the appeal details and errors around it. Every field has a default, so
 * FavoriteListData() builds an empty instance.
 */
package com.bellavia.android.matching.ui.favoriteList

import com.bellavia.android.matching.constant.InterestTheme
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.MemberInfo
import entity.constant.InterestAction

data class FavoriteListData(
    /** メンバ情報（プロフィール用） */
    var memberEntity: List<MemberInfo>? =  ArrayList(),
    /** メンバ情報 */
    var favMemberInfo: MemberInfo? = null,
    /** 自分からアピールを行う場合にユーザーが、選択した理由を設定する */
    var theme: InterestTheme? = null,
    /** エラー */
    var apiError: ApiError? = null,
    /** お気に入りのユーザID */
    var userId: String? = null,
    /** お気に入りの種類 */
    var actionType: InterestAction? = null,
) : Data
