/*
 * Holds the block-list screen's state: the member list, the member picked for a violation report,
 * and any API error.
 */
package com.bellavia.android.matching.ui.my_history.block_list

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import entity.member.MemberEntity

data class BlockListData(
    val memberEntity: List<MemberEntity>? = ArrayList(),
    var blockMemberEntity: MemberEntity? = null,
    var apiError: ApiError? = null
) : Data
