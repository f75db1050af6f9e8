/*
 * Full-screen dialog whose one container switches between a chat list and a private chat with one
 * user; picking a list item calls showChat, and back calls showMsgList. Between onCreateView and
 * onDestroyView it listens on EventBus for codes 3103 and 3203 and updates the follow button and
 * cached friend count for the open chat's uid. A keyboard observer shrinks the container while the
 * keyboard shows and restores the height measured after layout. The dismiss listener is cleared
 * after its first call.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.chat.PrivateChatFragment;

public class RoomChatFragment extends BaseDialogFragment implements ChatListFragment.ChatItemListener, EventBus.EventListener {

    public ImageView closeButton;
    public ImageView backButton;
    public TextView titleView;
    public FrameLayout rootLayout;
    /**
     * Stays 0 until the posted measurement runs; onKeyboardHidden treats 0 as not yet known.
     */
    public int rootHeight;
    public TextView followView;
    public TextView msgListView;

    /**
     * Uid of the last opened chat; both event cases drop events whose extra differs from it.
     */
    public int oppositeUid;
    /**
     * May be null until the user load returns; the callback replaces it.
     */
    public UserDetail conversation;

    public android.content.DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onChatItemSelected(SessionItem info) {
        showChat(info.userId, info.nick);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        switch (event.code) {
            // result of the request sent from the follow button
            case 3103:
                // Events about other users are ignored. The cast assumes the event extra is an
                // Integer uid.
                if ((int)event.extra != oppositeUid) {
                    return;
                }
                // An error ends handling before any view or count changes.
                if (event.showErrorIfAny()) return;
                // Only a cancelled event changes state: it hides the button and toggles the count,
                // so 1 becomes 2 and 0 or 2 becomes 1.
                if (event.cancelled) {
                    if (followView.getVisibility() == View.VISIBLE) {
                        followView.setVisibility(View.GONE);
                    }
                    if (conversation != null) {
                        conversation.setFriendCount(conversation.getFriendCount() == 1 ? 2 : 1);
                    }
                }
                break;
            // Same uid filter and error handling as 3103.
            case 3203:
                if ((int)event.extra != oppositeUid) {
                    return;
                }
                if (event.showErrorIfAny()) return;

                if (event.cancelled) {
                    // The button comes back only in chat mode (close hidden) and only if it is
                    // hidden now; count 0 is not one that showChat's rule hides it for.
                    if (closeButton.getVisibility() == View.GONE && followView.getVisibility() == View.GONE) {
                        followView.setVisibility(View.VISIBLE);
                    }
                    if (conversation != null) {
                        conversation.setFriendCount(0);
                    }
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so events stop once the view is gone.
        EventBus.getInstance().register(this, 3103, 3203);
        return inflater.inflate(R.layout.wastor_fragment_dialog_room_chat, container, false);
    }

    /**
     * The chat fragment replace is asynchronous, but the header views switch at once and
     * oppositeUid is set before any event can match it.
     */
    private void showChat(int userId, String nick) {
        Bundle args = new Bundle();
        args.putInt("opposite_uid", userId);
        PrivateChatFragment fragment = new PrivateChatFragment();
        fragment.setArguments(args);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.wastor_flroot, fragment)
                .commitAllowingStateLoss();
        closeButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        msgListView.setVisibility(View.GONE);
        oppositeUid = userId;
        // The follow button is hidden for uid 10000, a missing user, friend count 1 or 2, or a
        // cpInfo whose cpUid is the own uid. For example, uid 42 with count 0 and no cpInfo shows
        // it. The rule runs here on the loaded user and again below on the value loadUser returns.
        conversation = UserInfoManager.getInstance().loadUser(userId, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onResult(boolean isSuc, UserDetail userInfo, Object userInfo2) {
                conversation = userInfo;
                followView.setVisibility(userId == 10000 ||
                        userInfo == null ||
                        userInfo.getFriendCount() == 1 ||
                        userInfo.getFriendCount() == 2 || (conversation.cpInfo != null && conversation.cpInfo.cpUid == WastorApplication.getInstance().getUid()) ? View.GONE : View.VISIBLE);
            }
        }, null, false, true);
        // The returned value may still be null, which hides the button until the callback decides.
        followView.setVisibility(userId == 10000 ||
                conversation == null ||
                conversation.getFriendCount() == 1 ||
                conversation.getFriendCount() == 2 || (conversation.cpInfo != null && conversation.cpInfo.cpUid == WastorApplication.getInstance().getUid()) ? View.GONE : View.VISIBLE);
        titleView.setText(nick);
    }

    /**
     * Every start resets to the list view, so a chat open before the stop is left. The window
     * takes the screen, which the keyboard's height rule below assumes; the floating dialog window
     * would otherwise wrap its content.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showMsgList();
    }

    /**
     * commitNowAllowingStateLoss finishes the replace before returning, unlike the commit in
     * showChat, so the list is in place when onStart returns.
     */
    private void showMsgList() {
        ChatListFragment f = new ChatListFragment();
        f.setListener(this);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.wastor_flroot, f)
                .commitNowAllowingStateLoss();
        followView.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        msgListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        invokeDismissListener();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        invokeDismissListener();
    }

    /**
     * onDismiss and onDestroyView both call this; clearing the field stops the listener from
     * running twice. It gets null instead of the dialog.
     */
    private void invokeDismissListener() {
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
            dismissListener = null;
        }
    }

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.wastor_flroot);
        followView = view.findViewById(R.id.wastor_tv_follow);
        followView.setText(ResourceUtils.getString(R.string.wastor_follow));
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of this request comes back as event 3103, which onEvent matches
                // against oppositeUid.
                BlackListManager.getInstance().subscribe(getOppositeUid(RoomChatFragment.this), 3103);
            }
        });
        backButton = view.findViewById(R.id.wastor_iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsgList();
            }
        });
        msgListView = view.findViewById(R.id.wastor_tv_msg_list);
        // The cast assumes bindTitle returns the TextView for the user name id.
        titleView = (TextView) CommonUtils.bindTitle(R.string.wastor_msg_list, msgListView, view, R.id.wastor_tv_user_name);
        closeButton = view.findViewById(R.id.wastor_iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Posting waits for layout, so the measured height is real and not 0.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                rootHeight = rootLayout.getMeasuredHeight();
            }
        });
        new KeyboardObserver(getActivity()).setOnKeyboardChangeListener(new KeyboardObserver.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                // With a 2000 px screen, a 60 px bar and an 800 px keyboard, h is 1140; minus 49
                // dp, which is 147 px at density 3, the container becomes 993 px. The cast needs a
                // LinearLayout parent.
                int screenH = DensityUtils.getScreenHeight();
                int actionBarHeight = (int) (WastorApplication.getInstance().getResources().getDimension(R.dimen.wastor_action_bar_padding_top));
                int h = screenH - actionBarHeight - height;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
                lp.height = h - DensityUtils.dpToPx(49.0F);
                rootLayout.setLayoutParams(lp);
            }

            @Override
            public void onKeyboardHidden() {
                // The height is restored only once it is known and only if the keyboard changed
                // it.
                if (rootHeight != 0 && rootLayout.getMeasuredHeight() != rootHeight) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
                    lp.height = rootHeight;
                    rootLayout.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Static access to oppositeUid for the follow click listener, which reads it at click time.
     */
    private static int getOppositeUid(RoomChatFragment f) {
        return f.oppositeUid;
    }
}
