/*
 * Runs a keyword member search against search/keyword one page at a time and collects the results
 * as MemberInfo objects in one list. request starts again at page 1 with a new list, loadNext asks
 * for the following page, and both share requestCore, whose callback appends that page's members
 * and then calls back. A data-read error clears hasNext but is still passed on to onErrorResponse.
 * The list can be read by position, trimmed by user id or cleared.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.serverexception.ServerErrorType;

import entity.list.MembersEntity;
import entity.member.MemberEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * キーワード検索して一覧表示したい場合に利用する
 *
 */
public class SearchKeywordProvider {

    private String keyword;
    private OkHttpClientInterface httpClientIf;
    private ArrayList<MemberInfo> memberInformationList;
    private boolean isDataInit = false;
    private boolean hasNextData;
    /**
     * Last requested page number; loadNext raises it before sending, and a failed request does not
     * lower it again.
     */
    private int currentPage;

    public SearchKeywordProvider(String keyword){
        memberInformationList = new ArrayList<MemberInfo>();
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
        this.keyword = keyword;
    }

    public interface ResponseListener{
        void onResponse(SearchKeywordProvider provider);

        void onErrorResponse(ApiError e);
    }

    /**
     * Starts from page 1 with a new empty list and marks more data as available.
     */
    public void request(final ResponseListener listener){
        currentPage = 1;
        memberInformationList = new ArrayList<MemberInfo>();
        requestCore(currentPage, listener);
        hasNextData = true;
    }

    /**
     * Sends search_word and page; the keyword field is read at send time, so setKeyword affects
     * the next request or loadNext.
     */
    private void requestCore(int currentPage, final ResponseListener listener){

        String apiName = "search/keyword";
        //keyword検索のためのパラメーター
        HashMap<String, String> params = new HashMap<>();
        params.put("search_word", keyword);

        //pageのパラメータ
        params.put("page",String.valueOf(currentPage));

        httpClientIf.requestPost(apiName, params, MembersEntity.class,
                new OkHttpClientInterface.ResponseListener<MembersEntity>() {
                    @Override
                    public void onResponse(ApiResponse<MembersEntity> response) {

                        if (!isDataInit) {
                            isDataInit = true;
                        }

                        // A missing members list adds nothing but still leads to onResponse.
                        List<MemberEntity> memberInfoArrayList = response.getValue().members;
                        if(memberInfoArrayList!=null){
                            for(int i=0;i<memberInfoArrayList.size();i++){
                                MemberEntity memberInfo = memberInfoArrayList.get(i);
                                //プレミアム情報を判断するためのboolean
                                boolean isPremium = false;
                                if(memberInfo.premium!=null){//premiumノードがあればプレミアム
                                    isPremium = true;
                                }

                                MemberInfo member = new MemberInfo(memberInfo.basis, isPremium, memberInfo.detail.isIdentified,memberInfo.detail.isEkycIdentified);
                                memberInformationList.add(member);
                            }
                        }

                        if(listener!=null){
                            listener.onResponse(SearchKeywordProvider.this);
                        }
                    }

                    @Override
                    public void onErrorResponse(ApiError e) {
                        // Only data-read errors end paging; any other error leaves hasNext as it
                        // was.
                        if(e.is(ServerErrorType.DATA_READ_EXCEPTION)){
                            hasNextData = false;
                        }

                        if (listener != null) {
                            listener.onErrorResponse(e);
                        }
                    }
                }
        );
    }

    public void loadNext(final ResponseListener listener){
        currentPage++;
        requestCore(currentPage,listener);
    }

    public boolean isDataInit() {
        return isDataInit;
    }

    /**
     * Returns null when the position is past the end, e.g. with 3 members position 3 gives 3 - 1 <
     * 3.
     */
    public MemberInfo getMemberInfo(int position){
        MemberInfo member = null;
        if(memberInformationList == null || memberInformationList.size()-1 < position){
            return member;
        }
        return memberInformationList.get(position);
    }

    /**
     *
     * @return int memberInformationListのサイズ
     */
    public int getMemberSize(){
        return memberInformationList.size();
    }

    /**
     * Scans the whole list and removes the last entry with a matching id; no match leaves the list
     * unchanged.
     */
    public void removeMemberInfo(String userId){
        int removePosition = -1;
        for(MemberInfo info :memberInformationList) {
            if(info.getUserId().equals(userId)){
                removePosition = memberInformationList.indexOf(info);
            }
        }
        if(removePosition >= 0){
            memberInformationList.remove(removePosition);
        }
    }

    public boolean hasNext(){
        return hasNextData;
    }

    public void setKeyword(String enterdKeyword){
        keyword = enterdKeyword;
    }

    public void clearMemberInformationList(){
        memberInformationList.clear();
    }
}
