/*
 * Encodes and decodes payloads with repeating-key XOR combined with Base64, and computes hex
 * message digests. encodeParams turns a map into JSON, XORs it with the MD5 hex of a constant seed
 * string, and Base64-encodes the result; decodeBody reverses these steps. decodeWithKey uses the
 * key cached in KEY instead, loaded lazily from EnvConfig.
 */
package unnamed

import miller.MillerParty
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object XorDigestCodec {

    /**
     * This is the cache for decodeWithKey. While it is blank, every call tries the config again.
     */
    @JvmStatic
    var KEY: String? = ""

    @JvmStatic
    @Throws(Exception::class)
    fun encodeParams(params: Map<String, Any>): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val json = GsonHolder.toJson(params)
        val keyStr = digestString("YOUR_XOR_KEY_SEED", "MD5")!!
        val xorBytes = xorEncrypt(json, keyStr)
        val base64 = Base64Util.encode(xorBytes)
        return base64
    }

    @JvmStatic
    @Throws(Exception::class)
    fun decodeBody(body: ByteArray): ByteArray {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // 0、base64解析
        val base64Bytes = Base64Util.decode(body)
        // 1、xor算法解析
        val xorKey = digestString("YOUR_XOR_KEY_SEED", "MD5")!!
        return xorBytes(base64Bytes, xorKey)
    }

    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun xorEncrypt(content: String, xorKey: String): ByteArray {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val bytes = content.toByteArray(TextCharsets.DEFAULT)
        return xorBytes(bytes, xorKey)
    }

    /**
     * xor运算
     */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun xorBytes(content: ByteArray, xorKey: String): ByteArray {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val xorBytes = xorKey.toByteArray(TextCharsets.DEFAULT)
        val raw = ByteArray(content.size)
        for (i in content.indices) {
            // The key repeats cyclically: with a 3-byte key, content byte 4 uses key byte 4 % 3 =
            // 1. Applying the same key twice restores the input. An empty key makes i % 0 throw
            // ArithmeticException.
            raw[i] = (content[i].toInt() xor xorBytes[i % xorBytes.size].toInt()).toByte()
        }
        return raw
    }

    @JvmStatic
    @Throws(Exception::class)
    fun decodeWithKey(body: ByteArray): ByteArray {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (KEY.isNullOrBlank()) {
            val conf = EnvConfig.config
            KEY = conf?.actionPwd ?: ""
        }
        val xorKey = KEY
        // With no key available, the body is returned as it came, and Base64 decoding is skipped
        // too.
        if (xorKey.isNullOrBlank()) return body
        // 0、base64解析
        val base64Bytes = Base64Util.decode(body)
        // 1、xor算法解析
        return xorBytes(base64Bytes, xorKey)
    }

    /**
     * xor运算后转为String
     */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun xorToString(content: ByteArray, xorKey: String): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val xorBytes = xorBytes(content, xorKey)
        return String(xorBytes, TextCharsets.DEFAULT)
    }

    /**
     * digest加密后转为hex String
     */
    fun digestString(strSrc: String, key: String?): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val bt = strSrc.toByteArray(StandardCharsets.UTF_8)
        return digest(bt, key)
    }

    /**
     * digest加密
     */
    fun digest(input: ByteArray, algorithm: String?): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            // A null or empty name falls back to MD5. An unknown algorithm makes this return null
            // instead of throwing.
            val method = if (algorithm == null || algorithm == "") "MD5" else algorithm
            val md = MessageDigest.getInstance(method)
            md.update(input)
            val hash = md.digest()
            toHex(hash)
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }

    /**
     * 字节转为hex String
     */
    private fun toHex(input: ByteArray): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var outputShort = ""
        for (b in input) {
            // Masking with 0xFF turns negative bytes into 0–255, and the padding keeps two digits
            // per byte. So 0x0A gives "0a", -1 gives "ff", and a 16-byte MD5 gives 32 characters.
            var string = Integer.toHexString(b.toInt() and 0xFF)
            if (1 == string.length) {
                string = "0$string"
            }
            outputShort = outputShort + string
        }
        return outputShort
    }
}
