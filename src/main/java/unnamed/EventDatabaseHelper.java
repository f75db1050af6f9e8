/*
 * Subclasses supply the events database's file name and schema version; the null factory gives
 * SQLite's default cursors.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the events database. */
public abstract class EventDatabaseHelper extends SQLiteOpenHelper {
    protected EventDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
