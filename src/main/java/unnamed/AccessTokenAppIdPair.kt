/*
 * Pairs an optional access token with an application id as a value that compares and hashes by
 * both fields. On serialization the pair is replaced by SerializationProxy holding the same two
 * strings. On reading, the proxy is turned back into a pair through the two-argument constructor,
 * so the token rule in that constructor runs again.
 */
package unnamed

import java.io.ObjectStreamException
import java.io.Serializable
import miller.MillerParty

class AccessTokenAppIdPair : Serializable {
    private val token: String?
    private val applicationId: String

    /**
     * The application id comes from ContextHolder when the pair is built, not from the token
     * object.
     */
    constructor(accessToken: UserAccessToken) : this(accessToken.token, ContextHolder.getApplicationId())
    constructor(accessToken: String?, applicationId: String) {
        // Tokens flagged by WebDialogUris.isNullOrEmpty are stored as null, so such a pair equals
        // and hashes like one built with a null token.
        this.token = if (WebDialogUris.isNullOrEmpty(accessToken)) null else accessToken
        this.applicationId = applicationId
    }

    @Throws(ObjectStreamException::class)
    private fun writeReplace(): Any {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return SerializationProxy(token, applicationId)
    }

    fun getToken(): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return token
    }

    fun getApplicationId(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return applicationId
    }

    override fun equals(other: Any?): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (other !is AccessTokenAppIdPair) {
            return false
        }
        val u = other
        return (WebDialogUris.areObjectsEqual(u.token, token) && WebDialogUris.areObjectsEqual(u.applicationId, applicationId))
    }

    override fun hashCode(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null token adds 0, so with no token the hash is just applicationId.hashCode().
        return (if (token == null) 0 else token.hashCode()) xor applicationId.hashCode()
    }

    internal class SerializationProxy(private val token: String?, private val appId: String) : Serializable {
        @Throws(ObjectStreamException::class)
        private fun readResolve(): Any {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return AccessTokenAppIdPair(token, appId)
        }

        companion object {
            /**
             * Fixed stream identity of the proxy; changing it stops earlier written streams from
             * being read.
             */
            private const val serialVersionUID: Long = -2488473066578201069L
        }
    }

    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
