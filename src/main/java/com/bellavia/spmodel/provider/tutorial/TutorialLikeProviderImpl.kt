/*
 * Wraps the tutorial endpoints as POST calls on the injected HTTP client. The two request
 * overloads cover the interest search and the delivery of an interest action, and they report
 * through a callback that takes Either: Left carries the ApiError and Right carries the parsed
 * value, which may be null. The four status methods report through TutorialListener instead. The
 * check_status calls pass on the parsed TutorialStatusEntity, while the update_status calls send
 * no body and signal success with onResult(null). The search and mypage pairs differ only in the
 * endpoint path.
 */
package com.bellavia.spmodel.provider.tutorial

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.TutorialDeliverEntity
import com.bellavia.spmodel.entity.TutorialStatusEntity
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.tutorial.TutorialLikeProvider
import entity.event.pickup.PickupEntity
import java.util.HashMap

class TutorialLikeProviderImpl(
    private val httpClientInterface: OkHttpClientInterface
) : TutorialLikeProvider {
    /** チュートリアル 興味検索 API */
    override fun request(onResult: (Either<ApiError, PickupEntity?>) -> Unit) {
        // No parameters are sent. A null response object yields Right(null), so callers must
        // handle a null PickupEntity even on success.
        httpClientInterface.requestPost(
            "/tutorial/interest/search",
            null,
            PickupEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<PickupEntity> {
                override fun onResponse(response: ApiResponse<PickupEntity>?) {
                    onResult(Either.Right(response?.value))
                }

                override fun onErrorResponse(apiError: ApiError) { onResult(Either.Left(apiError)) }
            }
        )
    }

    /** チュートリアル 送信 API */
    override fun request(
        param: TutorialLikeProvider.RequestParam,
        onResult: (Either<ApiError, TutorialDeliverEntity?>) -> Unit
    ) {
        // The map allows null values, so a null toUserId or action is still put under its key, and
        // requestPost decides how that value is encoded.
        val params = HashMap<String, String?>().apply {
            put("to_user_id", param.toUserId)
            put("action", param.action)
        }
        httpClientInterface.requestPost(
            "/tutorial/interest/deliver",
            params,
            TutorialDeliverEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<TutorialDeliverEntity> {
                override fun onResponse(response: ApiResponse<TutorialDeliverEntity>?) {
                    onResult(Either.Right(response?.value))
                }

                override fun onErrorResponse(apiError: ApiError) { onResult(Either.Left(apiError)) }
            }
        )
    }

    /** チュートリアル フラグ状態取得 API 実装 (search) */
    fun requestSearchStatus(listener: TutorialLikeProvider.TutorialListener) {
        // This method and the three status methods below carry no override, so they are reachable
        // only through a TutorialLikeProviderImpl reference and not through the
        // TutorialLikeProvider interface.
        httpClientInterface.requestPost(
            "/tutorial/search/check_status",
            null,
            TutorialStatusEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<TutorialStatusEntity> {
                override fun onResponse(response: ApiResponse<TutorialStatusEntity>) { listener.onResult(response.value) }
                override fun onErrorResponse(apiError: ApiError) { listener.onError(apiError) }
            }
        )
    }

    /** チュートリアル フラグ状態更新 API 実装 (search) */
    fun updateSearchStatus(listener: TutorialLikeProvider.TutorialListener) {
        // This requestPost overload takes no result class. The listener is typed to String and its
        // payload is ignored, so success reaches the caller only as onResult(null).
        httpClientInterface.requestPost(
            "/tutorial/search/update_status",
            null,
            object : OkHttpClientInterface.ResponseListener<String> {
                override fun onResponse(response: ApiResponse<String>) { listener.onResult(null) }
                override fun onErrorResponse(apiError: ApiError) { listener.onError(apiError) }
            }
        )
    }

    /** チュートリアル フラグ状態取得 API 実装 (mypage) */
    fun requestMyPageStatus(listener: TutorialLikeProvider.TutorialListener) {
        // This mirrors requestSearchStatus with the mypage path, and onResult receives the parsed
        // status taken from response.value.
        httpClientInterface.requestPost(
            "/tutorial/mypage/check_status",
            null,
            TutorialStatusEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<TutorialStatusEntity> {
                override fun onResponse(response: ApiResponse<TutorialStatusEntity>) { listener.onResult(response.value) }
                override fun onErrorResponse(apiError: ApiError) { listener.onError(apiError) }
            }
        )
    }

    /** チュートリアル フラグ状態更新 API 実装 (mypage) */
    fun updateMyPageStatus(listener: TutorialLikeProvider.TutorialListener) {
        // This is the same as updateSearchStatus but for the mypage path: the response body is
        // discarded and success is reported as onResult(null).
        httpClientInterface.requestPost(
            "/tutorial/mypage/update_status",
            null,
            object : OkHttpClientInterface.ResponseListener<String> {
                override fun onResponse(response: ApiResponse<String>) { listener.onResult(null) }
                override fun onErrorResponse(apiError: ApiError) { listener.onError(apiError) }
            }
        )
    }

    companion object {}
}
