/*
 * Binds a list of friend entries to RecyclerView rows, each showing avatar, nickname, signature,
 * an in-room or online marker, an optional couple tag and a private-message button. The adapter
 * shares the caller's list and hands it to the base adapter through setItems at construction and
 * again in notifyChanged. Row and button taps go to the supplied listener with the clicked view id
 * and the row position. When a search keyword is set, its first match in each nickname is
 * underlined.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.cp.ui.activity.WastorCPMainActivity;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorGiftSenderView;
import com.torlarex.wpty.widgets.WastorNickLayout;

import java.util.ArrayList;

public final class FriendsAdapter extends ItemListAdapter {

    /**
     * The caller's own list, read by position in bindItem; a null entry is rendered as a blank
     * row.
     */
    public final ArrayList<FriendInfo> items;

    /**
     * Application instance, used as the context for inflating rows and launching the user detail
     * screen.
     */
    public final WastorApplication app;

    public final RowClickListener clickListener;

    /**
     * Null turns highlighting off; it is read only in bindItem, so rows already on screen keep
     * their old styling until they are bound again.
     */
    public String searchKeyword;

    public FriendsAdapter(ArrayList<FriendInfo> data, RowClickListener listener) {
        this.items = data;
        this.clickListener = listener;
        this.app = WastorApplication.getInstance();
        setItems(items);
    }

    /** The screen changes items in place: the shown rows are taken from it again. */
    @Override
    public void notifyChanged() {
        setItems(items);
    }

    private Context getContext() {
        return app;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(app).inflate(R.layout.wastor_friends_item, parent, false);
        FriendViewHolder holder = new FriendViewHolder(view);
        return holder;
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, int position) {
        final FriendInfo item = items.get(position);
        FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
        // Label and background are set on every bind, including for null entries.
        friendViewHolder.actionView.setText(ResourceUtils.getString(R.string.wastor_private_message));
        ImageLoaderDelegate.INSTANCE.setChatItemBackground(friendViewHolder.actionView);
        // Holders are recycled and may still carry another friend's listeners and texts, so a null
        // entry clears them.
        if (item == null) {
            friendViewHolder.itemLayout.setOnClickListener(null);
            friendViewHolder.headView.setAvatarBitmap(null);
            friendViewHolder.headView.setOnClickListener(null);
            friendViewHolder.nickLayout.setNickText("");
            friendViewHolder.signView.setText("");
            friendViewHolder.actionView.setOnClickListener(null);
        } else {
            friendViewHolder.headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendInfo info = item;
                    if (info != null) {
                        // A non-zero room id means the friend is in a room: tapping the avatar
                        // enters that room with the friend's uid and logs an entrance event;
                        // otherwise it opens the friend's profile.
                        if (info.inRoom != 0) {
                            RoomProfile room = new RoomProfile();
                            // The room id is passed as its decimal string, so 1234 becomes "1234".
                            room.setRid("" + info.inRoom);
                            RoomCore.getInstance().enterRoomWithFlag(room, info.uid);
                            new JsonParams.JsonParamsBuilder("app_room_entrance")
                                    .put("room_entrance", "在房用户头像")
                                    .put("room_order", "").build().send();
                        } else {
                            WastorUserInfoDetailsActivity.launchUserInfo(getContext(), info.uid);
                        }
                    }
                }
            });

            // Both markers are hidden first because the holder is reused; at most one is then
            // shown, and the in-room marker takes precedence.
            friendViewHolder.inRoomIcon.setVisibility(View.GONE);
            friendViewHolder.onlineIcon.setVisibility(View.GONE);
            if (item.getInRoom() != 0) {
                friendViewHolder.inRoomIcon.setVisibility(View.VISIBLE);
            } else {//上线
                // The online marker appears only when the uid array is non-null, non-empty and its
                // first element is 0; otherwise it stays hidden.
                if (item.getOnlineUids() != null && item.getOnlineUids().length > 0) {
                    friendViewHolder.onlineIcon.setVisibility(item.getOnlineUids()[0] == 0 ? View.VISIBLE : View.GONE);
                }
            }
            // Row and button share one listener type; the receiver tells them apart by the view
            // id, and the position is the one captured at bind time.
            friendViewHolder.itemLayout.setOnClickListener(new ItemClickListener(position, this.clickListener));
            friendViewHolder.headView.loadAvatar(item.getAvatarUrl());
            // A null or empty signature shows the no-signature text; a whitespace-only one is
            // trimmed to empty text instead.
            if (item.signature == null || item.signature.isEmpty()) {
                friendViewHolder.signView.setText(ResourceUtils.getString(R.string.wastor_no_sign));
            } else {
                friendViewHolder.signView.setText(item.signature.trim());
            }
            friendViewHolder.actionView.setOnClickListener(new ItemClickListener(position, this.clickListener));
            if (searchKeyword != null) {
                Spanned nick;
                if (item.nickname != null && item.nickname.contains(searchKeyword)) {
                    int index = item.nickname.indexOf(searchKeyword);
                    int searchLen = searchKeyword.length();
                    // Each slice is HTML-escaped before wrapping so nickname characters are not
                    // read as markup. For nickname "abcde" and keyword "bc", index is 1 and length
                    // 2, so "a" stays plain, "bc" is underlined in orange and "de" follows. Only
                    // the first match is marked, since indexOf returns the first index.
                    nick = Html.fromHtml(TextUtils.htmlEncode(item.nickname.substring(0, index)) +
                            "<u><font color=#ec7f1e>" + TextUtils.htmlEncode(item.nickname.substring(index, index + searchLen)) + "</font></u>" + TextUtils.htmlEncode(item.nickname.substring(index + searchLen)));
                    friendViewHolder.nickLayout.getNickView().setText(nick);
                } else {
                    // No match, or no nickname, falls back to the plain nickname text.
                    friendViewHolder.nickLayout.setNickText(item.nickname);
                }
            } else {
                friendViewHolder.nickLayout.setNickText(item.nickname);
            }
        }
        //cp状态
        friendViewHolder.nickLayout.setCpText(item == null ? null : item.cpName);
        // Set on every row, but acts only when the entry exists and has a non-empty couple name;
        // it then logs an event and opens the couple page for that uid.
        friendViewHolder.nickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null && !TextUtils.isEmpty(item.cpName)) {
                    CommonUtils.reportEvent("app_couple_homepage", "homepage_entrance", "好友列表CP标签");
                    WastorCPMainActivity.Companion.start(view.getContext(), item.uid);
                }
            }
        });
    }

    /**
     * Carries the row position captured at bind time so the shared RowClickListener learns which
     * row was tapped.
     */
    public static final class ItemClickListener implements View.OnClickListener {
        public final int position;
        public final RowClickListener listener;

        private ItemClickListener(int position, RowClickListener listener) {
            this.position = position;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // view.getId() lets one listener tell the row area from the message button.
            this.listener.onItemClick(view.getId(), this.position);
        }
    }

    public static final class FriendViewHolder extends RecyclerView.ViewHolder {

        public final View itemLayout;
        public final WastorGiftSenderView headView;
        public final ImageView inRoomIcon;
        public final ImageView onlineIcon;
        public final WastorNickLayout nickLayout;
        public final TextView signView;
        public final TextView actionView;

        /**
         * Looks up each child once per holder; the nickname's color, bold face and 13dp size are
         * set here rather than on every bind.
         */
        public FriendViewHolder(View itemView) {
            super(itemView);
            inRoomIcon = itemView.findViewById(R.id.wastor_iv_in_the_room);
            onlineIcon = itemView.findViewById(R.id.wastor_tv_on_line);
            itemLayout = itemView.findViewById(R.id.wastor_user_item_layout);
            headView = itemView.findViewById(R.id.wastor_user_item_head);
            nickLayout = itemView.findViewById(R.id.wastor_nick_layout);
            nickLayout.getNickView().setTextColor(WastorApplication.getInstance().getResources().getColor(R.color.wastor_pure_black));
            nickLayout.getNickView().setTypeface(Typeface.create(nickLayout.getNickView().getTypeface(), Typeface.BOLD));
            nickLayout.getNickView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            signView = itemView.findViewById(R.id.wastor_user_sign);
            actionView = itemView.findViewById(R.id.wastor_user_item_action_tv);
        }

    }
}
