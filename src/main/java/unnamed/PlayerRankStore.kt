/*
 * Loads a gift ranking ten entries per page through BaseLoader2 and publishes each page's details
 * and rank list through LiveData. A separate selection shows one ranked user's gift records. Those
 * records are cached per user id in a SparseArray, so a repeat selection skips the request.
 * listType is sent with every request, so it must be set before loading.
 */
package unnamed

import android.util.SparseArray
import androidx.core.util.Pair
import androidx.lifecycle.MutableLiveData

import miller.MillerParty

class PlayerRankStore : BaseLoader2<RankItem>() {

    /**
     * Holds the page number and details of the most recent successful ranking response.
     */
    private val detailLiveData = MutableLiveData<Pair<Int?, GiftRankDetails?>?>()
    /**
     * Holds the selected rank and its gift records, and null means no user is selected.
     */
    private val playersLiveData = MutableLiveData<Pair<RankItem?, List<GiftRecord>?>?>()
    /**
     * Only non-empty record lists are cached, so a user with no records is requested again on
     * every selection.
     */
    private val playersCache = SparseArray<List<GiftRecord>>()
    private val loadingLiveData = MutableLiveData<Boolean>()

    private var currentPage = 0
    private var listType = 0

    // The ranking's first page is page 0 (the owner row is read from it), not the loaders' page 1.
    init {
        (this as BaseLoader2<RankItem>).currentPage = 0
    }

    /**
     * Calling this for the already selected user clears the selection. A cached user is shown at
     * once. Any other user is first shown with an empty list, then a request is sent for page 0 of
     * their records.
     */
    fun loadPlayers(rank: RankItem) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val players = playersLiveData
        val value = players.value
        if (value != null && rank.userId == value.first?.userId) {
            players.value = null
            return
        }
        val room = playersCache[rank.userId]
        if (room != null) {
            players.value = Pair.create<RankItem?, List<GiftRecord>?>(rank, room)
        } else {
            players.value = Pair.create<RankItem?, List<GiftRecord>?>(rank, mutableListOf())
            HttpClient.enqueue(GiftRequests.getUserSongGiftList(listType, rank.userId.toString(), 0), object : ResponseParser<ApiEnvelope<List<GiftRecord>>>() {
                override fun onSuccess(requestId: Int, response: ApiEnvelope<List<GiftRecord>>?, requestCode: Int, extra: Any?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // When the response or its data is null, the empty placeholder list stays in
                    // place, and the same happens on failure.
                    response?.data?.let {
                        if (!it.isEmpty()) {
                            getPlayersCache().put(rank.userId, it)
                        }
                        getPlayersLiveData().value = Pair.create<RankItem?, List<GiftRecord>?>(rank, it)
                    }
                }

                override fun onFailure(requestId: Int, message: String?, requestCode: Int, extra: Any?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                }
            })
        }
    }

    override fun loadPage(refresh: Boolean, page: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A page size of 10 matches the ranks.size < 10 check in onLoadSucceeded.
        HttpClient.enqueue(GiftRequests.getSongGiftRank(listType, page, 10), object : ResponseParser<ApiEnvelope<GiftRankDetails>>() {
            override fun onFailure(requestId: Int, message: String?, requestCode: Int, extra: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                onLoadFailed(refresh, page, requestId, message)
            }

            override fun onSuccess(requestId: Int, response: ApiEnvelope<GiftRankDetails>?, requestCode: Int, extra: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                response?.data?.let {
                    // The details are published before the page check in onLoadSucceeded, so they
                    // update even for a response that is then ignored.
                    getDetailLiveData().value = Pair.create<Int?, GiftRankDetails?>(page, it)
                    onLoadSucceeded(refresh, page, it.ranks)
                }
            }
        })
    }

    override fun onLoadSucceeded(refresh: Boolean, page: Int, list: List<RankItem>?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Results whose page differs from the loader's page are ignored, so a stale response
        // cannot replace the current one. (This class's own currentPage is another value.)
        if ((this as BaseLoader2<RankItem>).currentPage != page) return

        val listData = this.listData

        // The existing list object is cleared and reused. Setting the same instance again still
        // notifies observers.
        val ranks: MutableList<RankItem?> = listData.value ?: mutableListOf()
        ranks.clear()

        if (!list.isNullOrEmpty()) {
            ranks.addAll(list)
        }
        // A trailing null is appended when a page has fewer than 10 entries, so 7 ranks give 8
        // entries, an empty result gives [null], and exactly 10 ranks get no null.
        if (ranks.size < 10) {
            ranks.add(null)
        }

        listData.value = ranks
    }

    fun getDetailLiveData(): MutableLiveData<Pair<Int?, GiftRankDetails?>?> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return detailLiveData
    }

    fun getPlayersCache(): SparseArray<List<GiftRecord>> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return playersCache
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return loadingLiveData
    }

    fun getCurrentPage(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return currentPage
    }

    fun getPlayersLiveData(): MutableLiveData<Pair<RankItem?, List<GiftRecord>?>?> {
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
