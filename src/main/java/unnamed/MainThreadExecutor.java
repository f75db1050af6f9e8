/*
 * Exposes the main looper as an Executor through its single enum constant, so code that accepts an
 * Executor can run work on the main thread. execute only queues the command and returns before it
 * runs, even when called on the main thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import miller.MillerParty;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    /** Posts tasks to the main looper. */
    @SuppressLint("ThreadPoolCreation")
    public static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        handler.post(command);
    }
}
