/*
 * Hit-count provider bound to the "search/sort/login" path.
 */
package com.bellavia.spmodel.provider;

/**
 * search/sort/login のヒット数を取得するデータ取得クラス
 */
public class SearchSortLoginProvider extends AbsHitNumberProvider {
    public SearchSortLoginProvider() {
        super("search/sort/login");
    }
}
