// Stand-in for Google Play Billing (the Play Store service can't be had here): QueryPurchasesParams.
package unnamed;

public final class PurchasesQuery {
    private final String productType;

    private PurchasesQuery(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public PurchasesQuery build() {
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new PurchasesQuery(productType);
        }
    }
}
