/*
 * Declares server-side ID creation, where the caller picks a RequestParam subtype matching the
 * sign-in method and the listener receives an AccountTokenEntity or an ApiError. RequestParam is
 * sealed, so a when over it covers exactly DeviceId, ThirdParty, EmailVerificationCode and
 * TakeoverCode. DeviceId is a plain class with hand-written equals, hashCode and toString, while
 * the other three are data classes, each with an optional userId.
 */
package com.bellavia.spmodel.providerif.signIn

import com.bellavia.spmodel.entity.ApiError
import entity.account.AccountTokenEntity
import entity.constant.AuthType

/**
 * サーバでID生成 Provider
 */
interface SignInProvider {
    /**
     * サーバでID生成
     */
    fun request(param: RequestParam, listener: ResponseListener)

    /**
     * IDの生成方式と生成方式に必要な情報
     */
    sealed class RequestParam {
        // Every subtype supplies this, so callers can read the auth type without first checking
        // which subtype they hold.
        abstract val authType: AuthType

        /**
         * 生成情報なし
         */
        class DeviceId protected constructor() : RequestParam() {
            /**
             * lateinit lets the empty constructor run before the secondary constructor assigns it.
             * Because DeviceId is final and that constructor is protected, outside code can only
             * use the secondary constructor, which always sets this.
             */
            override lateinit var authType: AuthType
                private set

            constructor(authType: AuthType, userId: Long? = null) : this() {
                this.authType = authType
                this.userId = userId
            }

            // ログインユーザ情報
            // メールアドレス連携時の連携用
            var userId: Long? = null
                private set

            /**
             * Equality uses only authType and userId, so two DeviceId values with the same pair
             * are equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DeviceId) return false

                if (authType != other.authType) return false
                if (userId != other.userId) return false

                return true
            }

            override fun hashCode(): Int {
                var result = authType.hashCode()
                // A null userId contributes 0, so with a null userId the result is 31 times the
                // authType hash.
                result = 31 * result + (userId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "DeviceId(authType=$authType, userId=$userId)"
            }


        }

        /**
         * @param authType 認証種別
         * @param authToken サードパーティトークン
         */
        data class ThirdParty(
            override val authType: AuthType,
            val authToken: String,
            // ログインユーザ情報
            // メールアドレス連携時の連携用
            val userId: Long?,
        ) : RequestParam()

        /**
         * @param authType 認証種別
         * @param authToken 認証コード
         */
        data class EmailVerificationCode(
            override val authType: AuthType,
            val authToken: String,
            // ログインユーザ情報
            // メールアドレス連携時の連携用
            val userId: Long?,
        ) : RequestParam()

        /**
         * @param authType 認証種別
         * @param takeoverCode 表示用引き継ぎコード
         * @param takeoverPass パスワード
         */
        data class TakeoverCode(
            override val authType: AuthType,
            val takeoverCode: String,
            val takeoverPass: String,
            // ログインユーザ情報
            // メールアドレス連携時の連携用
            val userId: Long?,
        ) : RequestParam()
    }

    /**
     * listener
     */
    interface ResponseListener {
        fun onResponse(account: AccountTokenEntity)
        fun onErrorResponse(error: ApiError)
    }
}
