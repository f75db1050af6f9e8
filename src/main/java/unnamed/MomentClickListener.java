package unnamed;

import android.view.View;

import com.torlarex.wpty.page.chat.MessageAdapter;

public class MomentClickListener implements View.OnClickListener {
    public final MessageAdapter owner;
    public final int usid;
    public final int uid;
    public final int kind;

    public MomentClickListener(MessageAdapter owner, int usid, int uid, int kind) {
        this.owner = owner;
        this.usid = usid;
        this.uid = uid;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Both open the shared moment: kind 0 from the received card, any other value from the
        // sent one.
        switch (this.kind) {
            case 0: MessageAdapter.callOpenDynamic(this.owner, this.usid, this.uid, v); return;
            default: MessageAdapter.callHandleItemClick(this.owner, this.usid, this.uid, v); return;
        }
    }
}
