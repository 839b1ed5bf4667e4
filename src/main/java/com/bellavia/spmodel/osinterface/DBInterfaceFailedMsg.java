package com.bellavia.spmodel.osinterface;

import com.bellavia.spmodel.entity.FailedMsgInfo;

import java.util.List;

/**
 * Storage for messages whose send failed, kept per user id so they can be reloaded and removed.
 */
public interface DBInterfaceFailedMsg {

    /**
     * insert failedMsgInfo
     */
    void insertFailedMsgInfo(FailedMsgInfo failedMsgInfo);

    /**
     * select by user id
     */
    List<FailedMsgInfo> queryByUserId(String userId);

    /**
     * delete by failedMsgInfo
     */
    void deleteByFailedMsgInfo(FailedMsgInfo failedMsgInfo);

}
