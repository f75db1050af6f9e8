/*
 * Builds paged data flows for a ViewModel. loadMorePager turns a page-number API call into
 * Int-keyed pages and hands them to createPager. createPager wraps any load function in a Pager
 * whose output is cached in the ViewModel's scope.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import miller.MillerParty

fun <T : Any> ViewModel.loadMorePager(
    callAction: suspend (page: Int) -> ApiResult<List<T>>
): Flow<PagingData<T>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return createPager(1) { action: PagingSource.LoadParams<Int> ->
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Pages are 1-based, and a load with no key is treated as the first page.
        val key = action.key ?: 1
        when (val result = callAction(key)) {
            is ApiResult.Error -> PagingSource.LoadResult.Error<Int, T>(RuntimeException(result.message))
            is ApiResult.Success -> {
                val data = result.data
                val endOfPaginationReached = data.isEmpty()

                PagingSource.LoadResult.Page(
                    data,
                    (key - 1).takeIf { it > 0 },
                    if (!endOfPaginationReached) key + 1 else null,
                )
            }
        }
    }
}

fun <K : Any, V : Any> ViewModel.createPager(
    initKey: K, loadData: suspend (PagingSource.LoadParams<K>) -> PagingSource.LoadResult<K, V>
): Flow<PagingData<V>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Both the first load and later loads ask for 20 items each.
    return Pager(
        PagingConfig(
            pageSize = 20,
            enablePlaceholders = true,
            initialLoadSize = 20,
        ),
        initKey,
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The Pager calls this factory for each new source, and each one reuses the same load
        // function.
        LoadDataSource(loadData)
    }.flow.cachedIn(viewModelScope)
}
