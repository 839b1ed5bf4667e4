/*
 * Gson model of one point history row. Here point is a string, while fee and the split point
 * counts are ints. Among the numeric fields only reasonCd is boxed, so only it can tell a missing
 * value from 0.
 */
package entity.charge.history;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PointHistory {
    @SerializedName("date")
    public Date date;

    @SerializedName("name")
    public String name;

    @SerializedName("point")
    public String point;

    @SerializedName("fee")
    public int fee;

    @SerializedName("point_iphone")
    public int pointIphone;

    @SerializedName("point_free")
    public int pointFree;

    @SerializedName("point_id")
    public int pointId;

    @SerializedName("reason_cd")
    public Integer reasonCd;
}
