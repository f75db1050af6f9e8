/*
 * Keeps one MomentPost in currentHolder and keeps its comment and like counts in step with
 * callbacks from the ActionNotifier and SongUploader singletons, which it joins in the constructor
 * and leaves in destroy. Action methods send the post's userId, and where needed its uid, to those
 * singletons. Callbacks whose ids match the post then update that same object and republish it:
 * comment counts go through currentHolder and like state through changedItems. loadCurrent reloads
 * the post itself, and loadDetails fetches gift rank data into pendingList. Most methods return
 * early when currentHolder holds null, but refresh and sendEvent throw.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PlaybackQueueController extends ComponentHolder<LifecycleAware> implements ActionNotifier.ActionListener, SongUploader.UploadListener {

    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    /**
     * Filled by loadDetails with the data of a non-null response envelope; nothing in this class
     * clears it.
     */
    public final MutableLiveData<GiftRankInfo> pendingList = new MutableLiveData<>();
    /**
     * The post every other method works on. It can become null after onDeleteResult, after a
     * loadCurrent failure with code 34567, or after a loadCurrent result whose envelope holds null
     * data.
     */
    public final MutableLiveData<MomentPost> currentHolder = new MutableLiveData<>();
    /**
     * Receives the post after a matching block or report success changes its like flag and count.
     */
    public final MutableLiveData<MomentPost> changedItems = new MutableLiveData<>();

    public PlaybackQueueController(final MomentPost holder) {
        // setValue is used here, not postValue, so the constructor must run on the main thread, as
        // LiveData requires for setValue.
        currentHolder.setValue(holder);
        // Both singletons keep a reference to this object until destroy removes it.
        ActionNotifier.getInstance().addListener(this);
        SongUploader.getInstance().addListener(this);
    }

    @Override
    public void onDeleteResult(final boolean success, final int code, final Object data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            // data is expected to box an int. A null or differently typed value, or a null current
            // post, throws here or on the next line; the exception is caught and printed, and the
            // post stays as it was.
            int result = (int) data;
            if (result == currentHolder.getValue().getUserId()) {
                // Unlike setValue, postValue may be called off the main thread; the null is
                // applied later on the main thread, and observers then see the post cleared.
                currentHolder.postValue(null);
            }

        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStatusResult(final boolean success) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemLiked(final boolean success, final int itemId, final int targetId, final String data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onUploadResult(final boolean success, final int itemId, final MomentPost dataContainer, final int index, final Object data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemDeleted(final boolean success, final int code, final int viewId, final String data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (success) {
            // Example: a matching id on a post with 5 comments leaves 4. The same object is set
            // again so observers are told of the in-place change.
            MomentPost holder = currentHolder.getValue();
            if (holder != null && code == holder.getUserId()) {
                holder.setComments(holder.getComments() - 1);
                currentHolder.setValue(holder);
            }
        }
    }

    @O20OptimizationData
    public int getDefaultLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setSpeedFactor(float factor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onActionResult(final boolean success, final int code, final Object data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void enqueue(final MomentPost dataContainer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // dataContainer must not be null. Only its userId is passed, and currentHolder is not
        // changed here.
        SongUploader.getInstance().deleteSong(dataContainer.getUserId());
    }

    public void sendCurrent() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MomentPost dataContainer = currentHolder.getValue();
        if (dataContainer == null) {
            return;
        }

        // The userId and uid sent here are the same pair that onItemReported checks before it
        // raises the like count.
        ActionNotifier.getInstance().reportItem(dataContainer.getUserId(), dataContainer.getUid());
    }

    @Override
    public void destroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The base destroy runs first; then both listeners are removed so the singletons stop
        // calling and holding this object.
        super.destroy();
        SongUploader.getInstance().removeListener(this);
        ActionNotifier.getInstance().removeListener(this);
    }

    public void loadDetails() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MomentPost songInfo = currentHolder.getValue();
        if (songInfo == null) {
            return;
        }

        // Only onResponse changes state: it casts the response and passes it to onResult, which
        // stores the envelope's data. onFailure leaves pendingList as it was, so observers keep
        // the last rank data.
        HttpClient.execute(GiftRequests.getSongGiftRank(songInfo.getUserId(), 0, 6), new ResponseParser() {
            @O20OptimizationData
            public transient char spareChar;
            @O20OptimizationData
            public transient long spareLong;

            @O20OptimizationData
            public float charRatio(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float spanRatio(long start, long end) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            // Not an override; in this class it is called only from onResponse below.
            public void onResult(int code, ApiEnvelope<GiftRankInfo> resp, int viewId, Object data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (resp != null) {
                    pendingList.setValue(resp.data);
                }
            }

            @Override
            public void onFailure(int code, String error, int postId, Object data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onResponse(int code, Object resp, int viewId, Object data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The raw cast is unchecked. A null resp is ignored by onResult, and pendingList
                // is kept.
                onResult(code, (ApiEnvelope) resp, viewId, data);
            }
        });
    }

    public void loadCurrent() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MomentPost dataContainer = currentHolder.getValue();
        if (dataContainer == null) {
            return;
        }

        // A response replaces the whole post in currentHolder, so any counts changed locally since
        // then are overwritten by the fetched copy.
        HttpClient.execute(ApiRequests.CommentApi.getBottleInfo(dataContainer.getUserId()), new ResponseParser() {
            @O20OptimizationData
            public transient long spareLong;
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public int compareSpan(long start, long end) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long stamp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long scaleStamp(float factor) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            public void onResult(int code, ApiEnvelope<MomentPost> result, int viewId, Object data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (result != null) {
                    // result.data is stored even when it is null, which clears the current post.
                    currentHolder.setValue(result.data);
                }
            }

            @Override
            public void onFailure(int code, String error, int postId, Object data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Only failure code 34567 clears the post; every other failure keeps the current
                // one.
                if (code == 34567) {
                    currentHolder.setValue(null);
                }
            }

            @Override
            public void onResponse(int code, Object resp, int viewId, Object data) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // This is an unchecked raw cast, as in loadDetails; a null response leaves
                // currentHolder unchanged.
                onResult(code, (ApiEnvelope) resp, viewId, data);
            }
        });
    }

    @Override
    public void onSongsLoaded(final boolean success, final int code, final List<SongInfo> dataList) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // There is no null check, so refresh requires a current post. A like flag of 1 leads to
        // sendUpdate and any other value to sendCurrent. Example: flag 1 with 10 likes sends
        // blockItem. If onItemBlocked then reports success for this post, the flag becomes 0 and
        // likes 9. The next refresh takes the sendCurrent branch, and a matching onItemReported
        // success restores 1 and 10.
        MomentPost holder = currentHolder.getValue();
        if (holder.getLikeFlag() == 1) {
            sendUpdate();
        } else {
            sendCurrent();
        }
    }

    public void sendEvent(int resId, String content, final int code) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Requires a current post. Its userId goes to submitComment with the resource id, text and
        // code, and onCommentResult raises the comment count when a successful result carries this
        // userId.
        ActionNotifier.getInstance().submitComment(currentHolder.getValue().getUserId(), resId, content, code);
    }

    public void sendUpdate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MomentPost dataContainer = currentHolder.getValue();
        if (dataContainer == null) {
            return;
        }

        // Sends the userId and uid pair that onItemBlocked checks before lowering the like count.
        ActionNotifier.getInstance().blockItem(dataContainer.getUserId(), dataContainer.getUid());
    }

    @Override
    public void onCommentResult(final boolean success, final int code, final LikeResult result, final String msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (success) {
            MomentPost holder = currentHolder.getValue();
            if (holder == null) {
                return;
            }

            // Only successes whose code equals the post's userId count. Example: 3 comments become
            // 4, and the object is set again so currentHolder observers see the change.
            if (code == holder.getUserId()) {
                holder.setComments(holder.getComments() + 1);
                currentHolder.setValue(holder);
            }
        }

    }

    @Override
    public void onItemHidden(final boolean success, final int itemId, final int targetId, final String data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onItemBlocked(final boolean success, final int itemId, final int targetId, final String data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (success) {
            MomentPost holder = currentHolder.getValue();
            // Both ids must match, so results for another post or uid leave this one alone. The
            // flag goes to 0 and likes drop by one. Only changedItems is set, so currentHolder is
            // not republished.
            if (holder != null && itemId == holder.getUserId() && targetId == holder.getUid()) {
                holder.setLikeFlag(0);
                holder.setLikes(holder.getLikes() - 1);
                changedItems.setValue(holder);
            }
        }
    }

    @Override
    public void onItemReported(final boolean success, final int itemId, final int targetId, final String data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (success) {
            MomentPost holder = currentHolder.getValue();
            // Mirrors onItemBlocked: the flag goes to 1 and likes rise by one, published through
            // changedItems.
            if (holder != null && itemId == holder.getUserId() && targetId == holder.getUid()) {
                holder.setLikeFlag(1);
                holder.setLikes(holder.getLikes() + 1);
                changedItems.setValue(holder);
            }
        }
    }
}
