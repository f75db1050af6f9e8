package unnamed

import miller.MillerParty

/**
 * The users who liked the moment [usid], a page at a time by "start" (the page number, from 0), as
 * [RoomCommentController] pages a moment's comments.
 */
class LikeUserLoader(@JvmField val usid: Int) : BaseLoader<LikeUserItem>() {

    override fun loadPage(refresh: Boolean, page: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        HttpClient.request(BottleApi.getLikeBottleList(usid, page), page, object : ResponseParser<ApiEnvelope<List<LikeUserItem>>>() {
            override fun onSuccess(code: Int, data: ApiEnvelope<List<LikeUserItem>>?, requestCode: Int, extra: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                onListLoaded(refresh, requestCode, data?.data)
            }

            override fun onFailure(code: Int, msg: String?, requestCode: Int, extra: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                onLoadFailed(refresh, requestCode, code, msg)
            }
        })
    }
}
