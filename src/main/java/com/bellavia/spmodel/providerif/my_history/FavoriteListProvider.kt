/*
 * Loads the user's favorites from mypage/list/favorite in pages of 20, optionally encrypted, and
 * appends each parsed MemberInfo to one list. requestFavoriteList resets paging, and loadNext
 * fetches the following page. The number field is kept as the total, and hasNext compares that
 * total with the held count. list hands out a copy, while lookups and action updates act on the
 * held entries.
 */
package com.bellavia.spmodel.providerif.my_history

import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.entity.MemberInfo
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.util.JsonUtils

import entity.constant.InterestAction

import org.json.JSONException
import org.json.JSONObject

class FavoriteListProvider {
    companion object {}

    interface ResponseListener {
        fun onResponse(provider: FavoriteListProvider?)
        fun onErrorResponse(apiError: ApiError?)
    }

    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf
    private val interactionList: MutableList<MemberInfo> = java.util.ArrayList()
    private var currentPage = 0
    /**
     * A value of -1 means no total is known yet, and hasNext treats that as having no further
     * pages.
     */
    private var maxCount: Int = -1

    var isDataInit = false
        private set
    var isDataLoading = false

    val list: MutableList<MemberInfo> get() {
        // Builds a new list on each call, so editing it leaves the provider's list unchanged, but
        // the MemberInfo objects inside are shared.
        return interactionList.toTypedArray().toMutableList()
    }

    fun requestFavoriteList(withEnc: Boolean, listener: ResponseListener?) {
        currentPage = 1
        maxCount = -1
        interactionList.clear()
        requestFavoriteCore(withEnc, currentPage, listener)
    }

    private fun requestFavoriteCore(withEnc: Boolean, page: Int, listener: ResponseListener?) {
        val param: java.util.HashMap<String, String> = java.util.HashMap()
        param["page"] = page.toString()
        param["limit"] = "20"
        isDataLoading = true
        httpClientIf.requestPostWithOptionalEnc(
            withEnc, "mypage/list/favorite", param, object :
                OkHttpClientInterface.ResponseListener<String> {
                override fun onResponse(response: ApiResponse<String>) {
                    if (!isDataInit) {
                        isDataInit = true
                    }
                    isDataLoading = false
                    // A JSON parse failure is reported to the listener through onErrorResponse.
                    try {
                        val json = JSONObject(response.value)
                        val results = JsonUtils.getJsonArray(json, "results")
                        maxCount = JsonUtils.getInt(json, "number")
                        // Entries parsed before a failure stay appended, and currentPage is not
                        // stepped back, so a later loadNext moves past this page.
                        for (i in 0 until results.length()) {
                            interactionList.add(MemberInfo.newInstance(results.getJSONObject(i)))
                        }
                    } catch (e: JSONException) {
                        // parse error
                        listener?.onErrorResponse(null)
                        return
                    }
                    listener?.onResponse(this@FavoriteListProvider)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    isDataLoading = false
                    // Rolls back only when the failure belongs to the latest page requested. For
                    // example, if pages 2 and 3 were both requested and page 2 then fails,
                    // currentPage stays at 3.
                    if (page == currentPage) {
                        currentPage = page - 1
                    }
                    listener?.onErrorResponse(apiError)
                }
            })
    }

    fun loadNext(withEnc: Boolean, listener: ResponseListener?) {
        // The page is advanced here and stepped back if this request fails.
        currentPage++
        requestFavoriteCore(withEnc, currentPage, listener)
    }

    /**
     * Scans the list linearly and returns the first entry whose userId matches, or null.
     */
    fun findByUserId(userId: String): MemberInfo? {
        for (interaction in interactionList) {
            if (userId == interaction.userId) {
                return interaction
            }
        }
        return null
    }

    /**
     * 指定ユーザーの InterestAction を更新します。
     *
     * @param userId 対象ユーザーID
     * @param action 更新後のアクション
     */
    fun updateAction(
        userId: String,
        action: InterestAction?
    ) {
        // Updates only the first matching entry, and a null action is passed through unchanged.
        for (interaction in interactionList) {
            if (interaction.userId == userId) {
                interaction.setInterestAction(action)
                break
            }
        }
    }

    val favoriteListCount: Int get() {
        return interactionList.size
    }

    fun hasNext(): Boolean {
        // For example, a number of 45 with 40 items held gives true, while 45 held items or no
        // parsed total gives false.
        return if (maxCount == -1) {
            false
        } else maxCount > interactionList.size
    }
}
