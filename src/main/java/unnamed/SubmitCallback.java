/*
 * Carries the target of one comment submission through the prohibited-word check. When the check's
 * flag is false, it starts the sensitive-word step with a ReplyCallback, which reads itemId,
 * parentId and type from this object.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubmitCallback implements Function2 {

    /**
     * Its listeners are the ones told when the content is rejected here.
     */
    public final ActionNotifier notifier;

    public final int itemId;

    public final int parentId;

    public final int type;

    public SubmitCallback(final ActionNotifier notifier,
                          final int itemId,
                          final int parentId,
                          final int type) {
        this.notifier = notifier;
        this.itemId = itemId;
        this.parentId = parentId;
        this.type = type;
    }

    public Unit onSubmit(String content, Boolean flag) {
        if (!flag) {
            SensitiveWordManager.fetchSensitiveWords(content,
                    new ReplyCallback(this));
        } else {
            // A set flag rejects the content: report failure without sending it
            for (ActionNotifier.ActionListener l : notifier.listeners) {
                l.onCommentResult(false, itemId, null, "");
            }
        }
        // The Function2 result is always null.
        return null;
    }

    @Override
    public Object invoke(Object content, Object flag) {
        // Both arguments are cast, and flag must not be null because onSubmit unboxes it.
        return onSubmit((String) content, (Boolean) flag);
    }
}
