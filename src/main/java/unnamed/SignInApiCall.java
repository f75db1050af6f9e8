/*
 * Sign-in request for the Google Sign-In client. executeRemote asks the client's sign-in service
 * to sign in with the stored options, passing a SignInCallback that refers back to this call.
 * createFailedResult builds a GoogleSignInResult with a null account and the given status.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SignInApiCall extends ApiCallBase {
  @O20OptimizationData
  public transient float padFloat;
  @O20OptimizationData
  public transient char padChar;
  @O20OptimizationData
  public transient long padLong;
  public final Context context;
  public final GoogleSignInOptions signInOptions;

  public SignInApiCall(ApiCallHost host, Context context, GoogleSignInOptions signInOptions) {
    super(host);
    this.context = context;
    this.signInOptions = signInOptions;
  }

  @O20OptimizationData
  public void updateSign(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public long signLong(char first, char second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public void updateSign() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @Override
  public final void executeRemote(ApiOptions.Options client) throws RemoteException {
    // The casts to SignInServiceBuilder and ISignInService throw ClassCastException for any other
    // client or service type, and RemoteException from the service propagates to the caller.
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    ((ISignInService) ((SignInServiceBuilder) client).getService()).requestSignIn(
        new SignInCallback(this), signInOptions
    );
  }

  @Override
  public final Result createFailedResult(Status status) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return new GoogleSignInResult(null, status);
  }

}
