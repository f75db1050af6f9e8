package unnamed

/** Whether room-guide syncs keep to the daily limit that [GuiderSyncChecker] checks. */
object GuiderSyncConfig {
    @JvmField
    var skipEnabled: Boolean = true
}
