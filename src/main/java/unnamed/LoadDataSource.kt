package unnamed

import miller.MillerParty

class LoadDataSource<K : Any,   V : Any>(
    private val loadData: suspend (a32.a<K>) -> a32.b<K, V>
) : a32<K, V>() {
    /**
     * No key is ever taken from state.
     */
    override fun c(state: b32<K, V>): K? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return null // Điều này sẽ giúp luôn refresh data từ Page 1
    }

    override suspend fun e(
        params: a32.a<K>
    ): a32.b<K, V> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Each load is passed unchanged to the supplied loadData.
        return loadData(params)
    }
}
