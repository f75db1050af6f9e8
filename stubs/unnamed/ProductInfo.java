// Stand-in for Google Play Billing (the Play Store service can't be had here): ProductDetails of a
// one-time product, with its price and one-time offer.
package unnamed;

public final class ProductInfo {
    private final String productId;
    private final String price;
    private final OfferDetails offerDetails;

    ProductInfo(String productId, String price, String offerToken) {
        this.productId = productId;
        this.price = price;
        this.offerDetails = new OfferDetails(offerToken);
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }

    public static final class OfferDetails {
        private final String offerToken;

        OfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
