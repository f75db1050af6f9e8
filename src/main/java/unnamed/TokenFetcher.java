package unnamed;

import com.google.android.gms.tasks.Task;

/** Fetches a token; hears when the fetch is done. */
public interface TokenFetcher {
    static Object afterToken(TokenFetcher fetcher, Task task) {
        return fetcher.afterToken(task);
    }

    Object afterToken(Task task);
}
