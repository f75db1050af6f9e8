/*
 * Adds one method to ApiClient's connection callbacks that receives a ConnectionResult, a
 * ServiceConfig and a boolean flag.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionListener2 extends ApiClient.ConnectionCallbacks {
    void onConnectionResult(ConnectionResult connectionResult, ServiceConfig serviceConfig, boolean flag);
}
