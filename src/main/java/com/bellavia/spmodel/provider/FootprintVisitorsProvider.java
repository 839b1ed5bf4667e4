/*
 * Keeps a growing list of visitors to the user's profile, fetched page by page from the server.
 * request and loadNext both go through requestCore, whose callback writes the shared state: the
 * visitor list, the next offset, hasNext, isDataInit and the referrer. The getters read that state
 * by position, so a caller waits for the listener before reading, and calls loadNext only after a
 * first request has set the offset.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.serverexception.DataReadExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;

import entity.list.VisitorEntity;
import entity.list.VisitorsEntity;
import entity.member.MemberEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 足あと一覧Provider
 * Loads "footprint/visitors" in pages of 20, newest visit first. A TERMINATED data-read error marks
 * the end of the list.
 */
public class FootprintVisitorsProvider {
    private static final int PAGE_SIZE = 20;

    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    private final List<VisitorEntity> visitors = new ArrayList<>();
    /**
     * Offset for the next loadNext; it moves only when a page arrives, e.g. 0, then 20, then 40.
     */
    private int currentOffset;
    /**
     * Set true on every page that arrives, whatever its size, and set false only by the TERMINATED
     * answer.
     */
    private boolean hasNext;
    private boolean isDataInit;
    private String footPrintReferer;

    /**
     * Starts again at offset 0; earlier pages are dropped when the answer arrives.
     */
    public void request(boolean encrypt, final ResponseListener listener) {
        requestCore(encrypt, 0, listener);
    }

    /**
     * Continues from the current offset and keeps what is already loaded.
     */
    public void loadNext(boolean encrypt, final ResponseListener listener) {
        requestCore(encrypt, currentOffset, listener);
    }

    private void requestCore(boolean encrypt, final int offset, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("size", String.valueOf(PAGE_SIZE));

        httpClientIf.requestPostWithOptionalEnc(encrypt, "footprint/visitors", params, VisitorsEntity.class, new OkHttpClientInterface.ResponseListener<VisitorsEntity>() {
            @Override
            public void onResponse(ApiResponse<VisitorsEntity> response) {
                // Clearing here, not when the request is sent, keeps the old list readable until
                // the new first page replaces it.
                if (offset == 0) {
                    visitors.clear();
                }
                isDataInit = true;
                hasNext = true;
                // Taken from the offset that was asked for, not from the items received: a page of
                // 7 visitors at offset 20 still moves it to 40.
                currentOffset = offset + PAGE_SIZE;
                VisitorsEntity entity = response.getValue();
                if (entity != null) {
                    footPrintReferer = entity.footprintReferer;
                    if (entity.members != null) {
                        visitors.addAll(entity.members);
                    }
                }
                if (listener != null) {
                    listener.onResponse(FootprintVisitorsProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                // The end of the list counts as success: the listener gets onResponse, and
                // currentOffset stays where it was.
                if (e.matches(ServerErrorType.DATA_READ_EXCEPTION, DataReadExceptionCode.TERMINATED)) {
                    if (offset == 0) {
                        visitors.clear();
                    }
                    isDataInit = true;
                    hasNext = false;
                    if (listener != null) {
                        listener.onResponse(FootprintVisitorsProvider.this);
                    }
                } else if (listener != null) {
                    listener.onErrorResponse(e);
                }
            }
        });
    }

    public boolean isDataInit() {
        return isDataInit;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public int getCount() {
        return visitors.size();
    }

    /**
     * position must be from 0 to getCount() - 1, here and in getDate and isNew; ArrayList.get
     * throws outside that range.
     */
    public MemberEntity getInfo(int position) {
        return visitors.get(position).member;
    }

    public Date getDate(int position) {
        return visitors.get(position).visitedAt;
    }

    /**
     * True for a visit the user has not seen yet.
     */
    public boolean isNew(int position) {
        return visitors.get(position).isNewArrival;
    }

    /**
     * The referrer to pass on when a visitor's profile is opened; null until an answer arrives.
     */
    public String getFootPrintReferer() {
        return footPrintReferer;
    }

    public interface ResponseListener {
        void onResponse(FootprintVisitorsProvider footprintVisitorsProvider);

        void onErrorResponse(ApiError e);
    }
}
