package unnamed;

import java.util.HashMap;

/**
 * Request maps of the daily sign-in: today's sign-in state and the sign-in itself.
 */
public final class SignInApi {

    private SignInApi() {
    }

    public static HashMap<String, Object> getSignInInfo() {
        return ApiRequests.buildRequestParams("task.getSignInInfo");
    }

    public static HashMap<String, Object> signIn() {
        return ApiRequests.buildRequestParams("task.signIn");
    }
}
