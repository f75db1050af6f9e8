/*
 * Routes clicks from many views through one listener class: the type fixed at construction chooses
 * which static handler receives the clicked view. Types 0 to 18 each map to their own handler. Any
 * other value, including negatives, goes to InviteViewBinder.openClickHandler.
 */
package unnamed;

import android.view.View;

import com.torlarex.wparty.kroom.ui.activity.WastorRoomCenteVipActivity;
import com.torlarex.wpty.page.activity.user.ApprovalBannerUpdater;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Set once at construction, so an instance always dispatches to the same handler.
     */
    public final int type;

    public ClickDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CpHomeFragment.onRuleClick(view);
                break;
            case 1:
                ClickRelay.onRelayClick(view);
                break;
            case 2:
                ViewHandler.handleClick(view);
                break;
            case 3:
                TapRelay.onTap(view);
                break;
            case 4:
                RoomGamePanel.onRocketEntranceClick(view);
                break;
            case 5:
                RoomGamePanel.onGameHelpClick(view);
                break;
            case 6:
                ActionHost.onActionClick(view);
                break;
            case 7:
                DetailSheet.onSheetClick(view);
                break;
            case 8:
                WastorRoomCenteVipActivity.onHelpClick(view);
                break;
            case 9:
                UserJoinViewHolder.onJoinClick(view);
                break;
            case 10:
                EmojiMsgViewHolder.onEmojiClick(view);
                break;
            case 11:
                InviteMsgViewHolder.onInviteClick(view);
                break;
            case 12:
                ApprovalBannerUpdater.onApprovalClick(view);
                break;
            case 13:
                CountryPartyFragment.onCreateRoomClick(view);
                break;
            case 14:
                NewUserPackDialog.onEmptyClick(view);
                break;
            case 15:
                OptionsSheet.onOptionClick(view);
                break;
            case 16:
                TabPage.onTabClick(view);
                break;
            case 17:
                HotRoomBinder.clickDelegate(view);
                break;
            case 18:
                InviteViewBinder.closeClickHandler(view);
                break;
            // Catches every unlisted type, so values such as 19 or -1 still call openClickHandler
            // rather than doing nothing.
            default:
                InviteViewBinder.openClickHandler(view);
                break;
        }
    }
}
