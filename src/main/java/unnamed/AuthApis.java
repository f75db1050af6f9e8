// Stand-in for the renamed Google sign-in entry points (the sign-in service needs Play Services and
// Google's servers): no account is ever signed in, so every sign-in answers with a result that holds none.
// It stays beside ResultTask here (not in stubs/) because it hands out the project's own ResultTask.
package unnamed;

import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import com.google.android.gms.common.api.ResultCallback;

import java.util.concurrent.TimeUnit;

public final class AuthApis {

    /** The token that ApiClient.Builder.addApi takes for sign-in. */
    public static final Object GOOGLE_SIGN_IN_API = new Object();

    public static final SignInApi GOOGLE_SIGN_IN = new SignInApi();

    private AuthApis() {
    }

    public static final class SignInApi {

        /** An intent that no installed activity answers, so starting it fails as a cancel. */
        public Intent getSignInIntent(ApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult(null);
        }

        public ResultTask<GoogleSignInResult> silentSignIn(ApiClient client) {
            final GoogleSignInResult result = new GoogleSignInResult(null);
            return new ResultTask<GoogleSignInResult>() {
                @Override
                public boolean isDone2() {
                    return true;
                }

                @Override
                public GoogleSignInResult getResult() {
                    return result;
                }

                @Override
                public GoogleSignInResult await() {
                    return result;
                }

                @Override
                public GoogleSignInResult await(long time, TimeUnit unit) {
                    return result;
                }

                @Override
                public void cancel() {
                }

                @Override
                public boolean isCanceled() {
                    return false;
                }

                @Override
                public void setResultCallback(ResultCallback<? super GoogleSignInResult> callback) {
                    callback.onResult(result);
                }

                @Override
                public void setResultCallback(ResultCallback<? super GoogleSignInResult> callback, long time, TimeUnit unit) {
                    callback.onResult(result);
                }
            };
        }
    }
}
