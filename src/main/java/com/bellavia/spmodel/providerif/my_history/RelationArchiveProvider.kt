/*
 * Loads archived relation members page by page from the relation/archive endpoint and keeps them
 * in an in-memory list. request clears the list and resets the offset, then requestCore posts one
 * page query and appends whatever members come back before calling the listener with the provider
 * itself. A terminated data-read error marks the end of the data and is also reported through
 * onResponse, so callers read size and list after either outcome. remove drops one member matched
 * by user ID and moves the offset back by one.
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

class RelationArchiveProvider {
    companion object {}

    /**
     * onResponse hands back the provider rather than the page, so callers read the accumulated
     * members through size and list.
     */
    interface ResponseListener {
        fun onResponse(provider: RelationArchiveProvider)
        fun onErrorResponse(apiError: ApiError)
    }
    private val httpClientIf = OsModelSettings.getInstance().okHttpClientIf

    private var isDataInit = false
    private var hasNext = false
    private val members = mutableListOf<MemberEntity>()
    private var currentOffset = 0

    fun request(listener: ResponseListener?) {
        currentOffset = 0
        members.clear()
        requestCore(currentOffset, listener)
    }

    private fun requestCore(offset: Int, listener: ResponseListener?) {
        // The page size is fixed at 20, and both values are sent as strings because the client
        // takes a String-to-String map.
        val parameter: HashMap<String, String> = hashMapOf("size" to "20", "offset" to offset.toString())
        httpClientIf.requestPost("relation/archive", parameter, MembersEntity::class.java, object : OkHttpClientInterface.ResponseListener<MembersEntity>{
            override fun onResponse(response: ApiResponse<MembersEntity>?) {
                if (!isDataInit)
                    isDataInit = true
                hasNext = true

                val list = response?.value?.members
                // A null response or an empty page adds nothing, but the listener is still
                // notified below.
                if (!list.isNullOrEmpty()) {
                    members.addAll(list)
                }
                listener?.onResponse(this@RelationArchiveProvider)
            }

            override fun onErrorResponse(apiError: ApiError) {
                // A terminated read means there is no further page; report it as a normal response
                if (apiError.matches(ServerErrorType.DATA_READ_EXCEPTION, DataReadExceptionCode.TERMINATED)) {
                    hasNext = false
                    listener?.onResponse(this@RelationArchiveProvider)
                    return
                }

                listener?.onErrorResponse(apiError)
            }
        })
    }

    val size: Int get() {
        return members.size
    }

    val list: List<MemberEntity> get() {
        // toList returns a copy, so a caller's list does not change when members are later added
        // or removed.
        return members.toList()
    }

    fun remove(entity: MemberEntity) {
        // Members are matched by basis.userId, not by object identity; if nothing matches, the
        // method returns and leaves the offset unchanged.
        val m = members.firstOrNull { it.basis.userId == entity.basis.userId } ?: return
        members.remove(m)
        currentOffset--
    }
}
