/*
 * Bundles one purchasable item for use in code: numeric fee style and point ids, a product id, a
 * banner and a ProductType tag. It has no Gson key annotations, unlike its sibling entities.
 */
package entity.purchase;

public class PurchaseItemEntity {
    public Integer feeStyleId;

    public Integer pointId;

    public String productId;

    public String banner;

    public ProductType productType;

    /**
     * Each constant carries an integer code from getValue, so UNKNOWN gives 0, CHARGE 1, PREMIUM 2
     * and POINT 3.
     */
    public enum ProductType {
        CHARGE(1),
        PREMIUM(2),
        POINT(3),
        UNKNOWN(0);

        private Integer value;

        public Integer getValue() {
            return value;
        }

        ProductType(Integer value) {
            this.value = value;
        }
    }

    public PurchaseItemEntity(Integer feeStyleId, Integer pointId, String productId, String banner, ProductType productType) {
        this.feeStyleId = feeStyleId;
        this.pointId = pointId;
        this.productId = productId;
        this.banner = banner;
        this.productType = productType;
    }
}
