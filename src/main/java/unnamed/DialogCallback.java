package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IAccountAccessor;

/**
 * This combines dialog lifecycle events with a Play services client (Api.Client).
 */
public interface DialogCallback extends Api.Client {
   void onResult(ConnectionResult result);

   void onStatus(IAccountAccessor accessor, boolean success);

   void onShow();

   void onDismiss();
}
