/*
 * Abstract base that reads and writes typed preference values through one cached
 * SharedPrefDataStore, whose file name comes from the subclass's getPrefsName(). Every accessor
 * goes through getPrefs(), which rebuilds the store when that name changes, so a subclass can
 * switch files between calls. Each method first updates MillerParty.millerSign by shifting it
 * right 3 and then left 1; for example, 40 becomes 5 and then 10.
 */
package unnamed

import android.content.Context
import miller.MillerParty

/** @noinspection all*/
abstract class BaseSpManager(context: Context) {
  /**
   * The application context is kept so the manager does not hold on to an Activity.
   */
  @JvmField
  val appContext: Context = context.applicationContext

  /**
   * Stays null until the first getPrefs() call.
   */
  @JvmField
  var preferences: SharedPrefDataStore? = null

  /**
   * Synchronized so concurrent callers cannot build two stores. The old store's scope is cancelled
   * before it is replaced.
   */
  @Synchronized
  fun getPrefs(): SharedPrefDataStore {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    val prefsName = getPrefsName()
    if (preferences == null || prefsName != preferences?.spFileName) {
      preferences?.cancelScope()
      preferences = SharedPrefDataStore(prefsName, appContext)
    }
    return preferences!!
  }

  fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    val sharedPreference = getPrefs()
    var result: Boolean = defaultValue
    try {
      // If the boolean read fails, the value is read again as a string, and only "true" in any
      // case parses to true. Only ClassCastException is caught there, so other failures from the
      // fallback propagate.
      result = sharedPreference.readBooleanData(key!!, defaultValue)
    } catch (e: Exception) {
      e.printStackTrace()
      try {
        result = sharedPreference.readStringData(key!!, defaultValue.toString()).toBoolean()
      } catch (e2: ClassCastException) {
        e2.printStackTrace()
      }
    }
    return result
  }

  /**
   * Returns the current store without creating one, so it is null before the first getPrefs()
   * call.
   */
  fun getCachedPrefs(): SharedPrefDataStore? {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    return preferences
  }

  open fun refresh() {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    getPrefs()
  }

  fun getInt(key: String?, defaultValue: Int): Int {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    // Any failure, including a null key, returns defaultValue.
    return try {
      val sharedPreferences = getPrefs()
      sharedPreferences.readIntData(key!!, defaultValue)
    } catch (e: Exception) {
      defaultValue
    }
  }

  fun putBoolean(key: String?, value: Boolean) {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    val sharedPreferences = getPrefs()
    sharedPreferences.saveSyncBooleanData(key!!, value)
  }

  fun putInt(key: String?, value: Int) {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    // Write failures, including a null key, are ignored silently. putBoolean is the only setter
    // that lets them propagate.
    try {
      val sharedPreferences = getPrefs()
      sharedPreferences.saveSyncIntData(key!!, value)
    } catch (e: Exception) {
    }
  }

  fun getLong(key: String?, defaultValue: Long): Long {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    return try {
      val sharedPreferences = getPrefs()
      sharedPreferences.readLongData(key!!, defaultValue)
    } catch (e: Exception) {
      defaultValue
    }
  }

  fun putLong(key: String?, value: Long) {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    try {
      val sharedPreferences = getPrefs()
      sharedPreferences.saveSyncLongData(key!!, value)
    } catch (e: Exception) {
    }
  }

  /**
   * A null defaultValue becomes the empty string, both as the read default and on failure.
   */
  fun getString(key: String?, defaultValue: String?): String {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    return try {
      getPrefs().readStringData(key!!, defaultValue.orEmpty())
    } catch (e: Exception) {
      defaultValue.orEmpty()
    }
  }

  fun putString(key: String?, value: String?) {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    try {
      val sharedPreferences = getPrefs()
      sharedPreferences.saveSyncStringData(key!!, value!!)
    } catch (e: Exception) {
    }
  }

  fun remove(key: String?) {
    MillerParty.millerSign = ((MillerParty.millerSign shr 3) shl 1)
    try {
      val sharedPreferences = getPrefs()
      sharedPreferences.clearSync(key!!);
    } catch (e: Exception) {
    }
  }


  abstract fun getPrefsName(): String
}
