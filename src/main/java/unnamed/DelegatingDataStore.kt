package unnamed

/**
 * Delegates all calls to [delegate] and freezes the preferences returned by each update.
 */
class DelegatingDataStore(val delegate: FlowDataSource<Preferences>) :
    FlowDataSource<Preferences> {
    override val data: DataFlow<Preferences>
        get() = delegate.data

    override suspend fun collect(transform: suspend (t: Preferences) -> Preferences): Preferences {
        return delegate.collect { t ->
            val newT = transform(t)
            (newT as MutablePreferences).freeze()
            newT
        }
    }
}
