/*
 * Binder stub that receives sign-in callbacks sent under the ISignInCallbacks descriptor.
 * dispatchTransaction maps code 101 to onSignInResult (account and status), 102 to onSignOutResult
 * and 103 to onRevokeResult (status only). Subclasses implement those three callbacks.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import miller.MillerParty;

public abstract class SignInCallbacksStub extends RemoteStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        // The descriptor string must match the interface token that the sending proxy writes, or
        // its transactions will not be matched to this stub.
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (code) {
            case 101: {
                // Parcelables are read in the order the sender wrote them, account first and then
                // status. Swapping the reads would misparse the data.
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelUtils2.readParcelable(data, GoogleSignInAccount.CREATOR);
                Status status = (Status) ParcelUtils2.readParcelable(data, Status.CREATOR);
                ParcelUtils2.enforceFullyConsumed(data);
                onSignInResult(googleSignInAccount, status);
                break;
            }
            case 102: {
                Status status = (Status) ParcelUtils2.readParcelable(data, Status.CREATOR);
                ParcelUtils2.enforceFullyConsumed(data);
                onSignOutResult(status);
                break;
            }
            case 103: {
                Status status = (Status) ParcelUtils2.readParcelable(data, Status.CREATOR);
                ParcelUtils2.enforceFullyConsumed(data);
                onRevokeResult(status);
                break;
            }
            default: {
                // Unknown codes return false without calling a callback or writing a reply.
                return false;
            }
        }
        // The no-exception marker is written only after the callback returns normally, and only
        // then does the method report the transaction as handled.
        reply.writeNoException();
        return true;
    }
}
