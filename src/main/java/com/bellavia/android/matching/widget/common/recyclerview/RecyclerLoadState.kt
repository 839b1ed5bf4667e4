/*
 * Load states for paged lists: only LoadMore lets the scroll listener request a page, and only
 * LoadingMore shows the footer row.
 */
package com.bellavia.android.matching.widget.common.recyclerview

sealed class RecyclerLoadState {

    // 初回読み込み時
    object LoadInit : RecyclerLoadState()

    // 通信準備期間(EndlessScrollListenerでのリロードで通信準備期間中の通信要求フラグとして利用)
    object LoadMore : RecyclerLoadState()

    // 通信中
    object LoadingMore : RecyclerLoadState()

    // 最終ページ
    object LoadedAll : RecyclerLoadState()

}
