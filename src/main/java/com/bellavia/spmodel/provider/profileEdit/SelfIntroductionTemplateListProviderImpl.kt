/*
 * Fetches the list of self-introduction sample texts by posting with no parameters to
 * "profile/sample_introductory". The response is parsed as the wrapper entity, and only its
 * results list is passed on as Either.Right. Failures are forwarded as Either.Left with the
 * ApiError.
 */
package com.bellavia.spmodel.provider.profileEdit

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.function.Either
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.profileEdit.SelfIntroductionTemplateListProvider

import entity.profile.SampleIntroductoryEntity
import entity.profile.SampleIntroductorysEntity

class SelfIntroductionTemplateListProviderImpl(private val httpClientIf: OkHttpClientInterface) : SelfIntroductionTemplateListProvider {

    override fun request(onResult: (Either<ApiError, List<SampleIntroductoryEntity>>) -> Unit) {
        httpClientIf.requestPost(
            "profile/sample_introductory",
            null,
            SampleIntroductorysEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<SampleIntroductorysEntity> {
                override fun onResponse(response: ApiResponse<SampleIntroductorysEntity>) {
                    // An empty results list still arrives as a success and is not turned into an
                    // error.
                    onResult(Either.Right(response.value.results))
                }

                override fun onErrorResponse(apiError: ApiError) {
                    onResult(Either.Left(apiError))
                }
            }
        )
    }

    companion object {}
}
