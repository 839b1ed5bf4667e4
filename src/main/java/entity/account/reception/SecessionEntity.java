/*
 * Gson model carrying one inquiry_id number, which stays 0 if absent.
 */
package entity.account.reception;

import com.google.gson.annotations.SerializedName;

public class SecessionEntity {
    @SerializedName(value = "inquiry_id")
    public long inquiryId;
}
