/*
 * A lazily created singleton manager for the "search/sort/login" endpoints, built on the login
 * hit-count and result providers. A start uses the given conditions if present, otherwise the
 * latest locally stored conditions, and otherwise runs the favorites-based search. clear()
 * discards the instance so that a later getInstance call creates a fresh one, and
 * getFootPrintReferer exposes the referer saved by the result provider.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.entity.ConditionParamsInfo;

/**
 * search/sort/login の検索結果を扱うManager
 */
public class SearchSortLoginManager extends AbsHitProfileManager {
    private static SearchSortLoginManager instance;

    public static AbsHitProfileManager getInstance() {
        if (instance == null) {
            instance = new SearchSortLoginManager();
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    private SearchSortLoginManager() {
        super(new SearchSortLoginProvider(), new SearchSortLoginResultProvider());
    }

    @Override
    protected void startCore(boolean isStartAnim, ConditionParamsInfo conPara) {
        // Non-null conditions go straight to the base start and skip both fallbacks.
        if (conPara != null) {
            super.startCore(isStartAnim, conPara);
            return;
        }

        // ====================
        // 直近で保存している検索条件での検索を開始する場合
        // （ローカルDB保存している検索条件で検索）
        // ====================
        SearchConditionListProvider provider = new SearchConditionListProvider();
        // Null means nothing usable is stored locally, so control moves on to the favorites path.
        ConditionParamsInfo fromLocal = getConditionParamsFromLocal(provider);
        if (fromLocal != null) {
            // ローカルDBから取得した条件で探す
            super.startCore(isStartAnim, fromLocal);
            return;
        }

        // ====================
        // お気に入りに保存した検索条件の取得
        // ====================
        // 変数を初期化する
        init();
        // お気に入りに保存されている検索条件での検索を開始する
        SearchConditionFavoriteListProvider favoriteProvider = new SearchConditionFavoriteListProvider();
        // Last fallback, preceded by init(); no condition object is passed here, and the favorites
        // provider supplies the conditions.
        startByFavorite(isStartAnim, favoriteProvider);
    }

    public String getFootPrintReferer() {
        AbsHitListProvider provider = getHitListProvider();
        // Yields "" only if the provider doesn't implement the footprint interface; here it does,
        // so the value may be null until a footprint response arrives.
        if (provider instanceof AbsHitListProvider.FootPrintListener) {
            AbsHitListProvider.FootPrintListener listener = (AbsHitListProvider.FootPrintListener) provider;
            return listener.getFootPrintReferer();
        }
        return "";
    }
}
