/*
 * Wraps the notification-settings endpoints through the injected OkHttpClientInterface: indexPush
 * reads the current settings as an IndexPushEntity and updatePush saves new ones. Each call
 * reports to the caller's onResult callback as an Either, with the response value on the Right and
 * the ApiError on the Left, so callers branch on a single result type. Before sending, updatePush
 * flattens its parameter object into a string map with createApiParam.
 */
package com.bellavia.spmodel.provider.notice

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.notice.IndexPushEntity
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.notice.NoticeProvider

/**
 * プッシュ・メール通知APIの処理
 */
class NoticeProviderImpl(private val httpClientIf: OkHttpClientInterface) : NoticeProvider {
    /**
     * プッシュ・メール通知設定取得
     */
    override fun indexPush(onResult: (Either<ApiError, IndexPushEntity>) -> Unit) {
        // Sends no parameter map (null) and passes IndexPushEntity::class.java as the type
        // expected for the response value.
        httpClientIf.requestPost("notice/index_push", null, IndexPushEntity::class.java, object : OkHttpClientInterface.ResponseListener<IndexPushEntity> {
            override fun onResponse(response: ApiResponse<IndexPushEntity>) {
                onResult(Either.Right(response.value))
            }

            override fun onErrorResponse(apiError: ApiError) {
                onResult(Either.Left(apiError))
            }
        })
    }

    /**
     * プッシュ・メール通知設定保存
     * @param param プッシュメール設定パラメータ
     */
    override fun updatePush(param: NoticeProvider.UpdatePushRequestParameter, onResult: (Either<ApiError, Unit>) -> Unit) {
        // Unit is the response type, so success tells the caller only that the save went through,
        // not any returned data.
        httpClientIf.requestPost(
            "notice/update_push",
            param.createApiParam(),
            Unit::class.java,
            object : OkHttpClientInterface.ResponseListener<Unit> {
                override fun onResponse(response: ApiResponse<Unit>) {
                    onResult(Either.Right(response.value))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }

    // api動作用MAP作成
    private fun NoticeProvider.UpdatePushRequestParameter.createApiParam(): HashMap<String, String> {
        // Only non-null fields are added, so unset settings are left out of the request, and an
        // all-null parameter yields an empty map. For each category, index [0] holds the push
        // value and [1] the mail value. For example, a non-null messageTypeMail becomes key
        // message_type[1], with its toInt() result as a string.
        return HashMap<String, String>().apply {
            // alertIntervalCode is put unchanged, while every other field is converted with
            // toInt() and then to a string.
            alertIntervalCode?.let { put("alert_interval_code", it) }
            interestTypePush?.let { put("interest_type[0]", it.toInt().toString()) }
            interestTypeMail?.let { put("interest_type[1]", it.toInt().toString()) }
            matchingTypePush?.let { put("matching_type[0]", it.toInt().toString()) }
            matchingTypeMail?.let { put("matching_type[1]", it.toInt().toString()) }
            messageTypePush?.let { put("message_type[0]", it.toInt().toString()) }
            messageTypeMail?.let { put("message_type[1]", it.toInt().toString()) }
            publishTypePush?.let { put("publish_type[0]", it.toInt().toString()) }
            publishTypeMail?.let { put("publish_type[1]", it.toInt().toString()) }
            otherTypePush?.let { put("other_type[0]", it.toInt().toString()) }
            otherTypeMail?.let { put("other_type[1]", it.toInt().toString()) }
            pushRefuseTimeStart?.let { put("push_refuse_time_start", it.toInt().toString()) }
            pushRefuseTimeEnd?.let { put("push_refuse_time_end", it.toInt().toString()) }
        }
    }

    companion object {}
}
