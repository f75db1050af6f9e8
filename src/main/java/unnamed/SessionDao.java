package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SessionDao {
    public static SessionDao instance;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    public final SQLiteDatabase database;
    public HashSet<Integer> cachedIds;

    private SessionDao(Context context) {
        context.getApplicationContext();
        DbManager manager = DbManager.getInstance(context.getApplicationContext());
        this.database = manager.getLoginedDb();
        if (database != null) {
            database.isOpen();
        }
    }

    public static SessionDao getInstance(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (instance == null) {
            synchronized (SessionDao.class) {
                if (instance == null) {
                    instance = new SessionDao(context);
                }
            }
        }
        return instance;
    }

    private ContentValues toContentValues(SessionItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ContentValues values = new ContentValues();
        values.put("wastor_fei_type", item.messageType);
        values.put("wastor_fei_uid", item.userId);
        values.put("wastor_fei_distance", item.distance);
        values.put("wastor_fei_unread_count", item.unreadNum);
        values.put("wastor_fei_update_time", item.updateTime);
        values.put("wastor_fei_in_room", item.inRoom);
        int status = (item.online != null && item.online.length > 0) ? item.online[0] : 0;
        values.put("wastor_fei_online", status);
        values.put("wastor_fei_zone", item.zone);
        if (item.body != null) {
            values.put("wastor_fei_body", item.body);
        }
        if (item.messageTime > 0) {
            values.put("wastor_fei_timestamp", item.messageTime);
        }
        if (!TextUtils.isEmpty(item.nick)) {
            values.put("wastor_fei_nick", item.nick);
        }
        if (!TextUtils.isEmpty(item.avatar)) {
            values.put("wastor_fei_avatar", item.avatar);
        }
        return values;
    }

    private SessionItem fromCursor(Cursor cursor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SessionItem item = new SessionItem();
        item.messageId = cursor.getInt(cursor.getColumnIndex("wastor_fei__id"));
        item.messageType = cursor.getInt(cursor.getColumnIndex("wastor_fei_type"));
        item.userId = cursor.getInt(cursor.getColumnIndex("wastor_fei_uid"));
        item.body = cursor.getString(cursor.getColumnIndex("wastor_fei_body"));
        item.messageTime = cursor.getLong(cursor.getColumnIndex("wastor_fei_timestamp"));
        item.nick = cursor.getString(cursor.getColumnIndex("wastor_fei_nick"));
        item.avatar = cursor.getString(cursor.getColumnIndex("wastor_fei_avatar"));
        item.distance = cursor.getDouble(cursor.getColumnIndex("wastor_fei_distance"));
        item.courting = cursor.getInt(cursor.getColumnIndex("wastor_fei_courting"));
        item.ringId = cursor.getInt(cursor.getColumnIndex("wastor_fei_ring_id"));
        item.ringUrl = cursor.getString(cursor.getColumnIndex("wastor_fei_ring_url"));
        item.unreadNum = cursor.getInt(cursor.getColumnIndex("wastor_fei_unread_count"));
        item.updateTime = cursor.getLong(cursor.getColumnIndex("wastor_fei_update_time"));
        item.inRoom = cursor.getInt(cursor.getColumnIndex("wastor_fei_in_room"));
        item.online = new int[2];
        item.online[0] = cursor.getInt(cursor.getColumnIndex("wastor_fei_online"));
        item.zone = cursor.getString(cursor.getColumnIndex("wastor_fei_zone"));
        return item;
    }

    @O20OptimizationData
    public long padStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int padCount(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public void deleteSessionsByUid(int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int targetUid = uid;
        ThreadUtil.execute(new Runnable() {
            @O20OptimizationData
            public transient char padChar;
            @O20OptimizationData
            public transient long padLong;

            @O20OptimizationData
            public int padCount(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float padRatio(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                synchronized (SessionDao.class) {
                    SQLiteDatabase db = database;
                    if (db != null && db.isOpen()) {
                        db.delete("wastor_tbsession", "wastor_fei_uid=" + targetUid, null);
                    }
                }
            }
        });
    }

    public boolean insertSession(SessionItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SQLiteDatabase db = database;
        if (db == null || !db.isOpen() || item == null) {
            return false;
        }
        ContentValues values = toContentValues(item);
        Long ts = values.getAsLong("wastor_fei_timestamp");
        if (ts == null || ts == 0L) {
            values.put("wastor_fei_timestamp", System.currentTimeMillis());
        }
        db.beginTransaction();
        try {
            db.insertOrThrow("wastor_tbsession", null, values);
            db.setTransactionSuccessful();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public void updateUnreadCount(SessionItem session, int delta) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int msgType = session.messageType;
        if (msgType > 0 && session.userId == 0) {
            boolean isReset = delta < 0;
            if (delta < 0) {
                session.unreadNum = 0;
            } else {
                session.unreadNum = delta;
            }
            mergeSessionByType(session, msgType, isReset);
        } else {
            ThreadUtil.executeInOrder(new Runnable() {
                @O20OptimizationData
                public transient int padInt;
                @O20OptimizationData
                public transient float padFloat;

                @O20OptimizationData
                public float padFactor() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @O20OptimizationData
                public int padCount(float value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @Override
                public void run() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    Cursor cursor = null;
                    synchronized (SessionDao.class) {
                        boolean exists = false;
                        try {
                            String[] args = new String[] {
                                    String.valueOf(session.userId)
                            };
                            Cursor cur = database.query(
                                    "wastor_tbsession",
                                    new String[] {"wastor_fei_unread_count"},
                                    "wastor_fei_uid=?",
                                    args,
                                    null,
                                    null,
                                    null
                            );
                            cursor = cur;
                            if (cursor.moveToFirst()) {
                                int prev = cursor.getInt(cursor.getColumnIndex("wastor_fei_unread_count"));
                                if (delta >= 0) {
                                    session.unreadNum = prev + delta;
                                } else {
                                    session.unreadNum = 0;
                                }
                                exists = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                        if (exists) {
                            updateSession(session);
                        } else {
                            insertSession(session);
                        }
                    }
                }
            });
        }
    }

    public void mergeSessionByType(SessionItem session, int targetType, boolean isReset) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ThreadUtil.executeInOrder(new Runnable() {
            @O20OptimizationData
            public transient float padFloat;
            @O20OptimizationData
            public transient char padChar;
            @O20OptimizationData
            public transient long padLong;

            @O20OptimizationData
            public long padStamp(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long padStamp(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float padFactor() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                Cursor cursor = null;
                synchronized (SessionDao.class) {
                    boolean exists = false;
                    try {
                        String[] args = new String[] {
                                String.valueOf(targetType)
                        };
                        Cursor cur = database.query(
                                "wastor_tbsession",
                                new String[] {"wastor_fei__id", "wastor_fei_unread_count"},
                                "wastor_fei_type=?",
                                args,
                                null,
                                null,
                                null
                        );
                        cursor = cur;
                        if (cursor.moveToFirst()) {
                            session.messageId = cursor.getInt(cursor.getColumnIndex("wastor_fei__id"));
                            if (!isReset) {
                                int prev = cursor.getInt(cursor.getColumnIndex("wastor_fei_unread_count"));
                                session.unreadNum += prev;
                                if (session.unreadNum < 0) {
                                    session.unreadNum = 0;
                                }
                            }
                            exists = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                    if (exists) {
                        updateSessionByType(session, targetType);
                    } else {
                        insertSession(session);
                    }
                }
            }
        });
    }

    public ArrayList<SessionItem> getAllSessions() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SQLiteDatabase db = database;
        if (db == null || !db.isOpen()) {
            return null;
        }
        ArrayList<SessionItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(
                    true,
                    "wastor_tbsession",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "wastor_fei_timestamp DESC",
                    null
            );
            if (cursor != null) {
                if (cachedIds == null) {
                    cachedIds = new HashSet<>();
                }
                cachedIds.clear();
                while (cursor.moveToNext()) {
                    SessionItem item = fromCursor(cursor);
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    public SessionItem getSessionByUid(int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int targetUid = uid;
        String[] args = new String[] {
                String.valueOf(targetUid)
        };
        Cursor cursor = null;
        SessionItem result = null;
        try {
            Cursor cur = database.query("wastor_tbsession", null, "wastor_fei_uid=?", args, null, null, null);
            cursor = cur;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result = fromCursor(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public ArrayList<SessionItem> getContactSessions() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SQLiteDatabase db = database;
        if (db == null || !db.isOpen()) {
            return null;
        }
        ArrayList<SessionItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "wastor_tbsession",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "wastor_fei_timestamp DESC"
            );
            if (cursor != null) {
                if (cachedIds == null) {
                    cachedIds = new HashSet<>();
                }
                cachedIds.clear();
                while (cursor.moveToNext()) {
                    SessionItem item = fromCursor(cursor);
                    if (item.userId > 0) {
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    public long getTimestampByType(int msgType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        long stamp = 0;
        String[] args = new String[] {
                String.valueOf(msgType)
        };
        Cursor cursor = null;
        try {
            Cursor cur = database.query("wastor_tbsession", null, "wastor_fei_type=?", args, null, null, null);
            cursor = cur;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SessionItem item = fromCursor(cursor);
                    stamp = item.messageTime;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return stamp;
    }

    public int getUnreadTotal() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SQLiteDatabase db = database;
        if (db == null || !db.isOpen()) {
            return 0;
        }
        int totalUnread = 0;
        Cursor cursor = null;
        try {
            Cursor cur = database.query(
                    "wastor_tbsession",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "wastor_fei_timestamp DESC"
            );
            cursor = cur;
            if (cursor != null && cursor.getCount() > 0) {
                if (cachedIds == null) {
                    cachedIds = new HashSet<>();
                }
                cachedIds.clear();
                while (cursor.moveToNext()) {
                    SessionItem item = fromCursor(cursor);
                    if (item.messageType != 2456) {
                        totalUnread += item.unreadNum;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return totalUnread;
    }

    public int getUnreadGroupTotal() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SQLiteDatabase db = database;
        if (db == null || !db.isOpen()) {
            return 0;
        }
        int total = 0;
        Cursor cursor = null;
        try {
            Cursor cur = database.query(
                    "wastor_tbsession",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "wastor_fei_timestamp DESC"
            );
            cursor = cur;
            if (cursor != null) {
                if (cachedIds == null) {
                    cachedIds = new HashSet<>();
                }
                cachedIds.clear();
                while (cursor.moveToNext()) {
                    SessionItem item = fromCursor(cursor);
                    if (item.userId > 0 && item.messageType == 0) {
                        total += item.unreadNum;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return total;
    }

    public void release() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        instance = null;
        if (cachedIds != null) {
            cachedIds.clear();
            cachedIds = null;
        }
    }

    public void updateSession(SessionItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SessionItem target = item;
        try {
            SQLiteDatabase db = database;
            if (db != null && db.isOpen() && target != null) {
                ContentValues values = toContentValues(target);
                Long ts = values.getAsLong("wastor_fei_timestamp");
                if (ts != null && ts == 0L) {
                    values.remove("wastor_fei_timestamp");
                }
                db.update("wastor_tbsession", values, "wastor_fei_uid=" + target.userId, null);
            }
        } catch (Exception ex) {
            // update failures are ignored
        }
    }

    public void updateSessionByType(SessionItem item, int msgType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SessionItem target = item;
        int targetType = msgType;
        SQLiteDatabase db = database;
        if (db != null && db.isOpen() && target != null) {
            ContentValues values = toContentValues(target);
            Long ts = values.getAsLong("wastor_fei_timestamp");
            if (ts != null && ts == 0L) {
                values.remove("wastor_fei_timestamp");
            }
            db.update(
                    "wastor_tbsession",
                    values,
                    "wastor_fei_type=?",
                    new String[] {
                            String.valueOf(targetType)
                    }
            );
        }
    }

    /**
     * 更新指定用户会话的交友状态和 ring 信息
     */
    public void updateCourtingRing(final int uid, final int courting, final int ringId, final String ringUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ThreadUtil.execute(new Runnable() {
            @O20OptimizationData
            public transient long padLong;
            @O20OptimizationData
            public transient int padInt;
            @O20OptimizationData
            public transient float padFloat;

            @O20OptimizationData
            public float padRatio(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int padCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int padCount(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                synchronized (SessionDao.class) {
                    ContentValues values = new ContentValues();
                    values.put("wastor_fei_courting", courting);
                    values.put("wastor_fei_ring_id", ringId);
                    values.put("wastor_fei_ring_url", ringUrl);
                    if (database != null && database.isOpen()) {
                        database.update("wastor_tbsession", values, "wastor_fei_uid=" + uid, null);
                        if (cachedIds != null) {
                            cachedIds.remove(uid);
                        }
                    }
                }
            }
        });
    }
}
