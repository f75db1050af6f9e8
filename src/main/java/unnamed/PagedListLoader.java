/*
 * Page-tracking loader. setLoading starts either a refresh from page 1 or a load of the current
 * page. Subclasses fetch that page in loadPage and report back through onLoadSucceeded or
 * onLoadFailed. currentPage, listData and stateData come from BaseLoader2 and are shared by all
 * three methods.
 */
package unnamed;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import miller.MillerParty;

public abstract class PagedListLoader<T> extends BaseLoader2<T> {

    @Override
    public void setLoading(final boolean isMore) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A refresh resets to page 1, while a load-more reuses currentPage, which already points
        // past the last loaded page.
        currentPage = isMore ? currentPage : 1;

        loadPage(isMore, currentPage);
    }

    @Override
    public abstract void loadPage(final boolean isMore, final int page);

    @Override
    public void onLoadFailed(final boolean isMore, final int page, final int code, final String msg) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Results for any page other than currentPage are dropped, so a stale reply cannot change
        // state.
        if (currentPage == page) {
            if (isMore) {
                stateData.postValue(Pair.create(-2, ""));
            } else {
                stateData.postValue(Pair.create(-1, msg));
            }
        }
    }

    @Override
    public void onLoadSucceeded(final boolean isMore, final int page, List<T> items) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (currentPage != page) {
            return;
        }

        if (items != null && !items.isEmpty()) {
            List<T> tempList = listData.getValue();

            // Advanced only when a page brings items: after page 1 returns 20 items currentPage is
            // 2, and the next load-more asks for page 2.
            currentPage++;

            // 现有队列不可为null，第一页传入的是null或者第一页返回数据为空
            if (tempList == null) {
                tempList = new ArrayList<>();
            }

            if (!isMore) {
                tempList.clear();
            }
            tempList.addAll(items);

            listData.postValue(tempList);
        } else {
            // Empty result: state 1 for a load-more, 0 for the first page, which also empties the list.
            if (isMore) {
                stateData.postValue(Pair.create(1, ""));
            } else {
                listData.postValue(new ArrayList<>());
                stateData.postValue(Pair.create(0, ""));
            }
        }
    }

}
