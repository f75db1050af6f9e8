package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/** Local event store on SQLite. */
public class EventStore {
    /** Produces a value, such as an open database. */
    public interface Producer {
        Object produce();
    }

    /** Maps one value to another, such as a cursor to its rows. */
    public interface Mapper {
        Object apply(Object value);
    }

    /** Reads each row's key (first column) and count (second column) into the map. */
    public static Object mapCursor(Map map, Cursor cursor) {
        while (cursor.moveToNext()) {
            map.put(cursor.getString(0), cursor.getLong(1));
        }
        return map;
    }

    /** The database that is already open. */
    public static Object fromDatabase(SQLiteDatabase db) {
        return db;
    }
}
