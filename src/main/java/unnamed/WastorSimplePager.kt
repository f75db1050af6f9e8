package unnamed

import miller.MillerParty

fun <T : Any> cq3.loadMorePager(
    callAction: suspend (page: Int) -> ApiResult<List<T>>
): vp0<x22<T>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return createPager(1) { action: a32.a<Int> ->
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A missing key means the first load, so paging starts from page 1.
        val key = action.a() ?: 1
        when (val result = callAction(key)) {
            is ApiResult.Failure -> a32.b.a<Int, T>(RuntimeException(result.message))
            is ApiResult.Success -> {
                val data = result.data
                // An empty page is treated as the last one.
                val endOfPaginationReached = data.isEmpty()

                // With key 3 this gives previous key 2 and next key 4. Page 1 gets no previous
                // key, and an empty page gets no next key.
                a32.b.b(
                    data,
                    (key - 1).takeIf { it > 0 },
                    if (!endOfPaginationReached) key + 1 else null,
                )
            }
        }
    }
}

fun <K : Any, V : Any> cq3.createPager(
    initKey: K, loadData: suspend (a32.a<K>) -> a32.b<K, V>
): vp0<x22<V>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return um.a(
        u22(
            w22(
                pageSize = 20,
                enablePlaceholders = true,
                initialLoadSize = 20,
            ),
            initKey,
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            LoadDataSource(loadData)
        }.a(), fq3.a(this)
    )
}
