// Stand-in for Google Play Billing (the Play Store service can't be had here): BillingClient against a
// process-wide store that answers unpaid. It lists no product and completes no purchase unless a test's
// own call sets one (putProduct, approveNextPurchase); a flow without one ends as cancelled by the user.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayBillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ITEM_NOT_OWNED = 8;
    public static final int SERVICE_DISCONNECTED = -1;
    private static final Map<String, ProductInfo> PRODUCTS = new LinkedHashMap<>();
    private static final List<PurchaseInfo> OWNED = new ArrayList<>();
    private static boolean nextPurchaseApproved;
    private static int lastOrder;
    private final PurchasesUpdateListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    private PlayBillingClient(PurchasesUpdateListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; the real builder uses it to reach the Play Store service.
        return new Builder();
    }

    /** A test's own call: the store lists this one-time product at this price. */
    public static synchronized void putProduct(String productId, String price) {
        PRODUCTS.put(productId, new ProductInfo(productId, price, "offer-" + productId));
    }

    /** A test's own call: the user pays in the next purchase flow. */
    public static synchronized void approveNextPurchase() {
        nextPurchaseApproved = true;
    }

    /** The product of the paid, unconsumed purchase with this token, as the Play server's purchase check answers; else null. */
    public static synchronized String purchasedProduct(String purchaseToken) {
        for (PurchaseInfo purchase : OWNED) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase.getProducts().get(0);
            }
        }
        return null;
    }

    /** Forgets products, owned purchases and any approval. */
    public static synchronized void reset() {
        PRODUCTS.clear();
        OWNED.clear();
        nextPurchaseApproved = false;
    }

    public void startConnection(BillingListener billingListener) {
        // This always succeeds at once, while the real client binds to the Play Store service and
        // can fail or lose the connection later.
        connected = true;
        main.post(() -> billingListener.onResult(result(OK, "")));
    }

    public void endConnection() {
        connected = false;
    }

    public void queryPurchasesAsync(PurchasesQuery query, PurchasesResponseListener responseListener) {
        List<PurchaseInfo> owned;
        synchronized (PlayBillingClient.class) {
            // The query is ignored, so every owned purchase comes back, while Play returns only
            // those of the asked product type.
            owned = new ArrayList<>(OWNED);
        }
        BillingResult result = connected ? result(OK, "") : result(SERVICE_DISCONNECTED, "Service disconnected.");
        main.post(() -> responseListener.onQueryPurchasesResponse(result, connected ? owned : new ArrayList<>()));
    }

    public void queryProductDetailsAsync(ProductDetailsQuery query, ProductDetailsResponseListener responseListener) {
        List<ProductInfo> found = new ArrayList<>();
        synchronized (PlayBillingClient.class) {
            for (ProductDetailsQuery.Product product : query.getProductList()) {
                ProductInfo info = PRODUCTS.get(product.getProductId());
                if (info != null) {
                    found.add(info);
                }
            }
        }
        BillingResult result = connected ? result(OK, "") : result(SERVICE_DISCONNECTED, "Service disconnected.");
        main.post(() -> responseListener.onProductDetailsResponse(result, new ProductDetailsResult(connected ? found : new ArrayList<>())));
    }

    /** Completes the flow with a purchase only when a test approved it; else the user cancels. */
    public BillingResult launchBillingFlow(Activity activity, PurchaseFlowParams params) {
        if (!connected) {
            return result(SERVICE_DISCONNECTED, "Service disconnected.");
        }
        ProductInfo product = params.getProductDetailsParamsList().get(0).getProductDetails();
        PurchaseInfo purchase = null;
        synchronized (PlayBillingClient.class) {
            if (!PRODUCTS.containsKey(product.getProductId())) {
                return result(ITEM_UNAVAILABLE, "Item is not available for purchase.");
            }
            // An owned, unconsumed product can be bought again here, where Play answers
            // ITEM_ALREADY_OWNED.
            if (nextPurchaseApproved) {
                nextPurchaseApproved = false;
                lastOrder++;
                purchase = new PurchaseInfo("GPA.0000-" + lastOrder, product.getProductId(), "token-" + lastOrder,
                        System.currentTimeMillis(), new PurchaseInfo.AccountIdentifiers(params.getObfuscatedAccountId(),
                        params.getObfuscatedProfileId()));
                OWNED.add(purchase);
            }
        }
        List<PurchaseInfo> bought = new ArrayList<>();
        if (purchase != null) {
            bought.add(purchase);
        }
        main.post(() -> listener.onPurchasesUpdated(bought.isEmpty() ? result(USER_CANCELED, "User canceled.") : result(OK, ""),
                bought.isEmpty() ? null : bought));
        return result(OK, "");
    }

    public void consumeAsync(PurchaseRecord record, PurchaseListener2 consumeListener) {
        String token = record.getPurchaseToken();
        boolean removed;
        synchronized (PlayBillingClient.class) {
            // When not connected this answers ITEM_NOT_OWNED, where Play answers
            // SERVICE_DISCONNECTED.
            removed = connected && OWNED.removeIf(p -> p.getPurchaseToken().equals(token));
        }
        BillingResult result = removed ? result(OK, "") : result(ITEM_NOT_OWNED, "Item not owned.");
        main.post(() -> consumeListener.onConsumeResponse(result, token));
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(BillingResult result, List<PurchaseInfo> purchases);
    }

    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(BillingResult result, ProductDetailsResult productDetailsResult);
    }

    public static final class Builder {
        private PurchasesUpdateListener listener;
        private PendingPurchaseOptions pendingPurchases;

        public Builder setListener(PurchasesUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enableDefaults() {
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchaseOptions pendingPurchases) {
            this.pendingPurchases = pendingPurchases;
            return this;
        }

        public PlayBillingClient build() {
            if (listener == null || pendingPurchases == null) {
                throw new IllegalArgumentException("Please provide a valid listener and enable pending purchases.");
            }
            return new PlayBillingClient(listener);
        }
    }
}
