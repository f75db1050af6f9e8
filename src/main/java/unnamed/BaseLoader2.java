package unnamed;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged list loaders: listData holds the items, stateData the load state as
 * (code, message), -1 an error and 0 an empty page (subclasses add more codes). The int handed to
 * onLoadSucceeded/onLoadFailed is the caller's own (a page, request id, type or offset); subclasses
 * that drop stale replies check it themselves.
 */
public abstract class BaseLoader2<T> extends BaseViewModel {
    public final MutableLiveData<List<T>> listData = new MutableLiveData<>();
    public final MutableLiveData<Pair<Integer, String>> stateData = new MutableLiveData<>();
    public int currentPage = 1;

    public abstract void loadPage(boolean isMore, int page);

    public void setLoading(boolean isMore) {
        loadPage(isMore, currentPage);
    }

    public void onLoadFailed(boolean isMore, int page, int code, String msg) {
        stateData.postValue(Pair.create(-1, msg));
    }

    public void onLoadSucceeded(boolean isMore, int page, List<T> items) {
        if (items == null || items.isEmpty()) {
            if (!isMore) {
                listData.postValue(new ArrayList<>());
            }
            stateData.postValue(Pair.create(0, ""));
            return;
        }
        List<T> list = listData.getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!isMore) {
            list.clear();
        }
        list.addAll(items);
        listData.postValue(list);
    }
}
