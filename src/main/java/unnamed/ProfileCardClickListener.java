/*
 * Click listener bound to one banner item and its MessageAdapter. kind 0 opens the banner through
 * callOpenBanner, and every other kind goes to callHandleBannerClick; both receive the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.torlarex.wpty.page.chat.MessageAdapter;

public final class ProfileCardClickListener implements View.OnClickListener {
    public final BannerInfo item;
    public final int kind;
    public final MessageAdapter owner;

    public ProfileCardClickListener(MessageAdapter owner, BannerInfo item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: MessageAdapter.callOpenBanner(this.owner, this.item, v); return;
            default: MessageAdapter.callHandleBannerClick(this.owner, this.item, v); return;
        }
    }
}
