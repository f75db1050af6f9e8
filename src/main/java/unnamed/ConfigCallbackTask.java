/*
 * Holds a target, a values object and a version so that one instance can serve any of three
 * callback roles. Each role's method casts the two objects to the types that role needs. Calling a
 * method of a role the instance was not built for fails with ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

// One object serving as guarded task, database function and fetch continuation; each use casts the fields it needs.
public final class ConfigCallbackTask implements TaskGuard.Task, DatabaseTasks.Callback, TaskContinuation {
    public final Object target;
    public final Object values;
    public final long version;

    /**
     * The parameter order here is target, version, values, which differs from the other
     * constructor's target, values, version.
     */
    public ConfigCallbackTask(com.google.firebase.remoteconfig.internal.c target, long version, HashMap values) {
        this.target = target;
        this.version = version;
        this.values = values;
    }

    public ConfigCallbackTask(Object target, Object values, long version) {
        this.target = target;
        this.values = values;
        this.version = version;
    }

    @Override
    public final Object applyToDatabase(Object obj) {
        // The incoming object must be a SQLiteDatabase, target a String and values a DropReason.
        return DatabaseTasks.write((String) target, (DroppedEvent.DropReason) values, version, (SQLiteDatabase) obj);
    }

    @Override
    public final Object execute() {
        return ChatRepository.runRequest((ChatRepository) target, (ChatRequest) values, version);
    }

    @Override
    public final Object applyFetch(Task task) {
        // target must be the remote config object and values a Map, as the first constructor
        // supplies.
        return com.google.firebase.remoteconfig.internal.c.c(
                (com.google.firebase.remoteconfig.internal.c) target, version, (Map) values, task);
    }

}
