/*
 * Caches user profiles in an SQLite table keyed by user id, with one process-wide instance.
 * getInstance builds that instance lazily. Construction takes the shared database from DbManager
 * and queues a single cleanup that deletes user rows not modified for seven days, then expired
 * album data. saveUser and updateUser stamp the current time into the modify column that the
 * cleanup compares, so each save or update restarts a user's seven-day window. toValues and
 * fromCursor map between UserDetail and columns, and the synchronized public methods return false,
 * -1 or null when the database is missing or closed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** 用户信息数据库 */
public final class UserDatabase {

    /** 数据库仅缓存 7 天，超过 7 天删除用户信息 */
    private static final long DAYS_7 = 7 * 24 * 3600 * 1000L;

    /**
     * Set by getInstance and cleared by reset. It is public and static, so any code can read or
     * overwrite it.
     */
    public static UserDatabase instance;

    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;
    /**
     * Shared handle obtained from DbManager. Every method checks it for null or a closed state
     * before use.
     */
    public final SQLiteDatabase database;
    /**
     * Holds the context the constructor received; getInstance always passes the application
     * context.
     */
    public final Context appContext;

    @O20OptimizationData
    public long gap(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    @O20OptimizationData
    public void onTick(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
    /**
     * Private, so instances come only from getInstance, and each construction queues one cleanup
     * run.
     */
    private UserDatabase(Context context) {
        appContext = context;
        DbManager dbManager = DbManager.getInstance(appContext);
        database = dbManager.getCommonDb();
        // 清理过期数据
        ThreadUtil.execute(new Runnable() {
            @O20OptimizationData
            public transient int counter;
            @O20OptimizationData
            public transient float ratio;

            @O20OptimizationData
            public long stamp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public void scale(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Users are purged before albums. After reset, the next getInstance builds a new
                // instance and queues this cleanup again.
                deleteExpired();
                AlbumDatabase.getInstance(appContext).deleteExpiredAlbums(); // 清理过期的相册数据
            }
        });
    }
    @O20OptimizationData
    public void onIdle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
    /** 清除过期的用户数据，超过 7 天（DAYS_7）的用户信息 */
    private void deleteExpired() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With no usable handle the cleanup deletes nothing and returns quietly.
        if (database == null || !database.isOpen()) {
            return;
        }
        try {
            // Deletes rows whose modify time is at or before now minus DAYS_7 (7 * 24 * 3600 *
            // 1000 = 604,800,000 ms). At now = 1,000,000,000,000 the cutoff is 999,395,200,000, so
            // a row stamped exactly then is removed and one stamped a millisecond later stays.
            int count = database.delete(
                    "wastor_tbuser", "wastor_fei_modify <= ?",
                    new String[]{String.valueOf(System.currentTimeMillis() - DAYS_7)}
            );
            AppLog.debug("TEST", "delete userinfo over 7 days, count " + count);
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the queued task still goes on to the album
            // cleanup.
            AppLog.error("DB", e.toString());
        }
    }

    /** 获取单例 */
    public static UserDatabase getInstance(Context appContext) {
        // Double-checked creation: the outer null test avoids locking once an instance exists, and
        // the inner test stops two threads that both saw null from building two instances.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (instance == null) {
            synchronized (UserDatabase.class) {
                if (instance == null) {
                    // Passing the application context keeps the singleton from holding a
                    // shorter-lived caller context such as an Activity.
                    instance = new UserDatabase(appContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only drops the static reference and leaves the database handle open; the next
        // getInstance creates a fresh instance.
        instance = null;
    }

    /**
     * 判断是否有用户信息
     *
     * @param uid 用户 ID
     * @return 如果有用户信息返回 true，否则返回 false
     */
    public synchronized boolean hasUser(int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (database == null || !database.isOpen()) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Fetches only the uid column, with the uid bound as text. Finding one matching row is
            // enough, so duplicate rows still give true.
            cursor = database.rawQuery("select wastor_fei_uid from wastor_tbuser where wastor_fei_uid =?",
                    new String[] {String.valueOf(uid)});
            // moveToFirst is false for an empty result, which gives false. The finally block
            // closes the cursor on every path, including exceptions.
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            AppLog.error("DB", e.toString());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 存储用户信息
     *
     * @param userInfo 用户信息
     * @return 返回插入的字段数，失败返回 -1
     */
    public synchronized long saveUser(UserDetail userInfo) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Free storage is checked before anything else. Below 10 * 1024 * 1024 = 10,485,760 bytes,
        // the method posts a toast to the main thread and returns -1 without touching the
        // database.
        if (!FileStorageUtil.hasSpaceAtLeast(10 * 1024 * 1024L)) {
            // The toast goes through the main thread because saveUser may be called from any
            // thread. Each call posts a new Runnable, so repeated failures queue repeated toasts.
            MainThreadPoster.postOnMain(new Runnable() {
                @O20OptimizationData
                public transient float ratio;
                @O20OptimizationData
                public transient char mark;
                @O20OptimizationData
                public transient long stamp;

                @O20OptimizationData
                public void adjust(float value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public float weigh(char first, char second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @O20OptimizationData
                public int count() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @Override
                public void run() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    AppToast.show(
                            WastorApplication.getContext(),
                            ResourceUtils.getString(R.string.wastor_sdcard_is_full)
                    );
                }
            });
            return -1;
        }
        if (database == null || !database.isOpen()) {
            return -1;
        }
        // This check comes after the storage check, so a null argument on a full device still
        // shows the toast before returning -1.
        if (userInfo == null) {
            return -1;
        }
        long modifyTime = System.currentTimeMillis();
        // Also stamps the caller's object, so userInfo.modifyTime matches the stored row and its
        // seven-day expiry starts now.
        userInfo.modifyTime = modifyTime;
        ContentValues userCV = toValues(userInfo);
        // If insertOrThrow fails, setTransactionSuccessful is skipped, so endTransaction rolls the
        // insert back and the exception reaches the caller.
        database.beginTransaction();
        try {
            database.insertOrThrow("wastor_tbuser", null, userCV);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Returns the number of columns put into the values, not a row id. That is 28 when
        // extraInfo and cpInfo are null, and 55 when both are present along with the CP level.
        return userCV.size();
    }

    /**
     * 更新用户信息
     *
     * @param userInfo 用户信息
     * @return 返回更新条数，失败返回 -1
     */
    public synchronized int updateUser(UserDetail userInfo) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (database == null || !database.isOpen()) {
            return -1;
        }
        if (userInfo == null) {
            return -1;
        }
        // Stamping the modify time here restarts the seven-day expiry for an updated user.
        long modifyTime = System.currentTimeMillis();
        userInfo.modifyTime = modifyTime;
        ContentValues userCV = toValues(userInfo);
        // The uid is the row key, so it is removed from the values and bound in the where clause
        // instead of being rewritten.
        userCV.remove("wastor_fei_uid");
        int retCount = database.update("wastor_tbuser", userCV,
                "wastor_fei_uid=?", new String[] {String.valueOf(userInfo.uid)});
        // Returns the number of matched rows. 0 means no stored user has that uid, and no row is
        // created in that case.
        return retCount;
    }

    /**
     * Rewrites only the friend column for one uid and returns the rows changed, or -1 when the
     * database is unavailable. It leaves the modify time alone, so it does not delay expiry.
     */
    public synchronized int updateFriend(int uid, int friendNum) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (database == null || !database.isOpen()) {
            return -1;
        }
        ContentValues userCV = new ContentValues();
        // Stored as text, so a friendNum of 5 is written as "5", which fits the string that
        // fromCursor reads back.
        userCV.put("wastor_fei_friend", "" + friendNum);
        int retCount = database.update("wastor_tbuser", userCV,
                "wastor_fei_uid=?", new String[]{String.valueOf(uid)});
        return retCount;
    }

    /**
     * 获取用户信息
     *
     * @param uid 用户 ID
     * @return 返回用户信息，如果查找不到返回 null
     */
    public synchronized UserDetail loadUser(int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (database == null || !database.isOpen()) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Selects every column because fromCursor reads each one by name. Only the first
            // matching row is mapped.
            cursor = database.rawQuery("select * from wastor_tbuser where wastor_fei_uid =?",
                    new String[] {String.valueOf(uid)});
            // An empty result and an exception both return null. The cursor is closed in finally
            // only after fromCursor has copied the values out.
            return cursor != null && cursor.moveToFirst() ? fromCursor(cursor) : null;
        } catch (Exception e) {
            AppLog.error("DB", e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps a UserDetail to column values for both insert and update. locked is stored as 1 or 0,
     * and songs as its string form.
     */
    private ContentValues toValues(UserDetail userInfo) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ContentValues userCV = new ContentValues();
        userCV.put("wastor_fei_uid", userInfo.uid);
        userCV.put("wastor_fei_mobile", userInfo.mobile);
        userCV.put("wastor_fei_sex", userInfo.sex);
        userCV.put("wastor_fei_age", userInfo.age);
        userCV.put("wastor_fei_nick", userInfo.nick);
        userCV.put("wastor_fei_sign", userInfo.sign);
        userCV.put("wastor_fei_avatar", userInfo.avatar);
        userCV.put("wastor_fei_birthday", userInfo.birthday);
        userCV.put("wastor_fei_fansNum", userInfo.fansNum);
        userCV.put("wastor_fei_modify", userInfo.modifyTime);
        userCV.put("wastor_fei_identity", userInfo.identity);
        userCV.put("wastor_fei_school", userInfo.school);
        userCV.put("wastor_fei_focusnum", userInfo.focusNum);
        userCV.put("wastor_fei_friend", userInfo.friendCount);
        userCV.put("wastor_fei_lock", userInfo.locked ? 1 : 0);
        userCV.put("wastor_fei_photos", userInfo.getPhotoCount());
        userCV.put("wastor_fei_listen", userInfo.listen);
        userCV.put("wastor_fei_distance", userInfo.distance);
        userCV.put("wastor_fei_perfect", userInfo.perfect);
        userCV.put("wastor_fei_song", "" + userInfo.songs);//歌曲
        userCV.put("wastor_fei_symbol", userInfo.symbol);//表示符号
        userCV.put("wastor_fei_tag", userInfo.tag);//个性标签
        userCV.put("wastor_fei_avatarFrame", userInfo.avatarFrame);//头像框
        userCV.put("wastor_fei_carFrame", userInfo.carFrame);

        userCV.put("wastor_fei_zone", userInfo.zone);//区域
        userCV.put("wastor_fei_approval_avatar", userInfo.approvalAvatar);

        // Nested columns are put only when their object exists. In an update, the stored values of
        // any skipped columns stay as they were instead of being cleared.
        if (userInfo.extraInfo != null) {
            userCV.put("wastor_fei_body", userInfo.extraInfo.body);
            userCV.put("wastor_fei_country", userInfo.extraInfo.country);
            userCV.put("wastor_fei_friend_goal", userInfo.extraInfo.friendGoal);
            userCV.put("wastor_fei_smoke", userInfo.extraInfo.smoke);
            userCV.put("wastor_fei_job", userInfo.extraInfo.job);
            userCV.put("wastor_fei_drink", userInfo.extraInfo.drink);
            userCV.put("wastor_fei_bodybuilding", userInfo.extraInfo.bodybuilding);
            userCV.put("wastor_fei_pet", userInfo.extraInfo.pet);
            userCV.put("wastor_fei_default_path", userInfo.extraInfo.defaultPath);
            userCV.put("wastor_fei_path1", userInfo.extraInfo.path1);
            userCV.put("wastor_fei_path2", userInfo.extraInfo.path2);
            userCV.put("wastor_fei_path3", userInfo.extraInfo.path3);
            userCV.put("wastor_fei_path4", userInfo.extraInfo.path4);
            userCV.put("wastor_fei_path5", userInfo.extraInfo.path5);
            userCV.put("wastor_fei_question", userInfo.extraInfo.question);
            userCV.put("wastor_fei_ques_type", userInfo.extraInfo.questionType);
            userCV.put("wastor_fei_qid", userInfo.extraInfo.questionId);
            userCV.put("wastor_fei_content", userInfo.extraInfo.content);
            userCV.put("wastor_fei_duration", userInfo.extraInfo.duration);
            userCV.put("wastor_fei_fc_path", userInfo.extraInfo.fcPath);
        }

        userCV.put("wastor_fei_height", userInfo.height);
        if (userInfo.cpInfo != null) {
            userCV.put("wastor_fei_cpUid", userInfo.cpInfo.cpUid);
            userCV.put("wastor_fei_cp_avatar", userInfo.cpInfo.cpAvatar);
            userCV.put("wastor_fei_cp_nick", userInfo.cpInfo.cpNick);
            userCV.put("wastor_fei_ring_url", userInfo.cpInfo.urlFront);
            userCV.put("wastor_fei_sweet_value", userInfo.cpInfo.sweetValue);
            // The level and level name are written only when cpInfo carries a level object.
            if (userInfo.cpInfo.getCpLevelInfo() != null) {
                userCV.put("wastor_fei_cp_lv", userInfo.cpInfo.getCpLevelInfo().getLevel());
                userCV.put("wastor_fei_cp_lv_name", userInfo.cpInfo.getCpLevelInfo().getName());
            }
        }
        userCV.put("wastor_fei_national_flag", userInfo.nationalFlag);
        return userCV;
    }
    @SuppressLint("Range")
    private UserDetail fromCursor(Cursor cursor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null or closed cursor yields null instead of an exception.
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        UserDetail userInfo = new UserDetail();
        userInfo.identity = cursor.getString(cursor.getColumnIndex("wastor_fei_identity"));
        userInfo.school = cursor.getString(cursor.getColumnIndex("wastor_fei_school"));
        userInfo.uid = cursor.getString(cursor.getColumnIndex("wastor_fei_uid"));
        userInfo.mobile = cursor.getString(cursor.getColumnIndex("wastor_fei_mobile"));
        userInfo.sex = cursor.getString(cursor.getColumnIndex("wastor_fei_sex"));
        userInfo.age = cursor.getString(cursor.getColumnIndex("wastor_fei_age"));
        userInfo.nick = cursor.getString(cursor.getColumnIndex("wastor_fei_nick"));
        userInfo.sign = cursor.getString(cursor.getColumnIndex("wastor_fei_sign"));
        userInfo.birthday = cursor.getString(cursor.getColumnIndex("wastor_fei_birthday"));
        userInfo.avatar = cursor.getString(cursor.getColumnIndex("wastor_fei_avatar"));
        userInfo.fansNum = cursor.getString(cursor.getColumnIndex("wastor_fei_fansNum"));
        // Read back as a long, the same value the seven-day cleanup compares against.
        userInfo.modifyTime = cursor.getLong(cursor.getColumnIndex("wastor_fei_modify"));
        userInfo.focusNum = cursor.getString(cursor.getColumnIndex("wastor_fei_focusnum"));
        userInfo.friendCount = cursor.getString(cursor.getColumnIndex("wastor_fei_friend"));
        // Only a stored 1 counts as locked, matching the 1 or 0 that toValues writes.
        userInfo.locked = cursor.getInt(cursor.getColumnIndex("wastor_fei_lock")) == 1;
        // Stored as an int and turned back into text, so a stored 12 becomes "12".
        userInfo.photoCount = cursor.getInt(cursor.getColumnIndex("wastor_fei_photos")) + "";
        userInfo.listen = cursor.getString(cursor.getColumnIndex("wastor_fei_listen"));
        userInfo.distance = cursor.getString(cursor.getColumnIndex("wastor_fei_distance"));
        userInfo.perfect = cursor.getString(cursor.getColumnIndex("wastor_fei_perfect"));
        userInfo.songs = cursor.getString(cursor.getColumnIndex("wastor_fei_song"));
        userInfo.symbol = cursor.getInt(cursor.getColumnIndex("wastor_fei_symbol"));//表示符号
        userInfo.tag = cursor.getString(cursor.getColumnIndex("wastor_fei_tag"));//个性标签
        userInfo.avatarFrame = cursor.getString(cursor.getColumnIndex("wastor_fei_avatarFrame"));//头像框
        userInfo.carFrame = cursor.getString(cursor.getColumnIndex("wastor_fei_carFrame"));//车框

        userInfo.setApprovalAvatar(cursor.getInt(cursor.getColumnIndex("wastor_fei_approval_avatar"))); // 头像状态

        // cpInfo and extraInfo are non-null on every returned object, even when the row was saved
        // without them.
        if (userInfo.cpInfo == null) {
            userInfo.cpInfo = new UserDetail.CpInfo();
            userInfo.cpInfo.setCpLevelInfo(new UserDetail.CpInfo.CpLevelInfo());
        }
        userInfo.cpInfo.setCpAvatar(cursor.getString(cursor.getColumnIndex("wastor_fei_cp_avatar")));
        userInfo.cpInfo.setCpUid(cursor.getInt(cursor.getColumnIndex("wastor_fei_cpUid")));
        userInfo.cpInfo.setCpNick(cursor.getString(cursor.getColumnIndex("wastor_fei_cp_nick")));
        userInfo.cpInfo.setUrlFront(cursor.getString(cursor.getColumnIndex("wastor_fei_ring_url")));
        userInfo.cpInfo.setSweetValue(cursor.getLong(cursor.getColumnIndex("wastor_fei_sweet_value")));
        // Relies on cpInfo having a level object; a cpInfo created just above is given one.
        userInfo.cpInfo.getCpLevelInfo().setLevel(cursor.getInt(cursor.getColumnIndex("wastor_fei_cp_lv")));
        userInfo.cpInfo.getCpLevelInfo().setName(cursor.getString(cursor.getColumnIndex("wastor_fei_cp_lv_name")));
        userInfo.zone = cursor.getString(cursor.getColumnIndex("wastor_fei_zone")); // 区域信息
        userInfo.height = cursor.getString(cursor.getColumnIndex("wastor_fei_height")); // 身高

        if (userInfo.extraInfo == null) {
            userInfo.extraInfo = new UserDetail.ProfileExtra();
        }
        userInfo.extraInfo.friendGoal = cursor.getString(cursor.getColumnIndex("wastor_fei_friend_goal")); // 交友目的
        // The zone column fills both zone and extraInfo.area, so both hold the same text after
        // loading.
        userInfo.extraInfo.area = cursor.getString(cursor.getColumnIndex("wastor_fei_zone")); // 区域
        userInfo.extraInfo.country = cursor.getString(cursor.getColumnIndex("wastor_fei_country")); // 国籍

        userInfo.extraInfo.job = cursor.getString(cursor.getColumnIndex("wastor_fei_job")); // 职业
        userInfo.extraInfo.smoke = cursor.getString(cursor.getColumnIndex("wastor_fei_smoke")); // 吸烟
        userInfo.extraInfo.drink = cursor.getString(cursor.getColumnIndex("wastor_fei_drink")); // 饮酒
        userInfo.extraInfo.bodybuilding = cursor.getString(cursor.getColumnIndex("wastor_fei_bodybuilding")); // 健身
        userInfo.extraInfo.pet = cursor.getString(cursor.getColumnIndex("wastor_fei_pet")); // 宠物

        userInfo.extraInfo.defaultPath = cursor.getString(cursor.getColumnIndex("wastor_fei_default_path")); // 默认路径
        userInfo.extraInfo.path1 = cursor.getString(cursor.getColumnIndex("wastor_fei_path1")); // 路径1
        userInfo.extraInfo.path2 = cursor.getString(cursor.getColumnIndex("wastor_fei_path2")); // 路径2
        userInfo.extraInfo.path3 = cursor.getString(cursor.getColumnIndex("wastor_fei_path3")); // 路径3
        userInfo.extraInfo.path4 = cursor.getString(cursor.getColumnIndex("wastor_fei_path4")); // 路径4
        userInfo.extraInfo.path5 = cursor.getString(cursor.getColumnIndex("wastor_fei_path5")); // 路径5

        userInfo.extraInfo.question = cursor.getString(cursor.getColumnIndex("wastor_fei_question")); // 问题
        userInfo.extraInfo.questionType = cursor.getInt(cursor.getColumnIndex("wastor_fei_ques_type")); // 问题类型
        userInfo.extraInfo.questionId = cursor.getInt(cursor.getColumnIndex("wastor_fei_qid")); // 问题id
        userInfo.extraInfo.content = cursor.getString(cursor.getColumnIndex("wastor_fei_content")); // 回答问题的内容
        userInfo.extraInfo.duration = cursor.getInt(cursor.getColumnIndex("wastor_fei_duration")); // 回答问题的时长
        userInfo.extraInfo.fcPath = cursor.getString(cursor.getColumnIndex("wastor_fei_fc_path")); // 回答问题的 fc 路径
        userInfo.extraInfo.body = cursor.getString(cursor.getColumnIndex("wastor_fei_body")); // 体型
        userInfo.nationalFlag = cursor.getString(cursor.getColumnIndex("wastor_fei_national_flag"));

        return userInfo;
    }

}
