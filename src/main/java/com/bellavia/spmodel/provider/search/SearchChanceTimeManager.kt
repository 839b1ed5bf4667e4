/*
 * Holds a single shared manager that loads hit profiles through the search recommend providers set
 * in the base class and returns them as a list of SearchInfo. startCore picks its condition params
 * in a fixed order: the info passed in, then params read locally from SearchConditionListProvider.
 * When neither exists, it calls init() and starts from the favorite conditions. refreshSearchList
 * answers synchronously with a copy of the current profile list. Unlike SearchRecommendManager, it
 * never inserts infeed ads.
 */
package com.bellavia.spmodel.provider.search

import com.bellavia.spmodel.entity.ConditionParamsInfo
import com.bellavia.spmodel.entity.search.SearchInfo
import com.bellavia.spmodel.provider.AbsHitListProvider
import com.bellavia.spmodel.provider.AbsHitProfileManager
import com.bellavia.spmodel.provider.SearchConditionFavoriteListProvider
import com.bellavia.spmodel.provider.SearchConditionListProvider
import com.bellavia.spmodel.provider.SearchRecommendProvider
import com.bellavia.spmodel.provider.SearchRecommendResultProvider

/**
 * あったか検索のデータを管理するクラス
 */
class SearchChanceTimeManager :
    AbsHitProfileManager(SearchRecommendProvider(), SearchRecommendResultProvider()) {

    override fun startCore(refresh: Boolean, info: ConditionParamsInfo?) {
        // Explicit params win, so locally saved conditions are consulted only when the caller
        // passes null.
        if (info != null) {
            super.startCore(refresh, info)
            return
        }
        val localInfo = getConditionParamsFromLocal(SearchConditionListProvider())
        if (localInfo != null) {
            super.startCore(refresh, localInfo)
        } else {
            init()
            startByFavorite(refresh, SearchConditionFavoriteListProvider())
        }
    }

    fun refreshSearchList(callback: Callback) {
        callback.getSearchListSuccess(toSearchList())
    }

    fun toSearchList(): List<SearchInfo> {
        val list: MutableList<SearchInfo> = mutableListOf()

        // Each call returns a new list, so callers can change it without touching profileList.
        if (profileListSize == 0) {
            return list
        }

        list.addAll(profileList)
        return list
    }

    val footPrintReferer: String
        get() {
            var footPrintReferer = ""
            // The result is an empty string unless hitListProvider implements FootPrintListener.
            // In that case the !! throws when its referer is null.
            if (hitListProvider is AbsHitListProvider.FootPrintListener) {
                val listener = hitListProvider as AbsHitListProvider.FootPrintListener
                footPrintReferer = listener.footPrintReferer!!
            }
            return footPrintReferer
        }

    interface Callback {
        fun getSearchListSuccess(searchList: List<SearchInfo>)
    }

    companion object {
        /**
         * The instance is created when the companion is initialised. After clear() sets it to
         * null, the next getInstance() builds a fresh one.
         */
        private var instance: SearchChanceTimeManager? = SearchChanceTimeManager()


        /**
         * The declared type is the base class, so callers must cast to reach refreshSearchList or
         * toSearchList.
         */
        fun getInstance(): AbsHitProfileManager {
            if (instance != null) {
                return instance!!
            }
            instance = SearchChanceTimeManager()
            return instance!!
        }

        /**
         * インスタンスを破棄する。
         */
        @JvmStatic
        fun clear() {
            instance = null
        }
    }
}
