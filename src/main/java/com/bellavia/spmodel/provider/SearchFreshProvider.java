/*
 * Binds the hit-number base to the search/fresh path.
 */
package com.bellavia.spmodel.provider;

public class SearchFreshProvider extends AbsHitNumberProvider {

    public SearchFreshProvider() {
        super("search/fresh");

    }
}
