// Stand-in for Google Play Billing (the Play Store service can't be had here): PendingPurchasesParams.
package unnamed;

public final class PendingPurchaseOptions {
    private final boolean oneTimeProducts;

    private PendingPurchaseOptions(boolean oneTimeProducts) {
        this.oneTimeProducts = oneTimeProducts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean oneTimeProducts;

        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        public PendingPurchaseOptions build() {
            return new PendingPurchaseOptions(oneTimeProducts);
        }
    }
}
