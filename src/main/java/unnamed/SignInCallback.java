/*
 * Finishes a Google sign-in call. When the result arrives, it stores any returned account for the
 * call's sign-in options, then wraps account and status into a SignInResult and hands that to the
 * call.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SignInCallback extends ResultCallbackBase {
   public final SignInApiCall client;
   @O20OptimizationData
   public transient float scale;
   @O20OptimizationData
   public transient int retryCount;

   @O20OptimizationData
   public void setProgress(float progress) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   @O20OptimizationData
   public void reset() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
   }

   public SignInCallback(SignInApiCall client) {
      this.client = client;
   }

   @Override
   public final void onResult(GoogleSignInAccount account, Status status) throws RemoteException {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      SignInApiCall call = this.client;
      // When account is null nothing is stored, but a result carrying the null account and the
      // status is still delivered, so the call finishes either way.
      if (account != null) {
         // remember the signed-in account for these options
         SignInStore.getInstance(call.context).saveAccount(call.signInOptions, account);
      }

      // The store write is issued before deliverResult, so it has returned by the time the result
      // is handed on.
      SignInResult result = new SignInResult(account, status);
      call.deliverResult(result);
   }
}
