/*
 * Gson-mapped pair of a Stripe product search result and a price search result, read from the
 * "product" and "price" keys.
 */
package entity.credit.products;

import com.google.gson.annotations.SerializedName;
import com.stripe.model.PriceSearchResult;
import com.stripe.model.ProductSearchResult;

/**
 * 商品と価格の情報をもつクラスです。
 */
public class ChargeListEntity {
    @SerializedName("product")
    public ProductSearchResult product;
    @SerializedName("price")
    public PriceSearchResult price;
}
