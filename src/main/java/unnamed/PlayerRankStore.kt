package unnamed

import android.util.SparseArray

import miller.MillerParty

class PlayerRankStore : BaseLoader2<RankEntry>() {

    private val detailLiveData = it1<l32<Int, RankPage>>()
    private val playersLiveData = it1<l32<RankEntry, List<GiftRecord>>>()
    private val playersCache = SparseArray<List<GiftRecord>>()
    private val loadingLiveData = it1<Boolean>()

    private var currentPage = 0
    private var listType = 0

    /**
     * Asking again for the rank already shown clears the player list. Otherwise cached gifts show
     * at once, or an empty list shows while the request runs.
     */
    fun loadPlayers(rank: RankEntry) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val players = playersLiveData
        val value = players.e()
        if (value != null && rank.id == value.a?.id) {
            players.m(null)
            return
        }
        val room = playersCache[rank.id]
        if (room != null) {
            players.m(l32.a(rank, room))
        } else {
            players.m(l32.a(rank, mutableListOf()))
            // Always requests page 0 of this rank's gift records for the current listType.
            HttpClient.enqueue(GiftRequests.getUserSongGiftList(listType, rank.id.toString(), 0), object : ResponseParser {
                fun onResponse(requestId: Int, response: ApiResponse2<List<GiftRecord>>?, i: Int, obj: Any?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    response?.data?.let {
                        // Only non-empty results are cached, so an empty rank is fetched again
                        // next time. The empty list is still published.
                        if (!it.isEmpty()) {
                            getPlayersCache().put(rank.id, it)
                        }
                        getPlayersLiveData().m(l32.a(rank, it))
                    }
                }

                override fun onFailure(requestId: Int, s: String?, i: Int, obj: Any?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                }

                @Suppress("UNCHECKED_CAST")
                override fun onSuccess(requestId: Int, obj: Any?, i: Int, extra: Any?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    onResponse(requestId, obj as ApiResponse2<List<GiftRecord>>?, i, extra)
                }
            })
        }
    }

    /**
     * Requests pages of 10. The detail is published with its page number before the rank list is
     * rebuilt.
     */
    override fun loadRanks(refresh: Boolean, page: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        HttpClient.enqueue(GiftRequests.getSongGiftRank(listType, page, 10), object : ResponseParser {
            override fun onFailure(requestId: Int, s: String?, i: Int, obj: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                onRanksFailed(refresh, page, requestId, s)
            }

            fun onResponse(requestId: Int, response: ApiResponse2<RankPage>?, i: Int, obj: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                response?.data?.let {
                    getDetailLiveData().m(l32.a(page, it))
                    onRanksLoaded(refresh, page, it.ranks)
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun onSuccess(requestId: Int, obj: Any?, i: Int, extra: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                onResponse(requestId, obj as ApiResponse2<RankPage>?, i, extra)
            }
        })
    }

    override fun onRanksLoaded(refresh: Boolean, page: Int, list: List<RankEntry>?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Results whose page differs from pendingRequestId are ignored, so a stale response cannot
        // replace the current one.
        if (pendingRequestId != page) return

        val listData = listLiveData

        // The existing list object is emptied and refilled, so each load shows only this page
        // rather than appending.
        val ranks = listData.e() ?: mutableListOf()
        ranks.clear()

        if (!list.isNullOrEmpty()) {
            ranks.addAll(list)
        }
        // A page shorter than the requested 10 gets one trailing null. For example, 7 ranks become
        // 8 entries.
        if (ranks.size < 10) {
            ranks.add(null)
        }

        listData.m(ranks)
    }

    fun getDetailLiveData(): it1<l32<Int, RankPage>> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return detailLiveData
    }

    fun getPlayersCache(): SparseArray<List<GiftRecord>> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return playersCache
    }

    fun getLoadingLiveData(): it1<Boolean> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return loadingLiveData
    }

    fun getCurrentPage(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return currentPage
    }

    fun getPlayersLiveData(): it1<l32<RankEntry, List<GiftRecord>>> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return playersLiveData
    }

    fun getListType(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return listType
    }

    fun setCurrentPage(page: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        currentPage = page
    }

    fun setListType(type: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        listType = type
    }
}
