/*
 * Stores and reads song records in one table of the application's common SQLite database, mapping
 * each SongItem to six columns. A lazily created singleton keeps the database handle fetched once
 * from DbManager. insertMusic writes rows through toContentValues, queryAllMusic reads every row
 * back into SongItem objects, and deleteMusic removes rows by music id. clearInstance drops the
 * singleton, so the next getInstance builds a new one and fetches the database again.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MusicDao {
    /**
     * Null until the first getInstance call, and null again after clearInstance.
     */
    public static MusicDao instance;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    public final SQLiteDatabase database;

    /**
     * Private, so getInstance is the only way to build one. The database handle is fetched here
     * once and kept for the life of this instance.
     */
    private MusicDao() {
        DbManager dbManager = DbManager.getInstance(WastorApplication.getAppContext());
        database = dbManager.getCommonDb();
    }

    public static MusicDao getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The outer check skips the lock once an instance exists. The inner check stops a thread
        // that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (MusicDao.class) {
                if (instance == null) {
                    instance = new MusicDao();
                }
            }
        }
        return instance;
    }

    @O20OptimizationData
    public void touchSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void touchSignWith(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void deleteMusic(SongItem songItem) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The where clause names the music id column with a ? placeholder filled from the values
        // array. Every row whose id matches is removed.
        String where = StringUtils.format("%s=?", "wastor_fei_music_id");
        String[] values = new String[]{String.valueOf(songItem.getMusicId())};
        database.delete("wastor_tbktv_music", where, values);
    }

    public List<SongItem> queryAllMusic() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List<SongItem> list = new ArrayList<>();
        // Reads all columns of all rows. With no orderBy, the order of the returned songs is not
        // defined.
        Cursor cursor = database.query("wastor_tbktv_music", null, null, null, null, null, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SongItem musicBean = new SongItem();
                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column.
                    // The catch below then stops reading, and the songs built so far are returned.
                    musicBean.setMp3Path(cursor.getString(cursor.getColumnIndexOrThrow("wastor_fei_path_mp3")));
                    musicBean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("wastor_fei_title")));
                    musicBean.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("wastor_fei_artist")));
                    musicBean.setLyricPath(cursor.getString(cursor.getColumnIndexOrThrow("wastor_fei_path_lyric")));
                    // The id is read as a long and cast to int, so a value above Integer.MAX_VALUE
                    // wraps; 2147483648 becomes -2147483648.
                    musicBean.setMusicId((int)cursor.getLong(cursor.getColumnIndexOrThrow("wastor_fei_music_id")));
                    musicBean.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("wastor_fei_duration")));
                    list.add(musicBean);
                }
            }
        } catch (Exception e) {
            // The error is printed and not rethrown, so the caller gets a list that may be partial
            // or empty.
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception, so the cursor is always released.
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * These column keys must match the names queryAllMusic reads; together the two methods define
     * the row layout.
     */
    public ContentValues toContentValues(SongItem songItem) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ContentValues values = new ContentValues();
        values.put("wastor_fei_music_id", songItem.getMusicId());
        values.put("wastor_fei_path_mp3", songItem.getMp3Path());
        values.put("wastor_fei_path_lyric",songItem.getLyricPath());
        values.put("wastor_fei_title",songItem.getTitle());
        values.put("wastor_fei_artist",songItem.getArtist());
        values.put("wastor_fei_duration",songItem.getDuration());
        return values;
    }

    public void insertMusic(SongItem songItem) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ContentValues contentValues = toContentValues(songItem);
        // With CONFLICT_REPLACE, a row that breaks a uniqueness constraint is deleted and replaced
        // by this one, instead of the insert failing.
        database.insertWithOnConflict(
                "wastor_tbktv_music", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the static reference is cleared. The old instance's database handle is not closed
        // here, and code still holding that instance can keep using it.
        instance = null;
    }
}
