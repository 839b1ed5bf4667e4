/*
 * Lists selectable point entries with two flags; the primitive flags read false when the JSON
 * omits them.
 */
package entity.point;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectEntity {
    @SerializedName("point_list")
    public List<PointEntity> pointList;

    @SerializedName("is_point_bulk")
    public boolean isPointBulk;

    @SerializedName("is_point_buy_first_time")
    public boolean isPointBuyFirstTime;
}
