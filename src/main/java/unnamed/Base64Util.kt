package unnamed

import android.util.Base64

/** Base64 without line breaks, as the request codec and its callers use it. */
object Base64Util {
    @JvmStatic fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
    @JvmStatic fun decode(bytes: ByteArray): ByteArray = Base64.decode(bytes, Base64.NO_WRAP)
    @JvmStatic fun decode(text: String?): ByteArray = Base64.decode(text ?: "", Base64.NO_WRAP)
    @JvmStatic fun decodeString(text: String?): ByteArray = decode(text)
}
