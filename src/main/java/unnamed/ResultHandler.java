package unnamed;

import com.google.android.gms.tasks.Task;

/** Hears a finished task. */
public interface ResultHandler {
    void onResult(Task task);
}
