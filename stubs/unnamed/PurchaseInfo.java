// Stand-in for Google Play Billing (the Play Store service can't be had here): Purchase.
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public final class PurchaseInfo {
    public static final int PURCHASED = 1;
    private final String orderId;
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final AccountIdentifiers accountIdentifiers;

    PurchaseInfo(String orderId, String productId, String purchaseToken, long purchaseTime, AccountIdentifiers accountIdentifiers) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.accountIdentifiers = accountIdentifiers;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        // This is always PURCHASED here, while Play can also report a purchase as PENDING.
        return PURCHASED;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    /** The purchase as JSON, as the store signs it. */
    public String getOriginalJson() {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", orderId)
                    .put("productIds", new JSONArray(getProducts()))
                    .put("purchaseTime", purchaseTime)
                    .put("purchaseState", 0)
                    .put("purchaseToken", purchaseToken);
            if (accountIdentifiers != null) {
                json.put("obfuscatedAccountId", accountIdentifiers.getObfuscatedAccountId());
                json.put("obfuscatedProfileId", accountIdentifiers.getObfuscatedProfileId());
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Empty: there is no store key here to sign with. */
    public String getSignature() {
        return "";
    }

    public static final class AccountIdentifiers {
        private final String obfuscatedAccountId;
        private final String obfuscatedProfileId;

        AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            this.obfuscatedProfileId = obfuscatedProfileId;
        }

        public String getObfuscatedAccountId() {
            return obfuscatedAccountId;
        }

        public String getObfuscatedProfileId() {
            return obfuscatedProfileId;
        }
    }
}
