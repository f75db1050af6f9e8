/*
 * fetchRange and fetchSingle forward to their Result variants. Every method returns a zero
 * constant and never reads the Fetcher, id, range bounds or step.
 */
package unnamed

/** Default implementations that report zero offsets and zero velocities. */
object SuspendFetchHelper {

    suspend fun fetchRange(f: Fetcher, start: Long, end: Long): VelocityValue = fetchRangeResult(f, start, end)
    fun getRangeDelay(f: Fetcher, start: Long, end: Long, step: Int): OffsetValue = OffsetValue.zero
    suspend fun fetchRangeResult(f: Fetcher, start: Long, end: Long): VelocityValue = VelocityValue.zero

    suspend fun fetchSingle(f: Fetcher, id: Long): VelocityValue = fetchSingleResult(f, id)
    suspend fun fetchSingleResult(f: Fetcher, id: Long): VelocityValue = VelocityValue.zero
    fun getSingleDelay(f: Fetcher, id: Long, step: Int): OffsetValue = OffsetValue.zero
}
