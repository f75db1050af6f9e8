/*
 * Forwards each LiveData change to the target chosen by type, casting both target and value to the
 * types that branch expects.
 */
package unnamed;

import androidx.lifecycle.Observer;
import com.torlarex.wpty.page.chat.WastorChatActivity;

public final class ForwardingConsumer implements Observer {

    public final int type;
    public final Object target;

    public ForwardingConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object newObj) {
        switch (type) {
            case 0:
                ObserverDispatch.deliver((DataReceiver) target, newObj);
                return;
            // Any type other than 0 lands here. A target that is not a WastorChatActivity, or a
            // value that is not a CpState, throws ClassCastException.
            default:
                WastorChatActivity.postCpStateUpdateFor((WastorChatActivity) target, (CpState) newObj);
        }
    }
}
