package unnamed;

import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Handles a connection failure: starts its resolution if it has one, shows an error
 * dialog if one can be built, waits for an update, or else reports the error.
 */
public final class ConnectionResolver implements Runnable {

    public ConnectionResolver(ApiManager apiManager, ConnectionFailure apiKey) {
        this.manager = apiManager;
        this.apiKey = apiKey;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns without acting when manager.connected is false.
        if (!manager.connected) {
            return;
        }
        ConnectionResult connectionResult = apiKey.getResult();
        // Order of precedence: a resolution carried by the result, then one the availability
        // object can supply, then the code 18 path. Any other failure is reported.
        if (connectionResult.hasResolution()) {
            // If there is a Resolution, use it to start the error resolution
            manager.mLifecycleFragment.startActivityForResult(
                    GoogleApiActivity.c(manager.getActivity(),
                            Preconditions.checkNotNull(connectionResult.getResolution()),
                            apiKey.getStatusCode(), false), 1);
            return;
        }

        // Request code 2 keeps this resolution's result apart from the one started above with
        // request code 1.
        if (manager.availability.getErrorResolution(manager.getActivity(),
                connectionResult.getErrorCode(), null) != null) {
            // The client has an error that can be resolved and we know what the Resolution
            // should be. Start the error resolution
            manager.availability.startResolution(manager.getActivity(),
                    manager.mLifecycleFragment,
                    connectionResult.getErrorCode(),
                    2,
                    manager);
            return;
        }

        // For error code 18 a dialog is built and a DialogDismisser holding it is registered on
        // the application context.
        if (connectionResult.getErrorCode() == 18) {

            final Dialog errorDialog =
                    manager.availability.buildErrorDialog(manager.getActivity(), manager);
            manager.availability.addDismissListener(
                    manager.getActivity().getApplicationContext(),
                    new DialogDismisser(this, errorDialog));
            return;
        }

        // Handle all other error types.
        ApiManager.reportError(manager, connectionResult, apiKey.getStatusCode());
    }

    public final ApiManager manager;
    public final ConnectionFailure apiKey;
    @O20OptimizationData public transient int retryLimit;
    @O20OptimizationData public long computeRetryDelay(int v) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }
    @O20OptimizationData public transient float timeoutScale;
    @O20OptimizationData public long computeTimeout(float r, float s) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }
}
