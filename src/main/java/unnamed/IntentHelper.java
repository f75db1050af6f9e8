package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Hands a received push intent to the app's messaging service. The task's result is -1 once the
 * service was started, 401 when starting it was not allowed, 402 when the app may not start a
 * service from the background, and 404 when no service takes the intent.
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    public static Task<Integer> processIntent(Context context, Intent intent) {
        Intent service = new Intent(intent).setPackage(context.getPackageName());
        try {
            ComponentName started = context.startService(service);
            return Tasks.forResult(started == null ? 404 : -1);
        } catch (SecurityException e) {
            return Tasks.forResult(401);
        } catch (IllegalStateException e) {
            return Tasks.forResult(402);
        }
    }

    /** The start's result is handed on; a start refused in the background is given up (403). */
    public static Task<Integer> onTaskComplete(Context context, Intent intent, Task<Integer> task) {
        Integer result = task.getResult();
        return Tasks.forResult(result != null && result == 402 ? 403 : result);
    }
}
