/*
 * Keeps a room's comment list, held in the inherited items LiveData, in step with paging requests,
 * reply fetches and action callbacks. The constructor registers the controller with ActionNotifier
 * and with EventBus for code 3301, and destroy removes both registrations. loadPage and
 * loadSubComments send HttpClient requests whose anonymous ResponseParser callbacks merge results
 * into the list. The on... callbacks edit that same list in place when an action for this roomId
 * succeeds. Changes are published through items, the single-item commentList, hasNewComment and
 * loadMoreTag.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import com.torlarex.wparty.dynamic.entity.WastorSubCommentRes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 评论列表控制器：根据操作回调和事件同步更新评论列表。
 */
public final class RoomCommentController extends BaseLoader<CommentItem>
        implements ActionNotifier.ActionListener, EventBus.EventListener {

    /**
     * Id of the room; sent with every request and compared with the id in each action callback, so
     * callbacks for other rooms are ignored.
     */
    public final int roomId;

    /** 单条评论状态变化通知 */
    public final MutableLiveData<CommentItem> commentList = new MutableLiveData<>();
    /**
     * Set true when a new top-level comment is inserted at the head, and false when a comment is
     * removed by deletion or by the 3301 event.
     */
    public final MutableLiveData<Boolean> hasNewComment = new MutableLiveData<>();
    /** Set after each page of comments arrives: true when it was a reset (first page). */
    public final MutableLiveData<Boolean> loadMoreTag = new MutableLiveData<>();
    /** Whether the last page of comments was full enough to ask for another. */
    public final Pager pager = new Pager();

    /** The paging state of the comment list. */
    public static final class Pager {
        /**
         * Starts true so the first page may be requested; each successful loadPage response then
         * sets it from whether that page had any items.
         */
        public boolean more = true;

        public boolean hasMore() {
            return more;
        }
    }
    @O20OptimizationData public transient int pageIndex;
    @O20OptimizationData public transient long lastSeenTime;
    @O20OptimizationData public transient float scrollRatio;

    @O20OptimizationData
    public void touchTimestamp(long anchorMillis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

    }

    @O20OptimizationData
    public int countUnread(int roomType, int contentOffset) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long currentSeq() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Both registrations made here are paired with removals in destroy, so destroy must be called
     * once the controller is no longer needed.
     */
    public RoomCommentController(int cid) {
        roomId = cid;
        ActionNotifier.getInstance().addListener(this);
        EventBus.getInstance().register(this, 3301);
    }

    @Override
    public void onItemBlocked(boolean success, int categoryId, int itemId, String blockedMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
    }

    @Override
    public void onEvent(EventBus.Event event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
        // Any exception, such as a ClassCastException or NullPointerException from unboxing
        // event.extra, is swallowed and the event is ignored.
        try {
            // Only a cancelled event with code 3301 passes; any other combination returns at once.
            if (event.code != 3301 || !event.cancelled) {
                return;
            }
            // event.extra must hold an Integer user id; an id of 0 means no target and the event
            // is ignored.
            int targetUserId = (int) event.extra;
            if (targetUserId == 0) {
                return;
            }

            List<CommentItem> currentList = items.getValue();
            if (currentList == null) {
                return;
            }
            // 找到匹配的评论并移除
            Iterator<CommentItem> iterator = currentList.iterator();
            // Removes only the first comment whose author matches, then stops; comments without a
            // user are skipped. The list is edited in place, and the change is signalled through
            // hasNewComment(false) rather than by re-setting items.
            while (iterator.hasNext()) {
                CommentItem item = iterator.next();
                if (item.user == null || item.user.userId != targetUserId) {
                    continue;
                }
                iterator.remove();
                hasNewComment.setValue(false);
                break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fetches the next replies for one comment, starting at the count already loaded;
     * commentRef.subComments must be non-null, because its size is read before the request is
     * sent.
     */
    public void loadSubComments(CommentItem commentRef) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
        final CommentItem target = commentRef;
        // 按已加载的子评论数决定本次拉取条数
        int subPage = target.subComments.size();
        // Page size grows with what is already loaded: 0 to 3 replies fetch 3, 4 to 6 fetch 5, and
        // more fetch 10. For example, with 5 replies loaded the request asks for 5 starting at
        // offset 5.
        int pageSize = subPage <= 3 ? 3 : (subPage <= 6 ? 5 : 10);

        HttpClient.request(ApiRequests.CommentApi.getCommentCommentList(
            roomId, target.commentId, target.subComments.size(), pageSize), target.subComments.size(),
                new ResponseParser() {
                    @O20OptimizationData
                    public transient float weight;
                    @O20OptimizationData
                    public transient char marker;
                    @O20OptimizationData
                    public transient long stamp;

                    @O20OptimizationData
                    public float blend(float from, float to) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @O20OptimizationData
                    public float ratio() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @O20OptimizationData
                    public float scale(long value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    public void onResponse(int reason, ApiEnvelope<WastorSubCommentRes> resp, int total, Object a) {
                        CommentItem data = target;
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        
                        try {
                            // Appends only when the reply list still has the size carried in
                            // total, so a response that arrives after another append has already
                            // changed the list is dropped rather than adding duplicates; an empty
                            // page changes nothing.
                            if (resp.data.ccList.size() > 0 && data.subComments.size() == total) {
                                data.subComments.addAll(resp.data.ccList);
                                // Re-setting the same list object makes items notify its observers
                                // after the in-place append.
                                items.setValue(items.getValue());
                            }
                        } catch (Exception ignored) {
                            // Errors such as a null resp or resp.data are printed and otherwise
                            // ignored.
                            ignored.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, int total, Object extra) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        
                    }

                    @Override
                    public void onSuccess(int reason, Object response, int total, Object extra) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

                        // Raw cast to ApiEnvelope; a response of another type fails with
                        // ClassCastException here, outside the try block in onResponse.
                        onResponse(reason, (ApiEnvelope) response, total, extra);
                    }
                });
    }

    @Override
    public void destroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
        // Runs the base cleanup first, then drops both registrations made in the constructor.
        super.destroy();
        ActionNotifier.getInstance().removeListener(this);
        EventBus.getInstance().unregister(this);
    }

    public void removeFromWatchList(CommentItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
        // Issues ActionNotifier.likeItem for this comment in this room; onItemLiked is the
        // callback that marks a matching comment liked.
        ActionNotifier.getInstance().likeItem(roomId, (int) item.commentId);
    }

    public void addToWatchList(CommentItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
        // Issues ActionNotifier.deleteItem for this comment; onItemDeleted removes a matching
        // comment when a successful callback for this room arrives.
        ActionNotifier.getInstance().deleteItem(roomId, (int) item.commentId);
    }

    public void pinComment(CommentItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
        // Issues ActionNotifier.hideItem for this comment; onItemHidden clears the like state of a
        // matching comment on a successful callback.
        ActionNotifier.getInstance().hideItem(roomId, (int) item.commentId);
    }

    @Override
    public void onCommentResult(boolean success, int targetId, LikeResult result, String message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
        // A newly posted comment is merged only if the call succeeded, a result is present and it
        // targets this room.
        if (!success || result == null || targetId != this.roomId) return;

        MutableLiveData<List<CommentItem>> items = this.items;
        List<CommentItem> currentList = items.getValue();
        // With no list loaded yet there is nothing to merge into, so the method only calls
        // notifyListChanged(false).
        if (currentList == null) {
            notifyListChanged(false);
            return;
        }

        // parentId > 0 表示这是对某条评论的回复
        if (result.parentId > 0) {
            // Finds the parent by commentId; if none matches, nothing is added but items is still
            // posted.
            for (CommentItem mainItem : currentList) {
                if (mainItem.commentId != result.parentId) {
                    continue;
                }
                List<CommentData> subList = mainItem.subComments;
                if (subList == null) {
                    mainItem.subComments = subList = new ArrayList<>();
                }
                // New replies go to the front and the preview is capped at 3. With 3 replies
                // shown, the new one makes 4 and the last (oldest) is dropped, while replyCount
                // still rises by one.
                subList.add(0, CommentData.from(result));
                if (subList.size() > 3) {
                    subList.remove(subList.size() - 1);
                }
                mainItem.replyCount++;
                break;
            }
            // postValue delivers to observers later on the main thread, whereas the setValue calls
            // elsewhere in this class must themselves run on the main thread.
            items.postValue(items.getValue());
            return;
        }

        // 新的主评论插入到列表顶部
        currentList.add(0, CommentItem.from(result));
        // setValue with the same list triggers observers, and hasNewComment then signals that a
        // new item sits at the top.
        items.setValue(currentList);
        hasNewComment.setValue(true);
    }

    @Override
    public void onItemLiked(boolean success, int uid, int commentId, String errMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
        // uid must equal roomId and also match the comment's targetId, along with commentId; only
        // the first match is updated.
        if (!success || uid != roomId) {
            return;
        }
        List<CommentItem> allComments = items.getValue();
        if (allComments == null) {
            return;
        }
        Iterator<CommentItem> iterator = allComments.iterator();
        while (iterator.hasNext()) {
            CommentItem current = iterator.next();
            if (current.targetId != uid || current.commentId != commentId) {
                continue;
            }
            // Marks the comment liked and adds one to its count, then publishes just this item
            // through commentList rather than re-setting items.
            current.likeStatus = 1;
            current.likeCount++;
            commentList.setValue(current);
            return;
        }
    }

    @Override
    public void onItemHidden(boolean success, int uid, int commentId, String errMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
        if (!success || uid != roomId) {
            return;
        }
        List<CommentItem> allComments = items.getValue();
        if (allComments == null) {
            return;
        }
        Iterator<CommentItem> iterator = allComments.iterator();
        while (iterator.hasNext()) {
            CommentItem current = iterator.next();
            if (current.targetId != uid || current.commentId != commentId) {
                continue;
            }
            // Clears the like state the way onItemLiked sets it: status goes to 0 and the count
            // drops by one, published through commentList.
            current.likeStatus = 0;
            current.likeCount--;
            commentList.setValue(current);
            return;
        }
    }

    @Override
    public void onItemDeleted(boolean success, int uid, int commentId, String errMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
        List<CommentItem> allComments = items.getValue();
        // The list is read before the checks; a null list, a failed call or another room ends the
        // call.
        if (!success || uid != roomId || allComments == null) {
            return;
        }
        Iterator<CommentItem> iterator = allComments.iterator();
        while (iterator.hasNext()) {
            CommentItem current = iterator.next();
            if (current.targetId != uid || current.commentId != commentId) {
                continue;
            }
            // Removes the matching comment in place; hasNewComment(false) is the only notification
            // sent.
            iterator.remove();
            hasNewComment.setValue(false);
            return;
        }
    }

    @Override
    public void onItemReported(boolean success, int uid, int commentId, String errMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
    }

    @Override
    public void loadPage(boolean reset, int contentId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        
        // Requests one page of comments for this room; contentId is sent as a request parameter
        // and is also passed on to onLoadFailed if the request fails.
        HttpClient.request(ApiRequests.CommentApi.getBottleCommentList(roomId, contentId), contentId, new ResponseParser() {
            @O20OptimizationData
            public transient char marker;
            @O20OptimizationData
            public transient long stamp;

            @O20OptimizationData
            public void clearState() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long offset(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onSuccess(int reason, Object response, int total, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                
                // Unchecked cast: the response is taken to be an envelope around a list of
                // comments.
                this.onResponse(reason, (ApiEnvelope<List<CommentItem>>) response, total, extra);
            }

            public void onResponse(int reason, ApiEnvelope<List<CommentItem>> resp, int total, Object a) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                
                List<CommentItem> comments = resp.data;
                // onListLoaded runs first, and pager.more is set before loadMoreTag, so an
                // observer reacting to loadMoreTag reads the updated pager.
                onListLoaded(reset, total, comments);
                // Any non-empty page keeps paging on, even a page of one item; only a null or
                // empty page turns it off.
                pager.more = comments != null && !comments.isEmpty();
                loadMoreTag.setValue(reset);
            }

            @Override
            public void onFailure(int code, String msg, int total, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                
                // On failure the same reset flag and contentId go to onLoadFailed, and pager and
                // loadMoreTag keep their previous values.
                onLoadFailed(reset, contentId, code, msg);
            }
        });
    }

}
