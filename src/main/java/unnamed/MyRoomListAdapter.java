/*
 * Binds a mixed list of room items into a RecyclerView as a recent-rooms block, blank rows and
 * hot-room rows. getDefItemViewType picks each row's type from the item's class,
 * onCreateViewHolder inflates the matching holder, and bindItem casts the item and the holder by
 * that same type. The recent-rooms block holds a nested three-column grid. The VisitHolder creates
 * that grid's VisitorRoomAdapter and stores it on this adapter, and bindItem later fills it.
 * Tapping a room posts an event with the room id on EventBus and sends a tracking event. Row
 * clicks and long clicks also go to the RowClickListener given to the constructor.
 */
package unnamed;

/**
 * Three view types. 1001 is the recent-rooms block (RecentRooms), 1003 a blank row (MyRoomListItem with
 * type 1), and 1004 a hot-room row (any other MyRoomListItem, RoomProfile or other item).
 */
public final class MyRoomListAdapter extends unnamed.ItemListAdapter implements android.view.View.OnClickListener {
    /**
     * Receives row clicks from onClick and long clicks from hot-room rows. The long-click path
     * checks it for null, but onClick calls it directly.
     */
    public final unnamed.RowClickListener clickListener;
    public final android.content.Context context;
    /**
     * Shared by every hot-room avatar: center-cropped, corners rounded by 6.67 dp converted to
     * pixels, and the default diagram drawable while loading, for an empty URL and on failure.
     */
    public final unnamed.ImageOptions imageOptions;
    /**
     * Indexed directly by position in both getDefItemViewType and bindItem, so positions must stay
     * within this list.
     */
    public final java.util.ArrayList<java.lang.Object> items;
    /**
     * Replaced by every VisitHolder constructor, so bindItem fills whichever grid adapter the most
     * recently created VisitHolder attached.
     */
    public unnamed.VisitorRoomAdapter recentAdapter;

    /**
     * Views of a hot-room row (type 1004), found in the inflated wastor_list_item_kroom2 layout.
     */
    public static final class HotRoomHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public final android.widget.ImageView avatarView;
        public final android.widget.LinearLayout userAvatars;
        public final android.widget.RelativeLayout background;
        public final android.widget.TextView nameText;
        public final android.widget.TextView userCount;
        public final android.widget.TextView typeText;

        public HotRoomHolder(android.view.View view) {
            super(view);
            this.userAvatars = (android.widget.LinearLayout) view.findViewById(com.miller.parties.R.id.wastor_ll_ol_users);
            com.torlarex.wpty.widgets.WastorStreamerImageView streamerView = (com.torlarex.wpty.widgets.WastorStreamerImageView) view.findViewById(com.miller.parties.R.id.wastor_siv);
            this.userCount = (android.widget.TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_room_users);
            this.background = (android.widget.RelativeLayout) view.findViewById(com.miller.parties.R.id.wastor_rl_bg);
            this.typeText = (android.widget.TextView) view.findViewById(com.miller.parties.R.id.wastor_rtv_hot_type);
            this.avatarView = (android.widget.ImageView) view.findViewById(com.miller.parties.R.id.wastor_riv_hot_avatar);
            this.nameText = (android.widget.TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_hot_room_name);
        }
    }

    /**
     * Not static, because its constructor needs the enclosing adapter's context and stores a new
     * grid adapter on it.
     */
    public final class VisitHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public final android.widget.RelativeLayout totalLayout;
        public final android.widget.TextView emptyText;
        public final android.widget.TextView moreText;
        public final androidx.recyclerview.widget.RecyclerView recyclerView;
        public final android.widget.TextView titleText;

        public VisitHolder(android.view.View view) {
            super(view);
            this.totalLayout = (android.widget.RelativeLayout) view.findViewById(com.miller.parties.R.id.wastor_total_rl);
            this.titleText = (android.widget.TextView) view.findViewById(com.miller.parties.R.id.wastor_kroom_visit_name);
            this.moreText = (android.widget.TextView) view.findViewById(com.miller.parties.R.id.wastor_kroom_visit_more);
            // The view returned here is the nested recent-room grid, so it is cast to
            // RecyclerView.
            androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) unnamed.ViewUtils.setTextAndFind(com.miller.parties.R.string.wastor_more, this.moreText, view, com.miller.parties.R.id.wastor_kroom_visit_grid);
            this.recyclerView = recyclerView;
            // Lets the outer list handle scrolling instead of the nested grid.
            recyclerView.setNestedScrollingEnabled(false);
            // Three columns for the recent-room grid.
            com.torlarex.wpty.widgets.WastorWrapGridLayoutManager wastorWrapGridLayoutManager = new com.torlarex.wpty.widgets.WastorWrapGridLayoutManager(unnamed.MyRoomListAdapter.getContext(unnamed.MyRoomListAdapter.this), 3);
            // Each new holder swaps in a fresh VisitorRoomAdapter and attaches it to its own grid.
            unnamed.MyRoomListAdapter.setRecentAdapter(unnamed.MyRoomListAdapter.this, new unnamed.VisitorRoomAdapter());
            recyclerView.setAdapter(unnamed.MyRoomListAdapter.getRecentAdapter(unnamed.MyRoomListAdapter.this));
            recyclerView.setLayoutManager(wastorWrapGridLayoutManager);
            this.emptyText = (android.widget.TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_no_data);
            // The empty-state text is set once here; bindItem only toggles its visibility.
            this.emptyText.setText(CommonUtils.getString(com.miller.parties.R.string.wastor_no_recent_room));
        }
    }

    /**
     * Holder for blank rows (type 1003); only blankText is kept for binding.
     */
    public static final class BlankHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public BlankHolder(android.view.View view) {
            super(view);
            android.widget.RelativeLayout blankLayout = (android.widget.RelativeLayout) view.findViewById(com.miller.parties.R.id.wastor_blank_layout);
            this.blankText = (android.widget.TextView) view.findViewById(com.miller.parties.R.id.wastor_blank_tv);
        }

        public final android.widget.TextView blankText;
    }

    /**
     * These static accessors are how the holder and listener classes read and replace the
     * adapter's fields.
     */
    public static unnamed.RowClickListener getListener(unnamed.MyRoomListAdapter roomListAdapter2) {
        return roomListAdapter2.clickListener;
    }

    public static android.content.Context getContext(unnamed.MyRoomListAdapter roomListAdapter2) {
        return roomListAdapter2.context;
    }

    public static unnamed.VisitorRoomAdapter getRecentAdapter(unnamed.MyRoomListAdapter roomListAdapter2) {
        return roomListAdapter2.recentAdapter;
    }

    public static unnamed.VisitorRoomAdapter setRecentAdapter(unnamed.MyRoomListAdapter roomListAdapter2, unnamed.VisitorRoomAdapter visitorRoomAdapter) {
        roomListAdapter2.recentAdapter = visitorRoomAdapter;
        return visitorRoomAdapter;
    }

    public MyRoomListAdapter(java.util.ArrayList<java.lang.Object> arrayList, android.content.Context context, unnamed.RowClickListener itemClickListener2) {
        this.items = arrayList;
        this.context = context;
        this.clickListener = itemClickListener2;
        setItems(arrayList);
        removeItem(com.miller.parties.R.string.wastor_no_more);
        // Options for hot-room avatars, built once per adapter.
        this.imageOptions = new unnamed.ImageOptions.Builder().loadingImage(com.miller.parties.R.drawable.wastor_default_diagram).scaleType(android.widget.ImageView.ScaleType.CENTER_CROP).emptyImage(com.miller.parties.R.drawable.wastor_default_diagram).displayer(new unnamed.CornerRounding(unnamed.DensityUtils.dpToPx(6.67f))).failImage(com.miller.parties.R.drawable.wastor_default_diagram).build();
        new unnamed.ImageOptions.Builder().loadingImage(com.miller.parties.R.drawable.wastor_default_load_icon).emptyImage(com.miller.parties.R.drawable.wastor_default_load_icon).enableCache().failImage(com.miller.parties.R.drawable.wastor_default_load_icon).build();
    }

    /**
     * Dispatches on the row's view type. Each branch casts the item and the holder to the classes
     * that getDefItemViewType and onCreateViewHolder pair with that type.
     */
    @Override // unnamed.ItemListAdapter
    public void bindItem(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {
        // The type of the item itself, as getItemViewType gives it for its row; the holder casts below rest on it.
        java.lang.Object item = this.items.get(position);
        int viewType = getDefItemViewType(position);
        if (viewType == 1001) {
            unnamed.RecentRooms recentRooms = (unnamed.RecentRooms) item;
            unnamed.MyRoomListAdapter.VisitHolder visitHolder = (unnamed.MyRoomListAdapter.VisitHolder) viewHolder;
            visitHolder.titleText.setText(recentRooms.getTitle());
            // The "more" link opens WastorInRoomHistoryActivity from the adapter's context.
            android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
                public final void onClick(android.view.View view) {
                    android.content.Intent intent = new android.content.Intent(unnamed.MyRoomListAdapter.getContext(unnamed.MyRoomListAdapter.this), com.torlarex.wpty.page.activity.WastorInRoomHistoryActivity.class);
                    unnamed.MyRoomListAdapter.getContext(unnamed.MyRoomListAdapter.this).startActivity(intent);
                }
            };
            android.widget.TextView moreText = visitHolder.moreText;
            moreText.setOnClickListener(onClickListener);
            android.view.ViewGroup.LayoutParams layoutParams = visitHolder.totalLayout.getLayoutParams();
            // Under a staggered grid layout, the recent-rooms block spans every column instead of
            // taking one cell.
            if (layoutParams instanceof androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams) {
                ((androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
            androidx.recyclerview.widget.RecyclerView recyclerView = visitHolder.recyclerView;
            android.widget.TextView emptyText = visitHolder.emptyText;
            // A null or empty room list hides the grid and shows the "no recent room" text.
            if (recentRooms == null || recentRooms.getRooms() == null || recentRooms.getRooms().size() <= 0) {
                recyclerView.setVisibility(android.view.View.GONE);
                emptyText.setVisibility(android.view.View.VISIBLE);
            } else {
                emptyText.setVisibility(android.view.View.GONE);
                recyclerView.setVisibility(android.view.View.VISIBLE);
                // Hands the room list to the nested grid's adapter and sets its item listener
                // again on every bind.
                recentAdapter.setItems(recentRooms.getRooms());
                recentAdapter.setOnItemClickListener(new unnamed.VisitorRoomAdapter.ItemClickListener() {
                    public final void onItemClick(int index) {
                        // The room is looked up at click time, so index points into the current list. A
                        // room whose id is 0 posts nothing.
                        unnamed.RoomProfile room = recentRooms.getRooms().get(index);
                        if (room.getRidValue() != 0) {
                            android.os.Bundle bundle = new android.os.Bundle();
                            bundle.putInt("extra_kroom_id", room.getRidValue());
                            // The bundle carries the room id under extra_kroom_id on event code
                            // 6601. The tracking event records a fixed room_entrance value with an
                            // empty room_order and room_type.
                            unnamed.EventBus.Event event = new unnamed.EventBus.Event(6601);
                            event.data = bundle;
                            unnamed.EventBus.getInstance().post3(event);
                            new unnamed.EventTracker.EventTrackerBuilder("app_room_entrance").put("room_entrance", "其他").put("room_order", "").put("room_type", "").build().send();
                        }
                    }
                });
            }
            return;
        }
        // Type 1003 falls through to the blank-row binding at the end. Any type other than 1003
        // and 1004 binds nothing.
        if (viewType != 1003) {
            if (viewType != 1004) {
                return;
            }
            // Rows of type 1004 must hold RoomProfile items for this cast.
            unnamed.RoomProfile room = (unnamed.RoomProfile) item;
            unnamed.MyRoomListAdapter.HotRoomHolder hotRoomHolder = (unnamed.MyRoomListAdapter.HotRoomHolder) viewHolder;
            hotRoomHolder.background.setOnClickListener(this);
            // Stores the row position under the wastor_rl_bg key, so onClick can read it back with
            // the same key.
            hotRoomHolder.background.setTag(com.miller.parties.R.id.wastor_rl_bg, java.lang.Integer.valueOf(position));
            hotRoomHolder.background.setOnClickListener(this);
            // Forwards the row position to the listener, if one is set, and returns false, so the
            // long click is reported as not consumed.
            hotRoomHolder.background.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                public final boolean onLongClick(android.view.View view) {
                    if (unnamed.MyRoomListAdapter.getListener(unnamed.MyRoomListAdapter.this) == null) {
                        return false;
                    }
                    unnamed.MyRoomListAdapter.getListener(unnamed.MyRoomListAdapter.this).onItemLongClick(position);
                    return false;
                }
            });
            int roleId = room.getRoleId();
            android.widget.TextView nameText = hotRoomHolder.nameText;
            // Role 200 and role 500 each put their own icon at the start of the name. Any other
            // role clears the icon, so a recycled row keeps no stale icon.
            if (roleId == 200) {
                nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_i_like_the_room, 0, 0, 0);
            } else if (roleId == 500) {
                nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_i_create_the_room, 0, 0, 0);
            } else {
                nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            unnamed.ImageLoader.getInstance().displayImage(room.getPicUrl(), hotRoomHolder.avatarView, imageOptions);
            // TextUtils.isEmpty is true for null or "", so a missing topic falls back to the room
            // name.
            java.lang.String talkTopic = room.getTalkTopic();
            if (android.text.TextUtils.isEmpty(talkTopic)) {
                talkTopic = room.getRname();
            }
            android.widget.LinearLayout userAvatars = hotRoomHolder.userAvatars;
            // The container is emptied first, so a recycled row ends with exactly five new
            // ImageViews instead of piling them up.
            userAvatars.removeAllViews();
            for (int i = 0; i < 5; i++) {
                userAvatars.addView(new android.widget.ImageView(this.context));
            }
            nameText.setText(talkTopic);
            // The user count is shown as its plain decimal string, for example 42 becomes "42".
            java.lang.String userCountText = "" + room.getUserCount();
            hotRoomHolder.userCount.setText(userCountText);
            int gameTypeId = room.getGameTypeId();
            // A littleGameType of 1, 2, 3 or 8 overrides the game type with 3, 4, 5 or 6. Any
            // other value keeps getGameTypeId. For example, game type 1 with littleGameType 2
            // becomes 4 and shows the draw label.
            if (room.getLittleGameType() == 1) {
                gameTypeId = 3;
            }
            if (room.getLittleGameType() == 2) {
                gameTypeId = 4;
            }
            if (room.getLittleGameType() == 3) {
                gameTypeId = 5;
            }
            if (room.getLittleGameType() == 8) {
                gameTypeId = 6;
            }
            android.widget.TextView typeText = hotRoomHolder.typeText;
            // 2 and 3 share the party label. Values with no case clear the label and leave the icon
            // as it was.
            switch (gameTypeId) {
                case 1:
                    typeText.setText(unnamed.CommonUtils.getString(com.miller.parties.R.string.wastor_singing_type));
                    typeText.setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_room_type_sing, 0, 0, 0);
                    break;
                case 2:
                case 3:
                    typeText.setText(unnamed.CommonUtils.getString(com.miller.parties.R.string.wastor_dating_party));
                    typeText.setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_room_type_party, 0, 0, 0);
                    break;
                case 4:
                    typeText.setText(unnamed.CommonUtils.getString(com.miller.parties.R.string.wastor_mood_draw));
                    typeText.setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_room_type_draw, 0, 0, 0);
                    break;
                case 5:
                    // Case 5 shows the KTV label and icon unless isKtvHidden is true, in which
                    // case it shows the party label and icon instead.
                    typeText.setText(unnamed.CommonUtils.getString(com.torlarex.wpty.WastorApplication.isKtvHidden() ? com.miller.parties.R.string.wastor_dating_party : com.miller.parties.R.string.wastor_ktv));
                    typeText.setCompoundDrawablesRelativeWithIntrinsicBounds(com.torlarex.wpty.WastorApplication.isKtvHidden() ? com.miller.parties.R.drawable.wastor_room_type_party : com.miller.parties.R.drawable.wastor_room_type_ktv, 0, 0, 0);
                    break;
                case 6:
                    typeText.setText(unnamed.CommonUtils.getString(com.miller.parties.R.string.wastor_heart_match));
                    typeText.setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_room_type_heart_match, 0, 0, 0);
                    break;
                default:
                    typeText.setText("");
                    break;
            }
            // The label just set is read back and merged with "ID:" plus the room id through the
            // topic-name template, then parsed as HTML. For room id 123 with the default case, the
            // arguments are "" and "ID:123".
            typeText.setText(android.text.Html.fromHtml(unnamed.StringFormatter.format(unnamed.CommonUtils.getString(com.miller.parties.R.string.wastor_call_room_topic_name), typeText.getText().toString(), "ID:" + room.getRidValue())));
            // Ignores rapid repeat clicks on the same view id, then posts the same room event and
            // tracking event as the recent-room grid. Unlike that grid, it posts even for a room
            // id of 0.
            android.view.View.OnClickListener openRoomListener = new android.view.View.OnClickListener() {
                public final void onClick(android.view.View view) {
                    if (unnamed.ClickDebouncer.isRapidClickFrom(view.getId())) {
                        return;
                    }
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putInt("extra_kroom_id", room.getRidValue());
                    unnamed.EventBus.Event event = new unnamed.EventBus.Event(6601);
                    event.data = bundle;
                    unnamed.EventBus.getInstance().post3(event);
                    new unnamed.EventTracker.EventTrackerBuilder("app_room_entrance").put("room_entrance", "其他").put("room_order", "").put("room_type", "").build().send();
                }
            };
            // The whole row opens the room, while the background view already routes its clicks to
            // this adapter's onClick.
            hotRoomHolder.itemView.setOnClickListener(openRoomListener);
            return;
        }
        // Blank rows show only the item's desc text.
        unnamed.MyRoomListItem blankRoom = (unnamed.MyRoomListItem) item;
        unnamed.MyRoomListAdapter.BlankHolder blankHolder = (unnamed.MyRoomListAdapter.BlankHolder) viewHolder;
        blankHolder.blankText.setText(blankRoom.desc);
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parentGroup, int viewType) {
        android.content.Context context = this.context;
        if (viewType != 1001) {
            if (viewType != 1003) {
                if (viewType != 1004) {
                    // View types this adapter does not define are left to ItemListAdapter.
                    return super.onCreateViewHolder(parentGroup, viewType);
                }
                return new unnamed.MyRoomListAdapter.HotRoomHolder(android.view.LayoutInflater.from(context).inflate(com.miller.parties.R.layout.wastor_list_item_kroom2, parentGroup, false));
            }
            android.view.View itemView = android.view.LayoutInflater.from(context).inflate(com.miller.parties.R.layout.wastor_item_my_kroom_blank2, parentGroup, false);
            return new unnamed.MyRoomListAdapter.BlankHolder(itemView);
        }
        return new unnamed.MyRoomListAdapter.VisitHolder(android.view.LayoutInflater.from(context).inflate(com.miller.parties.R.layout.wastor_include_kroom_visit, parentGroup, false));
    }

    @Override // unnamed.ItemListAdapter
    public int getDefItemViewType(int position) {
        // Both a RecentRooms item and a MyRoomListItem are told apart by class here, and
        // RecentRooms is tested first.
        java.lang.Object item = this.items.get(position);
        if (item instanceof unnamed.RecentRooms) {
            return 1001;
        }
        if (item instanceof unnamed.MyRoomListItem) {
            return ((unnamed.MyRoomListItem) item).type == 1 ? 1003 : 1004;
        }
        return 1004;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(android.view.View view) {
        int id = view.getId();
        if (id != com.miller.parties.R.id.wastor_create_tv) {
            unnamed.RowClickListener itemClickListener2 = this.clickListener;
            if (id == com.miller.parties.R.id.wastor_rl_bg) {
                itemClickListener2.onItemClick(view.getId(), (java.lang.Integer) view.getTag(com.miller.parties.R.id.wastor_rl_bg));
                return;
            } else {
                itemClickListener2.onItemClick(view.getId(), (java.lang.Integer) view.getTag());
                return;
            }
        }
        unnamed.RoomManager.getInstance().refreshUserProfile();
    }
}
