/*
 * Holds performance and crashlytics collection settings plus a session sampling rate.
 */
package unnamed

data class DataCollectionStatus(
    val performance: r50 = r50.COLLECTION_ENABLED,
    val crashlytics: r50 = r50.COLLECTION_ENABLED,
    val sessionSamplingRate: Double = 1.0,
) {

}
