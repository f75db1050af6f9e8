package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Singleton over the wastor_tbnotice table of the logged-in database. Each public operation checks
 * isReady() first, and returns 0 or an empty list instead of throwing when the database is missing
 * or closed.
 */
public final class InteractiveNotificationDb {
    public static InteractiveNotificationDb instance = null;
    @O20OptimizationData
    public transient float paddingFloat;
    @O20OptimizationData
    public transient char paddingChar;
    @O20OptimizationData
    public transient long paddingLong;
    public SQLiteDatabase database = null;

    private boolean isReady() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        boolean status = true;
        if (database == null || !database.isOpen()) {
            status = false;
        }
        if (!status) {
            AppLog.warn("InteractiveNotificationDbHelper", "db is not available.");
        }
        return status;
    }

    private InteractiveNotificationDb(Context ct) {
        // DbManager gets the application context, so an Activity passed in is not what the
        // database lookup holds on to.
        ct = ct.getApplicationContext();
        DbManager db = DbManager.getInstance(ct);
        // The handle is taken only once. release() clears it together with the singleton, so the
        // next getInstance() looks up the logged-in database again.
        database = db.getLoginedDb();
    }

    /**
     * Only the first call's context is used. Later calls ignore ct and return the existing
     * instance.
     */
    public static InteractiveNotificationDb getInstance(Context ct) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (null == instance) {
            synchronized (InteractiveNotificationDb.class) {
                if (null == instance) {
                    instance = new InteractiveNotificationDb(ct);
                }
            }
        }
        return instance;
    }

    @O20OptimizationData
    public float fixedValueFor(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float fixedValueForPair(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long fixedValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Deletes every row whose type equals the argument and returns how many were removed.
     */
    public int deleteByType(int ingnoreType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!isReady()) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("wastor_fei_read", 1);
        int result = 0;
        String where = null;
        String[] whereArgs = null;
        where = "wastor_fei_type=?";
        whereArgs = new String[] {
                String.valueOf(ingnoreType)
        };
        result = database.delete("wastor_tbnotice", where, whereArgs);
        return result;
    }

    /**
     * Deletes every row sent by the given user and returns how many were removed.
     */
    public int deleteByUid(int uid) {
        if (!isReady()) {
            return 0;
        }
        return database.delete("wastor_tbnotice", "wastor_fei_from_uid=?", new String[] {String.valueOf(uid)});
    }

    /**
     * The insert runs on a background thread. A null message, an unavailable database or a failed
     * insert are all dropped without any report to the caller.
     */
    public void insertAsync(final InteractiveNotification po) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ThreadUtil.runAsync(new Runnable() {
            @O20OptimizationData
            public transient int paddingInt;
            @O20OptimizationData
            public transient float paddingFloat;

            @O20OptimizationData
            public long fixedValueForPair(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long fixedValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void run () {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Readiness is checked when the job runs, not when it is queued. A release() in
                // between turns the insert into a no-op.
                if (!checkReady(InteractiveNotificationDb.this)) {
                    return;
                }
                if (null == po) {
                    return;
                }
                AppLog.info("InteractiveNotificationDbHelper", "insert imm " + po);
                final ContentValues values = toContentValues(po);
                try {
                    // setTransactionSuccessful is reached only when insertOrThrow succeeds.
                    // endTransaction in finally then commits, or rolls back after a failure.
                    getDatabase(InteractiveNotificationDb.this).beginTransaction();
                    getDatabase(InteractiveNotificationDb.this).insertOrThrow("wastor_tbnotice", null, values);
                    getDatabase(InteractiveNotificationDb.this).setTransactionSuccessful();
                } catch (Exception e) {

                } finally {
                    try {
                        getDatabase(InteractiveNotificationDb.this).endTransaction();
                    } catch (Exception ex) {

                    }
                }
            }

        });
    }

    /**
     * Column names must match those read in readRow. isFollow is stored as 1 or 0 because SQLite
     * has no boolean type.
     */
    public static ContentValues toContentValues(InteractiveNotification po) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ContentValues values = new ContentValues();
        values.put("wastor_fei_msg_id", po.msgId);
        values.put("wastor_fei_from_uid", po.fromUid);
        values.put("wastor_fei_to_uid", po.toUid);
        values.put("wastor_fei_read", po.read);
        values.put("wastor_fei_time", po.time);
        values.put("wastor_fei_type", po.type);
        values.put("wastor_fei_comment_id", po.commentId);
        values.put("wastor_fei_sc_usid", po.scUsid);
        values.put("wastor_fei_to_sc_id", po.toScId);
        values.put("wastor_fei_heartbeat_type", po.heartbeatType);
        values.put("wastor_fei_comment_type", po.commentType);
        values.put("wastor_fei_avatar", po.avatar);
        values.put("wastor_fei_nike", po.nick);
        values.put("wastor_fei_content_first", po.contentFirst);
        values.put("wastor_fei_content_second", po.contentSecond);

        values.put("wastor_fei_gid", po.giftId);
        values.put("wastor_fei_num", po.num);
        values.put("wastor_fei_charm", po.charm);

        values.put("wastor_fei_gift_name", po.giftName);

        values.put("wastor_fei_window_type", po.windowType);
        values.put("wastor_fei_window_content", po.windowContent);

        values.put("wastor_fei_is_follow", po.isFollow ? 1 : 0);
        return values;
    }

    /**
     * Static accessors used by the Runnable in insertAsync to reach the private state.
     */
    public static boolean checkReady(InteractiveNotificationDb db) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return db.isReady();
    }

    public static SQLiteDatabase getDatabase(InteractiveNotificationDb db) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return db.database;
    }

    public List<InteractiveNotification> queryByType(int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List<InteractiveNotification> mList = new ArrayList<InteractiveNotification>();
        if (!isReady()) {
            return mList;
        }
        String where = null;
        String[] whereArgs = null;
        // A type of 0 means no filter, so every row is returned.
        if (type != 0) {
            where = "wastor_fei_type=?";
            whereArgs = new String[] {
                    String.valueOf(type)
            };
        }
        Cursor cursor = null;
        try {
            // Newest rows come first, ordered by wastor_fei__id descending.
            cursor = database.query("wastor_tbnotice",
                    null,
                    where,
                    whereArgs,
                    null,
                    null, "wastor_fei__id desc");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    InteractiveNotification po = readRow(cursor);
                    if (po != null) {
                        mList.add(po);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Rows read before an exception stay in the list, so a failure can return a partial
            // result.
            AppLog.warn("DB", e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return mList;
    }

    public List<InteractiveNotification> queryPage(int type, int page) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List<InteractiveNotification> mList = new ArrayList<InteractiveNotification>();
        if (!isReady()) {
            return mList;
        }
        String where = null;
        String[] whereArgs = null;
        if (type != 0) {
            where = "wastor_fei_type=?";
            whereArgs = new String[] {
                    String.valueOf(type)
            };
        }
        // page is used directly as the row offset and is not multiplied by the page size.
        int offset = page;
        int limit = 20;
        String limitStr = offset + "," + (offset + limit);
        Cursor cursor = null;
        try {
            cursor = database.query("wastor_tbnotice", null, where, whereArgs, null, null, "wastor_fei__id desc", limitStr);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    InteractiveNotification po = readRow(cursor);
                    if (po != null) {
                        mList.add(po);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            AppLog.warn("DB", e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return mList;
    }

    /**
     * Every column must be present in the cursor. A missing one gives index -1 and the getter
     * throws, which the callers' catch turns into a partial list. This method never returns null.
     */
    private InteractiveNotification readRow(Cursor cursor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        InteractiveNotification po = new InteractiveNotification();
        po.msgId = cursor.getString(cursor.getColumnIndex("wastor_fei_msg_id"));
        po.read = cursor.getInt(cursor.getColumnIndex("wastor_fei_read"));
        po.avatar = cursor.getString(cursor.getColumnIndex("wastor_fei_avatar"));
        po.contentFirst = cursor.getString(cursor.getColumnIndex("wastor_fei_content_first"));
        po.contentSecond = cursor.getString(cursor.getColumnIndex("wastor_fei_content_second"));
        po.nick = cursor.getString(cursor.getColumnIndex("wastor_fei_nike"));
        po.time = cursor.getLong(cursor.getColumnIndex("wastor_fei_time"));

        po.fromUid = cursor.getInt(cursor.getColumnIndex("wastor_fei_from_uid"));
        po.toUid = cursor.getInt(cursor.getColumnIndex("wastor_fei_to_uid"));
        po.type = cursor.getInt(cursor.getColumnIndex("wastor_fei_type"));
        po.toUid = cursor.getInt(cursor.getColumnIndex("wastor_fei_to_uid"));
        po.commentId = cursor.getInt(cursor.getColumnIndex("wastor_fei_comment_id"));
        po.scUsid = cursor.getInt(cursor.getColumnIndex("wastor_fei_sc_usid"));
        po.toScId = cursor.getInt(cursor.getColumnIndex("wastor_fei_to_sc_id"));
        po.heartbeatType = cursor.getInt(cursor.getColumnIndex("wastor_fei_heartbeat_type"));
        po.commentType = cursor.getInt(cursor.getColumnIndex("wastor_fei_comment_type"));

        po.giftId = cursor.getInt(cursor.getColumnIndex("wastor_fei_gid"));
        po.num = cursor.getInt(cursor.getColumnIndex("wastor_fei_num"));
        po.charm = cursor.getInt(cursor.getColumnIndex("wastor_fei_charm"));

        po.windowType = cursor.getInt(cursor.getColumnIndex("wastor_fei_window_type"));
        // Only a stored value of exactly 1 counts as followed.
        po.isFollow = cursor.getInt(cursor.getColumnIndex("wastor_fei_is_follow")) == 1;
        po.giftName = cursor.getString(cursor.getColumnIndex("wastor_fei_gift_name"));
        po.windowContent = cursor.getString(cursor.getColumnIndex("wastor_fei_window_content"));
        return po;
    }


    /**
     * Counts rows with read = 0, optionally limited to one type, using the cursor's row count.
     * Returns 0 when the database is unavailable or the query fails.
     */
    public int countUnread(int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!isReady()) {
            return 0;
        }
        String where = null;
        String[] selectionArgs = null;
        if (type != 0) {
            where = "wastor_fei_read=? and wastor_fei_type=?";
            selectionArgs = new String[] {
                    String.valueOf(0),
                    String.valueOf(type)
            };
        } else {
            where = "wastor_fei_read=?";
            selectionArgs = new String[] {
                    String.valueOf(0)
            };
        }
        int mCount = 0;
        Cursor cursor = null;
        try {
            cursor = database.query("wastor_tbnotice",
                    null,
                    where,
                    selectionArgs,
                    null,
                    null,
                    null);
            mCount = cursor.getCount();

        } catch (Exception e) {
            AppLog.warn("DB", e.toString());
        } finally {
            FileStorageUtil.closeQuietly(cursor);
        }
        return mCount;
    }

    /**
     * Only the references are dropped and the database is not closed here. A caller that still
     * holds this object gets 0 or empty results from then on.
     */
    public void release() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        instance = null;
        database = null;
    }

    /**
     * Sets read to 1 on every row of the type, whatever its earlier state, and returns the number
     * of rows changed. Unlike updateFollow, exceptions are not caught here.
     */
    public int markReadByType(int imedType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!isReady()) {
            return 0;
        }
        int result = 0;
        String where = null;
        String[] selectionArgs = null;
        ContentValues values = new ContentValues();
        values.put("wastor_fei_read", 1);
        where = "wastor_fei_type=?";
        selectionArgs = new String[] {
                String.valueOf(imedType)
        };
        result = database.update("wastor_tbnotice", values, where, selectionArgs);
        return result;
    }

    public int updateFollow(int uid, int state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!isReady()) {
            return 0;
        }
        int result = 0;
        String where = null;
        String[] selectionArgs = null;
        ContentValues values = new ContentValues();
        values.put("wastor_fei_is_follow", state);
        where = "wastor_fei_type=? and wastor_fei_from_uid=?";
        selectionArgs = new String[] {
                String.valueOf(3), String.valueOf(uid)
        };
        try {
            result = database.update("wastor_tbnotice", values, where, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
