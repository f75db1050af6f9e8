/*
 * Loads the product list of one user's car frame and publishes it through the base loader's
 * LiveData. loadPage sends a request with the user id, and the response flag is passed on as the
 * request id. Successful products go to onLoadSucceeded and errors go to onLoadFailed. Both
 * handlers drop results whose request id no longer matches currentPage, then post a state pair: 1
 * when products arrived, 0 when the result was empty, and -1 with the error message on failure.
 */
package unnamed;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class UserCarFrameLoader extends BaseLoader2<Cart.Product> {
    public final int userId;

    public UserCarFrameLoader(int userId) {
        this.userId = userId;
    }

    @Override
    public void loadPage(boolean refresh, int requestId) {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("mall.getUserCarFrame");
        // The target user is sent under the touid key.
        params.put("touid", userId);

        HttpClient.request(params, requestId,
                new ResponseParser() {
                    public void handleResponse(int rc, ApiEnvelope<Cart> result, int flag, Object extra) {
                        // Only a successful envelope with both data and a products list reaches
                        // onLoadSucceeded; in every other case this callback reports nothing.
                        if (result.isSuccess()) {
                            if (result.data != null && result.data.getProducts() != null) {
                                List<Cart.Product> cart = result.data.getProducts();

                                onLoadSucceeded(refresh, flag, cart);
                            }
                        }
                    }

                    @Override
                    public void onError(int rc, String msg, int flag, Object extra) {
                        onLoadFailed(refresh, flag, rc, msg);
                    }

                    @Override
                    public void onResponse(int rc, Object result, int flag, Object extra) {
                        // Casts the untyped result to the cart envelope before handling it.
                        handleResponse(rc, (ApiEnvelope<Cart>) result, flag, extra);
                    }
                });
    }

    @Override
    public void onLoadFailed(boolean refresh, int requestId, int rc, String errorMessage) {
        // A response to an older request is ignored, so it cannot overwrite newer state.
        if (this.currentPage != requestId) return;

        MutableLiveData<Pair<Integer, String>> result = this.stateData;
        Pair<Integer, String> value = Pair.create(-1, errorMessage);
        result.setValue(value);
    }

    @Override
    public void onLoadSucceeded(boolean refresh, int requestId, List<Cart.Product> cars) {
        if (this.currentPage != requestId) return;

        MutableLiveData<Pair<Integer, String>> result = this.stateData;

        if (cars != null && !cars.isEmpty()) {
            MutableLiveData<List<Cart.Product>> productsLiveData = this.listData;
            List<Cart.Product> list = productsLiveData.getValue();

            // The existing list instance is reused: it is cleared and refilled, so each load
            // replaces the contents rather than appending, even when refresh is false.
            if (list == null) {
                list = new ArrayList<>();
            }
            list.clear();
            list.addAll(cars);
            productsLiveData.setValue(list);
            Pair<Integer, String> value = Pair.create(1, "");
            result.setValue(value);
        } else {
            // Null or empty input reports state 0 and leaves listData untouched.
            Pair<Integer, String> value = Pair.create(0, "");
            result.setValue(value);
        }
    }
}
