/*
 * Final step before a comment is sent. Invoked with the checked text and a Boolean it ignores, it
 * enqueues CommentApi.addComment using the item, parent and type held by its SubmitCallback, and
 * leaves the result to ReplyResultCallback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReplyCallback implements Function2 {

    public final SubmitCallback submitCallback;

    public ReplyCallback(final SubmitCallback s) {
        this.submitCallback = s;
    }

    public Unit submitReply(String textContent, Boolean flg) {

        HttpClient.enqueue(ApiRequests.CommentApi.addComment(submitCallback.itemId,
                        submitCallback.parentId, textContent, submitCallback.type),
                new ReplyResultCallback(this));

        return null;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return submitReply((String) o, (Boolean) o1);
    }
}
