/*
 * Pairs a point amount with its id; absent keys leave zero.
 */
package entity.point;

import com.google.gson.annotations.SerializedName;

public class PointEntity {
    @SerializedName("point")
    public long point;

    @SerializedName("point_id")
    public long pointId;
}
