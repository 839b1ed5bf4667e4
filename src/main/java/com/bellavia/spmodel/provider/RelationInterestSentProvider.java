/*
 * Pages through the users this account has sent interest to, from "relation/interest/sent", 20 at
 * a time in the chosen sort order, parsing each JSON result into a MemberInfo. Members are held
 * both in a list, for access by index, and in a map keyed by user id, for lookup and status
 * changes; removeInfo keeps the two in step and steps the offset back. requestToOtherList resets
 * and fetches the first page, loadNext appends the next one, and a TERMINATED data-read error ends
 * paging with hasNext false.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.serverexception.DataReadExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.util.JsonUtils;

import entity.constant.InterestAction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelationInterestSentProvider {
    /**
     * Display order, appended page by page.
     */
    private ArrayList<MemberInfo> memberList                 = new ArrayList<>();
    /**
     * Holds the same MemberInfo objects keyed by getUserId; a repeated id replaces the map entry
     * while the list keeps both.
     */
    private HashMap<String, MemberInfo> memberMap            = new HashMap<>();
    private OkHttpClientInterface httpClientIf               = OsModelSettings.getInstance().getOkHttpClientIf();

    /**
     * Also the fallback that SortType.of returns.
     */
    private final static SortType DEFAULT_SORT = SortType.INTEREST_DATE;
    private SortType sort = DEFAULT_SORT;

    private int currentOffset       = 0;
    private boolean isDataInit      = false;

    private boolean hasNext = false;
    /**
     * Each constant's index is the number sent as the sort parameter.
     */
    public enum SortType {
        INTEREST_DATE(1),
        LOGIN_DATE(2),
        INTEREST_COUNT(3);

        public final int index;
        SortType(int index) {
            this.index = index;
        }

        /**
         * An unknown index, such as 7, yields INTEREST_DATE rather than null.
         */
        public static SortType of(int index) {
            for (SortType type : SortType.values()) {
                if (type.index == index) {
                    return type;
                }
            }
            return DEFAULT_SORT;
        }
    }

    // 送信済みユーザ一覧（いいねした）
    public void requestToOtherList(final ResponseListener listener){
        currentOffset   = 0;
        memberList.clear();
        memberMap.clear();

        // Uses the sort currently set; setSort only takes effect on the next request or loadNext
        // and does not reset paging by itself.
        requestToOtherCore(currentOffset, sort, listener);
    }

    private void requestToOtherCore(int offset, SortType sort, final ResponseListener listener){

        HashMap<String, String> param = new HashMap<>();
        param.put("offset",String.valueOf(offset));
        param.put("size",String.valueOf(20));
        // A second page sorted by LOGIN_DATE sends offset 20, size 20 and sort 2.
        param.put("sort", String.valueOf(sort.index));

        httpClientIf.requestPost("relation/interest/sent", param, new OkHttpClientInterface.ResponseListener<String>() {

            @Override
            public void onResponse(ApiResponse<String> response) {
                if(isDataInit == false){ isDataInit = true; }
                hasNext = true;	// 問題なく完了したら
                JSONArray results = null;
                try {
                    JSONObject jsonObj = new JSONObject(response.getValue());
                    // A JSONException stops parsing where it occurs, so rows added before it stay
                    // and the listener is still told of success.
                    results = JsonUtils.getJsonArray(jsonObj, "results");

                    int resultLen           = results.length();
                    for( int i = 0 ; i < resultLen ; i++ ){
                        // Each parsed row is added to both collections.
                        MemberInfo memberInfo = MemberInfo.newInstance(results.getJSONObject(i));
                        memberList.add(memberInfo);
                        memberMap.put(memberInfo.getUserId(), memberInfo);
                    }
                } catch ( JSONException ee ) {

                }

                if(listener != null){
                    listener.onResponse(RelationInterestSentProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                // 最後までデータを出し切った場合
                if(e.matches(ServerErrorType.DATA_READ_EXCEPTION, DataReadExceptionCode.TERMINATED)) {
                    // The end of data is reported to listeners as a normal response.
                    hasNext = false;
                    if(listener != null){
                        listener.onResponse(RelationInterestSentProvider.this);
                    }
                } else {
                    if(listener != null){
                        listener.onErrorResponse(e);
                    }
                }
            }
        });
    }
    /**
     * Moves forward by the page size, for example from 0 to 20, before fetching.
     */
    public void loadNext(final ResponseListener listener) {
        currentOffset += 20;
        requestToOtherCore(currentOffset, sort, listener);
    }

    public int getToOtherListCount(){
        return memberList.size();
    }

    /**
     * index must lie in 0 to getToOtherListCount()-1, or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public MemberInfo getToOtherInfo(int index) {
        return memberList.get(index);
    }

    public boolean hasNext() {
        return this.hasNext;
    }

    /**
     * Unknown ids are ignored; otherwise the entry leaves the map first, then the list.
     */
    public void removeInfo(String userId){
        if(!memberMap.containsKey(userId)){ return; }

        MemberInfo removeInfo = memberMap.get(userId);

        memberMap.remove(removeInfo.getUserId());
        removeInfoFromList(removeInfo);
    }

    private void removeInfoFromList(MemberInfo removeInfo){
        if(!memberList.contains(removeInfo)){ return; }
        memberList.remove(removeInfo);
        // The offset drops only when the list really held the item, so loadNext stays aligned; for
        // example 20 becomes 19.
        currentOffset--;
    }

    /**
     * True after the first successful page; requestToOtherList does not reset it.
     */
    public boolean isDataInit() { return this.isDataInit; }

    /**
     * Marks a loaded member as IN_REVIEW locally; no request is made and unknown ids are ignored.
     */
    public void updateActionTypeVerifying(final String userId){
        if(!memberMap.containsKey(userId)){ return; }
        MemberInfo info = memberMap.get(userId);
        info.setInterestAction(InterestAction.IN_REVIEW);
    }

    // RETRY の場合のみ、refreshable に応じて IN_REVIEW か ALL_DONE に切り替える
    public void updateActionTypeForAppeal(final String userId, boolean refreshable){
        if(!memberMap.containsKey(userId)){ return; }
        MemberInfo info = memberMap.get(userId);
        switch(info.getInterestAction()){
            case RETRY:
                if(refreshable){
                    info.setInterestAction(InterestAction.IN_REVIEW);
                }else{
                    info.setInterestAction(InterestAction.ALL_DONE);
                }
                break;
        }
    }

    public void setSort(SortType sort) {
        this.sort = sort;
    }

    /**
     * Returns null for ids not loaded in any page so far.
     */
    public MemberInfo findByUserId(final String userId){
        if(!memberMap.containsKey(userId)){ return null; }
        return memberMap.get(userId);
    }

    public interface ResponseListener {
        void onResponse(RelationInterestSentProvider p);
        void onErrorResponse(ApiError e);
    }
}
