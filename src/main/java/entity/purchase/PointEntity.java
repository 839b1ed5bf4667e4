/*
 * Ties a point id to a product id and banner, with the ids held as strings, unlike the numeric
 * point id in entity.point.
 */
package entity.purchase;

import com.google.gson.annotations.SerializedName;

public class PointEntity {
    @SerializedName("point_id")
    public String pointId;

    @SerializedName("product_id")
    public String productId;

    @SerializedName("banner")
    public String banner;

    /**
     * This is for building entries in code, since Gson never calls a constructor that takes
     * arguments.
     */
    public PointEntity(String pointId, String productId, String banner) {
        this.pointId = pointId;
        this.productId = productId;
        this.banner = banner;
    }
}
