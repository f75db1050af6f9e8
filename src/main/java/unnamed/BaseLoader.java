package unnamed;

import androidx.lifecycle.MutableLiveData;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged loaders that list screens observe: items holds the list and loadedCount the
 * page the next result must answer. A subclass fetches a page in loadPage and hands the answer to
 * onListLoaded or onLoadFailed; failures go to errorData. Results for another page are dropped.
 */
public abstract class BaseLoader<T> extends BaseViewModel {
    public final MutableLiveData<List<T>> items = new MutableLiveData<>();
    public final MutableLiveData<String> errorData = new MutableLiveData<>();
    public int loadedCount;

    public abstract void loadPage(boolean refresh, int page);

    /**
     * isMore fetches the next page; otherwise the list starts again from page 0 (as BaseLoader2.setLoading), which is
     * loadPage's refresh, as its loaders read it (RoomCommentController's reset, RecordLoader's forced).
     */
    public void load(boolean isMore) {
        if (!isMore) {
            loadedCount = 0;
        }
        loadPage(!isMore, loadedCount);
    }

    public void onListLoaded(boolean refresh, int page, List<T> pageList) {
        if (page != loadedCount) {
            return;
        }
        List<T> list = items.getValue();
        if (list == null || page == 0) {
            list = new ArrayList<>();
        }
        if (pageList != null && !pageList.isEmpty()) {
            list.addAll(pageList);
            loadedCount++;
        }
        items.setValue(list);
    }

    public void onLoadFailed(boolean refresh, int page, int code, String msg) {
        if (page == loadedCount) {
            errorData.postValue(msg);
        }
    }

    /** Tells the observers that the list changed in place, from any thread when post is true. */
    public void notifyListChanged(boolean post) {
        if (post) {
            items.postValue(items.getValue());
        } else {
            items.setValue(items.getValue());
        }
    }

    /** Called when the screen is done with the loader; subclasses drop their registrations. */
    public void destroy() {
    }
}
