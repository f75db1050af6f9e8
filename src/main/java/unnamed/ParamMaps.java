package unnamed;

import java.io.File;
import java.util.HashMap;

/**
 * Request parameters of the store's product calls: a product list of one type, a purchase, and
 * the purchase of a room theme (a customized one carries its cover image as a file).
 */
public final class ParamMaps {

    private ParamMaps() {
    }

    /** mall.getMallProductV2: the products of one type (3 = room themes) for the owner. */
    public static HashMap<String, Object> build(int type, int owner) {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("mall.getMallProductV2");
        params.put("type", type);
        params.put("owner", owner);
        return params;
    }

    /** mall.buyProduct: count periods of product id for the user. */
    public static HashMap<String, Object> build(int id, int count, int uid) {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("mall.buyProduct");
        params.put("id", id);
        params.put("count", count);
        params.put("uid", uid);
        return params;
    }

    /** mall.buyTheme: count periods of theme id for the owner's room; file is the cover of a customized theme, or null. */
    public static HashMap<String, Object> buildBuyTheme(int owner, int rid, int count, File file, int id) {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("mall.buyTheme");
        params.put("id", id);
        params.put("owner", owner);
        params.put("rid", rid);
        params.put("count", count);
        if (file != null) {
            params.put("file", file);
        }
        return params;
    }
}
