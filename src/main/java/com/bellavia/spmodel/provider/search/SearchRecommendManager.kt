/*
 * Holds a single shared manager that loads hit profiles through the search recommend providers and
 * merges infeed ads into the list it returns. refreshSearchList fetches ads only when profiles
 * exist, and it calls the callback once whether or not the ad request fails. toSearchList then
 * builds the list. With no profiles it is empty, with no ads it holds the profiles alone, and
 * otherwise ads are placed in a pick-up layout or a default layout. The choice of layout rests on
 * the first ad alone.
 */
package com.bellavia.spmodel.provider.search

import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ConditionParamsInfo
import com.bellavia.spmodel.entity.search.InfeedInfo
import com.bellavia.spmodel.entity.search.SearchInfo
import com.bellavia.spmodel.osinterface.OkHttpClientInterface
import com.bellavia.spmodel.provider.AbsHitListProvider
import com.bellavia.spmodel.provider.AbsHitProfileManager
import com.bellavia.spmodel.provider.SearchConditionFavoriteListProvider
import com.bellavia.spmodel.provider.SearchConditionListProvider
import com.bellavia.spmodel.provider.SearchRecommendProvider
import com.bellavia.spmodel.provider.SearchRecommendResultProvider
import com.bellavia.spmodel.provider.announcement.InfeedListProviderImpl

/**
 * 検索結果の おすすめを管理するクラス
 */
class SearchRecommendManager :
    AbsHitProfileManager(SearchRecommendProvider(), SearchRecommendResultProvider()) {
    /**
     * This is replaced only when an ad fetch succeeds, so after a failed fetch the ads from an
     * earlier success are still merged in.
     */
    private var infeedItemList: MutableList<InfeedInfo> = mutableListOf()

    /**
     * extra is the position within each block of ten profiles after which an ad is inserted.
     */
    enum class SearchListType(val extra: Int) {
        ForPickup(1),

        Default(9)
    }

    override fun startCore(refresh: Boolean, info: ConditionParamsInfo?) {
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
        if (profileListSize == 0) {
            callback.getSearchListSuccess(toSearchList())
            return
        }
        // The HTTP client comes from the global OsModelSettings singleton rather than from a
        // constructor argument.
        val okHttpClientIf: OkHttpClientInterface = OsModelSettings.getInstance().okHttpClientIf
        val infeedListProvider = InfeedListProviderImpl(okHttpClientIf)
        infeedListProvider.request {
            it.either({
                //インフィード広告取得に失敗しても停止しない(ProfileのListは表示させる)
                callback.getSearchListSuccess(toSearchList())
            }, {infeedList ->
                infeedItemList = infeedList.map { infeedEntity ->
                    InfeedInfo.toInfo(infeedEntity)
                }.toMutableList()
                callback.getSearchListSuccess(toSearchList())
            })
        }
    }

    fun toSearchList(): List<SearchInfo> {
        val list: MutableList<SearchInfo> = mutableListOf()
        //Profileのリストが存在しない場合広告は表示しない。
        if (profileListSize == 0) {
            return list
        }
        //広告のリストが存在しない場合ProfileのListのみ表示する。
        if (infeedItemList.size == 0) {
            list.addAll(profileList)
            return list
        }
        //Infeedがpick_upの物なのか判断し、出力形式を切り替える
        return if (infeedItemList[0].isPickUp) {
            createListForPickUp(list)
        } else {
            createList(list, SearchListType.Default)
        }
    }

    /**
     * リストを生成する
     */
    private fun createList(list: MutableList<SearchInfo>, type: SearchListType): List<SearchInfo> {
        var infeedCount = 0
        profileList.forEachIndexed { index, info -> //位置調整の為のインデックス
            list.add(info)
            // For example, with Default (9), 25 profiles and 2 ads, ad0 follows index 9 and ad1
            // follows index 19, giving 27 items. With ForPickup, ads follow indexes 1, 11 and 21.
            // The modulo makes the ads repeat when there are more slots than ads.
            if (index % 10 == type.extra) {
                list.add(infeedItemList[infeedCount % infeedItemList.size])
                infeedCount += 1
            }
        }
        return list
    }


    /**
     * リストを生成する(pick_up)
     */
    private fun createListForPickUp(list: MutableList<SearchInfo>): List<SearchInfo> {
        // With fewer than two profiles, createList would never reach index 1, so no ad would
        // appear. Instead the first ad is appended after the profiles.
        if (profileList.size < 2) { //1人以下はSearchの人数表示は変えずに広告は末尾に表示させる
            list.addAll(profileList)
            list.add(infeedItemList[0])
            return list
        }
        return createList(list, SearchListType.ForPickup)
    }

    fun getFootPrintReferer(): String {
        var footPrintReferer = ""
        if (hitListProvider is AbsHitListProvider.FootPrintListener) {
            val listener = hitListProvider as AbsHitListProvider.FootPrintListener
            // The !! throws when a FootPrintListener provider has a null referer. A provider of
            // any other type yields an empty string.
            footPrintReferer = listener.footPrintReferer!!
        }
        return footPrintReferer
    }


    interface Callback {
        fun getSearchListSuccess(searchList: List<SearchInfo>)
    }

    companion object {
        /**
         * The instance is created eagerly when the companion is initialised. After clear(),
         * getInstance() builds a new one, and that new instance starts with an empty infeed list.
         */
        private var instance: SearchRecommendManager? = SearchRecommendManager()

        /**
         * インスタンスを取得する。
         *
         * @return インスタンス
         */
        @JvmStatic
        fun getInstance(): AbsHitProfileManager {
            if (instance != null) {
                return instance!!
            }
            instance = SearchRecommendManager()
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
