/*
 * Asks the server for a set of switch entities covering a fixed list of API paths. request builds
 * a form map from the companion's endpoints array via createParam and posts it to
 * /encrypt/switches through the injected OkHttpClientInterface, which decodes the body as
 * Array<EncryptSwitchEntity>. Both the success and the error callbacks are relayed unchanged to
 * the caller's listener. The class keeps no state of its own between calls apart from the constant
 * path list.
 */
package com.bellavia.spmodel.provider.encryptSwitch

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.EncryptSwitchEntity
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.providerif.encryptSwitch.EncryptSwitchProvider

class EncryptSwitchProviderImpl(private val httpClientInterface: OkHttpClientInterface) : EncryptSwitchProvider {
    companion object {
        /**
         * Paths sent in the request, each written without the platform prefix. An entry's position
         * becomes the index in its form key, so inserting or reordering entries shifts the index
         * of every entry after it. Entries are passed through as written, with no check for
         * duplicates.
         */
        private val endpoints = arrayOf("/account/preference/display/retired/edit",
                                        "/account/preference/privacy",
                                        "/account/preference/privacy/edit",
                                        "/ctrl/favorite_finish",
                                        "/ctrl/silent_favorite",
                                        "/relation/block/execute",
                                        "/member/popular",
                                        "/message/video/access_token",
                                        "/message/video/result",
                                        "/questionnaire/show",
                                        "/relation/keyword",
                                        "/unbundle/already_read/purchase",
                                        "/unbundle/sorted_search/purchase",
                                        "/account/idfa/register",
                                        "/relation/archive/toggle",
                                        "/chance_time/deliver",
                                        "/footprint/leave",
                                        "/reward/adreward/url",
                                        "/google/review/check",
                                        "/incentive/login_bonus",
                                        "/interests/open",
                                        "/config/self_introductory",
                                        "/config/self_introductory_finish",
                                        "/account/keyword/edit",
                                        "/member/detail",
                                        "/mypage/list/favorite",
                                        "/relation/interest/received/already_read",
                                        "/relation/interest/received/unread",
                                        "/setting/profile_index",
                                        "/highlight/register",
                                        "/search/highlight",
                                        "/interest/cost",
                                        "/activity/detail",
                                        "/activate/start",
                                        "/search/fresh",
                                        "/search/fresh/details",
                                        "/search/recommend",
                                        "/search/recommend/results",
                                        "/search/sort/login",
                                        "/search/sort/login/results",
                                        "/search/sort/interests",
                                        "/search/sort/interests/results",
                                        "/search/sort/login/detail",
                                        "/search/sort/interests/detail",
                                        "/event/pickup",
                                        "/event/pickup/deliver",
                                        "/interest/deliver",
                                        "/charge/history/charge",
                                        "/charge/history/point",
                                        "/purchase/products",
                                        "/google/purchase/finish",
                                        "/google/restore/charge",
                                        "/google/reflect/point",
                                        "/google/reflect/premium",
                                        "/google/reflect/charge",
                                        "/setting/profile_finish"
                                       )
    }
    /**
     * Builds the parameters afresh on each call from the shared endpoints array, then delegates
     * the POST. The outcome reaches the caller only through onResult's two methods.
     */
    override fun request(onResult: OkHttpClientInterface.ResponseListener<Array<EncryptSwitchEntity>>) {
        val param: HashMap<String, String> = createParam(endpoints)
        this.httpClientInterface.requestPost("/encrypt/switches",
                                             param,
                                             Array<EncryptSwitchEntity>::class.java,
                                             object : OkHttpClientInterface.ResponseListener<Array<EncryptSwitchEntity>> {
            // Forwards the whole ApiResponse rather than unwrapping response.value, unlike the
            // other providers in this package.
            override fun onResponse(response: ApiResponse<Array<EncryptSwitchEntity>>) {
                onResult.onResponse(response)
            }
            override fun onErrorResponse(apiError: ApiError) {
                onResult.onErrorResponse(apiError)
            }

        })
    }
    /**
     * Turns the paths into indexed form fields. cnt is read and then incremented, so the first
     * entry yields paths[0] = android/account/preference/display/retired/edit, the second yields
     * paths[1] = android/account/preference/privacy, and so on. The HashMap itself keeps no order,
     * so the sequence survives only through the number in each key. An empty array yields an empty
     * map. The prefix is joined with no separator and relies on every entry starting with a slash.
     */
    private fun createParam(endpoints: Array<String>): HashMap<String, String> {
        return HashMap<String, String>().apply {
            var cnt = 0
            for(endpoint in endpoints) {
                put("paths[${cnt++}]", "android" + endpoint)
            }
        }
    }
}
