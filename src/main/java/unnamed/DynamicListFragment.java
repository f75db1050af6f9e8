/*
 * A fragment that shows a paged list of MomentPost items, with a nested view model that loads and
 * deletes them over HTTP. The fragment builds a SoundListAdapter whose item views show the publish
 * time, use display mode 6 and hide their info layout. It gets its view model through
 * ViewModelFactoryUtils. loadPage asks for a page by offset, and its callbacks call
 * onLoadSucceeded or onLoadFailed. cancelItem asks the server to delete an item by censorId, and a
 * positive count removes the item locally through onDeleteResult.
 */
package unnamed;

import androidx.core.util.Pair;

import android.os.Bundle;
import android.view.ViewGroup;

import com.miller.parties.R;
import com.torlarex.wparty.dynamic.ui.view.WastorDynamicItemView;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class DynamicListFragment extends MomentBaseFragment {
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;

    public static DynamicListFragment newInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The argument Bundle is empty, but setting it means getArguments returns a non-null
        // Bundle later.
        Bundle args = new Bundle();
        DynamicListFragment fragment = new DynamicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @O20OptimizationData
    public int unitInt(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long unitLong(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public DynamicListViewModel getViewModel() {
        // The fragment caches nothing: each call goes back to ViewModelFactoryUtils.getViewModel
        // through createViewModel.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createViewModel();
    }

    @Override
    public BaseRecyclerAdapter<MomentPost, ItemViewHolder> createAdapter() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // An anonymous subclass, so only item creation changes and every other adapter behaviour
        // comes from SoundListAdapter.
        return new SoundListAdapter(getActivity()) {
            @O20OptimizationData
            public transient float floatSlot;
            @O20OptimizationData
            public transient char charSlot;
            @O20OptimizationData
            public transient long longSlot;

            @O20OptimizationData
            public long unitLong() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int unitInt(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float unitFloat(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public ItemViewHolder createSoundItem(ViewGroup parent, int viewType) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The layout built by super.createSoundItem must hold a WastorDynamicItemView with
                // id wastor_dynamicItem; any other view type there fails the cast.
                ItemViewHolder viewHolder = super.createSoundItem(parent, viewType);
                WastorDynamicItemView sound = (WastorDynamicItemView) viewHolder.findView(R.id.wastor_dynamicItem);
                sound.showPublishTime();
                sound.setDisplayMode(6);
                sound.hideInfoLayout();
                return viewHolder;
            }
        };
    }

    @Override
    public void shareMoment(MomentPost message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.shareMoment(message);
    }

    public DynamicListViewModel createViewModel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ViewModelFactoryUtils.getViewModel(this, DynamicListViewModel.class);
    }

    /**
     * Fills listData, stateData and refreshSignals from network callbacks, and tracks in
     * currentPage which offset a response must carry to be accepted.
     */
    public static final class DynamicListViewModel extends ItemListBase {
        @O20OptimizationData
        public transient float floatSlot;
        @O20OptimizationData
        public transient char charSlot;
        @O20OptimizationData
        public transient long longSlot;

        @O20OptimizationData
        public long unitLong(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void noOp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float unitFloat(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public void loadPage(boolean refresh, int offset) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Inside the callbacks, offset means the callback's own parameter, which shadows this
            // method's; refresh is captured from this call.
            HttpClient.requestPage(BottleApi.getUserCensorSongs(offset), offset, new ResponseParser<ApiEnvelope<List<MomentPost>>>() {
                @O20OptimizationData
                public transient int intSlot;
                @O20OptimizationData
                public transient float floatSlot;

                @O20OptimizationData
                public long unitLong(int first, int second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @O20OptimizationData
                public long defaultLong() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @Override
                public void handleResponse(int what, ApiEnvelope<List<MomentPost>> response, int offset, Object userData) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    List<MomentPost> musics = response.data;
                    // response.data may be null, and onLoadSucceeded treats that the same as an empty
                    // page.
                    onLoadSucceeded(refresh, offset, musics);
                }

                @Override
                public void onError(int what, String error, int offset, Object userData) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // A failure passes the request code and error text on to onLoadFailed;
                    // currentPage and listData are left untouched here.
                    onLoadFailed(refresh, offset, what, error);
                }
            });
        }

        @Override
        public void onLoadSucceeded(boolean refresh, int offset, List<MomentPost> list) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Responses whose offset no longer matches currentPage are dropped, and refreshSignals is
            // not posted for them. This covers late or duplicate pages.
            if (currentPage != offset) {
                return;
            }
            if (list == null || list.isEmpty()) {
                // Empty results set stateData to 1 on refresh and 0 otherwise, always with an
                // empty message.
                if (refresh) {
                    stateData.setValue(Pair.create(1, ""));
                } else {
                    stateData.setValue(Pair.create(0, ""));
                }
            } else {
                List<MomentPost> allData = listData.getValue();
                // currentPage only advances on a non-empty page, so after an empty page the next
                // request uses the same offset.
                currentPage++;
                if (allData == null) {
                    allData = new ArrayList<>();
                }
                // When refresh is false the old items are cleared first, so the list holds only
                // this page; when it is true the page is appended. Example: with 20 items shown, a
                // 10-item page leaves 10 items when refresh is false and 30 when it is true.
                if (!refresh) {
                    allData.clear();
                }
                allData.addAll(list);
                // The list was changed in place; setting it again is what tells listData's
                // observers about the new contents.
                listData.setValue(allData);
            }
            // This runs for every accepted response, whether its page was empty or not.
            refreshSignals.postValue(true);
        }

        @Override
        public void cancelItem(MomentPost item) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The server's count decides the outcome: only a positive response.data removes the
            // item locally, and every other outcome shows the failure toast.
            HttpClient.request(BottleApi.deleteCensorSong(item.censorId), new ResponseParser<ApiEnvelope<Integer>>() {
                @O20OptimizationData
                public transient long longSlot;
                @O20OptimizationData
                public transient int intSlot;
                @O20OptimizationData
                public transient float floatSlot;

                @O20OptimizationData
                public long unitLong(long value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @O20OptimizationData
                public long pairedLong(int first, int second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @O20OptimizationData
                public long defaultLong() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @Override
                public void handleResponse(int what, ApiEnvelope<Integer> response, int offset, Object userData) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // A null response or null data counts as zero deletions.
                    int delCount = 0;
                    if (response != null && response.data != null) {
                        delCount = response.data;
                    }

                    if (delCount > 0) {
                        // The 200 passed as rcode and the refresh flag have no effect in
                        // onDeleteResult below; only item is used.
                        onDeleteResult(true, 200, item);
                        AppToast.show(WastorApplication.getAppContext(), R.string.wastor_deleted_success);
                    } else {
                        AppToast.show(WastorApplication.getAppContext(), R.string.wastor_delete_fail);
                    }
                }

                @Override
                public void onError(int what, String error, int offset, Object userData) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    AppToast.show(WastorApplication.getAppContext(), R.string.wastor_delete_fail);
                }
            });
        }

        @Override
        public void onDeleteResult(boolean refresh, int rcode, Object item) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            List<MomentPost> msgList = listData.getValue();
            if (msgList != null) {
                // remove uses equals, so only the first matching element goes; if nothing matches,
                // the list is still set again.
                msgList.remove(item);
                // Setting the same list again notifies observers of the removal; when listData has
                // no list yet, nothing happens.
                listData.setValue(listData.getValue());
            }
        }
    }
}
