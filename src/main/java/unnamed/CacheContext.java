/*
 * Makes every database opened through this context live under FileStorageUtil.getDbDir() instead
 * of the app's default database folder. Both openOrCreateDatabase overloads resolve the file
 * through getDatabasePath, so paths and opened databases always agree.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CacheContext extends ContextWrapper {

    @O20OptimizationData
    public transient char flag;

    @O20OptimizationData
    public transient long timestamp;

    public CacheContext(Context base) {
        super(base);
    }

    @O20OptimizationData public void setFlag(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData public int computeStamp(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public File getDatabasePath(String name) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The name is joined to the directory as given, so a name containing separators such as
        // "a/b.db" yields a nested path below that directory.
        File file = new File(FileStorageUtil.getDbDir(), name);
        return file;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Passes a null error handler so that both overloads share one code path.
        return openOrCreateDatabase(name, mode, factory, null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler ds) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String path = getDatabasePath(name).getPath();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, factory, ds);
        return db;
    }

}
