/*
 * Owns the app's two SQLite databases: a per-user database named after the logged-in uid, and a
 * common database shared whether or not a user is logged in. A single instance is created lazily
 * through getInstance. Each database is opened on first request by getLoginedDb or getCommonDb,
 * through a SQLiteOpenHelper inner class that creates the tables and migrates them up to version
 * 36. The shutdown methods release dependent services before closing a database, and closeAll
 * shuts down both databases and then drops the singleton. The schema code relies on columnExists
 * so that every ADD COLUMN runs only when the column is missing.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 打开数据库、管理数据库版本、数据库升级;提供数据库实例对象
 */
public final class DbManager {

	/**
	 * Volatile, so the double-checked locking in getInstance never hands another thread a partly
	 * built manager; clearInstance resets it to null so the next getInstance builds a fresh one.
	 */
	public static volatile DbManager instance = null;

	/**
	 * Application context taken in the constructor; it is what both helpers and the dependent
	 * services receive, so no Activity context is held.
	 */
	public Context appContext = null;
	public LoginedDbHelper loginedHelper = null;
	public CommonDbHelper commonHelper = null;
	/**
	 * Null whenever the user database is closed or was never opened; getLoginedDb treats null as
	 * the only signal to open it.
	 */
	public SQLiteDatabase loginedDb = null; // 当前登录用户的数据库
	/**
	 * Besides being null, this can be non-null but closed; getCommonDb checks both cases before
	 * reopening.
	 */
	public SQLiteDatabase commonDb = null; // 公用，登录与未登录都可以公用的的数据库

	/**
	 * Private so that getInstance is the only way to build the manager; the context passed on the
	 * first call is the one kept.
	 */
	private DbManager(Context context) {
		appContext = context.getApplicationContext();
		// Builds a CacheContext from the application context as a side effect; the object itself
		// is not stored here.
		new CacheContext(context.getApplicationContext());
	}

	/**
	 * 关闭Common数据库，以及依赖Common数据库的服务
	 */
	private void shutdownCommon() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Does nothing when the common database was never opened, so calling it twice, or from
		// closeAll before any use, is harmless.
		if (null != commonDb) {
			// Dependent services are released before the database closes, so none of them is left
			// holding a handle to a closed database.
			stopCommonServices();
			closeCommonDb();
		}
	}

	/**
	 * 关闭Common数据库
	 */
	private void closeCommonDb() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		if (null != commonDb) {
			try {
				// The database is closed before its helper, and the field is cleared right away so
				// a later getCommonDb call sees null and reopens.
				commonDb.close();
				commonDb = null;
				commonHelper.close();
			} catch (Exception e) {
				AppLog.error("DbManager", "Exception when closing db");
				e.printStackTrace();
			} finally {
				// Clears the field even when close threw, so a failed close still leads to a fresh
				// open on the next request.
				commonDb = null;
			}
		}
	}

	/**
	 * Lazily creates the single manager. The context matters only on the call that creates the
	 * instance; later calls ignore it until clearInstance resets the field.
	 */
	public static DbManager getInstance(Context context) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		if (instance == null) {
			synchronized (DbManager.class) {
				// Second check inside the lock, so two threads racing past the first null check
				// still create only one manager.
				if (instance == null) {
					instance = new DbManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * @param uid 要打开登录用户uid的数据库
	 */
	private void openLoginedDb(int uid) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		AppLog.info("DbManager", "open logined db, uid " + uid);
		// Uid 0 means there is no logged-in user, so nothing opens, loginedDb stays null, and
		// getLoginedDb returns null to its caller.
		if (uid == 0) {
			AppLog.error("DbManager", "uid is 0, can not open logined database.");
			return;
		}
		// One file per user: for example, uid 1234 gives wastor_db_1234.db, so switching users
		// switches files rather than sharing tables.
		String DATABASE_NAME = CommonUtils.concat("wastor_db_", uid, ".db");
		// Must match the upper bound that LoginedDbHelper.onCreate passes to onUpgrade (36), or
		// fresh installs and upgraded installs would end up with different schemas.
		int DATABASE_VERSION = 36;
		AppLog.info("DbManager", "DATABASE_NAME=" + DATABASE_NAME + ",DATABASE_VERSION=" + DATABASE_VERSION);
		// A helper is built only when no database is open; calling this again while a database is
		// open leaves the existing handle and helper in place.
		if (loginedDb == null) {
			loginedHelper = new LoginedDbHelper(appContext, DATABASE_NAME, null, DATABASE_VERSION);
			// getWritableDatabase is the call that creates the file or runs onCreate/onUpgrade
			// through the helper, so schema work happens here on first open.
			loginedDb = loginedHelper.getWritableDatabase();
		}
	}

	private void openCommonDb() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// A fixed file name, because this database does not depend on which user is logged in.
		final String DATABASE_NAME = "wastor_db_wpty.db";
		final int DATABASE_VERSION = 36;
		AppLog.info("DbManager", "DATABASE_NAME=" + DATABASE_NAME + ",DATABASE_VERSION=" + DATABASE_VERSION);
		// Unlike openLoginedDb, this always builds a new helper; getCommonDb only calls it when
		// the database is null or closed.
		commonHelper = new CommonDbHelper(appContext, DATABASE_NAME, null, DATABASE_VERSION);
		commonDb = commonHelper.getWritableDatabase();
	}

	/**
	 * 释放和当前用户数据库相关依赖服务
	 */
	private void stopLoginedServices() {
		Context context = appContext;
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		try {
			// Releases the per-user services before closeLoginedDb runs. Any exception from one of
			// them is swallowed, which also skips the releases that follow it in this block.
			SessionDao.getInstance(context).release();
			InteractiveNotificationDb.getInstance(context).release();

			// The configuration manager is reset together with the user database, so per-user
			// settings do not carry over to the next login.
			ConfigManager.getInstance(context).reset();

			LoginedDataCache.getInstance().release();
		} catch (Exception e) {
		}
	}

	/**
	 * 释放和wpty数据库相关依赖服务
	 */
	private void stopCommonServices() {
		Context context = appContext;
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		try {
			// Releases the common-database services before closeCommonDb. As in
			// stopLoginedServices, one failing call skips the rest, and the error is dropped.
			UserDatabase.getInstance(context).reset();
			AlbumDatabase.getInstance(context).clearInstance();
			CommonDataCache.getInstance().release();
			MusicDao.getInstance().clearInstance();
		} catch (Exception e) {
		}
	}

	/**
	 * These three transient fields and the annotated methods below hold no database state; nothing
	 * in this class reads them.
	 */
	@O20OptimizationData
	public transient long length;
	@O20OptimizationData
	public transient int index;
	@O20OptimizationData
	public transient float scale;
	@O20OptimizationData
	public void clearOptimizationState(){
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
	}
	@O20OptimizationData
	public float getScaleForIndex(int i) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}
	@O20OptimizationData
	public float getRatio(float l,float r) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}
	/**
	 * Shutdown order is common first, then the user database, then the singleton reference is
	 * dropped; after this, getInstance builds a new manager with both databases closed.
	 */
	public void closeAll() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		shutdownCommon();
		shutdownLogined();
		clearInstance();
	}

	/**
	 * 关闭当前用户数据库以及依赖这些数据库的服务
	 */
	public void shutdownLogined() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Skips service release and closing when no user database is open, so logout can call this
		// safely more than once.
		if (null != loginedDb) {
			stopLoginedServices();
			closeLoginedDb();
		}
	}

	/**
	 * 关闭当前用户数据库
	 */
	public void closeLoginedDb() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		if (null != loginedDb) {
			AppLog.debug("DbManager", "close logined db.");
			try {
				// Same order as closeCommonDb: close the database, clear the field, then close the
				// helper.
				loginedDb.close();
				loginedDb = null;
				loginedHelper.close();
			} catch (Exception e) {
				AppLog.error("DbManager", "Exception when closing MY db");
				e.printStackTrace();
			} finally {
				// Guarantees loginedDb is null after this method even if close threw, so
				// getLoginedDb will reopen on the next call.
				loginedDb = null;
			}
		}
	}

	/**
	 * 登陆用户数据库辅助类
	 */
	public final class LoginedDbHelper extends SQLiteOpenHelper {
		@O20OptimizationData
		public transient long length;
		@O20OptimizationData
		public transient int index;
		@O20OptimizationData
		public transient float scale;

		/**
		 * Plain pass-through to SQLiteOpenHelper; the name and version come from openLoginedDb.
		 */
		public LoginedDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * Returns 1.0 for any pair of values.
		 */
		@O20OptimizationData
		public float getRatio(long l, long r) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return 1.0F;
		}

		@O20OptimizationData
		public float getScale() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return 1.0F;
		}

		@O20OptimizationData
		public long getLengthForScale(float f) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return 1L;
		}

		/**
		 * Each block below is keyed on the version the file is coming from, and every block whose
		 * bound is above it runs in order. For example, an upgrade from 20 runs the <22, <25 and
		 * <29 blocks only. newVersion is logged but never compared.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			AppLog.info("DbManager", "logined onUpgrade  old " + oldVersion + " , new " + newVersion);

			if (oldVersion <= 4) {
				// CREATE IF NOT EXISTS plus the column check let this block run over a table that
				// onCreate already made without failing.
				db.execSQL("CREATE TABLE  IF NOT EXISTS wastor_tbkroom_recent ( " + "wastor_fei__id INTEGER PRIMARY KEY AUTOINCREMENT ," + "wastor_fei_rid INTEGER, " + "wastor_fei_type INTEGER, " + "wastor_fei_owner INTEGER, " + "wastor_fei_users INTEGER, " + "wastor_fei_total INTEGER, " + "wastor_fei_passwd TEXT, " + "wastor_fei_pic_url TEXT, " + "wastor_fei_bulletin TEXT, " + "wastor_fei_rname TEXT, " + "wastor_fei_intro TEXT, " + "wastor_fei_room_type TEXT, " + "wastor_fei_needPasswd TEXT, " + "wastor_fei_timestamp TEXT)");
				// Handles a table from an earlier schema that lacked the needPasswd column; for a
				// table just created above, the check finds the column and skips the ALTER.
				if (!columnExists(db, "wastor_tbkroom_recent", "wastor_fei_needPasswd")) {
					db.execSQL("ALTER TABLE " + "wastor_tbkroom_recent" + " ADD COLUMN " + "wastor_fei_needPasswd" + " TEXT");
				}
			}
			if (oldVersion < 10) {
				// Every ALTER TABLE is guarded this way because SQLite fails when asked to add a
				// column that already exists; the guard lets onCreate replay the whole chain from
				// version 1.
				if (!columnExists(db, "wastor_tbkroom_recent", "wastor_fei_little_game_type")) {
					db.execSQL("ALTER TABLE " + "wastor_tbkroom_recent" + " ADD COLUMN " + "wastor_fei_little_game_type" + " INTEGER");
				}
			}
			if (oldVersion < 11) {
				// Creates the notice table that the <18 block extends, so this block must stay
				// before that one.
				db.execSQL("CREATE TABLE IF NOT EXISTS wastor_tbnotice(" + "wastor_fei__id INTEGER PRIMARY KEY AUTOINCREMENT," + "wastor_fei_msg_id TEXT, "+ "wastor_fei_comment_type INTEGER, " + "wastor_fei_heartbeat_type INTEGER, " + "wastor_fei_to_sc_id INTEGER, " + "wastor_fei_comment_id INTEGER, " + "wastor_fei_from_uid INTEGER, " + "wastor_fei_sc_usid INTEGER, " + "wastor_fei_to_uid INTEGER, " + "wastor_fei_type INTEGER, " + "wastor_fei_read INTEGER, " + "wastor_fei_time INTEGER, " + "wastor_fei_avatar TEXT, " + "wastor_fei_content_second TEXT, " + "wastor_fei_content_first TEXT, " + "wastor_fei_nike TEXT)");
			}

			if (oldVersion < 17) {
				//wastor_tbsession 添加字段 wastor_fei_courting
				if (!columnExists(db, "wastor_tbsession", "wastor_fei_courting")) {
					db.execSQL("ALTER TABLE " + "wastor_tbsession" + " ADD COLUMN " + "wastor_fei_courting" + " INTEGER");
				}
				//wastor_tbsession 添加字段 wastor_fei_ring_id
				if (!columnExists(db, "wastor_tbsession", "wastor_fei_ring_id")) {
					db.execSQL("ALTER TABLE " + "wastor_tbsession" + " ADD COLUMN " + "wastor_fei_ring_id" + " INTEGER");
				}
				//wastor_tbsession 添加字段 wastor_fei_ring_url
				if (!columnExists(db, "wastor_tbsession", "wastor_fei_ring_url")) {
					db.execSQL("ALTER TABLE " + "wastor_tbsession" + " ADD COLUMN " + "wastor_fei_ring_url" + " TEXT");
				}
			}

			if (oldVersion < 18) {
				//wastor_tbnotice 添加字段 wastor_fei_gid
				if (!columnExists(db, "wastor_tbnotice", "wastor_fei_gid")) {
					db.execSQL("ALTER TABLE " + "wastor_tbnotice" + " ADD COLUMN " + "wastor_fei_gid" + " INTEGER");
				}
				//wastor_tbnotice 添加字段 wastor_fei_num
				if (!columnExists(db, "wastor_tbnotice", "wastor_fei_num")) {
					db.execSQL("ALTER TABLE " + "wastor_tbnotice" + " ADD COLUMN " + "wastor_fei_num" + " INTEGER");
				}
				//wastor_tbnotice 添加字段 wastor_fei_charm
				if (!columnExists(db, "wastor_tbnotice", "wastor_fei_charm")) {
					db.execSQL("ALTER TABLE " + "wastor_tbnotice" + " ADD COLUMN " + "wastor_fei_charm" + " INTEGER");
				}
				//wastor_tbnotice 添加字段 wastor_fei_window_type
				if (!columnExists(db, "wastor_tbnotice", "wastor_fei_window_type")) {
					db.execSQL("ALTER TABLE " + "wastor_tbnotice" + " ADD COLUMN " + "wastor_fei_window_type" + " INTEGER");
				}
				//wastor_tbnotice 添加字段 wastor_fei_is_follow
				if (!columnExists(db, "wastor_tbnotice", "wastor_fei_is_follow")) {
					db.execSQL("ALTER TABLE " + "wastor_tbnotice" + " ADD COLUMN " + "wastor_fei_is_follow" + " INTEGER");
				}
				//wastor_tbnotice 添加字段 wastor_fei_gift_name
				if (!columnExists(db, "wastor_tbnotice", "wastor_fei_gift_name")) {
					db.execSQL("ALTER TABLE " + "wastor_tbnotice" + " ADD COLUMN " + "wastor_fei_gift_name" + " TEXT");
				}
				//wastor_tbnotice 添加字段 wastor_fei_window_content
				if (!columnExists(db, "wastor_tbnotice", "wastor_fei_window_content")) {
					db.execSQL("ALTER TABLE " + "wastor_tbnotice" + " ADD COLUMN " + "wastor_fei_window_content" + " TEXT");
				}
			}
			if (oldVersion < 22) {
				//wastor_tbsession 添加字段 wastor_fei_unread_count
				if (!columnExists(db, "wastor_tbsession", "wastor_fei_unread_count")) {
					db.execSQL("ALTER TABLE " + "wastor_tbsession" + " ADD COLUMN " + "wastor_fei_unread_count" + " INTEGER");
				}
			}

			if (oldVersion < 25) {
				//wastor_tbsession 添加字段 wastor_fei_update_time
				if (!columnExists(db, "wastor_tbsession", "wastor_fei_update_time")) {
					db.execSQL("ALTER TABLE " + "wastor_tbsession" + " ADD COLUMN " + "wastor_fei_update_time" + " INTEGER");
				}
				if (!columnExists(db, "wastor_tbsession", "wastor_fei_in_room")) {
					db.execSQL("ALTER TABLE " + "wastor_tbsession" + " ADD COLUMN " + "wastor_fei_in_room" + " INTEGER");
				}
				if (!columnExists(db, "wastor_tbsession", "wastor_fei_online")) {
					db.execSQL("ALTER TABLE " + "wastor_tbsession" + " ADD COLUMN " + "wastor_fei_online" + " INTEGER");
				}
				if (!columnExists(db, "wastor_tbsession", "wastor_fei_zone")) {
					db.execSQL("ALTER TABLE " + "wastor_tbsession" + " ADD COLUMN " + "wastor_fei_zone" + " TEXT");
				}
			}
			// Adds the room country column, the last change to the user schema below version 36.
			if (oldVersion < 29) {
				//wastor_tbkroom_recent 添加字段 wastor_fei_room_country
				if (!columnExists(db, "wastor_tbkroom_recent", "wastor_fei_room_country")) {
					db.execSQL("ALTER TABLE " + "wastor_tbkroom_recent" + " ADD COLUMN " + "wastor_fei_room_country" + " TEXT");
				}
			}
		}

		/**
		 * Overridden with an empty body so that opening a file with a higher version does not
		 * throw the default SQLiteOpenHelper downgrade error; the schema is left as it is.
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		}

		/**
		 * Creates only the session and recent-room tables directly, then runs the full migration
		 * chain to build the rest.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			// 创建消息会话表
			db.execSQL("CREATE TABLE  IF NOT EXISTS " + "wastor_tbsession" + " ( " + "wastor_fei__id INTEGER PRIMARY KEY AUTOINCREMENT ," + "wastor_fei_type INTEGER, " + "wastor_fei_nick TEXT, " + "wastor_fei_avatar TEXT, " + "wastor_fei_distance TEXT, " + "wastor_fei_uid INTEGER, " + "wastor_fei_timestamp TEXT, " + "wastor_fei_body TEXT)");
			db.execSQL("CREATE TABLE  IF NOT EXISTS wastor_tbkroom_recent ( " + "wastor_fei__id INTEGER PRIMARY KEY AUTOINCREMENT ," + "wastor_fei_rid INTEGER, " + "wastor_fei_type INTEGER, " + "wastor_fei_owner INTEGER, " + "wastor_fei_users INTEGER, " + "wastor_fei_total INTEGER, " + "wastor_fei_passwd TEXT, " + "wastor_fei_pic_url TEXT, " + "wastor_fei_bulletin TEXT, " + "wastor_fei_rname TEXT, " + "wastor_fei_intro TEXT, " + "wastor_fei_room_type TEXT, " + "wastor_fei_needPasswd TEXT, " + "wastor_fei_timestamp TEXT)");
			// Passing 1 as the old version makes every upgrade block run, so a fresh database gets
			// the same schema as one upgraded step by step.
			onUpgrade(db, 1, 36);
		}

	}

	/**
	 * 通用数据库辅助类
	 */
	public final class CommonDbHelper extends SQLiteOpenHelper {
		@O20OptimizationData
		public transient int index;
		@O20OptimizationData
		public transient float scale;

		/**
		 * Pass-through to SQLiteOpenHelper with the fixed name and version from openCommonDb.
		 */
		public CommonDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@O20OptimizationData
		public float getScale() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return 1.0F;
		}

		@O20OptimizationData
		public int getIndexForScale(float f) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return 1;
		}

		/**
		 * Creates the user table with its base columns, including the national flag column, then
		 * replays the migrations.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			// 创建个人信息表
			db.execSQL("CREATE TABLE IF NOT EXISTS " + "wastor_tbuser" + "(" + "wastor_fei__id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "wastor_fei_uid" + " VARCHAR(" + 20 + ")," + "wastor_fei_height" + " VARCHAR(" + 20 + ")," + "wastor_fei_career" + " VARCHAR(" + 20 + ")," + "wastor_fei_emotion" + " VARCHAR(" + 20 + ")," + "wastor_fei_school" + " VARCHAR(" + 20 + ")," + "wastor_fei_edu" + " VARCHAR(" + 20 + ")," + "wastor_fei_mobile" + " VARCHAR(" + 100 + ")," + "wastor_fei_sex" + " VARCHAR(" + 20 + ")," + "wastor_fei_age" + " VARCHAR(" + 20 + ")," + "wastor_fei_credit" + " VARCHAR(" + 20 + ")," + "wastor_fei_nick" + " VARCHAR(" + 100 + ")," + "wastor_fei_body" + " VARCHAR(" + 20 + ")," + "wastor_fei_sign" + " VARCHAR(" + 300 + ")," + "wastor_fei_avatar" + " VARCHAR(" + 300 + ")," + "wastor_fei_avatar_medium" + " VARCHAR(" + 300 + ")," + "wastor_fei_avatar_small" + " VARCHAR(" + 300 + ")," + "wastor_fei_birthday" + " VARCHAR(" + 100 + ")," + "wastor_fei_country" + " VARCHAR(" + 20 + ")," + "wastor_fei_identity" + " VARCHAR(" + 20 + ")," + "wastor_fei_zone" + " VARCHAR(" + 20 + ")," + "wastor_fei_fansNum" + " VARCHAR(" + 20 + ")," + "wastor_fei_focusnum" + " VARCHAR(" + 20 + ")," + "wastor_fei_subcribe" + " VARCHAR(" + 20 + ")," + "wastor_fei_friend" + " VARCHAR(" + 20 + ")," + "wastor_fei_perfect" + " VARCHAR(" + 20 + ")," + "wastor_fei_distance" + " VARCHAR(" + 20 + ")," + "wastor_fei_listen" + " VARCHAR(" + 20 + ")," + "wastor_fei_song" + " VARCHAR(" + 300 + ")," + "wastor_fei_photos" + " INTEGER(" + 20 + ")," + "wastor_fei_lock" + " INTEGER(" + 1 + ")," + "wastor_fei_national_flag" + " VARCHAR(" + 300 + ")," + "wastor_fei_modify" + " VARCHAR(" + 100 + "))");
			// An old version of 5 passes the <=5 test, so the album table and the symbol and tag
			// columns are created on fresh installs too. The <32 flag check then finds the column
			// already exists and skips it.
			onUpgrade(db, 5, 36);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		}

		/**
		 * Works like the logged-in helper's chain, with separate version bounds. For example, an
		 * upgrade from 18 runs the <19, <26, <27, <32 and <36 blocks.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			AppLog.info("DbManager", "public onUpgrade  old " + oldVersion + " , new " + newVersion);
			// Inclusive bound, so that onCreate's call with 5 runs this block; it creates the
			// album table that the <27 block later extends.
			if (oldVersion <= 5) {
				db.execSQL("CREATE TABLE IF NOT EXISTS " + "wastor_tbuser_album" + "(" + "wastor_fei__id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "wastor_fei_id" + " INTEGER," + "wastor_fei_uid" + " INTEGER," + "wastor_fei_path" + " VARCHAR," + "wastor_fei_delete_at" + " VARCHAR," + "wastor_fei_create_at" + " VARCHAR," + "wastor_fei_modify" + " VARCHAR(" + 100 + "))");

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_symbol")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_symbol" + " INTEGER");
				}
				if (!columnExists(db, "wastor_tbuser", "wastor_fei_tag")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_tag" + " VARCHAR");
				}
			}
			if (oldVersion < 12) {
				// The background-music table uses wastor_tb* column names and its own
				// non-autoincrement INTEGER key, unlike the other tables here.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + "wastor_tbbgm" + "(" + "wastor_tb_id" + " INTEGER PRIMARY KEY," + "wastor_tbpath" + " TEXT," + "wastor_tbtitle" + " TEXT ," + "wastor_tbartist" + " TEXT," + "wastor_tbduration" + " INTEGER," + "wastor_tbdate_modified" + " INTEGER" + ")");
			}
			if (oldVersion < 15) {
				//增加表wastor_tbktv_music
				db.execSQL("CREATE TABLE IF NOT EXISTS " + "wastor_tbktv_music" + "(" +
						"wastor_fei_music_id" + " INTEGER PRIMARY KEY," +
						"wastor_fei_path_mp3" + " TEXT," +
						"wastor_fei_path_lyric" + " TEXT," +
						"wastor_fei_title" + " TEXT ," +
						"wastor_fei_artist" + " TEXT," +
						"wastor_fei_duration" + " INTEGER" +
						")");
				//wastor_tbuser表增加字段：wastor_fei_avatarFrame；wastor_fei_carFrame;
				if (!columnExists(db, "wastor_tbuser", "wastor_fei_avatarFrame")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_avatarFrame" + " VARCHAR");
				}
				if (!columnExists(db, "wastor_tbuser", "wastor_fei_carFrame")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_carFrame" + " VARCHAR");
				}
			}
			if (oldVersion < 17) {
				//wastor_tbuser 添加字段 wastor_fei_cpUid
				if (!columnExists(db, "wastor_tbuser", "wastor_fei_cpUid")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_cpUid" + " VARCHAR");
				}
				//wastor_tbuser 添加字段 wastor_fei_cp_avatar
				if (!columnExists(db, "wastor_tbuser", "wastor_fei_cp_avatar")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_cp_avatar" + " TEXT");
				}
				//wastor_tbuser 添加字段 wastor_fei_ring_url
				if (!columnExists(db, "wastor_tbuser", "wastor_fei_ring_url")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_ring_url" + " TEXT");
				}
				//wastor_tbuser 添加字段 wastor_fei_cp_nick
				if (!columnExists(db, "wastor_tbuser", "wastor_fei_cp_nick")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_cp_nick" + " VARCHAR");
				}
				//wastor_tbuser 添加字段 wastor_fei_sweet_value
				if (!columnExists(db, "wastor_tbuser", "wastor_fei_sweet_value")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_sweet_value" + " VARCHAR");
				}
				//wastor_tbuser 添加字段 wastor_fei_cp_lv
				if (!columnExists(db, "wastor_tbuser", "wastor_fei_cp_lv")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_cp_lv" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_cp_lv_name")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_cp_lv_name" + " VARCHAR");
				}


			}


			// Adds the largest group of user columns; each one is checked separately, so a re-run
			// adds only the missing ones.
			if (oldVersion < 19) {
				if (!columnExists(db, "wastor_tbuser", "wastor_fei_friend_goal")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_friend_goal" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_job")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_job" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_smoke")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_smoke" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_drink")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_drink" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_bodybuilding")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_bodybuilding" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_pet")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_pet" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_default_path")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_default_path" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_path1")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_path1" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_path2")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_path2" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_path3")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_path3" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_path4")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_path4" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_path5")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_path5" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_question")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_question" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_ques_type")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_ques_type" + " INTEGER");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_qid")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_qid" + " INTEGER");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_content")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_content" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_fc_path")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_fc_path" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_duration")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_duration" + " INTEGER");
				}
			}

			// Relation-related user columns, added under the same per-column check.
			if (oldVersion < 26) {

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_relation")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_relation" + " VARCHAR");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_value")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_value" + " INTEGER");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_value_all")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_value_all" + " INTEGER");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_total")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_total" + " INTEGER");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_user_relation")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_user_relation" + " INTEGER");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_relation_chat_tm")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_relation_chat_tm" + " INTEGER");
				}

				if (!columnExists(db, "wastor_tbuser", "wastor_fei_active_relation")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_active_relation" + " INTEGER");
				}

			}

			if (oldVersion < 27) {

				// Extends wastor_tbuser_album, which exists here because the <=5 block runs for
				// every version this block covers.
				if (!columnExists(db, "wastor_tbuser_album", "wastor_fei_be_viewend")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser_album" + " ADD COLUMN "
							+ "wastor_fei_be_viewend" + " INTEGER");
				}
				if (!columnExists(db, "wastor_tbuser_album", "wastor_fei_be_viewend_count")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser_album" + " ADD COLUMN "
							+ "wastor_fei_be_viewend_count" + " INTEGER");
				}

				if (!columnExists(db, "wastor_tbuser_album", "wastor_fei_blurry")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser_album" + " ADD COLUMN " + "wastor_fei_blurry" + " INTEGER");
				}

			}

			if (oldVersion < 32) {
				//添加用户国旗字段
				if (!columnExists(db, "wastor_tbuser", "wastor_fei_national_flag")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_national_flag" + " TEXT");
				}
			}

			if (oldVersion < 36) {
				//wastor_tbuser 添加字段 wastor_fei_approval_avatar
				if (!columnExists(db, "wastor_tbuser", "wastor_fei_approval_avatar")) {
					db.execSQL("ALTER TABLE " + "wastor_tbuser" + " ADD COLUMN " + "wastor_fei_approval_avatar" + " VARCHAR");
				}
			}

		}

	}

	/**
	 * 判断数据库表中是否有指定字段
	 *
	 * @param db         指定数据库
	 * @param tableName  指定表
	 * @param columnName 指定字段
	 * @return 字段是否存在
	 */
	public boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Starts as false, so a missing table, an empty result or a query error all report the
		// column as absent.
		boolean isExists = false;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
			if (null != cursor) {
				while (cursor.moveToNext()) {
					int index = cursor.getColumnIndex("name");
					if (index >= 0) {
						String name = cursor.getString(index);
						// Exact, case-sensitive match against the stored column name; the loop
						// stops at the first hit.
						if (columnName.equals(name)) {
							isExists = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			// The error is only printed, and false is returned. A caller in the migration chain
			// would then try the ALTER TABLE.
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including a break out of the loop or an
			// exception.
			if (null != cursor) {
				cursor.close();
			}
		}
		return isExists;
	}

	/**
	 * Opens the current user's database on first use, keyed by the uid the application reports at
	 * that moment; it returns null when that uid is 0.
	 */
	public SQLiteDatabase getLoginedDb() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Checks only for null and not isOpen, so after closeLoginedDb the next call reopens it,
		// possibly for a different uid.
		if (loginedDb == null) {
			synchronized (this) {
				if (loginedDb == null) {
					// The uid is read inside the lock, so a login that happens between calls is
					// picked up on the next open.
					openLoginedDb(WastorApplication.getInstance().getUid());
				}
			}
		}
		return loginedDb;

	}

	/**
	 * Lazily opens, and reopens when closed, the shared database; callers always get an open
	 * handle unless opening throws.
	 */
	public SQLiteDatabase getCommonDb() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Also reopens when the handle was closed elsewhere without this field being cleared.
		if (null == commonDb || !commonDb.isOpen()) {
			synchronized (this) {
				if (null == commonDb || !commonDb.isOpen()) {
					openCommonDb();
				}
			}
		}
		return commonDb;
	}

	/**
	 * Drops only the static reference; any databases this manager holds stay open unless closeAll
	 * or the shutdown methods ran first.
	 */
	public void clearInstance() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		instance = null;
	}
}
