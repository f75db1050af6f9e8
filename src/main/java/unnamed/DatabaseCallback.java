/*
 * Packs a row id with either an EventDatabase or a ChatRequest into one DatabaseOperation. Each
 * constructor fixes kind, and runOnDatabase uses it to route the row id and the SQLiteDatabase it
 * is given to runForStore or runForRequest.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCallback implements EventDatabase.DatabaseOperation {
    public final int kind;
    public final long rowId;
    public final Object source;

    public DatabaseCallback(EventDatabase database, long j) {
        this.kind = 0;
        this.source = database;
        this.rowId = j;
    }

    @Override
    public final Object runOnDatabase(Object sql) {
        int i = this.kind;
        long j = this.rowId;
        Object source = this.source;
        // Kind 0 is set only by the EventDatabase constructor, so source is cast to EventDatabase
        // there; any other kind casts source to ChatRequest.
        switch (i) {
            case 0:
                return EventDatabase.runForStore((EventDatabase) source, j, (SQLiteDatabase) sql);
            default:
                return EventDatabase.runForRequest(j, (ChatRequest) source, (SQLiteDatabase) sql);
        }
    }

    public DatabaseCallback(ChatRequest chatMessage, long j) {
        this.kind = 1;
        this.rowId = j;
        this.source = chatMessage;
    }
}
