/*
 * Stand-in for Sony's home badge provider contract (not served here): the constants of the
 * launcher's badge content provider. On a device without that provider nothing is stored.
 */
package com.sonymobile.home.resourceprovider;

import android.net.Uri;

public final class BadgeProviderContract {

    public static final String AUTHORITY = "com.sonymobile.home.resourceprovider";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/badge");

    private BadgeProviderContract() {
    }
}
