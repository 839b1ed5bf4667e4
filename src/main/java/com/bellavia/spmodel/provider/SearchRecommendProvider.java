/*
 * Binds the hit-number base to the search/recommend path.
 */
package com.bellavia.spmodel.provider;

public class SearchRecommendProvider extends AbsHitNumberProvider {
    public SearchRecommendProvider() {
        super("search/recommend");
    }
}
