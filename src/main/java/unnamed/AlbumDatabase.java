/*
 * Gives shared access to DbManager's common SQLite database through a lazily built singleton, and
 * purges old rows from the album table. getInstance uses its Context only on the first build;
 * clearInstance drops the cached object so the next getInstance builds a new one.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AlbumDatabase {
    /**
     * Null until the first getInstance, and null again after clearInstance.
     */
    public static AlbumDatabase instance;
    public final SQLiteDatabase database;

    @O20OptimizationData
    public transient float load;
    @O20OptimizationData
    public transient int size;

    private AlbumDatabase(Context context) {
        // Taking the application context keeps the singleton from holding on to the caller's
        // Context.
        this.database = DbManager.getInstance(context.getApplicationContext()).getCommonDb();
    }


    public static AlbumDatabase getInstance(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (instance == null) {
            synchronized (AlbumDatabase.class) {
                // Testing again under the lock stops two threads that both saw null from building
                // two instances.
                if (instance == null) {
                    instance = new AlbumDatabase(context);
                }
            }
        }
        return instance;
    }

    @O20OptimizationData
    public int computeSlot(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int computeScore(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public void deleteExpiredAlbums() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SQLiteDatabase db = this.database;
        // A null or closed handle makes this method do nothing.
        if (db != null && db.isOpen()) {
            try {
                // Deletes rows whose wastor_fei_modify is at or before now minus 604800000 ms (7 ×
                // 24 × 3600 × 1000, the 7 days named in the log), then logs the row count that
                // delete returns.
                AppLog.info("TEST", "delete useralbum over 7 days, count " + db.delete("wastor_tbuser_album", "wastor_fei_modify <= ?", new String[]{String.valueOf(System.currentTimeMillis() - 604800000L)}));
            } catch (Exception e) {
                // Failures are only logged, so this method never throws.
                AppLog.error("", e.toString());
            }
        }
    }

    public void clearInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        instance = null;
    }
}
