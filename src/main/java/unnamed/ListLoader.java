package unnamed;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public final class ListLoader extends ItemListBase {
    public String keyword;

    @Override
    public void onUploadResult(boolean append, int position, MomentPost item, int total, Object tag) {
        // Only appended items are used, and each goes to the front of the current list.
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
    public void loadPage(boolean flag, int pageNo) {
        // A first request for page 0 is moved to page 1, so the page check in onLoadSucceeded matches
        // it.
        if (currentPage == 0 && pageNo == 0) {
            pageNo = 1;
            currentPage = 1;
        }
        // pageNo doubles as the request id, which comes back as requestId.
        HttpClient.request(BottleApi.getFamilyBottleList(this.keyword, pageNo), pageNo,
                new ResponseParser<ApiEnvelope<List<MomentPost>>>() {
                    @Override
                    public void onResult(int id, ApiEnvelope<List<MomentPost>> parsed, int requestId, Object extra) {
                        List<MomentPost> data = parsed.data;
                        onLoadSucceeded(flag, requestId, data);
                    }

                    @Override
                    public void onError(int code, String msg, int requestId, Object extra) {
                        onLoadFailed(flag, requestId, code, msg);
                    }
                }
        );
    }

    @Override
    public void onLoadSucceeded(boolean flag3, int i, List<MomentPost> data) {
        // Drops responses for pages other than the current one, e.g. late replies to an older
        // request.
        if (currentPage != i) {
            return;
        }
        if (data != null && !data.isEmpty()) {

            MutableLiveData<List<MomentPost>> observer1 = listData;
            List<MomentPost> list = observer1.getValue();
            ++currentPage;
            if (list == null) {
                list = new ArrayList<>();
            }

            // A false flag means refresh, which replaces the list. A true flag appends to it.
            if (!flag3) {
                list.clear();
            }

            list.addAll(data);
            observer1.postValue(list);
        } else {
            // Null or empty data leaves page unchanged and posts error 1 for load-more or 0 for
            // refresh.
            MutableLiveData<Pair<Integer, String>> observer3 = stateData;
            if (flag3) {
                observer3.postValue(Pair.create(1, ""));
            } else {
                observer3.postValue(Pair.create(0, ""));
            }
        }
        // Signalled for every current-page response, including empty ones.
        MutableLiveData<Boolean> observer2 = refreshSignals;
        observer2.setValue(Boolean.TRUE);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
