/*
 * Captures a request's arguments so it can run later, then forwards them to the host's service
 * connection as a data request whose outcome goes into the shared AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ConfigUpdateTask implements Runnable {
    public final AtomicReference resultRef;
    public final String sourceName;
    public final String targetName;
    public final boolean notifyFlag;
    public final CollectionController owner;

    /**
     * The third argument is not stored; sourceName and targetName come from the fourth and fifth
     * positions.
     */
    public ConfigUpdateTask(CollectionController session, AtomicReference result, String ignored, String sourceName, String targetName, boolean notifyFlag) {
        this.owner = session;
        this.resultRef = result;
        this.sourceName = sourceName;
        this.targetName = targetName;
        this.notifyFlag = notifyFlag;
    }

    @Override
    public final void run() {
        AtomicReference result = this.resultRef;
        String source = this.sourceName;
        String target = this.targetName;
        boolean flag = this.notifyFlag;
        // The host's connection is looked up when the task runs, not at construction, and null is
        // passed in the second position.
        this.owner.host.getServiceConnection().requestData(result, null, source, target, flag);
    }
}
