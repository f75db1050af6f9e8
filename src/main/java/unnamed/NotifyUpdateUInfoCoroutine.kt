/*
 * Builds request params from this client's roomType through ParamsBuilder and posts them with
 * reqPost, ignoring its result.
 */
package unnamed

internal suspend fun RoomClient.notifyUpdateUInfoCoroutine() {
    val body = ParamsBuilder.buildUpdateUInfoParams(roomType)
    WastorRetrofitClient.reqPost<Any>(body, true)
}
