/*
 * Provides a device id and keeps it the same across calls. getDeviceId tries sources in a fixed
 * order: the in-memory cache, the preference key device_id, the Settings.System key sq.config.id,
 * a MediaDrm deviceUniqueId digest, Settings.Secure android_id, and finally a random UUID. The
 * first non-empty value is cached and written in the background by saveDeviceId to the stores it
 * did not come from.
 */
package unnamed

import android.content.Context
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import java.util.UUID
import miller.MillerParty

object DeviceIdUtil {
    /**
     * Filled by the first successful source; later calls return it without touching storage.
     */
    var cachedDeviceId: String? = null

    @JvmStatic
    fun getSystemInfo(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return "system:Android ${Build.VERSION.RELEASE}," +
                "brand:${Build.BRAND}," +
                "model:${Build.MODEL}"
    }

    @JvmStatic
    fun getDeviceId(context: Context?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var id = cachedDeviceId
        // TextUtils.isEmpty treats null and an empty string alike, so either falls through to the
        // stored sources.
        if (!TextUtils.isEmpty(id)) {
            return id ?: ""
        }

        try {
            id = GlobalSpManager.instance.getString("device_id", "")
            if (!id.isNullOrEmpty()) {
                cachedDeviceId = id
                saveDeviceId(context, id, false, true)
                AppLog.debug("WastorDeviceUtil", "Sp deviceId=$id")
                return id ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Settings.System is read only when a context is given; without one this source is
        // skipped.
        if (context != null) {
            try {
                id = Settings.System.getString(context.contentResolver, "sq.config.id")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (!TextUtils.isEmpty(id)) {
                cachedDeviceId = id
                saveDeviceId(context, id, true, false)
                AppLog.debug("WastorDeviceUtil", "Settings.System deviceId=$id")
                return id ?: ""
            }
        }

        try {
            val uuid = UUID(-1301668207276963122L, -6645017420763422227L)
            val mediaDrm = MediaDrm(uuid)
            // The DRM session is closed in finally, whether or not the read throws: close() from
            // API 28, release() below it.
            val deviceUniqueId = try {
                mediaDrm.getPropertyByteArray("deviceUniqueId")
            } finally {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) mediaDrm.close() else mediaDrm.release()
            }
            // The raw bytes are digested by XorDigestCodec with "MD5"; a null result becomes empty
            // and falls through to the next source.
            id = XorDigestCodec.digest(deviceUniqueId, "MD5") ?: ""
            if (!TextUtils.isEmpty(id)) {
                AppLog.debug("WastorDeviceUtil", "MediaDrm deviceId=$id")
                cachedDeviceId = id
                saveDeviceId(context, id, true, true)
                return id
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // With a null context the !! throws, the catch prints it, and the id falls back to a
            // random UUID.
            id = Settings.Secure.getString(context!!.contentResolver, "android_id")
            if (!TextUtils.isEmpty(id)) {
                AppLog.debug("WastorDeviceUtil", "ANDROID_ID deviceId=$id")
                cachedDeviceId = id
                saveDeviceId(context, id, true, true)
                return id ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Used only after every other source failed; it is persisted so that later calls find it
        // in storage.
        id = UUID.randomUUID().toString()
        cachedDeviceId = id
        saveDeviceId(context, id, true, true)
        AppLog.debug("WastorDeviceUtil", "guid deviceId=$id")
        return id ?: ""
    }

    /**
     * Writes run through BackgroundTaskUtil; any failure, including a null context or a refused
     * settings write, is printed and ignored.
     */
    private fun saveDeviceId(context: Context?, id: String?, saveToSp: Boolean, saveToSettings: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        BackgroundTaskUtil.runInBackground {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            try {
                if (saveToSp) {
                    GlobalSpManager.instance.putString("device_id", id)
                }
                if (saveToSettings) {
                    Settings.System.putString(context!!.contentResolver, "sq.config.id", id)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
