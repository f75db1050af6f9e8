/*
 * Declares async name loading through a Task, listener registration and a title getter.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TextProvider2 {
    Task<String> loadNames();

    void register(Listener listener);

    interface Listener {
    }

    String getTitle();
}
