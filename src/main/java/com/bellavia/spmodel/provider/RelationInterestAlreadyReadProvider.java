/*
 * Pages through the list at "relation/interest/received/already_read", 20 entries at a time,
 * adding every page to one list. request resets to offset 0 and clears the list, and loadNext
 * moves the offset forward and appends. The server marks the end with a TERMINATED data-read
 * error, which is turned into a normal response with hasNext false. Local removals step the offset
 * back so the next page lines up with the shortened list.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.serverexception.DataReadExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;

import entity.list.InterestReceivedAlreadyReadEntity;
import entity.member.MemberEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelationInterestAlreadyReadProvider {

    private OkHttpClientInterface httpClientIf  = OsModelSettings.getInstance().getOkHttpClientIf();
    /**
     * Members from all pages in arrival order; this same instance goes to listeners and to
     * getList.
     */
    private List<MemberEntity> skipList         = new ArrayList<>();

    /**
     * Offset of the most recently requested page; loadNext and remove adjust it.
     */
    private int currentOffset                   = 0;

    private boolean isDataInit                  = false;
    private boolean hasNext                     = false;


    /**
     * The latest footprint referrer from the server; each successful response overwrites it.
     */
    private String footPrintReferer;

    public RelationInterestAlreadyReadProvider() {};

    /**
     * Call this first to start a fresh listing before any loadNext.
     */
    public void request(boolean encrypt, final ResponseListener listener) {
        currentOffset   = 0;
        skipList.clear();

        requestCore(encrypt, createApiParam(), listener);
    }

    /**
     * Built from the offset at call time; after two loadNext calls it sends offset "40" and size
     * "20".
     */
    private HashMap<String, String> createApiParam () {

        HashMap<String, String> result = new HashMap<>();
        result.put("offset", String.valueOf(currentOffset));
        result.put("size",String.valueOf(20));

        return result;
    }

    private void requestCore(boolean encrypt, HashMap<String, String> param, final ResponseListener listener) {
        httpClientIf.requestPostWithOptionalEnc(encrypt, "relation/interest/received/already_read", param, InterestReceivedAlreadyReadEntity.class, new OkHttpClientInterface.ResponseListener<InterestReceivedAlreadyReadEntity>(){

            @Override
            public void onResponse(ApiResponse<InterestReceivedAlreadyReadEntity> response) {
                if(isDataInit == false){
                    isDataInit = true;
                }
                // 問題なく完了したら
                hasNext = true;

                // Any success sets hasNext true, even for a short or empty page; only a TERMINATED
                // error clears it.
                InterestReceivedAlreadyReadEntity entity = response.getValue();

                // メンバーの処理
                List<MemberEntity> members = entity.members;
                // A null or empty page adds nothing, but the listener is still called with the
                // accumulated list.
                if (members != null && members.size() > 0) {
                    skipList.addAll(entity.members);
                }

                footPrintReferer = entity.footprintReferrer;

                if(listener != null){
                    listener.onResponse(skipList);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                // 最後までデータを出し切った場合
                if(e.matches(ServerErrorType.DATA_READ_EXCEPTION, DataReadExceptionCode.TERMINATED)) {
                    // Reaching the end is not treated as an error: listeners get onResponse with
                    // the list built so far.
                    hasNext = false;

                    if(listener != null){
                        listener.onResponse(skipList);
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
     * Moves forward by the page size before requesting, so offset 0 becomes 20 for the second
     * page.
     */
    public void loadNext(boolean encrypt, final ResponseListener listener) {
        currentOffset += 20;
        requestCore(encrypt, createApiParam(), listener);
    }

    /**
     * Drops the first match from the local list only; an unknown id changes nothing.
     */
    public void remove(Long userId){
        MemberEntity member =  getMemberEntity(userId);
        if (member == null) {
            return;
        }

        skipList.remove(member);
        // Stepping back one keeps the next page aligned once the list is one row shorter; after
        // two pages (offset 20) and one removal, loadNext asks for offset 39.
        currentOffset--;
    }

    /**
     * Linear scan of the loaded pages; returns null when the id is not loaded.
     */
    public MemberEntity getMemberEntity(Long userId){
        MemberEntity member = null;
        for (MemberEntity cache : skipList) {
            if (cache.basis.userId == userId) {
                member = cache;
                break;
            }
        }
        return member;
    }

    public List<MemberEntity> getList(){
        return skipList;
    }

    public boolean hasNext(){
        return hasNext;
    }

    public String getFootPrintReferer() {
        return this.footPrintReferer;
    }

    public interface ResponseListener {
        void onResponse(List<MemberEntity> members);
        void onErrorResponse(ApiError e);
    }
}
