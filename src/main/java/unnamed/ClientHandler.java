/*
 * Dispatches messages posted to a Looper on behalf of a ConnectionManager. A message with what 1
 * runs the StateTask in obj against the manager. A message with what 2 rethrows the
 * RuntimeException in obj on the looper thread. Any other value is logged as a warning and
 * dropped.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
* Handler to take care of delivering a command to run on the connection manager.
*/
public final class ClientHandler extends HandlerBase {
    @O20OptimizationData
    public transient int index;
    @O20OptimizationData
    public transient long bucket;
    @O20OptimizationData
    public transient float scale;

    @O20OptimizationData
    public int getBucket(long duration) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    @O20OptimizationData
    public float getRatio(int start, int end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    @O20OptimizationData
    public void resetScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

    }
    
    /**
     * Handed to each StateTask that this handler runs.
     */
    public final ConnectionManager connectManager;

    public ClientHandler(ConnectionManager connectManager, Looper looper) {
        super(looper);
        this.connectManager = connectManager;
    }

    @Override
    public final void handleMessage(Message message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int i = message.what;
        // The branch for i != 2 takes every id except 1 and 2, so the final else is reached only
        // for id 2.
        if (i == 1) {
            ((StateTask) message.obj).handle(this.connectManager);
        } else if (i != 2) {
            // A capacity of 31 fits the 20-character prefix plus the longest int text,
            // "-2147483648", which is 11 characters.
            StringBuilder sb = new StringBuilder(31);
            sb.append("Unknown message id: ");
            sb.append(i);
            Log.w("GACStateManager", sb.toString());
        } else {
            // Rethrowing here raises the exception on the handler's thread instead of the thread
            // that posted it; an obj that is not a RuntimeException throws ClassCastException
            // instead.
            throw ((RuntimeException) message.obj);
        }
    }
}
