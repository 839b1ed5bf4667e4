/*
 * Holds the results gathered during authentication on the select-auth screen: telephone result,
 * LINE tokens and user id, auth token and type, login outcome or API error, SNS email and LINE
 * nonce.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.LineNonceEntity
import com.bellavia.spmodel.provider.LoginManager
import entity.constant.AuthType

/**
 * Every field has a default, so an empty instance can be built and filled later with copy; the
 * string fields start empty instead of null.
 */
data class SelectAuthLogicData(
    val telephoneResult: String? = null,
    val lineAccessToken: String = "",
    val lineIDToken: String = "",
    val lineUserId: String = "",
    val authToken: String? = null,
    val authType: AuthType? = null,
    val loginResult: LoginManager? = null,
    val loginApiError: ApiError? = null,
    private val readyRegisterError: ApiError? = null,
    val snsEmail: String = "",
    val nonceEntity: LineNonceEntity? = null
) : Data
