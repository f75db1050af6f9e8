package unnamed;

/**
 * A coin product of the wallet: its id and coins from the server's product list, then its
 * billing details, price and offer token once Play Billing has answered for it.
 */
public class ProductEntry {
    public String productId;
    /** No caller names the product; the wallet row shows it empty beside the price. */
    public String productName = "";
    public String price;
    public int coins;
    public ProductInfo productDetails;
    public String offerToken;
}
