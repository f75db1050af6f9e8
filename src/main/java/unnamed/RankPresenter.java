/*
 * Loads paged ranking lists for a RankView. onResult picks a RoomApi query by tabType, adds the
 * view's region and sends it with the start offset. The response callback compares its request id
 * with the offset captured for that request and ignores mismatches. On the first page it splits
 * the top three entries off for a separate display. It then advances rankCount so the next
 * load-more starts after the rows received.
 */
package unnamed;

import com.torlarex.wparty.rank.entity.WastorRankRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RankPresenter extends ComponentHolder<RankView> implements RankContract {
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;

    public final int rankId;
    /**
     * Selects the RoomApi query: 0 uses getSendGiftRank, 5 uses getAllGamesRank, and any other
     * value uses getUserCharmRank.
     */
    public final int tabType;
    /**
     * Rows received so far, used as the offset for the next load-more. A first-page reply resets
     * it to that page's size.
     */
    public int rankCount = 0;

    public RankPresenter(int tabType, int rankId) {
        this.rankId = rankId;
        this.tabType = tabType;
    }

    @Override
    public void onResult(boolean isLoadMore) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A fresh load starts at offset 0, while load-more continues at rankCount; after 20 rows
        // the next page starts at 20.
        int start = isLoadMore ? rankCount : 0;
        HashMap<String, Object> params;
        if (tabType == 0) {
            params = RoomApi.getSendGiftRank(rankId, start);
        } else if (tabType == 5) {
            params = RoomApi.getAllGamesRank(rankId, start);
        } else {
            params = RoomApi.getUserCharmRank(rankId, start);
        }
        params.put("region", target.getRegionName());

        int finalStart = start;
        HttpClient.request(params, start, new ResponseParser<ApiEnvelope<WastorRankRes<RankItem>>>() {
            @O20OptimizationData
            public transient long startTime;
            @O20OptimizationData
            public transient int retries;
            @O20OptimizationData
            public transient float weight;

            @O20OptimizationData
            public long elapsed() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long delay(int attempt) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float weigh(float x, float y) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            public void handleSuccess(int reqCode, ApiEnvelope<WastorRankRes<RankItem>> result, int requestId, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // A reply for another offset, for example one for offset 0 arriving while this
                // callback expects 20, is dropped without touching the view.
                if (finalStart != requestId) return;
                target.hideLoading();
                // With no data, the loading indicator is hidden but nothing is shown and rankCount
                // stays unchanged.
                if (result.data == null) {
                    return;
                }
                // A missing list is treated as empty, so rankCount becomes finalStart and an empty
                // page is delivered.
                if (result.data.ranklist == null) {
                    result.data.ranklist = new ArrayList<>();
                }
                // For example, 20 rows at offset 40 make rankCount 60, where the next load-more
                // begins.
                rankCount = result.data.ranklist.size() + finalStart;
                // A copy, so removing the top three does not change the response's own list.
                List<RankItem> res = new ArrayList<>(result.data.ranklist);
                //第一页
                if (requestId == 0) {
                    // subList is a view of the response list. With three or fewer entries the
                    // whole list goes to the podium and res ends up empty. removeAll drops every
                    // element equal to a top-three entry, not only the first three positions.
                    List<RankItem> topThree =
                            result.data.ranklist.size() > 3 ? result.data.ranklist.subList(0, 3) : result.data.ranklist;
                    target.showRankList(topThree);
                    res.removeAll(topThree);
                }
                // Rows below the podium go to the list together with the caller's own entry, the
                // countdown and this page's offset.
                target.onDataLoaded(
                        res,
                        result.data.myself,
                        finalStart,
                        result.data.countdown
                );

            }


            @Override
            public void onFailure(int errorCode, String errorMessage, int requestId, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (finalStart != requestId) return;
                target.hideLoading();
                // The view receives an empty message whatever errorCode and errorMessage hold.
                target.onLoadError("");
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(int reqCode, ApiEnvelope<WastorRankRes<RankItem>> result, int requestId, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                handleSuccess(reqCode, result, requestId, extra);
            }
        });

    }

    @O20OptimizationData
    public void setLevel(int levelDiff) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long measure(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
