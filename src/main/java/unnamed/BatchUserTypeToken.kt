/*
 * Captures the BatchUserRes type as a Gson TypeToken, so Gson can look up its adapter.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class BatchUserTypeToken : TypeToken<WastorUserInfo.BatchUserRes>()
