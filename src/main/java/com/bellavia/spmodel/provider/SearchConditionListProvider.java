/*
 * Binds the local condition-list base to the file SearchConditionListInfo.dat.
 */
package com.bellavia.spmodel.provider;

/**
 * 検索条件リストをローカルのFileから取り出す
 */
public class SearchConditionListProvider extends AbsConditionParamsFromLocalProvider {

    public SearchConditionListProvider() {
        super("SearchConditionListInfo.dat");
    }
}
