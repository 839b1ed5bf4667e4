/*
 * Holds a Stripe product search result and a price search result, read by Gson from the "product"
 * and "price" keys.
 */
package entity.credit.products;

import com.google.gson.annotations.SerializedName;
import com.stripe.model.PriceSearchResult;
import com.stripe.model.ProductSearchResult;

public class PointListEntity {
    @SerializedName("product")
    public ProductSearchResult product;
    @SerializedName("price")
    public PriceSearchResult price;
}
