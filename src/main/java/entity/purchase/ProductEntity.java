/*
 * Ties a fee style id to a product id and a banner, all held as strings read from JSON.
 */
package entity.purchase;

import com.google.gson.annotations.SerializedName;

public class ProductEntity {
    @SerializedName("fee_style_id")
    public String feeStyleId;

    @SerializedName("product_id")
    public String productId;

    @SerializedName("banner")
    public String banner;

    /**
     * This is only for building entries in code, since Gson never calls a constructor that takes
     * arguments.
     */
    public ProductEntity(String feeStyleId, String productId, String banner) {
        this.feeStyleId = feeStyleId;
        this.productId = productId;
        this.banner = banner;
    }
}
