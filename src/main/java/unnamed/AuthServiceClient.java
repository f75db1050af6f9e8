/*
 * Describes how to bind to a remote auth service for the ServiceClient base class. It supplies the
 * service descriptor, the start action, the minimum version, whether dynamic lookup is used and an
 * extras bundle built from AuthOptions. It turns the returned binder into an AuthServiceProxy.
 * Sign-in is requested only when the client settings name an account and carry scopes for
 * AuthProxyApi.proxyApi. The extras are fixed at construction and returned unchanged on every
 * request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AuthServiceClient extends ServiceClient {
    @O20OptimizationData
    public transient float weight;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long timestamp;
    public final Bundle extras;

    @O20OptimizationData
    public float scale(float x) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void swapChars(char c1, char c2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int count() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final int getMinApkVersion() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 12451000;
    }

    public AuthServiceClient(Context context, Looper looper, ClientSettings settings, AuthOptions options, ResultCallback6 callback, ConnectionFailureListener failureListener) {
        super(context, looper, 16, settings, callback, failureListener);
        // A null AuthOptions yields an empty Bundle, so getServiceRequestExtras never returns
        // null.
        this.extras = options == null ? new Bundle() : options.toBundle();
    }

    @Override
    public final String getServiceDescriptor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This must stay equal to the descriptor passed to queryLocalInterface in
        // createServiceInterface, or the local lookup would not find the same interface.
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final String getStartServiceAction() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return true;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.extras;
    }

    @Override
    public final boolean requiresSignIn() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ClientSettings settings = getClientSettings();
        // Both conditions must hold: an account with no scopes, or scopes with an empty account
        // name, gives false.
        return !TextUtils.isEmpty(settings.getAccountName()) && !settings.getScopes(AuthProxyApi.proxyApi).isEmpty();
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null binder yields null rather than a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        // When the service lives in the same process, queryLocalInterface returns the local object
        // and it is reused; otherwise a new proxy wraps the remote binder.
        if (queryLocalInterface instanceof AuthServiceProxy) {
            return (AuthServiceProxy) queryLocalInterface;
        }
        return new AuthServiceProxy(iBinder);
    }
}
