package unnamed;

import com.google.android.gms.tasks.Task;

/** Loads remote config; hears when a fetch is done. */
public interface ConfigLoader {
    static Object afterFetch(ConfigLoader loader, Task task) {
        return loader.afterFetch(task);
    }

    Object afterFetch(Task task);
}
