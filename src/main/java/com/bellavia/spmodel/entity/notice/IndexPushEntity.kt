/*
 * Holds push notification settings that Gson reads from JSON by the serialized names. The private
 * setters mean only reflection fills the fields, so Kotlin callers can read them but not change
 * them.
 */
package com.bellavia.spmodel.entity.notice

import com.google.gson.annotations.SerializedName

class IndexPushEntity {
    @SerializedName("push_refuse_time_end")
    var pushRefuseTimeEnd: List<Int>? = null
        private set
    @SerializedName("push_refuse_time_start")
    var pushRefuseTimeStart: List<Int>? = null
        private set
    /**
     * A key absent from the JSON leaves this initial empty value in place.
     */
    @SerializedName("alert_interval_code")
    var alertIntervalCode: String = ""
        private set
    @SerializedName("interest_type")
    var interestType: Map<String, Int> = mapOf()
        private set
    @SerializedName("matching_type")
    var matchingType: Map<String, Int> = mapOf()
        private set
    @SerializedName("message_type")
    var messageType: Map<String, Int> = mapOf()
        private set
    @SerializedName("other_type")
    var otherType: Map<String, Int> = mapOf()
        private set
}
