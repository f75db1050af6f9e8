/*
 * Fixed-value result that pairs a GoogleSignInAccount with a Status and implements the Play
 * services Result interface, so it can be passed wherever a Result is expected. The constructor
 * stores both values, and getAccount and getStatus return them unchanged. The annotated helpers
 * return a constant or do nothing.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SignInAccountResult implements Result {

    @O20OptimizationData
    public transient int count;
    @O20OptimizationData
    public transient float level;
    /**
     * The constructor does not check that the account matches the status. Any combination is
     * accepted, including null.
     */
    public final GoogleSignInAccount account;
    public final Status status;


    public SignInAccountResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /**
     * Always returns 1.
     */
    @O20OptimizationData
    public long getVersion() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setProgress(float val) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Returns the stored account as it is, without checking whether the status reports success.
     */
    public GoogleSignInAccount getAccount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return account;
    }

    @Override
    public Status getStatus() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return status;
    }
}
