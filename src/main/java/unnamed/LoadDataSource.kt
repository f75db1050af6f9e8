/*
 * Adapts a suspend load function into a Paging PagingSource. Each page request is passed unchanged
 * to that function, and its result is returned as the page. The refresh key is never worked out
 * from the current paging state.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import miller.MillerParty

class LoadDataSource<K : Any,   V : Any>(
    private val loadData: suspend (PagingSource.LoadParams<K>) -> PagingSource.LoadResult<K, V>
) : PagingSource<K, V>() {
    override fun getRefreshKey(state: PagingState<K, V>): K? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return null // Điều này sẽ giúp luôn refresh data từ Page 1
    }

    override suspend fun load(
        params: PagingSource.LoadParams<K>
    ): PagingSource.LoadResult<K, V> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return loadData(params)
    }
}
