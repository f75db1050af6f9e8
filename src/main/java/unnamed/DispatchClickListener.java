/*
 * Click listener that hands each click, with its stored ItemModel and RoomMemberListAdapter, to
 * one of three static RoomMemberListAdapter methods chosen by actionType. A value of 0 goes to
 * onUserClick, 1 to dispatchRemove, and any other value to dispatchMemberAction.
 */
package unnamed;

import android.view.View;

public final class DispatchClickListener implements View.OnClickListener
{


    public final int actionType;


    public final ItemModel presenter;
    public final RoomMemberListAdapter handler;
    public DispatchClickListener(final ItemModel presenter, final RoomMemberListAdapter handler) {
        // Fixed at 2, which takes the default branch, dispatchMemberAction.
        this.actionType = 2;
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public final void onClick(final View view) {
        final int actionType = this.actionType;
        final RoomMemberListAdapter handler = this.handler;
        final ItemModel presenter = this.presenter;
        switch (actionType) {
            default: {
                RoomMemberListAdapter.dispatchMemberAction(presenter, handler, view);
                return;
            }
            case 1: {
                RoomMemberListAdapter.dispatchRemove(presenter, handler, view);
                return;
            }
            case 0: {
                RoomMemberListAdapter.onUserClick(presenter, handler, view);
            }
        }
    }

    /**
     * The caller picks the action code here; the adapter comes first, the reverse of the
     * two-argument constructor.
     */
    public DispatchClickListener(final RoomMemberListAdapter handler, final ItemModel presenter, final int actionType) {
        super();
        this.actionType = actionType;
        this.handler = handler;
        this.presenter = presenter;
    }
}
