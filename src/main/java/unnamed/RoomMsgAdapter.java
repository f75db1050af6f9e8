/*
 * Shows a room's chat messages in a RecyclerView and picks a view holder for each ChatMessage by
 * its type. A DiffUtil callback passed to ListAdapter decides which entries are the same message
 * and whether they must be rebound. Stable row ids come from the message id. createItem builds one
 * holder per view type, styles the parts of the layout that are the same for every message of that
 * type, and wires click listeners. bindItem then fills in each message's text, images and
 * selection state whenever a row is shown. The click listeners set here pass each tap, with the
 * holder's current adapter position, to the single listener the adapter holds.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Extends the raw ListAdapter type, so super.getItem returns Object and getItem must cast it to
 * ChatMessage. The list itself arrives through ListAdapter's submitList, which runs the DiffUtil
 * callback built in the constructor.
 */
public final class RoomMsgAdapter extends androidx.recyclerview.widget.ListAdapter {

    static {
        StaticHook.onLoad(19.33F);
    }

    @O20OptimizationData
    public transient float pendingScale;

    @O20OptimizationData
    public transient long lastUpdateTime;

    @O20OptimizationData
    public transient int pendingCount;

    /**
     * Receives every click wired in createItem, and stays null until setListener is called; while
     * it is null, clicks are ignored. It is declared as ActionListener, but each click handler
     * casts it to ItemClickDispatcher, so the object passed to setListener must implement both or
     * the first click throws ClassCastException.
     */
    public ActionListener listener;

    /**
     * Declares no methods and serves only as the listener's declared type; dispatch goes through
     * ItemClickDispatcher.
     */
    public interface ActionListener {
    }

    public RoomMsgAdapter() {
        // ListAdapter's background diff uses this callback when a new list is submitted.
        // areItemsTheSame pairs up entries of the old and new lists, and areContentsTheSame then
        // decides whether a paired entry gets rebound.
        super(new androidx.recyclerview.widget.DiffUtil.ItemCallback<ChatMessage>() {

            @O20OptimizationData
            public transient float ratio;

            @O20OptimizationData
            public transient int changes;

            @O20OptimizationData
            public void onChanged() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void onInserted(int fromPosition, int toPosition) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @SuppressLint("DiffUtilEquals")
            @Override
            public boolean areContentsTheSame(ChatMessage oldItem, ChatMessage newItem) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return sameContent(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(ChatMessage oldItem, ChatMessage newItem) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return sameItem(oldItem, newItem);
            }

            public boolean sameItem(@NonNull ChatMessage oldItem, @NonNull ChatMessage newItem) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Compares by reference, so two messages match only if they are the same object. A
                // new list built from copies of the old messages, even with equal ids, therefore
                // diffs as removals plus insertions rather than as in-place changes.
                return oldItem == newItem;
            }

            @SuppressLint("DiffUtilEquals")
            public boolean sameContent(@NonNull ChatMessage oldItem, @NonNull ChatMessage newItem) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // A matched pair skips rebinding only when type, the displayed flag, the checked
                // state and extra all agree; extra is compared with StringFormatter.areEqual
                // rather than ==. displayed is one of these fields, and bindItem sets it to true
                // on every message it binds.
                return oldItem.type == newItem.type && oldItem.displayed == newItem.displayed && oldItem.isChecked() == newItem.isChecked() && StringFormatter.areEqual(oldItem.extra, newItem.extra);
            }
        });

        // Rows keep their identity across updates through getItemId. RecyclerView lets this flag
        // change only while the adapter has no observers, which is why it is set here, before the
        // adapter can be attached to a view.
        setHasStableIds(true);
    }

    @O20OptimizationData
    public void onTick(long timeMs) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float scaleFor(int progress, int age) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public int defaultSpan() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Nullable
    public ChatMessage getItem(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Out-of-range positions return null instead of reaching the backing list. With three
        // items, positions 0 to 2 return messages, while -1 or 3 return null; getItemId,
        // getItemViewType and bindItem all handle this null.
        return position >= 0 && position < getItemCount() ? (ChatMessage) super.getItem(position) : null;
    }

    @Nullable
    public final ActionListener getListener() {
        // Every click handler calls this when the click happens rather than keeping a copy from
        // when the holder was built, so a listener set later applies to rows that already exist.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return listener;
    }

    @Override
    public long getItemId(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ChatMessage chatMessage = getItem(position);
        // Uses the message id when a message exists at the position; otherwise the position itself
        // becomes the id, so position 5 with no message gets id 5.
        return chatMessage != null ? chatMessage.id : position;
    }

    @Override
    public int getItemViewType(int position) {
        // The message's stored type is used directly as the view type, so createItem's switch
        // needs a case for every type a message can carry.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            ChatMessage chatMessage = getItem(position);
            if (chatMessage == null) {
                // A missing message, or an exception while reading it, yields 16. createItem has
                // no case for 16, so such rows get the hidden placeholder from its default branch.
                return 16;
            }
            return chatMessage.type;
        } catch (Exception unused) {
            return 16;
        }
    }

    /**
     * Runs once per holder, not once per message, so anything set here stays for every message
     * later bound to this holder. Type-wide styling belongs here and per-message data belongs in
     * bindItem.
     */
    @NonNull
    public ItemViewHolder createItem(@NonNull ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ItemViewHolder viewHolder;
        switch (viewType) {
            // Each case number must match a ChatMessage.type value. Several types share one layout
            // and differ only in the styling applied in their case.
            case 0:
                viewHolder = new KroomMsgChatHolder(parent);
                break;
            case 1:
            case 7:
            case 9:
            case 12:
            case 21: {
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_list_item_kroom_msg_notify);
                // The notify background depends on the room mode as it is when the holder is
                // created. Among the types using this layout, only type 1 sets the background
                // again in bindItem.
                viewHolder.setBackgroundResource2(R.id.wastor_list_item_notify_tv, RoomCore.getInstance().getMode().getModeType() == 10 ? R.drawable.wastor_shape_new_msg_chat_bg : R.drawable.wastor_shape_kroom_msg_bg2);
                break;
            }
            case 5:
                viewHolder = new ImageMsgViewHolder(parent);
                break;
            case 8:
                viewHolder = new VoiceMsgViewHolder(parent);
                break;
            case 10: {
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_kroom_msg_item_icon_action);
                viewHolder.setImageResource2(R.id.wastor_ivAction, R.drawable.wastor_kroom_msg_action_tick);
                viewHolder.setBackgroundResource2(R.id.wastor_layoutContent, R.drawable.wastor_shape_bg_apply_for_mic);
                // The holder is captured so the handler can ask for its adapter position when the
                // click happens; no position exists yet at creation. Reading it late keeps the
                // index right after items move, though it is RecyclerView.NO_POSITION (-1) if the
                // holder has no current position.
                ItemViewHolder holder = viewHolder;
                // Taps on the icon go to the same dispatcher as taps on the row, which are wired
                // after the switch. The receiver tells them apart by the clicked view v.
                viewHolder.setOnClickListener2(R.id.wastor_ivAction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        if (getListener() != null) {
                            ((ItemClickDispatcher) getListener()).dispatchItemClick(RoomMsgAdapter.this, v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            }
            case 13:
                viewHolder = new SystemMsgViewHolder(parent);
                break;
            // Type 14 gets its text, icon and background here. bindItem only updates the icon's
            // selected state from the checked flag.
            case 14: {
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_msg_right_action);
                viewHolder.setImageResource2(R.id.wastor_ivAction, R.drawable.wastor_kroom_msg_room_share_bg);
                viewHolder.setBackgroundResource2(R.id.wastor_layoutContent, R.drawable.wastor_shape_bg_share_room);
                viewHolder.setText2(R.id.wastor_tvContent, ResourceUtils.getString(R.string.wastor_share_room_tip));
                ItemViewHolder holder = viewHolder;
                viewHolder.setOnClickListener2(R.id.wastor_ivAction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        if (getListener() != null) {
                            ((ItemClickDispatcher) getListener()).dispatchItemClick(RoomMsgAdapter.this, v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            }
            case 15:
                viewHolder = new GiftMsgViewHolder(parent);
                break;
            case 17: {
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_msg_right_action);
                // Only the text colour and background are set here. bindItem supplies the text and
                // swaps the follow icon according to the checked state.
                viewHolder.setTextColorFromResource(R.id.wastor_tvContent, R.color.wastor_pure_white);
                viewHolder.setBackgroundResource2(R.id.wastor_layoutContent, RoomCore.getInstance().getMode().getModeType() == 10 ? R.drawable.wastor_shape_new_msg_chat_bg : R.drawable.wastor_shape_kroom_msg_bg2);
                ItemViewHolder holder = viewHolder;
                viewHolder.setOnClickListener2(R.id.wastor_ivAction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        if (getListener() != null) {
                            ((ItemClickDispatcher) getListener()).dispatchItemClick(RoomMsgAdapter.this, v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            }
            case 18:
                viewHolder = new RightActionMessageViewHolder(parent);
                break;
            case 19:
                // Types 19 and 20 share this layout and differ only in the colour of the name
                // text. The number view is made visible here, but bindItem shows or hides it for
                // each message.
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_list_item_kroom_guess);
                viewHolder.setTextColor2(R.id.wastor_tv_user_nick_and_content, Color.parseColor("#FF6669"));
                viewHolder.setVisibility2(R.id.wastor_tv_user_number, View.VISIBLE);
                break;
            case 20:
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_list_item_kroom_guess);
                viewHolder.setTextColor2(R.id.wastor_tv_user_nick_and_content, Color.parseColor("#01D6D7"));
                viewHolder.setVisibility2(R.id.wastor_tv_user_number, View.VISIBLE);
                break;
            case 23: {
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_msg_right_action);
                viewHolder.setText2(R.id.wastor_tvContent, ResourceUtils.getString(R.string.wastor_want_to_talk));
                viewHolder.setTextColorFromResource(R.id.wastor_tvContent, R.color.wastor_pure_white);
                ImageLoader.getInstance().loadImage(R.drawable.wastor_kroom_msg_topic_edit, (ImageView) viewHolder.findView(R.id.wastor_ivAction));
                viewHolder.setBackgroundResource2(R.id.wastor_layoutContent, RoomCore.getInstance().getMode().getModeType() == 10 ? R.drawable.wastor_shape_new_msg_chat_bg : R.drawable.wastor_shape_kroom_msg_bg2);
                ItemViewHolder holder = viewHolder;
                viewHolder.setOnClickListener2(R.id.wastor_ivAction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        if (getListener() != null) {
                            ((ItemClickDispatcher) getListener()).dispatchItemClick(RoomMsgAdapter.this, v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            }
            case 24: {
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_msg_cp);
                break;
            }
            case 25: {
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_msg_right_action);
                ImageLoader.getInstance().loadImageWithOptions(R.drawable.wastor_kroom_msg_action_to, (ImageView) viewHolder.findView(R.id.wastor_ivAction), CommonUtils.newOptionsBuilder(true).build());
                viewHolder.setBackgroundResource2(R.id.wastor_layoutContent, RoomCore.getInstance().getMode().getModeType() == 10 ? R.drawable.wastor_shape_new_msg_chat_bg : R.drawable.wastor_shape_kroom_msg_bg2);
                ItemViewHolder holder = viewHolder;
                viewHolder.setOnClickListener2(R.id.wastor_ivAction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        if (getListener() != null) {
                            ((ItemClickDispatcher) getListener()).dispatchItemClick(RoomMsgAdapter.this, v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            }
            // Types 25 and 26 share the layout and arrow icon. Type 26 gets a fixed background and
            // fixed text here, so bindItem has no branch for it, while type 25 takes its text from
            // item.text.
            case 26: {
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_msg_right_action);
                ImageLoader.getInstance().loadImageWithOptions(R.drawable.wastor_kroom_msg_action_to, (ImageView) viewHolder.findView(R.id.wastor_ivAction), CommonUtils.newOptionsBuilder(true).build());
                ItemViewHolder holder = viewHolder;
                viewHolder.setOnClickListener2(R.id.wastor_ivAction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        if (getListener() != null) {
                            ((ItemClickDispatcher) getListener()).dispatchItemClick(RoomMsgAdapter.this, v, holder.getAdapterPosition());
                        }
                    }
                });
                viewHolder.setBackgroundResource2(R.id.wastor_layoutContent, R.drawable.wastor_shape_bg_kroom_treasure_r7);
                viewHolder.setText2(R.id.wastor_tvContent, ResourceUtils.getString(R.string.wastor_treasure_start_desc));
                break;
            }
            // The welcome subtitle is fixed here; bindItem supplies the title, the avatar and the
            // icon's selected state.
            case 27: {
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_kroom_msg_item_icon_action);
                viewHolder.setBackgroundResource2(R.id.wastor_layoutContent, R.drawable.wastor_shape_bg_kroom_user_join_role);
                viewHolder.setImageResource2(R.id.wastor_ivAction, R.drawable.wastor_kroom_msg_to_mic_bg);
                viewHolder.setText2(R.id.wastor_tvSubTitle, ResourceUtils.getString(R.string.wastor_welcome));
                ItemViewHolder holder = viewHolder;
                viewHolder.setOnClickListener2(R.id.wastor_ivAction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        if (getListener() != null) {
                            ((ItemClickDispatcher) getListener()).dispatchItemClick(RoomMsgAdapter.this, v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            }
            case 28: {
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_msg_heartbeat_success);
                break;
            }
            case 30: {
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_msg_right_action);
                viewHolder.setTextColorFromResource(R.id.wastor_tvContent, R.color.wastor_pure_white);
                viewHolder.setBackgroundResource2(R.id.wastor_layoutContent, RoomCore.getInstance().getMode().getModeType() == 10 ? R.drawable.wastor_shape_new_msg_chat_bg : R.drawable.wastor_shape_kroom_msg_bg2);
                ImageLoader.getInstance().loadImageWithOptions(R.drawable.wastor_kroom_msg_gather, (ImageView) viewHolder.findView(R.id.wastor_ivAction), CommonUtils.newOptionsBuilder(true).build());
                ItemViewHolder holder = viewHolder;
                viewHolder.setOnClickListener2(R.id.wastor_ivAction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        if (getListener() != null) {
                            ((ItemClickDispatcher) getListener()).dispatchItemClick(RoomMsgAdapter.this, v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            }
            case 31: {
                viewHolder = new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_msg_right_action);
                viewHolder.setBackgroundResource2(R.id.wastor_layoutContent, RoomCore.getInstance().getMode().getModeType() == 10 ? R.drawable.wastor_shape_new_msg_chat_bg : R.drawable.wastor_shape_kroom_msg_bg2);
                ImageLoader.getInstance().loadImageWithOptions(R.drawable.wastor_kroom_msg_action_msg, (ImageView) viewHolder.findView(R.id.wastor_ivAction), CommonUtils.newOptionsBuilder(true).build());
                viewHolder.setTextColorFromResource(R.id.wastor_tvContent, R.color.wastor_pure_white);
                ItemViewHolder holder = viewHolder;
                viewHolder.setOnClickListener2(R.id.wastor_ivAction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        if (getListener() != null) {
                            ((ItemClickDispatcher) getListener()).dispatchItemClick(RoomMsgAdapter.this, v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            }
            case 32:
                viewHolder = new UserJoinViewHolder(parent);
                break;
            case 33:
                viewHolder = new RedPacketViewHolder(parent);
                break;
            case 34:
                viewHolder = new EmojiMsgViewHolder(parent);
                break;
            case 35:
                viewHolder = new TopicMsgViewHolder(parent);
                break;
            case 37:
                viewHolder = new TreasureMsgViewHolder(parent);
                break;
            case 38:
                viewHolder = new InviteMsgViewHolder(parent);
                break;
            case 39:
                viewHolder = new GuessMsgViewHolder(parent);
                break;
            case 40:
                viewHolder = new ShareMsgViewHolder(parent);
                break;
            case 41:
                viewHolder = new AdMsgViewHolder(parent);
                break;
            case 42:
                viewHolder = new GatherMsgViewHolder(parent);
                break;
            case 43:
                viewHolder = new KroomMsgRightActionHolder(parent);
                break;
            case 44:
                viewHolder = new HeartbeatMsgViewHolder(parent);
                break;
            case 45:
                viewHolder = new CpMsgViewHolder(parent);
                break;
            case 46:
                viewHolder = new MicMsgViewHolder(parent);
                break;
            case 47:
                viewHolder = new CoinRebateViewHolder(parent);
                break;
            default:
                // Unknown view types, including the 16 from getItemViewType, get a bare View
                // hidden with GONE, so the row takes no space. A GONE view receives no touches, so
                // the row listener added below never fires for it.
                viewHolder = new ItemViewHolder(new View(parent.getContext()));
                viewHolder.itemView.setVisibility(View.GONE);
                break;
        }
        ItemViewHolder holder = viewHolder;
        // Every holder forwards taps on the whole row to the listener. Where an action icon has
        // its own listener, that listener consumes taps on the icon, so the row handler does not
        // also receive them.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (getListener() != null) {
                    ((ItemClickDispatcher) getListener()).dispatchItemClick(RoomMsgAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast holds because onCreateViewHolder only returns holders from createItem, all of them
        // ItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createItem(parent, viewType);
    }

    /**
     * Holders are reused across messages of the same view type, so each branch must set every view
     * property it varies. The type 19 and 20 branch does this by setting the number's visibility
     * in both cases.
     */
    public void bindItem(final ItemViewHolder holder, final int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ChatMessage item = getItem(position);
        // A missing message leaves the holder as it was; this happens only for positions that
        // getItem rejects.
        if (item == null) {
            return;
        }
        // Both slots are read before the type dispatch. Only the type 28 branch checks them for
        // null; the other branches that use fromSlot expect it to be present.
        MicSlot fromSlot = item.getFromSlot();
        MicSlot toSlot = item.getToSlot();
        // Set before delegation, so every bound message records that it was shown, whatever its
        // holder type.
        item.displayed = true;
        int type = item.type;
        // Holders implementing BaseMessageHolder bind themselves, receiving the adapter, the
        // message and the position. The type branches below run only for holders that don't
        // implement it.
        if (holder instanceof BaseMessageHolder) {
            ((BaseMessageHolder) holder).bindMessage(this, item, position);
            return;
        }
        // Types that share the notify layout read different fields: 24 and 12 show item.text,
        // while 7, 9, 1 and 21 show item.getContent(); 7, 9 and 21 also recolour the text.
        if (type == 24) {
            holder.setText2(R.id.wastor_list_item_notify_tv, item.text);
        } else if (type == 7 || type == 9) {
            holder.setText2(R.id.wastor_list_item_notify_tv, item.getContent());
            holder.setTextColorFromResource(R.id.wastor_list_item_notify_tv, R.color.wastor_color_86d7dc);
        } else if (type == 1) {
            Object extra = item.extra;
            // For type 1, a BannerConfig in extra replaces the default look: it supplies the text
            // colour and either an image background or a plain one. Any other extra falls back to
            // the default colour and the mode-dependent background.
            if (extra != null && (extra instanceof BannerConfig)) {
                BannerConfig bannerConfig = (BannerConfig) extra;
                // An empty content string means no image. gradientEnabled then selects the
                // mode-dependent drawable; otherwise the config's own background value is applied.
                if (StringFormatter.isEmpty(bannerConfig.content)) {
                    if (bannerConfig.gradientEnabled) {
                        holder.setBackgroundResource2(R.id.wastor_list_item_notify_tv, RoomCore.getInstance().getMode().getModeType() == 10 ? R.drawable.wastor_shape_new_msg_chat_bg : R.drawable.wastor_shape_kroom_msg_bg2);
                    } else {
                        holder.setBackground(R.id.wastor_list_item_notify_tv, bannerConfig.background);
                    }
                } else {
                    // Non-empty content is handed to ImageLoader as the background source for the
                    // notify text view, using the default image options.
                    ImageLoader.getInstance().loadBackground(bannerConfig.content, holder.findView(R.id.wastor_list_item_notify_tv), ImageOptions.DEFAULT);
                }
                holder.setTextColor2(R.id.wastor_list_item_notify_tv, bannerConfig.defaultColor);
            } else {
                holder.setTextColorFromResource(R.id.wastor_list_item_notify_tv, R.color.wastor_color_86d7dc);
                holder.setBackgroundResource2(R.id.wastor_list_item_notify_tv, RoomCore.getInstance().getMode().getModeType() == 10 ? R.drawable.wastor_shape_new_msg_chat_bg : R.drawable.wastor_shape_kroom_msg_bg2);
            }
            holder.setText2(R.id.wastor_list_item_notify_tv, item.getContent());
        } else if (type == 21) {
            holder.setText2(R.id.wastor_list_item_notify_tv, item.getContent());
            holder.setTextColorFromResource(R.id.wastor_list_item_notify_tv, R.color.wastor_color_90dc86);
        } else if (type == 12) {
            holder.setText2(R.id.wastor_list_item_notify_tv, item.text);
        } else if (type == 19 || type == 20) {
            // Joins the nickname and the text with a colon, so nickname nick and text hello show
            // as nick:hello.
            holder.setText2(R.id.wastor_tv_user_nick_and_content, StringFormatter.format("%s:%s", fromSlot.getNickname(), item.text));
            int index = fromSlot.getUser().getIndex();
            if (index >= 0) {
                holder.setVisibility2(R.id.wastor_tv_user_number, View.VISIBLE);
                // The user index counts from zero but is shown counting from one through the
                // wastor_num_number format, so index 0 shows as 1 and index 4 as 5. A negative
                // index hides the number.
                holder.setText2(R.id.wastor_tv_user_number, StringFormatter.format(ResourceUtils.getString(R.string.wastor_num_number), String.valueOf(index + 1)));
            } else {
                holder.setVisibility2(R.id.wastor_tv_user_number, View.GONE);
            }
        } else if (type == 10) {
            // Types 10 and 27 both load the sender's avatar and mirror the checked flag in the
            // icon's selected state; type 10 also shows the content as a subtitle.
            ImageLoader.getInstance().loadImage(item.getFromSlot().getUser().getAvatar(), (ImageView) holder.findView(R.id.wastor_ivImage));
            holder.setSelected2(R.id.wastor_ivAction, item.isChecked());
            holder.setText2(R.id.wastor_tvTitle, fromSlot.getDisplayName());
            holder.setText2(R.id.wastor_tvSubTitle, item.getContent());
        } else if (type == 27) {
            holder.setText2(R.id.wastor_tvTitle, item.getFromSlot().getDisplayName());
            ImageLoader.getInstance().loadImage(item.getFromSlot().getUser().getAvatar(), (ImageView) holder.findView(R.id.wastor_ivImage));
            holder.setSelected2(R.id.wastor_ivAction, item.isChecked());
        } else if (type == 14) {
            holder.setSelected2(R.id.wastor_ivAction, item.isChecked());
        } else if (type == 17) {
            holder.setText2(R.id.wastor_tvContent, item.getContent());
            holder.setSelected2(R.id.wastor_ivAction, item.isChecked());
            // Type 17 reflects the checked state in two ways: as the icon's selected state and by
            // loading the followed or follow drawable, so a checked message gets the followed
            // image.
            ImageLoader.getInstance().loadImageWithOptions(item.isChecked() ? R.drawable.wastor_kroom_msg_action_followed : R.drawable.wastor_kroom_msg_action_follow, (ImageView) holder.findView(R.id.wastor_ivAction), CommonUtils.newOptionsBuilder(true).build());
        } else if (type == 25) {
            holder.setText2(R.id.wastor_tvContent, item.text);
        } else if (type == 28) {
            holder.setText2(R.id.wastor_tvContent, item.getContent());
            // Type 28 is the only branch that allows missing slots; each avatar is loaded only
            // when its slot exists.
            if (fromSlot != null) {
                ImageLoader.getInstance().loadImage(fromSlot.getUser().getAvatar(), (ImageView) holder.findView(R.id.wastor_ivAvatarLeft));
            }
            if (toSlot != null) {
                ImageLoader.getInstance().loadImage(toSlot.getUser().getAvatar(), (ImageView) holder.findView(R.id.wastor_ivAvatarRight));
            }
        } else if (type == 30) {
            holder.setText2(R.id.wastor_tvContent, item.getContent());
        } else if (type == 31) {
            holder.setText2(R.id.wastor_tvContent, item.getContent());
        }
    }

    /**
     * Replaces the receiver used by every click handler. Because handlers look it up when the
     * click happens, a new listener also covers existing rows, and null makes clicks do nothing.
     */
    public void setListener(ActionListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener = listener;
    }
}
