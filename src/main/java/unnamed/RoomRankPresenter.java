/*
 * Loads pages of a room rank list for one rank type and pushes each result to the attached
 * ListenerEvent view. onVisibilityChanged builds request parameters from the rank type, an offset
 * and the view's region, then fetches with a callback. That callback drops any reply whose task
 * code differs from the offset it sent, or whose view is no longer active. A successful page moves
 * nextOffset past the entries received, so the next visible load continues from there, while a
 * hidden load restarts at 0. Each of the seven static viewFor accessors returns the same target
 * field.
 */
package unnamed;

import com.torlarex.wparty.rank.entity.WastorRoomRankRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RoomRankPresenter extends ComponentHolder<ListenerEvent> implements VisibilityCallback {
    @O20OptimizationData
    public transient long spareStamp;
    @O20OptimizationData
    public transient int spareCount;
    @O20OptimizationData
    public transient float spareWeight;
    /**
     * Offset of the next page; only handleRankList advances it.
     */
    public int nextOffset = 0;
    public final int rankType;

    public RoomRankPresenter(int rankType) {
        this.rankType = rankType;
    }

    /**
     * Like every viewFor accessor, this returns presenter.target unchanged; the name does not pick
     * a different view.
     */
    public static LifecycleAware viewForRegion(RoomRankPresenter presenter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return presenter.target;
    }

    public static LifecycleAware viewForRefresh(RoomRankPresenter presenter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return presenter.target;
    }

    public static LifecycleAware viewForActivity(RoomRankPresenter presenter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return presenter.target;
    }

    public static LifecycleAware viewForCountdown(RoomRankPresenter presenter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return presenter.target;
    }

    public static LifecycleAware viewForTopRanks(RoomRankPresenter presenter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return presenter.target;
    }

    public static LifecycleAware viewForList(RoomRankPresenter presenter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return presenter.target;
    }

    @O20OptimizationData
    public float spareScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void spareTick(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float spareBlend(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public static LifecycleAware viewForClear(RoomRankPresenter presenter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return presenter.target;
    }

    @Override // unnamed.VisibilityCallback
    public void onVisibilityChanged(boolean visible) {
        int loadOffset;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Visible loads continue from nextOffset; any other call requests from offset 0 again.
        if (visible) {
            loadOffset = this.nextOffset;
        } else {
            loadOffset = 0;
        }
        HashMap<String, Object> params = RoomApi.buildRankParams(this.rankType, loadOffset);
        params.put("region", ((ListenerEvent) this.target).getRegionName());
        int rid = ((ListenerEvent) this.target).getRegionId();
        // rid is added only when positive; 0 or a negative id leaves it out of the request.
        if (rid > 0) {
            params.put("rid", Integer.valueOf(rid));
        }
        // Each callback keeps its own copy of the offset it requested, and its handlers compare
        // replies against it.
        int refetchOffset = loadOffset;
        HttpClient.fetchRoomRank(params, loadOffset, new ResponseParser() {
            @O20OptimizationData
            public transient char spareFlag;
            @O20OptimizationData
            public transient long spareTime;

            @O20OptimizationData
            public int spareCode(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int spareCompare(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            // A reply is stale if its taskCode differs from refetchOffset, and it is also dropped
            // if the view is inactive; nothing is shown and nextOffset stays as it was.
            public void handleRankList(int code, ApiEnvelope<WastorRoomRankRes> response, int taskCode, Object ex) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Ignore responses that belong to an older request
                if (refetchOffset != taskCode || !((ListenerEvent) RoomRankPresenter.viewForActivity(RoomRankPresenter.this)).isActive()) {
                    return;
                }
                ((ListenerEvent) RoomRankPresenter.viewForCountdown(RoomRankPresenter.this)).onLoadComplete();
                // onLoadComplete has already run, so loading ends even when the page is missing. A
                // null data or ranklist reports an error with an empty message and leaves
                // nextOffset unchanged.
                if (response.data == null || response.data.ranklist == null) {
                    ((ListenerEvent) RoomRankPresenter.viewForRefresh(RoomRankPresenter.this)).onError("");
                    return;
                }
                // A page of 20 entries loaded at offset 40 sets nextOffset to 60; an empty page
                // leaves it at the offset just loaded.
                RoomRankPresenter.this.nextOffset = refetchOffset + response.data.ranklist.size();
                // The copy matters because top may be a subList view of ranklist; removing the top
                // entries from dataSet leaves the response list and that view intact.
                List<RankUserInfo> dataSet = new ArrayList(response.data.ranklist);
                // Only the page at offset 0 splits off its top three; a first page of two entries
                // shows both as top ranks and sends an empty list on.
                if (taskCode == 0) {
                    // The first page shows its top three entries separately
                    List<RankUserInfo> top = response.data.ranklist.size() > 3 ? response.data.ranklist.subList(0, 3) : response.data.ranklist;
                    ((ListenerEvent) RoomRankPresenter.viewForTopRanks(RoomRankPresenter.this)).showRankInfos(top);
                    // removeAll matches by equals, so any later entry equal to one of the top
                    // three is dropped as well.
                    dataSet.removeAll(top);
                }
                ListenerEvent viewForList = (ListenerEvent) RoomRankPresenter.viewForList(RoomRankPresenter.this);
                int i = refetchOffset;
                WastorRoomRankRes rankRes = response.data;
                // The list gets the page's start offset, the remaining rows, the current user's
                // own entry and the countdown from the response.
                viewForList.updateRankData(i, dataSet, rankRes.myself, rankRes.countdown);
            }

            @Override // unnamed.ResponseParser
            public void onFailure(int code, String msg, int taskCode, Object ex) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Uses the same stale-or-inactive test as a success, then ends loading and reports
                // an error with an empty message.
                if (refetchOffset != taskCode || !((ListenerEvent) RoomRankPresenter.viewForClear(RoomRankPresenter.this)).isActive()) {
                    return;
                }
                ((ListenerEvent) RoomRankPresenter.viewForRegion(RoomRankPresenter.this)).onLoadComplete();
                ((ListenerEvent) RoomRankPresenter.viewForRefresh(RoomRankPresenter.this)).onError("");
            }

            @Override // unnamed.ResponseParser
            public void onSuccess(int code, Object response, int taskCode, Object ex) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The response must be an ApiEnvelope; any other type throws ClassCastException
                // here.
                handleRankList(code, (ApiEnvelope) response, taskCode, ex);
            }
        });
    }
}
