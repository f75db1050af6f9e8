/*
 * Loads one user's moments page by page and, on that user's own page, whether any of them still
 * await review. refresh() resets currentPage to 1 and calls loadPage. It also calls
 * loadReviewCount when uid matches the logged-in user. Each timeline reply is checked against
 * currentPage before it is applied, so replies to superseded requests are dropped.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.torlarex.wpty.WastorApplication;

import java.util.List;

/**
 * Loads one user's moments (uid set by UserDynamicFragment). items tells whether the user has
 * moments still waiting for review, which the fragment shows as a tip above the list; only the
 * user's own page asks for that count.
 */
public class UserDynamicViewModel extends ItemListBase {
    public final MutableLiveData<Boolean> items = new MutableLiveData<>();
    public String uid;

    public void refresh() {
        currentPage = 1;
        loadPage(false, currentPage);
        // The app's uid is turned into text before it is compared with uid, and a null uid never
        // matches, so other users' pages never ask for the count.
        if (String.valueOf(WastorApplication.getInstance().getUid()).equals(uid)) {
            loadReviewCount();
        }
    }

    @Override
    public void loadPage(boolean isMore, int page) {
        HttpClient.requestPage(BottleApi.getUserTimelineExNew(uid, page), page, new ResponseParser<ApiEnvelope<List<MomentPost>>>() {
            @Override
            public void handleResponse(int what, ApiEnvelope<List<MomentPost>> response, int offset, Object userData) {
                // Only a reply whose offset equals currentPage is applied. For example, after a
                // refresh sets currentPage to 1, a late reply with offset 3 is ignored.
                if (currentPage != offset) return;
                onLoadSucceeded(isMore, offset, response == null ? null : response.data);
                // An empty or null page leaves currentPage unchanged. A page 2 that returns
                // moments moves currentPage to 3.
                if (response != null && response.data != null && !response.data.isEmpty()) {
                    currentPage++;
                }
            }

            @Override
            public void onError(int what, String error, int offset, Object userData) {
                if (currentPage == offset) onLoadFailed(isMore, offset, what, error);
            }
        });
    }

    private void loadReviewCount() {
        HttpClient.request(BottleApi.getCensorIngUSongCnt(), new ResponseParser<ApiEnvelope<Integer>>() {
            @Override
            public void handleResponse(int what, ApiEnvelope<Integer> response, int offset, Object userData) {
                // postValue lets the network callback update the LiveData; a null response, null
                // data or a count of 0 posts false.
                items.postValue(response != null && response.data != null && response.data > 0);
            }

            @Override
            public void onError(int what, String error, int offset, Object userData) {
                // A failed request hides the tip by posting false.
                items.postValue(false);
            }
        });
    }
}
