/*
 * An IOException that carries the HTTP/2 ErrorCode a stream was reset with.
 */
package unnamed

import okhttp3.internal.http2.ErrorCode
import java.io.IOException

class StreamResetException(
        @JvmField val errorCode: ErrorCode
) : IOException("stream was reset: $errorCode")
