/*
 * Stand-in for the listener of Xiaomi's GetApps install-referrer library, an optional dependency of the
 * AppsFlyer SDK that no registry here serves. On a device the SDK first looks for the library's client class
 * and skips it when absent; the JVM's verifier, unlike Android's, already needs this interface when it loads
 * the SDK. The client class stays absent, so the SDK skips the GetApps referrer as on a phone without it.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
