/*
 * Loads pages of MomentPost items for a keyword into the inherited listData. stateData reports
 * empty pages, and refreshSignals marks each accepted response. loadPage tags each request with
 * its page number. onLoadSucceeded keeps a response only when that page equals currentPage, then
 * advances the page and replaces or extends the list. onUploadResult puts a new item at the top.
 */
package unnamed;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public final class ListLoader extends ItemListBase {
    public String keyword;

    @Override
    public void onUploadResult(boolean append, int position, MomentPost item, int total, Object tag) {
        // Acts only when append is true and item is non-null. setValue requires the main thread.
        if (append && item != null) {
            MutableLiveData<List<MomentPost>> holder = listData;
            List<MomentPost> list = holder.getValue();
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(0, item);
            holder.setValue(list);
        }
    }

    @Override
    public void loadPage(boolean loadMore, int pageNo) {
        // A first request for page 0 is moved to page 1, so the page check in onLoadSucceeded matches
        // it.
        if (currentPage == 0 && pageNo == 0) {
            pageNo = 1;
            currentPage = 1;
        }
        // pageNo is passed as the request id and comes back as page in onLoadSucceeded.
        HttpClient.request(BottleApi.getFamilyBottleList(this.keyword, pageNo), pageNo,
                new ResponseParser<ApiEnvelope<List<MomentPost>>>() {
                    @Override
                    public void onResult(int id, ApiEnvelope<List<MomentPost>> parsed, int requestId, Object extra) {
                        List<MomentPost> data = parsed.data;
                        onLoadSucceeded(loadMore, requestId, data);
                    }

                    @Override
                    public void onError(int code, String msg, int requestId, Object extra) {
                        onLoadFailed(loadMore, requestId, code, msg);
                    }
                }
        );
    }

    @Override
    public void onLoadSucceeded(boolean loadMore, int page, List<MomentPost> data) {
        // A late response is dropped, e.g. one for page 1 after currentPage has moved to 2;
        // neither the list nor refreshSignals changes.
        if (currentPage != page) {
            return;
        }
        if (data != null && !data.isEmpty()) {

            MutableLiveData<List<MomentPost>> listHolder = listData;
            List<MomentPost> list = listHolder.getValue();
            // The page advances only on non-empty data, so after an empty page the next load asks
            // for the same page again.
            ++currentPage;
            if (list == null) {
                list = new ArrayList<>();
            }

            // A refresh replaces the list; a load-more appends to it.
            if (!loadMore) {
                list.clear();
            }

            list.addAll(data);
            listHolder.postValue(list);
        } else {
            MutableLiveData<Pair<Integer, String>> stateHolder = stateData;
            // Posts state 1 for an empty load-more and state 0 for an empty refresh.
            if (loadMore) {
                stateHolder.postValue(Pair.create(1, ""));
            } else {
                stateHolder.postValue(Pair.create(0, ""));
            }
        }
        MutableLiveData<Boolean> signals = refreshSignals;
        // Because setValue is used, this must run on the main thread. The list was posted, so
        // observers may see this signal before the new list.
        signals.setValue(Boolean.TRUE);
    }

    /**
     * Read on each loadPage call, so it must be set before loading.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
