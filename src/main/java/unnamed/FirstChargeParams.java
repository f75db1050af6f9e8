package unnamed;

import java.util.HashMap;

/** Request params for the first-charge gift box rewards of one bag type. */
public final class FirstChargeParams {
    private FirstChargeParams() {
    }

    /** The rewards of the gift box offered as the user's first draw. */
    public static HashMap<String, Object> buildFirstDrawParams(int bagType) {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("wallet.getFirstDrawBag");
        params.put("bagType", bagType);
        return params;
    }

    /** The rewards of the plain first-charge gift box. */
    public static HashMap<String, Object> buildGiftBoxParams(int bagType) {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("wallet.getGiftBoxReward");
        params.put("bagType", bagType);
        return params;
    }
}
