/*
 * Stores the user id, access token and auth type, and reports whether using points needs
 * confirmation.
 */
package com.bellavia.spmodel.osinterface;

import entity.constant.AuthType;

public interface PrefInterface {

    void putUserId(Long userId);

    void putOmiaiAccessToken(String token);

    void putAuthType(AuthType authType);

    boolean requireUsePointConfirmation();

}
