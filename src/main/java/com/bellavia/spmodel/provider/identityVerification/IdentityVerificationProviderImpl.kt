/*
 * Runs the identity verification calls. check asks whether verification can begin, start submits
 * name and birthday and returns the application URL, and finish reports the URL issuance time.
 * Each call posts through the injected HTTP client and relays either its result or the ApiError to
 * its own listener. Only start lets the caller choose encryption, while check and finish always
 * use plain requestPost. The class keeps no state between calls, so their order is left to
 * callers.
 */
package com.bellavia.spmodel.provider.identityVerification

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.identityVerification.IdentityVerificationProvider

import entity.activate.CheckEntity
import entity.activate.StartEntity

import java.util.HashMap

/***
 * Mobile APIを呼び出し、データを提供する
 */
class IdentityVerificationProviderImpl(

    /***
     * HTTP接続のライブラリ
     */
    private val httpClientIf: OkHttpClientInterface
) : IdentityVerificationProvider {

    /**
     * 本人確認をAPIで開始できるか確認する
     * @param onResult 結果を通知する
     */
    override fun check(onResult: IdentityVerificationProvider.CheckResponseListener) {
        // No parameters are sent (null), and the reply is decoded into CheckEntity and passed on
        // whole.
        httpClientIf.requestPost(
            "activate/check",
            null,
            CheckEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<CheckEntity> {
                override fun onResponse(response: ApiResponse<CheckEntity>) {
                    onResult.onResponse(response.value)
                }
                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            }
        )
    }

    /***
     * 本人確認申し込みを行う
     * @param withEncryption APIの送信データを暗号化する場合はtrue
     * @param param API送信パラメータ
     * @param onResult APIの呼び出し結果を通知する
     */
    override fun start(
        withEncryption: Boolean,
        param: IdentityVerificationProvider.StartRequestParam,
        onResult: IdentityVerificationProvider.StartResponseListener
    ) {
        // The parameter map comes from the StartRequestParam overload of createApiParam, which is
        // chosen by the argument's type.
        httpClientIf.requestPostWithOptionalEnc(
            withEncryption,
            "activate/start",
            createApiParam(param),
            StartEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<StartEntity> {
                override fun onResponse(response: ApiResponse<StartEntity>) {
                    val item = response.value
                    // Only applicationUrl from StartEntity reaches the listener, and its other
                    // fields are dropped.
                    onResult.onResponse(item.applicationUrl)
                }
                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            })
    }
    /**
     * リクエストパラメータに変換する
     * @param param 本人確認申し込み時のパラメータ
     */
    private fun createApiParam(param: IdentityVerificationProvider.StartRequestParam) : HashMap<String,String> {
        // For example, lastName, firstName and birthday become a three-entry map under last_name,
        // first_name and birthday. The keys are distinct, so no put overwrites another.
        val values = HashMap<String, String>()
        values.put("last_name", param.lastName)
        values.put("first_name", param.firstName)
        values.put("birthday", param.birthday)
        return values
    }

    /**
     * APIに本人確認ステータス更新を通知する
     * @param param APIパラメータ
     * @param onResult 処理結果を受け取るオブジェクト
     */
    override fun finish(
        param: IdentityVerificationProvider.FinishRequestParam,
        onResult: IdentityVerificationProvider.FinishResponseListener
    ) {
        // This overload takes no entity class and its listener is typed to String, so the reply
        // reaches onResult as a String with no decoding done here.
        httpClientIf.requestPost(
            "activate/finish",
            createApiParam(param),
            object : OkHttpClientInterface.ResponseListener<String> {
                override fun onResponse(response: ApiResponse<String>) {
                    val item = response.value
                    onResult.onResponse(item)
                }
                override fun onErrorResponse(apiError: ApiError) {
                    onResult.onErrorResponse(apiError)
                }
            })
    }

    /**
     * リクエストパラメータに変換する
     * @param param 本人確認結果パラメータ
     */
    private fun createApiParam(param: IdentityVerificationProvider.FinishRequestParam) : HashMap<String,String> {
        val values = HashMap<String, String>()
        // A single entry is sent: url_issuance_time, taken from the finish parameter.
        values.put("url_issuance_time", param.urlIssuanceTime)
        return values
    }

    companion object {}
}
