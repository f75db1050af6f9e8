/*
 * Sends item actions to the server and passes each outcome to every listener registered on one
 * shared instance. Each action method enqueues one request through HttpClient with an anonymous
 * ResponseParser. Its onSuccess casts the reply to ApiEnvelope and hands it to a handler that
 * calls the matching listener method with true, while onFailure calls it with false and the server
 * message. Comment submission instead runs a chain: SensitiveWordManager.fetchProhibitedWords,
 * SubmitCallback, ReplyCallback, then ReplyResultCallback, which reaches this same listener list
 * through the notifier field. The list is read when a result arrives, not when the request is
 * sent.
 */
package unnamed;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;

public final class ActionNotifier {

    /**
     * The single shared instance. The private constructor prevents others from being made, and
     * getInstance returns this same object.
     */
    public static final ActionNotifier INSTANCE = new ActionNotifier();
    private ActionNotifier() {}
    public static ActionNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Public, and read directly by SubmitCallback and ReplyResultCallback through their notifier
     * reference. addListener keeps it free of nulls and duplicates, and each result reaches
     * listeners in the order they were added.
     */
    public final ArrayList<ActionNotifier.ActionListener> listeners = new ArrayList<>();

    /**
     * On success every listener gets true with a null errorMsg, and only then is the deleted toast
     * shown. On failure listeners get false and the message, and no toast is shown.
     */
    public void deleteItem(final int id, final int position) {
        HttpClient.enqueue(ApiRequests.CommentApi.deleteMyComment(id, position), new ResponseParser() {
            public void handleDeleteResult(int statusCode,
                                           ApiEnvelope<Object> response,
                                           int requestId,
                                           Object extra) {
                for (ActionNotifier.ActionListener l : listeners) {
                    l.onItemDeleted(true, id, position, null);
                }

                AppToast.show(WastorApplication.getContext(),
                        ResourceUtils.getString(R.string.wastor_deleted_success));
            }

            @Override
            public void onFailure(int status,
                                  String msg,
                                  int requestId,
                                  Object extra) {
                for (ActionNotifier.ActionListener l : listeners) {
                    l.onItemDeleted(false, id, position, msg);
                }
            }

            @Override
            public void onSuccess(int statusCode, Object response, int requestId, Object extra) {
                handleDeleteResult(statusCode, (ApiEnvelope) response, requestId, extra);
            }
        });
    }

    /**
     * A successful reply is not enough here. Listeners hear of the like only when the envelope's
     * data is non-null and isOk returns true; otherwise no listener is called at all.
     */
    public void likeItem(final int id, final int position) {
        HttpClient.enqueue(ApiRequests.CommentApi.praiseComment(id, position),
                new ResponseParser() {
                    public void handleLikeResult(int statusCode,
                                                 ApiEnvelope<ApiResponse> response,
                                                 int requestId,
                                                 Object extra) {
                        ApiResponse entity = response.data;
                        if (entity != null && entity.isOk()) {
                            for (ActionNotifier.ActionListener l : listeners) {
                                l.onItemLiked(true, id, position, "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int status,
                                          String msg,
                                          int requestId,
                                          Object extra) {
                        for (ActionNotifier.ActionListener l : listeners) {
                            l.onItemLiked(false, id, position, msg);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Object response, int requestId, Object extra) {
                        handleLikeResult(statusCode, (ApiEnvelope) response, requestId, extra);
                    }
                });
    }

    /**
     * Enqueues the BottleApi.likeBottle request and reports through onItemReported. The envelope
     * is not inspected, so any successful reply counts as true with an empty errorMsg.
     */
    public void reportItem(final int id, final int position) {
        HttpClient.enqueue(BottleApi.likeBottle(id, position), new ResponseParser() {
            public void handleReportResult(int statusCode,
                                           ApiEnvelope<Object> response,
                                           int requestId,
                                           Object extra) {
                for (ActionNotifier.ActionListener l : listeners) {
                    l.onItemReported(true, id, position, "");
                }
            }

            @Override
            public void onFailure(int status,
                                  String msg,
                                  int requestId,
                                  Object extra) {
                for (ActionNotifier.ActionListener l : listeners) {
                    l.onItemReported(false, id, position, msg);
                }
            }

            @Override
            public void onSuccess(int statusCode, Object response, int requestId, Object extra) {
                handleReportResult(statusCode, (ApiEnvelope) response, requestId, extra);
            }
        });
    }

    /**
     * As in likeItem, success reaches onItemHidden only when data is non-null and isOk; the
     * request is CommentApi.unpraiseComment.
     */
    public void hideItem(final int id, final int position) {
        HttpClient.enqueue(ApiRequests.CommentApi.unpraiseComment(id, position),
                new ResponseParser() {
                    public void handleHideResult(int statusCode,
                                                 ApiEnvelope<ApiResponse> response,
                                                 int requestId,
                                                 Object extra) {
                        ApiResponse entity = response.data;
                        if (entity != null && entity.isOk()) {
                            for (ActionNotifier.ActionListener l : listeners) {
                                l.onItemHidden(true, id, position, "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int status,
                                          String msg,
                                          int requestId,
                                          Object extra) {
                        for (ActionNotifier.ActionListener l : listeners) {
                            l.onItemHidden(false, id, position, msg);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Object response, int requestId, Object extra) {
                        handleHideResult(statusCode, (ApiEnvelope) response, requestId, extra);
                    }
                });
    }

    /**
     * Enqueues BottleApi.unlikeBottle and reports through onItemBlocked; any successful reply
     * counts as true.
     */
    public void blockItem(final int id, final int position) {
        HttpClient.enqueue(BottleApi.unlikeBottle(id, position), new ResponseParser() {
            public void handleBlockResult(int statusCode,
                                          ApiEnvelope<Object> response,
                                          int requestId,
                                          Object extra) {
                for (ActionNotifier.ActionListener l : listeners) {
                    l.onItemBlocked(true, id, position, "");
                }
            }

            @Override
            public void onFailure(int status,
                                  String msg,
                                  int requestId,
                                  Object extra) {
                for (ActionNotifier.ActionListener l : listeners) {
                    l.onItemBlocked(false, id, position, msg);
                }
            }

            @Override
            public void onSuccess(int statusCode, Object response, int requestId, Object extra) {
                handleBlockResult(statusCode, (ApiEnvelope) response, requestId, extra);
            }
        });
    }

    /**
     * Returns at once; the outcome arrives later through onCommentResult. bottleId becomes
     * SubmitCallback.itemId, paraCommentId its parentId and likeState its type, and addComment is
     * sent with these values. The text finally sent is whatever the word checks pass on.
     */
    public void submitComment(int bottleId,
                              int paraCommentId,
                              final String content,
                              int likeState) {
        SensitiveWordManager.fetchProhibitedWords(content,
                new SubmitCallback(this,
                        bottleId,
                        paraCommentId,
                        likeState));
    }

    /**
     * Null is ignored, and removing a listener that was never added does nothing.
     */
    public void removeListener(ActionNotifier.ActionListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Null, and a listener already present by equals, are ignored, so no listener is told twice of
     * one result.
     */
    public void addListener(ActionNotifier.ActionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Each method gets ok, then the item id and list position given to the action. errorMsg is the
     * server message on failure. On success it is null for delete and comment but empty for the
     * others.
     */
    public interface ActionListener {
        void onItemDeleted(boolean ok, int itemId, int position, String errorMsg);
        void onItemLiked(boolean ok, int itemId, int position, String errorMsg);
        void onItemReported(boolean ok, int itemId, int position, String errorMsg);
        void onItemHidden(boolean ok, int itemId, int position, String errorMsg);
        void onItemBlocked(boolean ok, int itemId, int position, String errorMsg);
        /**
         * bean is response.data on success and null on any failure.
         */
        void onCommentResult(boolean ok,
                             int id,
                             LikeResult bean,
                             String errorMsg);
    }
}
