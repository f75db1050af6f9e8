package unnamed;

import com.google.android.gms.tasks.Task;

/** Source of a follow-up task once a value has arrived. */
public final class ValueSource {
    public interface Provider {
        Task continueOnSuccess(Object value);
    }

    /** Called with the provider once the value it provides is available. */
    public interface Handler {
        void handle(unnamed.Provider provider);
    }
}
