/*
 * Receives the outcome of the addComment request and tells every listener of the ActionNotifier
 * reached through replyCallback.submitCallback.notifier, giving the SubmitCallback's itemId as the
 * id. Success passes the cast envelope to handleCommentResult. Failure passes a null bean and the
 * server message, then shows the failure toast.
 */
package unnamed;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

public final class ReplyResultCallback extends ResponseParser {

    public final ReplyCallback replyCallback;

    public ReplyResultCallback(ReplyCallback replyCallback) {
        this.replyCallback = replyCallback;
    }

    /**
     * Listeners get response.data as the result bean with a null errorMsg. The success toast is
     * shown only after all of them are told.
     */
    public void handleCommentResult(int statusCode,
                                    ApiEnvelope<LikeResult> response,
                                    int requestId,
                                    Object extra) {
        for (ActionNotifier.ActionListener l : replyCallback.submitCallback.notifier.listeners) {
            l.onCommentResult(true, replyCallback.submitCallback.itemId, response.data, null);
        }
        AppToast.show(WastorApplication.getContext(),
                ResourceUtils.getString(R.string.wastor_comment_successful));
    }

    @Override
    public void onFailure(int status,
                          String msg,
                          int requestId,
                          Object extra) {
        // Unlike success, failure reaches listeners with no bean, so they must cope with a null
        // LikeResult.
        for (ActionNotifier.ActionListener l : replyCallback.submitCallback.notifier.listeners) {
            l.onCommentResult(false, replyCallback.submitCallback.itemId, null, msg);
        }
        AppToast.show(WastorApplication.getContext(),
                ResourceUtils.getString(R.string.wastor_comment_failed));
    }

    @Override
    public void onSuccess(int statusCode, Object response, int requestId, Object extra) {
        // The raw cast is unchecked, so the envelope's data is taken to be a LikeResult.
        handleCommentResult(statusCode, (ApiEnvelope) response, requestId, extra);
    }
}
