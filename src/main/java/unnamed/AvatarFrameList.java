/*
 * Fetches one user's avatar frames and publishes the outcome through the listData and stateData
 * LiveData it inherits from BaseLoader2. loadPage sends a single request whose anonymous
 * ResponseParser routes the replies. onResult casts the response to ApiEnvelope and calls
 * handleResponse, which forwards the frames to onLoadSucceeded only when the envelope reports
 * success and both data and its frame list are non-null. onFailure goes to onLoadFailed. Both
 * handlers ignore replies whose requestId no longer equals currentPage, then post a Pair of code
 * and message to stateData, and each method also rewrites the shared static
 * MillerParty.millerSign.
 */
package unnamed;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 用户头像框列表
 */
public final class AvatarFrameList extends BaseLoader2<AvatarFrameListResult.AvatarInfo> {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    /**
     * Sent as the touid request parameter and fixed for the loader's lifetime, so loading another
     * user needs a new instance.
     */
    private final int userId;

    public AvatarFrameList(int touid) {
        userId = touid;
    }

    @O20OptimizationData
    public void shiftSign() {
        // Shifts right by three and then left by one, so the low bit always ends at zero; for
        // example 40 becomes 5, then 10.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long shiftSignForChar(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long shiftSignForLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void loadPage(final boolean loadMore, int requestId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final HashMap<String, Object> params = ApiRequests.buildRequestParams("mall.getUserAvatarFrame");
        params.put("touid", userId);

        // The requestId comes back in every callback, which lets the success and failure handlers
        // drop stale replies.
        HttpClient.request(params, requestId,
                new ResponseParser() {
                    @O20OptimizationData
                    public transient char spareChar;
                    @O20OptimizationData
                    public transient long spareLong;

                    @O20OptimizationData
                    public long shiftSignAndCount() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1L;
                    }

                    @O20OptimizationData
                    public void shiftSignForLong(long value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    public void handleResponse(int statusCode, ApiEnvelope<AvatarFrameListResult> response, int requestId, Object tag) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // A reply that fails any of these checks reaches neither handler, so
                        // stateData keeps its previous value.
                        if (response.isSuccess()
                                && response.data != null && response.data.getFrames() != null) {
                            List<AvatarFrameListResult.AvatarInfo> giftList = response.data.getFrames();
                            AvatarFrameList.this.onLoadSucceeded(loadMore, requestId, giftList);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg, int requestId, Object tag) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        AvatarFrameList.this.onLoadFailed(loadMore, requestId, errCode, errMsg);
                    }

                    @Override
                    public void onResult(int statusCode, Object response, int requestId, Object tag) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // Raw cast: a response that is not an ApiEnvelope throws
                        // ClassCastException here.
                        handleResponse(statusCode, (ApiEnvelope) response, requestId, tag);
                    }
                });
    }

    @Override
    public void onLoadFailed(boolean loadMore, int requestId, int errCode, String errMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (currentPage != requestId) {
            return;
        }
        // Code -1 marks failure and carries errMsg, while listData keeps its current contents.
        stateData.setValue(Pair.create(-1, errMsg));
    }

    @Override
    public void onLoadSucceeded(boolean loadMore, int requestId, List<AvatarFrameListResult.AvatarInfo> data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (currentPage != requestId) {
            return;
        }
        MutableLiveData<Pair<Integer, String>> resLiveData = stateData;
        // Null or empty data posts code 0 and leaves listData untouched.
        if (data == null || data.isEmpty()) {
            //数据为空
            resLiveData.setValue(Pair.create(0, ""));
        } else {
            MutableLiveData<List<AvatarFrameListResult.AvatarInfo>> dataLiveData = listData;
            List<AvatarFrameListResult.AvatarInfo> oldData = dataLiveData.getValue();
            if (oldData == null) {
                oldData = new ArrayList<>();
            }
            // Contents are replaced, not appended, even when loadMore is true: an old list [a, b]
            // with data [c] becomes [c], and the same list instance is posted again before code 1.
            oldData.clear();
            oldData.addAll(data);
            dataLiveData.setValue(oldData);
            resLiveData.setValue(Pair.create(1, ""));
        }
    }
}
