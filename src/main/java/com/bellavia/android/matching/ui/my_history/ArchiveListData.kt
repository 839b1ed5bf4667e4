package com.bellavia.android.matching.ui.my_history

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import entity.member.MemberEntity

// MARK: - Data
data class ArchiveListData(
    val memberEntity: List<MemberEntity> = listOf(), // 保存したユーザー
    var blockMemberEntity: MemberEntity? = null, // 「保存したユーザー」からブロックした会員
    var undoMemberEntity: MemberEntity? = null, // 「保存したユーザー」から元に戻した会員
    var apiError: ApiError? = null
) : Data
