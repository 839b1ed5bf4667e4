/*
 * Loads one page of presents by posting the acceptance filter, page size and offset to
 * "present/items". The reply becomes a PresentListEntity that pairs a PageEntity with the fetched
 * items. A normal response sets hasNext to true and moves the offset forward by the number of
 * items received. A DATA_READ_EXCEPTION with code TERMINATED is treated as the end of the list,
 * not as a failure.
 */
package com.bellavia.spmodel.provider.present

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.PageEntity
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.present.PresentListProvider
import com.bellavia.spmodel.serverexception.DataReadExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType

import entity.present.PresentEntity
import entity.present.PresentsEntity

import java.util.HashMap

class PresentListProviderImpl(private val httpClientIf: OkHttpClientInterface) : PresentListProvider {

    override fun request(param: PresentListProvider.RequestParam, onResult: (Either<ApiError, PresentListProvider.PresentListEntity>) -> Unit) {
        httpClientIf.requestPost(
            "present/items",
            createApiParam(param),
            PresentsEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<PresentsEntity> {
                override fun onResponse(response: ApiResponse<PresentsEntity>) {
                    val presents = response.value.results
                    // 次のoffsetは現在のoffsetに取得件数を加算した値とする
                    onResult(Either.Right(toEntity(true, param.offset + presents.size, presents)))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    if (apiError.matches(ServerErrorType.DATA_READ_EXCEPTION, DataReadExceptionCode.TERMINATED)) {
                        // 現在のoffsetのデータ全てのクエリ完了 = これ以上データが存在しない
                        onResult(Either.Right(toEntity(false, param.offset, emptyList())))
                    } else {
                        // Any other server error is passed through unchanged.
                        onResult(Either.Left(apiError))
                    }
                }
            }
        )
    }

    private fun createApiParam(param: PresentListProvider.RequestParam): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("is_accepted", param.isAccepted.toString())
            put("size", param.size.toString())
            put("offset", param.offset.toString())
        }
    }

    private fun toEntity(hasNext: Boolean, offset: Int, presents: List<PresentEntity>): PresentListProvider.PresentListEntity {
        val pageEntity = PageEntity(hasNext, offset)
        return PresentListProvider.PresentListEntity(pageEntity, presents)
    }

    companion object {}
}
