/*
 * A Callable whose type code picks one of three calls and casts its two stored arguments to match.
 * Type 0 runs a Callable through a TaskRunner, type 1 processes an Intent with a Context, and
 * every other value applies fetched remote-config data. If type and argument classes don't match,
 * call throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Callable;

public final class TaskCallable2 implements Callable {
    public final int type;
    public final Object first;
    public final Object second;

    public TaskCallable2(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    // type 决定执行哪一种任务
    @Override
    public final Object call() throws Exception {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                return TaskRunner.runTask((TaskRunner) first, (Callable) second);
            case 1:
                return IntentHelper.processIntent((Context) first, (Intent) second);
            // Reached for any type other than 0 and 1, not only 2.
            default:
                return RemoteConfigFetcher.applyFetched((RemoteConfigFetcher) first, (com.google.firebase.remoteconfig.internal.b) second);
        }
    }
}
