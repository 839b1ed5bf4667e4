/*
 * Binds the remote condition-list base to the search/index path.
 */
package com.bellavia.spmodel.provider;

public class SearchConditionFavoriteListProvider extends AbsConditionParamsFromRemoteProvider {

    public SearchConditionFavoriteListProvider() {
        super("search/index");
    }
}
