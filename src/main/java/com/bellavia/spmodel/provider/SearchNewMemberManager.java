/*
 * Provides one lazily created new-member hit-profile manager that pairs the search/fresh count
 * provider with the search/fresh/details list provider. clear drops the instance, so the next
 * getInstance builds a new manager with new providers. getFootPrintReferrer returns the list
 * provider's referer, or an empty string when that provider does not implement FootPrintListener.
 */
package com.bellavia.spmodel.provider;

public class SearchNewMemberManager extends AbsHitProfileManager {

    private static SearchNewMemberManager instance;

    public static AbsHitProfileManager getInstance(){
        if(instance == null) {
            instance = new SearchNewMemberManager();
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    private SearchNewMemberManager() {
        super(new SearchFreshProvider(), new SearchFreshDetailsProvider());
    }

    @Override
    public void start() {
        startCore(false, null);
    }

    /**
     * HitListProviderが保持する足あとのrefererを返す
     * @return String
     */
    public String getFootPrintReferrer(){

        AbsHitListProvider listProvider = getHitListProvider();
        if(listProvider instanceof AbsHitListProvider.FootPrintListener){
            return ((AbsHitListProvider.FootPrintListener) listProvider).getFootPrintReferer();
        }
        return "";
    }

}
