// Stand-in for Google Sign-In (the sign-in service needs Play Services and Google's servers): the result
// of a sign-in, the signed-in account, or none with a failed status.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult implements Result {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }

    @Override
    public Status getStatus() {
        // Made when asked: the app logs a result as JSON, and a kept Status would take the platform's insides with it.
        return new Status(account != null ? CommonStatusCodes.SUCCESS : CommonStatusCodes.SIGN_IN_REQUIRED);
    }
}
