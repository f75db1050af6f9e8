package unnamed

import java.io.File
import java.security.MessageDigest

/** MD5 digests as lower-case hex. */
object Md5Utils {
    @JvmStatic
    fun md5(text: String): String = hex(MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)))

    /** The digest of a file's bytes, or "" when it can't be read. */
    @JvmStatic
    fun fileMd5(path: String?): String = try {
        val md = MessageDigest.getInstance("MD5")
        File(path!!).inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                md.update(buffer, 0, n)
            }
        }
        hex(md.digest())
    } catch (e: Exception) {
        ""
    }

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
