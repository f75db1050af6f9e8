// Stand-in for the app's backend, settings and profile actions (part of BackendStandIn): report.feedback keeps each
// feedback that the run sends, with its category and sender, in memory.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MoreActions {
    /** Each feedback received: its params (type, content, _login_uid when logged in). */
    public static final List<Map<String, String>> FEEDBACK = Collections.synchronizedList(new ArrayList<>());

    private MoreActions() {
    }

    /** Starts the stand-in with these actions registered. */
    public static void install() {
        BackendStandIn.start();
    }

    static {
        BackendStandIn.register("report.feedback", p -> {
            String content = p.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new BackendStandIn.Failure(1, "Feedback is empty");
            }
            FEEDBACK.add(new LinkedHashMap<>(p));
            return new LinkedHashMap<String, Object>();
        });
    }
}
