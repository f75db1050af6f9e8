package com.torlarex.wpty.page.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.miller.parties.R;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wparty.dynamic.ui.activity.WastorDynamicMainActivity;
import com.torlarex.wpty.WastorApplication;
import java.lang.reflect.Method;
import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONObject;
import unnamed.ApiRequests;
import unnamed.ApiResponse2;
import unnamed.ActivityNavigator;
import unnamed.BannerInfo;
import unnamed.ConfirmDialog;
import unnamed.HttpClient;
import unnamed.ItemListAdapter;
import unnamed.LoadingDialog;
import unnamed.MapUtils;
import unnamed.ObjectPool;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.RoomCore;
import unnamed.RoomInfo3;
import unnamed.SelectionHelper;
import unnamed.ToastUtil2;
import unnamed.VoicePlayer;

/**
 * The adapter for private chat messages. It also receives voice playback callbacks so that
 * incoming sound messages can be played one after another.
 */
public final class MessageAdapter extends ItemListAdapter<V2TIMMessage> implements View.OnClickListener, View.OnLongClickListener, VoicePlayer.Callback {
    public final Context context;
    public final LayoutInflater inflater;
    public MessageActionListener listener2;
    /**
     * When true, completing one sound advances to the next matching incoming sound.
     */
    public boolean selectMode;
    /**
     * -1 means no row is selected for playback.
     */
    public int selectedPosition = -1;
    @O20OptimizationData
    public transient long optimizationStamp;

    public ConfirmDialog confirmDialog;


    /**
     * Maps a message to the view type that createMessageHolder switches on, so a new custom type
     * needs a branch in both methods. Locally revoked messages become 52, which is drawn with the
     * plain text layout.
     */
    @Override
    public int getMessageViewType(int position) {
        // The shift drops the three low bits and doubles the rest, so 40 becomes 10. Nothing in
        // this class reads the value.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        V2TIMMessage mV2TIMMessage = getItem(position);
        int elemType;
        if (mV2TIMMessage != null && mV2TIMMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            elemType = 52;
        } else if (mV2TIMMessage.getCustomElem() != null) {
            // 204 is the fallback for custom messages; no holder branch names it, so it ends in
            // the default SysMsgHolder.
            elemType = 204;
            try {
                // The custom element's description must be a JSON object carrying an int "type". A
                // missing "type" reads as 0, which matches no branch. Any exception while parsing
                // is caught, so malformed or missing descriptions keep 204.
                JSONObject object = new JSONObject(mV2TIMMessage.getCustomElem().getDescription());
                int method = object.optInt("type");
                if (1900 == method) {
                    elemType = 51;
                } else if (1840 == method
                        || 1830 == method
                        || 1831 == method) {
                    //招募
                    elemType = 50;
                } else if (1700 == method) {
                    elemType = 49;
                } else if (609 == method) {
                    elemType = 48;
                } else if (610 == method) {
                    elemType = 47;
                } else if (1500 == method) {
                    elemType = 45;
                } else if (701 == method) {
                    elemType = 33;
                } else if (700 == method) {
                    elemType = 32;
                } else if (105 == method) {
                    elemType = 10;
                } else if (106 == method) {
                    elemType = 11;
                } else if (201 == method) {
                    elemType = 22;
                } else if (203 == method) {
                    elemType = 23;
                } else if (500 == method) {
                    elemType = 25;
                } else if (600 == method) {
                    elemType = 31;
                } else if (601 == method) {
                    elemType = 30;
                } else if (602 == method) {
                    elemType = 28;
                } else if (603 == method) {
                    elemType = 26;
                } else if (605 == method) {
                    elemType = 27;
                } else if (110 == method) {
                    elemType = 34;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Non-custom messages use the SDK element type directly. Only 1 (text), 3 (image) and
            // 4 (sound) have their own holders; every other element type renders as SysMsgHolder.
            elemType = mV2TIMMessage.getElemType();
        }
        return elemType;
    }

    public void onPlayStart(String path) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void onPlayError(String path, int code, String message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // An error drops the playback listener and leaves select mode, so a failed clip never
        // chains into the next one.
        RoomCore.getInstance().removeListener(this);
        selectMode = false;
    }

    /**
     * In select mode, finishing one clip scans forward from the next index for the first incoming
     * sound message whose local custom data is empty. It clicks that row's play view only when the
     * holder found for it is a SoundMessageHolder. The scan breaks at the first match even if no
     * holder is found, so auto-play stops there.
     */
    public void onPlayCompleted() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RoomCore.getInstance().removeListener(this);
        refreshItem(selectedPosition);
        if (selectMode) {
            int count = getDataSize();
            int previous = selectedPosition;
            int i = previous + 1;
            selectedPosition = i;
            // When previous is already past the data size, the chain ends and the selection is
            // cleared to -1. For example, previous 3 with 10 items scans from 4, and
            // selectedPosition ends as 5 whichever index matched.
            if (count > previous) {
                selectedPosition = previous + 2;
                for (; i < getDataSize(); i++) {
                    V2TIMMessage msg = getItem(i);
                    if (!msg.isSelf() && msg.getSoundElem() != null
                            && TextUtils.isEmpty(msg.getLocalCustomData())) {
                        RecyclerView.ViewHolder vh = getRecyclerView().Z(i);
                        if (vh != null && vh instanceof SoundMessageHolder) {
                            onClick(((SoundMessageHolder) vh).playView);
                        }
                        break;
                    }
                }
            } else {
                selectedPosition = -1;
            }
        } else {
            selectedPosition = -1;
        }
        bindAvatar(null);
    }

    public void onProgress2(long currentPosition, long duration) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onPlayStop(int code, String message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RoomCore.getInstance().releaseListener(this);
    }

    public final class JumpHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient int count;
        @O20OptimizationData
        public transient float ratio;
        public final TextView jumpView;

        public JumpHolder(View view) {
            super(view);
            jumpView = view.findViewById(R.id.wastor_tvJump);
            jumpView.setText(ResourceUtils.getString(R.string.wastor_check_detail));
        }

        @Override
        public View getOppositeContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View view = super.getOppositeContentView();
            // Drops the bubble background on the other party's side, so the jump card shows
            // without it.
            oppositeBubble.setBackgroundResource(0);
            return view;
        }

        /**
         * Ignores both arguments and always returns 1.
         */
        @O20OptimizationData
        public long combine(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int defaultCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    //系统
    public static final class SysMsgHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient float scale;
        @O20OptimizationData
        public transient char marker;
        @O20OptimizationData
        public transient long stamp;
        public final TextView messageView;

        /**
         * The text is preset when the holder is created, so the version-unsupported tip is what
         * any unrecognised message type shows unless something rebinds it.
         */
        public SysMsgHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.wastor_tv_sys_msg);
            messageView.setText(ResourceUtils.getString(R.string.wastor_version_unsupported_tip));
        }

        @O20OptimizationData
        public void applyScale(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void mark(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float defaultScale() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }

    public final SelectionHelper selectionHelper = new SelectionHelper();

    //私信各个类型holeder
    @Override
    public RecyclerView.ViewHolder createMessageHolder(ViewGroup parent, int viewType) {
        // View types 1 and 52 share the text layout, and 33, 51 and any unlisted type share the
        // system-message layout. Example: custom type 1830 gives view type 50, which is a
        // TextMessageHolder on the recruit layout.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (viewType == 51) {
            return new SysMsgHolder(inflater.inflate(R.layout.wastor_item_private_chat_sys_msg, parent, false));
        } else if (viewType == 50) {
            return new TextMessageHolder(inflater.inflate(R.layout.wastor_item_private_chat_recruit, parent, false));
        } else if (viewType == 49) {
            return new BirthdayInviteHolder(inflater.inflate(R.layout.wastor_item_birthday_party_subscribe, parent, false));
        } else if (viewType == 48) {
            return new CpInviteHolder(inflater.inflate(R.layout.wastor_item_cp_memorial_day_subscribe, parent, false));
        } else if (viewType == 47) {
            return new GiftDaysHolder(inflater.inflate(R.layout.wastor_item_cp_level_upgrade, parent, false));
        } else if (viewType == 45) {
            return new ProfileCardHolder(inflater.inflate(R.layout.wastor_item_private_chat_share_web, parent, false));
        } else if (viewType == 34) {
            return new NoticeHolder(inflater.inflate(R.layout.wastor_item_private_chat_open_notice_tip, parent, false));
        } else if (viewType == 32) {
            return new ShareMomentHolder(inflater.inflate(R.layout.wastor_item_private_chat_share_moment, parent, false));
        } else if (viewType == 1 || viewType == 52) {
            return new BaseMessageHolder(inflater.inflate(R.layout.wastor_item_private_chat_text, parent, false));
        } else if (viewType == 3) {
            return new ImageMessageHolder(inflater.inflate(R.layout.wastor_item_private_chat_image, parent, false));
        } else if (viewType == 4) {
            return new SoundMessageHolder(inflater.inflate(R.layout.wastor_item_private_chat_sound, parent, false));
        } else if (viewType == 10) {
            return new RoomCardHolder(inflater.inflate(R.layout.wastor_item_private_chat_room, parent, false));
        } else if (viewType == 11) {
            return new GameRoomHolder(inflater.inflate(R.layout.wastor_item_private_chat_share_game, parent, false));
        } else if (viewType == 22) {
            return new GiftHolder(inflater.inflate(R.layout.wastor_item_private_chat_gift, parent, false));
        } else if (viewType == 23) {
            return new FocusMessageHolder(inflater.inflate(R.layout.wastor_item_private_chat_follow_tip, parent, false));
        } else if (viewType == 25) {
            return new JumpHolder(inflater.inflate(R.layout.wastor_item_private_chat_jump_page, parent, false));
        } else if (viewType == 26) {
            return new CourtingCardHolder(inflater.inflate(R.layout.wastor_item_private_chat_courting, parent, false));
        } else if (viewType == 27) {
            return new CompositionHolder(inflater.inflate(R.layout.wastor_item_private_chat_courting_success, parent, false));
        } else if (viewType == 28) {
            return new DisconnectHolder(inflater.inflate(R.layout.wastor_item_private_chat_disconnect, parent, false));
        } else if (viewType == 30) {
            return new MediaMessageHolder(inflater.inflate(R.layout.wastor_item_private_chat_send_ring, parent, false));
        } else if (viewType == 31) {
            return new ClockInHolder(inflater.inflate(R.layout.wastor_item_private_chat_cp_signin, parent, false));
        } else if (viewType == 33) {
            return new SysMsgHolder(inflater.inflate(R.layout.wastor_item_private_chat_sys_msg, parent, false));
        } else {
            return new SysMsgHolder(inflater.inflate(R.layout.wastor_item_private_chat_sys_msg, parent, false));
        }
    }

    /**
     * V2TIMMessage is read through reflection on its non-public getMessage. setAccessible is
     * required for the call to succeed, and getDeclaredMethod only finds methods declared on
     * V2TIMMessage itself. If the method is absent or the call fails, the exception is printed and
     * null is returned, so callers must handle null.
     */
    private Message extractMessage(V2TIMMessage msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Message m = null;
        try {
            Method method = V2TIMMessage.class.getDeclaredMethod("getMessage");
            method.setAccessible(true);
            m = (Message) method.invoke(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Does nothing when there is no top activity. Each call replaces the dialog held in
     * confirmDialog.
     */
    private void showResendDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Activity activity = ActivityNavigator.getTopActivity();
        if (activity == null) {
            return;
        }
        confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitle(ResourceUtils.getString(R.string.wastor_tip));
        confirmDialog.setMessage(ResourceUtils.getString(R.string.wastor_cfm_resend_msg));
        confirmDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_no), new ObjectPool(14));


    }

    /**
     * 处理接受家族邀请或拒绝
     *
     * @param msg        IM对象
     * @param status     邀请状态:0拒绝1接受
     * @param tvAgree    同意按钮
     * @param tvDisagree 不同意按钮
     */
    private void handleInviteJoinGuild(V2TIMMessage msg,
                                       int type,
                                       int guildId,
                                       int status,
                                       int broadCasterUid,
                                       TextView tvAgree,
                                       TextView tvDisagree) {
        // status is 0 to reject and 1 to accept. The loading dialog is shown before the post and
        // dismissed on both the response and the failure path, so neither path leaves it on
        // screen.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.show(context);
        HashMap<String, Object> hashMap = ApiRequests.buildRequestParams("Action/Anchor.inviteJoinGuildRes");
        MapUtils.putInts(guildId, hashMap, "anchorType", type, "gid");
        hashMap.put("status", status);
        hashMap.put("fromUid", broadCasterUid);

        HttpClient.post(hashMap, new ResponseParser() {
            @O20OptimizationData
            public transient int count;
            @O20OptimizationData
            public transient float ratio;

            @O20OptimizationData
            public int defaultCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long convert(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            public void onResponse(int requestId, ApiResponse2<Object> response, int statusCode, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
                // Only a successful response marks the message with local custom int 1 and
                // disables both buttons, so the invite cannot be answered twice. An unsuccessful
                // response shows a toast and leaves the buttons usable for a retry.
                if (response.isSuccess() && status == 0) {
                    msg.setLocalCustomInt(1);
                    tvAgree.setEnabled(false);
                    tvDisagree.setEnabled(false);
                    ToastUtil2.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_rejected_receiveer));
                } else if (response.isSuccess() && status == 1) {
                    msg.setLocalCustomInt(1);
                    tvAgree.setEnabled(false);
                    tvDisagree.setEnabled(false);
                    ToastUtil2.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_approved_receiveer));
                } else {
                    ToastUtil2.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_cant_operate));
                }
            }

            @Override
            public void onFailure(int requestId, String error, int code, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int requestId, Object response, int statusCode, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The raw response is cast to ApiResponse2, so the parser must deliver that type
                // or this throws.
                onResponse(requestId, (ApiResponse2) response, statusCode, extObject);
            }
        });
    }

    /**
     * 处理接受家族邀请或拒绝
     */
    private void handleInviteGuild(V2TIMMessage msg,
                                   int status,
                                   int broadCasterUid,
                                   TextView tvAgree,
                                   TextView tvDisagree) {
        // Same flow as handleInviteJoinGuild, but without a guild id or anchor type. Status 0
        // rejects and 1 accepts, and success locks both buttons.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.show(context);
        HashMap<String, Object> hashMap = ApiRequests.buildRequestParams("Action/BDCenter.inviteGuildRes");
        hashMap.put("status", status);
        hashMap.put("fromUid", broadCasterUid);
        HttpClient.post(hashMap, new ResponseParser() {
            @O20OptimizationData
            public transient long stamp;
            @O20OptimizationData
            public transient int count;
            @O20OptimizationData
            public transient float ratio;

            @O20OptimizationData
            public void record(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int defaultCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float adjust(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            public void onResponse(int requestId, ApiResponse2<Object> response, int statusCode, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
                if (response.isSuccess() && status == 0) {
                    msg.setLocalCustomInt(1);
                    tvAgree.setEnabled(false);
                    tvDisagree.setEnabled(false);
                    ToastUtil2.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_rejected_receiveer));
                } else if (response.isSuccess() && status == 1) {
                    msg.setLocalCustomInt(1);
                    tvAgree.setEnabled(false);
                    tvDisagree.setEnabled(false);
                    ToastUtil2.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_approved_receiveer));
                } else {
                    ToastUtil2.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_cant_operate));
                }
            }

            @Override
            public void onFailure(int requestId, String error, int code, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int requestId, Object response, int statusCode, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                onResponse(requestId, (ApiResponse2) response, statusCode, extObject);
            }
        });


    }

    /**
     * 处理接受主播邀请或拒绝
     */
    private void handleInviteUser(V2TIMMessage msg,
                                  int status,
                                  int broadCasterUid,
                                  TextView tvAgree,
                                  TextView tvDisagree) {
        // Same request-and-lock flow, posted to the user-invite action.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.show(context);
        HashMap<String, Object> hashMap = ApiRequests.buildRequestParams("Action/BDCenter.inviteUserRes");
        hashMap.put("status", status);
        hashMap.put("fromUid", broadCasterUid);
        HttpClient.post(hashMap, new ResponseParser() {
            @O20OptimizationData
            public transient char marker;
            @O20OptimizationData
            public transient long stamp;

            @O20OptimizationData
            public long convert(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float ratioOf(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            public void onResponse(int requestId, ApiResponse2<Object> response, int statusCode, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
                if (response.isSuccess() && status == 0) {
                    msg.setLocalCustomInt(1);
                    tvAgree.setEnabled(false);
                    tvDisagree.setEnabled(false);
                    ToastUtil2.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_rejected_receiveer));
                } else if (response.isSuccess() && status == 1) {
                    msg.setLocalCustomInt(1);
                    tvAgree.setEnabled(false);
                    tvDisagree.setEnabled(false);
                    ToastUtil2.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_approved_receiveer));
                } else {
                    ToastUtil2.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_cant_operate));
                }

            }

            @Override
            public void onFailure(int requestId, String error, int code, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();

            }

            @Override
            public void onSuccess(int requestId, Object response, int statusCode, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                onResponse(requestId, (ApiResponse2) response, statusCode, extObject);
            }
        });
    }

    /**
     * 处理招募点击接受事件
     */
    private void handleRecruitAccept(int viewType,
                                     V2TIMMessage msg,
                                     int type,
                                     int guildId,
                                     JSONArray policy,
                                     int uid,
                                     RecyclerView.ViewHolder holder,
                                     View v) {
        // viewType here is the raw custom code, not the adapter view type 50. 1840 hands the
        // policy array to showUnionPolicyDialog instead of posting at once, 1830 posts a guild
        // acceptance, and any other code, 1831 included, posts a user acceptance.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (viewType == 1840) {
            // The cast holds because recruit messages are always built as TextMessageHolder in
            // createMessageHolder. Any other holder throws ClassCastException.
            TextMessageHolder textHolder = (TextMessageHolder) holder;
            showUnionPolicyDialog(msg, type, guildId, policy, uid, textHolder.agreeView, textHolder.disagreeView);
        } else if (viewType == 1830) {
            TextMessageHolder textHolder = (TextMessageHolder) holder;
            handleInviteGuild(msg, 1, uid, textHolder.agreeView, textHolder.disagreeView);//接受
        } else {
            TextMessageHolder textHolder = (TextMessageHolder) holder;
            handleInviteUser(msg, 1, uid, textHolder.agreeView, textHolder.disagreeView);//接受
        }
    }

    /**
     * 处理招募点击拒绝事件
     */
    private void handleRecruitReject(int viewType,
                                     V2TIMMessage msg,
                                     int type,
                                     int guildId,
                                     int uid,
                                     RecyclerView.ViewHolder holder,
                                     View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unlike accepting, rejecting a 1840 invite posts status 0 directly with the guild id and
        // type, without a dialog.
        if (viewType == 1840) {
            TextMessageHolder textHolder = (TextMessageHolder) holder;
            handleInviteJoinGuild(msg, type, guildId, 0, uid, textHolder.agreeView, textHolder.disagreeView);
        } else if (viewType == 1830) {
            TextMessageHolder textHolder = (TextMessageHolder) holder;
            handleInviteGuild(msg, 0, uid, textHolder.agreeView, textHolder.disagreeView);//拒绝
        } else {
            TextMessageHolder textHolder = (TextMessageHolder) holder;
            handleInviteUser(msg, 0, uid, textHolder.agreeView, textHolder.disagreeView);//拒绝
        }
    }


    /**
     * Local custom int 2 enters the room and 0 joins the activity; any other value does nothing on
     * click.
     */
    private void handleLocalAction(V2TIMMessage msg,
                                   int roomId,
                                   int type,
                                   int msgType,
                                   View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (msg.getLocalCustomInt() == 2) {
            RoomInfo3 data = new RoomInfo3();
            // The room id is sent as its decimal string, so 1203 becomes "1203".
            data.setRid("" + roomId);
            RoomCore.getInstance().enterRoom(data);
        } else if (msg.getLocalCustomInt() == 0) {
            joinActivity(roomId, type, msg, msgType);
        }
    }

    /**
     * 跳转到用户信息页面
     */
    private void openProfile2(BannerInfo iv, View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ActivityNavigator.openUserPage(context, iv);
    }

    /**
     * 跳转到动态主页
     */
    private void openDynamicMain(int actionUid, int isFollow, View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorDynamicMainActivity.start(context, actionUid, isFollow);
    }

    private void dispatchClick(V2TIMMessage V2, View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The listener is copied to a local so the null check and the call use the same reference.
        // A null listener silently ignores the click.
        MessageActionListener listener = listener2;
        if (listener != null) {
            listener.onAvatarClick(v, V2);
        }
    }

    /**
     * type is passed through unchanged as the listener's actionID.
     */
    private void dispatchAction(V2TIMMessage V2, int type, View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageActionListener listener = listener2;
        if (listener != null) {
            listener.onStatusChanged(V2, type);
        }
    }

    public interface MessageActionListener {
        void onMessageAction(V2TIMMessage V2, int actionID, int avatarID, int action, int resendType, String ext, String type, String subType);

        void onStatusChanged(V2TIMMessage V2, int actionID);

        void onTextSent(String text);

        void onAvatarClick(View view, V2TIMMessage V2);

        void onRetry();
    }

}
