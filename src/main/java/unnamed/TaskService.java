package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Handles an intent that was started wakefully; the returned task completes when the work is done.
 */
public interface TaskService {

    Task<Void> processIntent(Intent intent);
}
