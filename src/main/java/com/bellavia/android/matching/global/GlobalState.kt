/*
 * Process-wide client state: the chance-time progress as LiveData plus its last entity, a few
 * flags, and nested objects for identity verification, required sign-up items and per-API
 * encryption switches. clear() resets the flags, the chance-time values, identity verification and
 * the sign-up setting. The LiveData fields are reset with postValue, so they change later on the
 * main thread. EncryptSwitch is not reset by clear() and keys its table by a normalized path, so
 * differently written paths find the same entry.
 */
package com.bellavia.android.matching.global

import androidx.lifecycle.MutableLiveData
import com.bellavia.spmodel.entity.EncryptSwitchEntity
import com.bellavia.spmodel.entity.IdentityVerificationState
import com.bellavia.spmodel.entity.IdentityVerificationStateEntity
import entity.chancetime.ChanceTimeStateEntity

/**
 * アプリ全体で共有する状態
 *
 * Lives as long as the process. Logout and account removal reset it through clear().
 */
object GlobalState {

    /**
     * チャンスタイムの進行状態
     */
    enum class ChanceTimeState {
        /**
         * The initial state, and the state clear() posts back.
         */
        NONE,
        START,
        FINISH
    }

    /**
     * チャンスタイムの進行状態。画面はこれを監視して表示を切り替える
     */
    val chanceTimeState = MutableLiveData<ChanceTimeState>(ChanceTimeState.NONE)

    /**
     * 最後に取得したチャンスタイム情報。null はチャンスタイムなし
     *
     * Kotlin callers assign the property; Java and the older Kotlin callers use
     * setChanceTimeStateEntity below, so the generated setter gets another JVM name.
     */
    @get:JvmName("getChanceTimeStateEntity")
    @set:JvmName("assignChanceTimeStateEntity")
    var chanceTimeStateEntity: ChanceTimeStateEntity? = null

    /**
     * Facebookのプロフィール写真の審査が有効か
     */
    @get:JvmName("isFacebookPhotoReview")
    var facebookPhotoReview: Boolean = false

    /**
     * メッセージ詳細画面を表示中か
     */
    var isDisplayMessageDetail: Boolean = false

    /**
     * サインイン後にチャンスタイムの確認が必要か
     */
    @get:JvmName("needChanceTimeCheckAfterSignIn")
    @set:JvmName("assignNeedChanceTimeCheckAfterSignIn")
    var isNeedChanceTimeCheckAfterSignIn: Boolean = false

    /**
     * Gives Java this setter name, which is why the property's own setter is renamed.
     */
    fun setChanceTimeStateEntity(entity: ChanceTimeStateEntity?) {
        chanceTimeStateEntity = entity
    }

    /**
     * These explicit functions keep the Java names is/setNeedChanceTimeCheckAfterSignIn; the
     * property accessors are renamed so their JVM signatures do not clash with them.
     */
    fun isNeedChanceTimeCheckAfterSignIn(): Boolean = isNeedChanceTimeCheckAfterSignIn

    fun setNeedChanceTimeCheckAfterSignIn(isNeed: Boolean) {
        isNeedChanceTimeCheckAfterSignIn = isNeed
    }

    /**
     * 本人確認（メールアドレス認証）の状態を保持する
     */
    fun setUserAuthSettingsEntity(entity: IdentityVerificationStateEntity) {
        // Sets the value directly rather than posting it, so this must be called on the main
        // thread, as LiveData's setValue requires.
        IdentityVerification.state.value = entity
    }

    /**
     * ログアウト時にクライアントの状態を初期化する
     */
    fun clear() {
        // postValue applies later on the main thread, so reading chanceTimeState.value right after
        // clear can still return the old state.
        chanceTimeState.postValue(ChanceTimeState.NONE)
        chanceTimeStateEntity = null
        facebookPhotoReview = false
        isDisplayMessageDetail = false
        isNeedChanceTimeCheckAfterSignIn = false
        IdentityVerification.clear()
        SignUpInputItemsRequired.isEnable = false
    }

    /**
     * 本人確認（メールアドレス認証）
     */
    object IdentityVerification {

        /**
         * 本人確認機能が有効か（service/summary で取得）
         */
        var isEnable: Boolean = false

        /**
         * サーバーから取得した本人確認の状態
         */
        val state = MutableLiveData<IdentityVerificationStateEntity?>()

        /**
         * 機能制限中か。機能が有効で、状態が認証済み以外のとき制限する
         * 状態をまだ取得していないときは制限しない
         */
        fun isFunctionRestricted(): Boolean {
            if (!isEnable) {
                return false
            }
            val stateType = state.value?.stateType ?: return false
            return stateType != IdentityVerificationState.VERIFIED
        }

        internal fun clear() {
            isEnable = false
            // The null is also posted later, but isEnable is already false, so
            // isFunctionRestricted returns false before it reads state.
            state.postValue(null)
        }
    }

    /**
     * 新規登録時の入力項目必須化
     */
    object SignUpInputItemsRequired {
        var isEnable: Boolean = false
    }

    /**
     * API毎の暗号化スイッチ（スプラッシュで /encrypt/switches から取得）
     */
    object EncryptSwitch {

        /**
         * キーは先頭の "android" と "/" を除いたパス（例: "purchase/products"）
         */
        private val switches = HashMap<String, Boolean>()

        /**
         * Synchronized together with isEncrypted, so a lookup never sees the table halfway through
         * being cleared and refilled.
         */
        @Synchronized
        fun set(entities: Array<EncryptSwitchEntity>?) {
            // A null array leaves the table empty, and every lookup then answers false.
            switches.clear()
            entities?.forEach {
                // Only isEncrypt == 1 counts as encrypted; any other value is stored as false, and
                // two paths that normalize alike keep the later entry.
                switches[normalize(it.path)] = it.isEncrypt == 1
            }
        }

        /**
         * 表にないパスは暗号化しない
         */
        @Synchronized
        fun isEncrypted(path: String?): Boolean {
            // A null path counts as not encrypted.
            path ?: return false
            return switches[normalize(path)] ?: false
        }

        private fun normalize(path: String): String {
            // Example: " /android/purchase/products" trims to "android/purchase/products", loses
            // "android" to become "/purchase/products", and then loses the slash to give
            // "purchase/products". A path starting "androidx/" does not match "android/" and keeps
            // its first segment.
            var result = path.trim().trimStart('/')
            if (result.startsWith("android/")) {
                result = result.removePrefix("android")
            }
            return result.trimStart('/')
        }
    }
}
