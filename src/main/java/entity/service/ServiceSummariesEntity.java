/*
 * Holds one amount read from JSON; boxed, so null when omitted.
 */
package entity.service;

import com.google.gson.annotations.SerializedName;

public class ServiceSummariesEntity {
    @SerializedName("amount")
    public Integer amount;
}
