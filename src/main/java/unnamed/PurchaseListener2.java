package unnamed;

public interface PurchaseListener2 {
    public void onPurchase(com.android.billingclient.api.a result, String product);
}
