/*
 * Adapts a SqlStore operation to the DatabaseCall interface. call casts its argument to
 * SQLiteDatabase and passes it, together with the stored store and context, to one of two static
 * SqlStore methods.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCallback2 implements SqlStore.DatabaseCall {
    // Selects which store query this callback runs.
    public final int kind;
    public final SqlStore store;
    public final QueryContext context;

    public DatabaseCallback2(SqlStore store, QueryContext context, int kind) {
        this.kind = kind;
        this.store = store;
        this.context = context;
    }

    @Override
    public final Object call(Object o) {
        SQLiteDatabase database = (SQLiteDatabase) o;
        switch (kind) {
            case 0:
                return SqlStore.queryWithContext(store, context, database);
            default:
                // Every kind other than 0, not just 1, takes the update path.
                return SqlStore.updateWithContext(store, context, database);
        }
    }
}
