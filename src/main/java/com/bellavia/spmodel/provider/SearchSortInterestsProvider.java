/*
 * Hit-count provider bound to the "search/sort/interests" endpoint path.
 */
package com.bellavia.spmodel.provider;

/**
 * search/sort/interests のヒット数を取得するデータ取得クラス
 */
public class SearchSortInterestsProvider extends AbsHitNumberProvider {
    public SearchSortInterestsProvider() {
        super("search/sort/interests");
    }
}
