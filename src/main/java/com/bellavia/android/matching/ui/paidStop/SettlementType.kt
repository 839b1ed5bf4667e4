package com.bellavia.android.matching.ui.paidStop

/**
 * 決済種別
 * typeName is compared with PaidEntity.settlementType exactly as the server sends it.
 */
enum class SettlementType(val typeName: String) {
    APPLE("apple"), // App Store決済
    GOOGLE_PLAY("google_play"), // Google Play決済
    CREDIT("credit"), // クレジットカード決済
    ;
}
