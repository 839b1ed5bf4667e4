/*
 * Gson model of one charge record: device, name and name id, points, a date, a settlement name and
 * a continue status. Every field is a boxed or reference type, so a missing key leaves null rather
 * than 0 or false.
 */
package entity.charge.history;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ChargeHistory {
    @SerializedName("device")
    public Integer device;

    @SerializedName("name")
    public String name;

    @SerializedName("name_id")
    public Long nameId;

    @SerializedName("point")
    public Integer point;

    /**
     * Kept as a string, unlike the integer point field.
     */
    @SerializedName("fee")
    public String fee;

    @SerializedName("date")
    public Date date;

    @SerializedName("settlement_name")
    public String settlementName;

    @SerializedName("continue_status")
    public Boolean continueStatus;
}
