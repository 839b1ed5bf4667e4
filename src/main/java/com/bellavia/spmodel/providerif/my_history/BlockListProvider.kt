/*
 * Loads the blocked-member list from relation/block in pages of 20 and accumulates every page in
 * one list, which callers read through list and size. request restarts at page 1 and clears the
 * list, while loadNext advances the page and appends to it. hasNext is reset after each response
 * from whether that page held members, so paging ends only on an empty page or a TERMINATED error.
 */
package com.bellavia.spmodel.providerif.my_history

import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ApiResponse
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.serverexception.DataReadExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType

import entity.list.MembersEntity
import entity.member.MemberEntity

class BlockListProvider {
    companion object {}

    interface ResponseListener {
        fun onResponse(provider: BlockListProvider?)
        fun onErrorResponse(apiError: ApiError?)
    }

    private val httpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf
    private val members: MutableList<MemberEntity> = java.util.ArrayList<MemberEntity>()
    private var currentPage = 0

    private var hasNext = false
    var isDataInit = false
        private set
    var isDataLoading = false

    /**
     * Returns the backing list itself rather than a copy, so what a caller holds changes as later
     * pages are appended.
     */
    val list: List<MemberEntity>
        get() = members

    val size: Int
        get() = members.size

    fun request(listener: ResponseListener?) {
        currentPage = 1
        members.clear()
        requestCore(currentPage, listener)
    }

    private fun requestCore(page: Int, listener: ResponseListener?) {
        val param: java.util.HashMap<String, String> = java.util.HashMap()
        param["size"] = "20"
        // Converts the page to an offset: page 1 gives offset 0, and page 3 gives (3 - 1) * 20 =
        // 40.
        param["offset"] = ((page - 1) * 20).toString()
        isDataLoading = true
        // hasNext is cleared while a request is in flight, so hasNext() reads false until the page
        // arrives.
        hasNext = false
        httpClientIf.requestPost(
            "relation/block", param, MembersEntity::class.java,
            object : OkHttpClientInterface.ResponseListener<MembersEntity> {
                override fun onResponse(response: ApiResponse<MembersEntity>) {
                    if (!isDataInit) {
                        isDataInit = true
                    }
                    val entity: MembersEntity = response.value!!
                    if (entity.members != null && entity.members.size > 0) {
                        members.addAll(entity.members)
                    }
                    isDataLoading = false
                    // A non-empty page sets hasNext and an empty page clears it; either way the
                    // listener is notified.
                    if (entity.members != null && entity.members.size > 0) {
                        hasNext = true
                    } else {
                        hasNext = false
                    }
                    listener?.onResponse(this@BlockListProvider)
                }

                override fun onErrorResponse(apiError: ApiError) {
                    isDataLoading = false

                    // DATA_READ_EXCEPTION の TERMINATED が返されたら読み込み完了と見做す
                    if (apiError.matches(
                            ServerErrorType.DATA_READ_EXCEPTION,
                            DataReadExceptionCode.TERMINATED
                        )
                    ) {
                        // TERMINATED counts as end-of-list only when a listener exists; with a
                        // null listener it falls through to the rollback below.
                        if (listener != null) {
                            hasNext = false
                            listener.onResponse(this@BlockListProvider)
                            return
                        }
                    }

                    // Any other error steps the counter back one page, so the next loadNext
                    // retries the same page; for example, a failed load of page 3 leaves
                    // currentPage at 2.
                    currentPage = page - 1
                    listener?.onErrorResponse(apiError)
                }
            })
    }

    fun loadNext(listener: ResponseListener?) {
        // The page is advanced before the request and is rolled back if the request fails.
        currentPage++
        requestCore(currentPage, listener)
    }

    fun hasNext(): Boolean {
        return hasNext
    }
}
