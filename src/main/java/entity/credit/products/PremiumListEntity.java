/*
 * Gson-mapped Stripe product search result and price search result for premium, under the
 * "product" and "price" keys.
 */
package entity.credit.products;

import com.google.gson.annotations.SerializedName;
import com.stripe.model.PriceSearchResult;
import com.stripe.model.ProductSearchResult;

/**
 * プレミアムの情報を格納するクラスです。
 */
public class PremiumListEntity {
    @SerializedName("product")
    public ProductSearchResult product;
    @SerializedName("price")
    public PriceSearchResult price;
}
