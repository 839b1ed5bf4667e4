/*
 * The two connection states, connected and disconnected.
 */
package com.bellavia.android.matching.thirdParty.billing

enum class ConnectType {
    CONNECTED, DISCONNECTED
}
