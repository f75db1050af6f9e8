/*
 * Loads one page of MomentPost items for a channel and reports the outcome through BaseLoader's
 * callbacks. loadPage builds request parameters from channelId and the page number and sends them
 * with HttpClient.sendPagedRequest, passing an anonymous ResponseParser. That parser's onResponse
 * casts the content to ApiEnvelope and forwards it to handleResult, while onError goes straight to
 * onLoadFailed. The refresh flag and page are captured by the parser, so each result is reported
 * against the call that made it.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RecordListLoader extends BaseLoader<MomentPost> {
    /**
     * Fixed at construction and used to select the channel in every request built by loadPage.
     */
    public final int channelId;

    @O20OptimizationData
    public transient long stubCode;
    @O20OptimizationData
    public transient float stubLevel;
    @O20OptimizationData
    public transient char stubState;

    public RecordListLoader(int channelId) {
        this.channelId = channelId;
    }

    @O20OptimizationData
    public void resetStub() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int countStubChars(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long mixStub(long j, long b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void loadPage(boolean refresh, int page) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Map<String, Object> newUsongParams = FeedTopicRequests.newSongs(this.channelId, page);
        HttpClient.sendPagedRequest(newUsongParams, page, new ResponseParser() {

            @O20OptimizationData
            public transient long stubState;
            @O20OptimizationData
            public transient char stubCode;

            @O20OptimizationData
            public float compareChars(char c, char d) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float getWeight() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onError(int code, String msg, int type, Object object) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                RecordListLoader.this.onLoadFailed(refresh, page, code, msg);
            }

            public void handleResult(int code, ApiEnvelope<UserInfoPage> response, int type, Object object) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // An envelope that is not successful ends here, with neither onListLoaded nor
                // onLoadFailed called, so that page gets no report at all.
                if (response.isSuccess()) {


                    UserInfoPage result = response.data;
                    // A successful envelope without data is still reported as loaded, with a null
                    // list, rather than as a failure.
                    if (result != null) {
                        List<MomentPost> list = result.items;
                        RecordListLoader.this.onListLoaded(refresh, type, list);
                    } else {
                        RecordListLoader.this.onListLoaded(refresh, type, null);
                    }
                }
            }

            @Override
            public void onResponse(int code, Object content, int type, Object object) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The content is cast to ApiEnvelope without a check, so it must be one for
                // handleResult to run.
                handleResult(code, (ApiEnvelope) content, type, object);
            }
        });
    }
}
