/*
 * Help screen data holding an optional API error, an inquiry form URL and account info, each null
 * by default.
 */
package com.bellavia.android.matching.ui.helpPage

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

import entity.inquiry.AccountInfo.AccountInfoEntity

data class HelpPageData(
    val apiError: ApiError? = null,
    val inquiryFormUrl: String? = null,
    val accountInfoEntity: AccountInfoEntity? = null
) : Data
