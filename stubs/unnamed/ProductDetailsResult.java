// Stand-in for Google Play Billing (the Play Store service can't be had here): QueryProductDetailsResult.
package unnamed;

import java.util.List;

public final class ProductDetailsResult {
    private final List<ProductInfo> productDetailsList;

    ProductDetailsResult(List<ProductInfo> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductInfo> getProductDetailsList() {
        return productDetailsList;
    }
}
