/*
 * Abstract base for clients built on GmsClient that take their account, client name and scopes
 * from a ClientConfig. Each constructor chains down to the full one. That one wraps the connection
 * callback and failure listener in adapters, passes the binding-manager and availability instances
 * to the superclass, and checks scopes once through checkScopes. Subclasses may override
 * expandScopes, but only with a subset of the configured scopes. getApiScopes reports the scopes
 * only when requiresSignIn returns true.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

import miller.MillerParty;

public abstract class ServiceClient<T extends IInterface> extends GmsClient<T> implements ServiceApi.Client, Connectable
{
    public final Account account;
    public final ClientConfig clientSettings;
    public final Set scopes;

    @Deprecated
    public ServiceClient(final Context context, final Looper looper, final int n, final ClientConfig set, final ApiConnection.ConnectedCallbacks callbacks, final ApiConnection.FailedListener listener) {
        // Casts the older callback and listener types to the newer ones and delegates.
        this(context, looper, n, set, (ConnectionCallback)callbacks, (ConnectionListener)listener);
    }

    public ServiceClient(final Context context, final Looper looper, final int n, final ClientConfig set, final ConnectionCallback connectionCallback, final ConnectionListener connectionListener) {
        this(context, looper, ServiceBindingManager.getInstance(context), GoogleApiAvailability.getInstance(), n, set, Preconditions.checkNotNull(connectionCallback), Preconditions.checkNotNull(connectionListener));
    }

    public ServiceClient(final Context context, final Looper looper, final ServiceBindingManager serviceBindingManager, final GoogleApiAvailability googleApiAvailability, final int n, final ClientConfig clientSettings, final ConnectionCallback connectionCallback, final ConnectionListener connectionListener) {
        // A null callback or listener is passed on as null rather than wrapped in an adapter.
        super(context, looper, serviceBindingManager, googleApiAvailability, n, (connectionCallback == null) ? null : new BundleCallbackAdapter(connectionCallback), (connectionListener == null) ? null : new FailureListenerAdapter(connectionListener), clientSettings.getClientName());
        this.clientSettings = clientSettings;
        this.account = clientSettings.getAccount();
        // checkScopes runs inside the constructor, so an expandScopes override is called before
        // subclass fields are initialized and must not rely on them.
        this.scopes = this.checkScopes(clientSettings.getScopes());
    }

    // expanded scopes may only contain scopes that were requested
    private final Set checkScopes(final Set set) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Set<Scope> expandScopes = this.expandScopes(set);
        final Iterator<Scope> iterator = expandScopes.iterator();
        while (iterator.hasNext()) {
            // Example: with {A, B} configured, an override returning {A} passes, while one
            // returning {A, C} throws IllegalStateException because C was not configured.
            if (!set.contains(iterator.next())) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        return expandScopes;
    }

    @Override
    public Executor getExecutor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

    @Override
    public final Set<Scope> getScopes() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.scopes;
    }

    @Override
    public Set<Scope> getApiScopes() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Set<Scope> set;
        // Without sign-in no scopes are reported, even when some are configured.
        if (this.requiresSignIn()) {
            set = this.scopes;
        }
        else {
            set = Collections.emptySet();
        }
        return set;
    }

    public final ClientConfig getClientSettings() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.clientSettings;
    }

    public Set<Scope> expandScopes(final Set<Scope> set) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The default keeps the configured scopes unchanged, which always passes checkScopes.
        return set;
    }

    @Override
    public final Account getAccount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.account;
    }
}
