/*
 * Loads a short list of members from "relation/boost" and keeps them in one in-memory list that
 * callers read and can prune locally. Each successful response replaces the whole list, and remove
 * edits only the local copy, with no network call.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.list.MembersEntity;
import entity.member.MemberEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelationBoostProvider {

    /**
     * Never null; getMembers hands out this same instance, so callers see later refills and
     * removals.
     */
    private List<MemberEntity> members                      = new ArrayList<>();
    private OkHttpClientInterface httpClientIf              = OsModelSettings.getInstance().getOkHttpClientIf();

    public RelationBoostProvider() {};

    public List<MemberEntity> getMembers() {
        return members;
    }

    /**
     * The public entry always asks for 4 members; the size-taking overload is private.
     */
    public void request(final ResponseListener listener) {
        request(4, listener);
    }

    private void request(long size, final ResponseListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(size));

        this.httpClientIf.requestPost("relation/boost", map, MembersEntity.class, new OkHttpClientInterface.ResponseListener<MembersEntity>(){

            @Override
            public void onResponse(ApiResponse<MembersEntity> response) {
                MembersEntity entity = response.getValue();

                // The list is cleared before the entity is checked, so a response with no entity
                // or no members leaves it empty rather than holding the old entries.
                members.clear();
                if (entity != null && entity.members != null) {
                    members.addAll(entity.members);
                }

                if(listener != null){
                    listener.onResponse(RelationBoostProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if(listener != null){
                    listener.onErrorResponse(e);
                }
            }
        });
    }

    /**
     * Removes at most the first matching member; with no match the list is left unchanged.
     */
    public void remove(Long userId){
        MemberEntity targetEntity = null;
        for (MemberEntity entity : members) {
            if (entity.basis.userId == userId) {
                targetEntity = entity;
                break;
            }
        }

        if (targetEntity == null) {
            return;
        }

        members.remove(targetEntity);
    }

    public interface ResponseListener {
        void onResponse(RelationBoostProvider p);
        void onErrorResponse(ApiError e);
    }
}
