/*
 * Binds the remote condition-list base to the search/index/reset path.
 */
package com.bellavia.spmodel.provider;

public class SearchConditionResetListProvider extends AbsConditionParamsFromRemoteProvider {
    public SearchConditionResetListProvider() {
        super("search/index/reset");
    }
}
