/*
 * A list view model of MomentPost items that receives callbacks from the SongUploader and
 * ActionNotifier singletons for as long as it is registered. Load callbacks pass through to the
 * base class and then post true to refreshSignals. A successful delete removes the matching item
 * from listData, while report and block results flip that item's like fields and post it to
 * itemUpdates. The other callbacks ignore their events.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import miller.MillerParty;

/**
 * The constructor registers with both singletons; clearing the view model unregisters it.
 */
public abstract class ItemListBase extends BaseLoader2<MomentPost> implements SongUploader.UploadListener, ActionNotifier.ActionListener {
    /**
     * Receives the single item whose like fields changed; postValue lets it be set from any
     * thread.
     */
    public final MutableLiveData<MomentPost> itemUpdates = new MutableLiveData<>();
    /**
     * Gets true after every load callback, whether the load succeeded or failed.
     */
    public final MutableLiveData<Boolean> refreshSignals = new MutableLiveData<>();

    public ItemListBase() {
        SongUploader.getInstance().addListener(this);
        ActionNotifier.getInstance().addListener(this);
    }

    @Override
    protected void onCleared() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCleared();
        SongUploader.getInstance().removeListener(this);
        ActionNotifier.getInstance().removeListener(this);
    }

    @Override
    public void onSongsLoaded(boolean success, int userId, List<SongInfo> songs) {
        // This and the other callbacks with an empty body leave the list and both LiveData fields
        // untouched.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onActionResult(boolean success, int userId, Object tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onLoadFailed(boolean success, int userId, int uid, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onLoadFailed(success, userId, uid, desc);
        refreshSignals.postValue(true);
    }

    @Override
    public void onStatusResult(boolean success) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onDeleteResult(boolean success, int type, Object tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!success) {
            return;
        }
        try {
            // tag must be a non-null Integer user id. Any other value throws, and the catch below
            // prints it and drops the event.
            final int userId = (Integer) tag;
            // A null current list makes getValue().iterator() throw, which the catch below also
            // absorbs.
            MutableLiveData<List<MomentPost>> dynamicList = listData;
            Iterator<MomentPost> iterator = dynamicList.getValue().iterator();
            while (iterator.hasNext()) {
                if (userId == iterator.next().getUserId()) {
                    iterator.remove();
                    // Setting the same list object again notifies observers of the removal;
                    // setValue, unlike postValue, must be called on the main thread.
                    dynamicList.setValue(dynamicList.getValue());
                    // Only the first item with that user id is removed.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadResult(boolean success, int type, MomentPost userInfo4, int index, Object extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onLoadSucceeded(boolean success, int type, List<MomentPost> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onLoadSucceeded(success, type, list);
        refreshSignals.postValue(true);
    }

    @Override
    public void onItemReported(boolean success, int type, int userId, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (success) {
            List<MomentPost> list = listData.getValue();
            if (null == list) {
                return;
            }
            for (MomentPost item : list) {
                // Matches on two keys: the type argument against the item's user id and the userId
                // argument against its uid.
                if (type == item.getUserId() && item.getUid() == userId) {
                    // A successful report sets both like and likeFlag to 1; onItemBlocked mirrors
                    // this with 0.
                    item.setLike(1);
                    item.setLikeFlag(1);
                    itemUpdates.postValue(item);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemDeleted(boolean success, int type, int userId, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemBlocked(boolean success, int type, int userId, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (success) {
            List<MomentPost> list = listData.getValue();
            if (null == list) {
                return;
            }
            for (MomentPost item : list) {
                if (type == item.getUserId() && item.getUid() == userId) {
                    item.setLike(0);
                    item.setLikeFlag(0);
                    itemUpdates.postValue(item);
                    break;
                }
            }
        }
    }

    @Override
    public void onCommentResult(boolean success, int type, LikeResult likeResult, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemHidden(boolean success, int type, int userId, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemLiked(boolean success, int type, int userId, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Asks the uploader singleton to delete by the request's user id; this method does not change
     * listData itself.
     */
    public void cancelItem(MomentPost request) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SongUploader.getInstance().deleteSong(request.getUserId());
    }
}
