package com.bellavia.spmodel.providerif.violation

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.violation.ViolationConfirmInfo
import com.bellavia.spmodel.entity.violation.ViolationInfo

import java.util.ArrayList

import kotlin.Unit

/**
 * 通報情報プロバイダ
 */
interface ViolationProvider {

    /**
     * 通報情報取得注文
     * @param vid 通報用ID
     * @param listener コールバック
     */
    fun requestGet(vid : String, listener: ViolationProvider.ResponseGetListener)

    /**
     * 通報情報取得通信結果コールバック
     */
    interface ResponseGetListener {
        /**
         * 取得完了
         * @param response 取得結果
         */
        fun onResponse(response : ViolationInfo)

        /**
         * エラー発生
         * @param response エラー内容
         */
        fun onErrorResponse(response : ApiError)
    }

    /**
     * 通報情報許諾注文
     * @param vids 通報用IDのリスト
     * @param listener コールバック
     */
    fun requestConfirm(vids : ArrayList<String>,listener: ViolationProvider.ResponseConfirmListener)

    /**
     * 通報情報許諾通信結果コールバック
     */
    interface ResponseConfirmListener {
        /**
         * 処理完了
         * @param response 通信結果
         */
        fun onResponse(response : ViolationConfirmInfo)

        /**
         * エラー発生
         * @param response エラー内容
         */
        fun onErrorResponse(response : ApiError)
    }

    /**
     * 処理完了を通知
     * @param vids 通報用IDのリスト
     * @param listener コールバック
     */
    fun requestFinish(vids: ArrayList<String>,listener: ViolationProvider.ResponseListener)

    /**
     * 通信結果コールバック
     */
    interface ResponseListener {
        /**
         * 処理完了
         * @param response 通信結果
         */
        fun onResponse(response : Unit)

        /**
         * エラー発生
         * @param response エラー内容
         */
        fun onErrorResponse(response : ApiError)
    }
}
