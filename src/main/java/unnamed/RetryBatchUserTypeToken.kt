/*
 * A Gson TypeToken that captures BatchUserRes for adapter lookup.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class RetryBatchUserTypeToken : TypeToken<WastorUserInfo.BatchUserRes>()
