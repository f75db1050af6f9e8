package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.view.WastorRoomUserQueueView;
import com.torlarex.wparty.kroom.ui.view.WastorVehicleView;
import com.torlarex.wparty.kroom.ui.view.givegift.WastorGiveGiftLayout;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The room screen: room name, seats, applicants, the chat sheet (its lines in a RoomMsgAdapter, the chat input) and the gift layers. {@link RoomCore}
 * draws the room's state through it, and {@link KRoomPresenter} opens its dialogs over it.
 * WastorRoomLiveActivity hosts it.
 */
public class KRoomFragment extends MsgHostFragment implements KRoomPresenter.KRoomView, View.OnClickListener {

    public TextView tvName;
    public TextView tvCollect;
    public TextView tvRank;
    public TextView tvSeats;
    public TextView tvApply;
    public TextView tvTip;
    /** The chat lines (RoomMsgAdapter rows; a row's taps go to KRoomMsgController) and the chat input. */
    public RecyclerView msgList;
    public RoomMsgAdapter msgAdapter;
    public KRoomMsgController msgController;
    public EditText etInput;
    public TextView tvMic;
    public View loadingView;
    public FrameLayout modeContainer;
    /** Where the gift animations play. */
    public FrameLayout giftContainer;
    public FrameLayout giftLayer;
    public GiftSwoopController giftAnimLayer;
    /** The stacked combo rows of gifts; made on the first gift shown. */
    public WastorGiveGiftLayout giftLayout;
    /** The tip line of a gift with a text; made on the first one. */
    public GiftTipPanel tipPanel;
    /** Told of gifts that show no combo row, and of broadcast (category 3) gifts; none when unset. */
    public GiftMessageListener messageListener;
    private RoomGiftPlayer giftPlayer;
    /** Entry effects of users coming in; made on the first one. */
    public WastorVehicleView vehicleView;
    /** The room's game part: the mode's panel in the mode frame and the game entrances (a birthday room's: BirthdayCallPanel). */
    public WastorGameView gamePanel;
    /** The online users' strip of the top bar; a tap opens the online list (RankHostFragment). */
    public WastorRoomUserQueueView userQueue;
    /** Plays the couple effect between a couple's neighbouring seats. */
    public SeatSvgaAnimator seatEffects;
    /** The magic on a seat, shown when the seat is tapped; made on the first one. */
    public SeatMagicPopup magicPopup;
    /** Where the mic applicants' panel (RoomInviteToMicFragment) shows. */
    public View applyPanel;

    /** What GiftAniLambda tells of a gift beside its animations. */
    public interface GiftMessageListener {
        void onGiftSent(MicSlot sender, MicSlot receiver, RoomGiftInfo info, int count);

        void onGiftBroadcast(MicSlot sender, MicSlot receiver, RoomGiftInfo info, int count);
    }

    public RoomStatus mode;
    public ArrayList<MicUserInfo> seats = new ArrayList<>();
    public BoundedArrayList<ChatMessage> messages;
    public boolean collected;
    public boolean soundEnabled;
    public boolean resumed;
    public int selectedUid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wastor_fragment_kroom, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvName = view.findViewById(R.id.kroom_frag_name);
        tvCollect = view.findViewById(R.id.kroom_frag_collect);
        tvRank = view.findViewById(R.id.kroom_frag_rank);
        tvSeats = view.findViewById(R.id.kroom_frag_seats);
        tvApply = view.findViewById(R.id.kroom_frag_apply);
        tvTip = view.findViewById(R.id.kroom_frag_tip);
        msgList = view.findViewById(R.id.kroom_frag_msgs);
        msgList.setLayoutManager(new LinearLayoutManager(requireContext()));
        msgController = new KRoomMsgController(msgList);
        msgAdapter = new RoomMsgAdapter();
        msgAdapter.setListener(new CallbackDispatcher(msgController, view, 11));
        msgList.setAdapter(msgAdapter);
        etInput = view.findViewById(R.id.kroom_frag_input);
        view.findViewById(R.id.kroom_frag_send).setOnClickListener(this);
        tvMic = view.findViewById(R.id.kroom_frag_mic);
        loadingView = view.findViewById(R.id.kroom_frag_loading);
        modeContainer = view.findViewById(R.id.kroom_frag_mode);
        // The chat sheet starts below the mode's panel (the game panel's expandMaxMargin), not over it, so a finger reaches
        // the panel's controls (KTV stage: song pick, ordered songs, sing settings); its drag handle stays in view.
        modeContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int room = gamePanel == null ? 0 : bottom - top - gamePanel.getMsgExpandView().getLayoutParams().height;
            int margin = modeContainer.getChildCount() == 0 ? 0 : Math.max(0, Math.min(modeContainer.getChildAt(0).getHeight(), room));
            if (gamePanel != null && margin != gamePanel.getExpandMaxMargin()) {
                gamePanel.setExpandMaxMargin(margin);
                modeContainer.post(() -> gamePanel.moveMsgPanel(margin));
            }
        });
        giftContainer = view.findViewById(R.id.kroom_frag_gift_container);
        giftLayer = view.findViewById(R.id.kroom_frag_gift_layer);
        tvCollect.setOnClickListener(this);
        tvMic.setOnClickListener(this);
        tvRank.setOnClickListener(this);
        view.findViewById(R.id.kroom_frag_exit).setOnClickListener(this);
        view.findViewById(R.id.kroom_frag_face).setOnClickListener(v -> KRoomPresenter.getInstance().showFaceFragment(this::sendFace));
        bindControls(view);
        pickGamePanel(view);
        KRoomPresenter.getInstance().setCallback(this);
        RoomCore.getInstance().attachView(this);
    }

    /**
     * The controls of the bars: chat list, share, gift panel, game center, tools, the top other-actions menu; the applicant count
     * opens the applicants' panel.
     */
    private void bindControls(View view) {
        view.findViewById(R.id.kroom_frag_chat).setOnClickListener(v -> KRoomPresenter.getInstance().showChat(null));
        view.findViewById(R.id.kroom_frag_share).setOnClickListener(
            v -> KRoomPresenter.getInstance().showInvitePopup(requireActivity().getWindow().getDecorView()));
        view.findViewById(R.id.kroom_frag_gift).setOnClickListener(v -> KRoomPresenter.getInstance().showGiftPanel(0));
        view.findViewById(R.id.kroom_frag_games).setOnClickListener(v -> GameCenterDialogFragment.Companion.show(requireActivity().getSupportFragmentManager()));
        view.findViewById(R.id.kroom_frag_more).setOnClickListener(v -> KRoomPresenter.getInstance().showMore());
        view.findViewById(R.id.kroom_frag_top_other).setOnClickListener(v -> new TopOtherActionPopup(requireActivity()).showPopup());
        userQueue = view.findViewById(R.id.kroom_frag_user_queue);
        seatEffects = new SeatSvgaAnimator(view.findViewById(R.id.kroom_frag_seat_effect));
        applyPanel = view.findViewById(R.id.kroom_frag_apply_panel);
        tvApply.setOnClickListener(v -> toggleApplyPanel());
    }

    /** Shows the mic applicants' panel, or closes it when it shows. */
    private void toggleApplyPanel() {
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.kroom_frag_apply_panel);
        if (shown != null) {
            getChildFragmentManager().beginTransaction().remove(shown).commitNowAllowingStateLoss();
            applyPanel.setVisibility(View.GONE);
        } else {
            applyPanel.setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction()
                .add(R.id.kroom_frag_apply_panel, RoomInviteToMicFragment.Companion.newInstance()).commitNowAllowingStateLoss();
        }
    }

    /**
     * A room whose properties name a birthday user gets the birthday panel over its own views, others the game panel.
     * The properties come with the join: the room screen picks again once the room is ready.
     */
    private void pickGamePanel(View view) {
        RoomInfo room = Dispatcher.getRoomInfo();
        boolean birthday = room != null && room.getPropers() != null && room.getPropers().getBirthdayUid() != 0;
        if (gamePanel == null || birthday && !(gamePanel instanceof BirthdayCallPanel)) {
            if (gamePanel != null) {
                gamePanel.destroy();
            }
            if (birthday) {
                ((ViewStub) view.findViewById(R.id.kroom_frag_birthday)).inflate();
            }
            bindGamePanel(view, birthday ? new BirthdayCallPanel(this) : new RoomGamePanel(this));
        }
    }

    /** Hands the panel the room's views; the seat grid shows the panel's seats. */
    private void bindGamePanel(View view, WastorGameView panel) {
        gamePanel = panel;
        gamePanel.setLlGameLayout((ViewGroup) view);
        gamePanel.setGameFrame(modeContainer);
        RecyclerView seatList = view.findViewById(R.id.kroom_frag_seat_list);
        gamePanel.setSeatsRecycler(seatList);
        gamePanel.setSeatAdapter(new WastorKroomSeatsAdapter<>(requireContext()));
        gamePanel.setSeatLayoutManager(new GridLayoutManager(requireContext(), 5));
        seatList.setLayoutManager(gamePanel.getSeatLayoutManager());
        gamePanel.setSeatLayout(view.findViewById(R.id.wastor_rlSeat));
        gamePanel.setMsgLayout(view.findViewById(R.id.kroom_frag_msg_sheet));
        gamePanel.setMsgExpandView(view.findViewById(R.id.wastor_msgExpand));
        gamePanel.setLuckyBagView(new LuckyBagView((WastorBasisActivity) requireActivity(), view.findViewById(R.id.kroom_frag_lucky_bag)));
        gamePanel.bindViews((ViewGroup) view);
        // The seat grid: a tap on a seated user's charm counter opens their charm rank (as HostSeatView's counter does), on
        // a seat under a magic shows the magic, on another taken seat its user's card, on an empty one the seat menu.
        WastorKroomSeatsAdapter<?> seatAdapter = gamePanel.getSeatAdapter();
        seatAdapter.setOnSeatClickListener((v, position) -> {
            MicSlot user = seatAdapter.getSeatInfo(position);
            MagicInfo magic = user == null ? null : RoomCore.getInstance().getMicInfo(user.getUid());
            if (user != null && v.getId() == R.id.wastor_tvCounterCount) {
                KRoomPresenter.getInstance().showResourceDetail(user.getUid());
            } else if (MagicInfo.isValid(magic)) {
                if (magicPopup == null) {
                    magicPopup = new SeatMagicPopup(requireActivity());
                }
                magicPopup.showMagic(magic, v);
            } else if (user != null) {
                showUserCard(user);
            } else {
                KRoomPresenter.getInstance().showSeatMenuList(position, false);
            }
        });
        seatList.setAdapter(seatAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        gamePanel.onResume();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        gamePanel.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        RoomCore.getInstance().detachView(this);
        KRoomPresenter.getInstance().onDestroy();
        gamePanel.destroy();
        giftAnimLayer = null;
        giftLayout = null;
        tipPanel = null;
        giftPlayer = null;
        if (magicPopup != null) {
            magicPopup.dismiss();
            magicPopup = null;
        }
        if (vehicleView != null) {
            vehicleView.release();
            vehicleView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kroom_frag_exit) {
            exitRoom();
        } else if (id == R.id.kroom_frag_mic) {
            setSoundEnabled(!soundEnabled);
        } else if (id == R.id.kroom_frag_collect) {
            // The answer comes back as RoomCore's collect events, which show it (setCollected and a toast).
            RoomProfile room = RoomCore.getInstance().getRoomInfo();
            if (room != null && collected) {
                RoomManager.getInstance().uncollectRoom(room.getRidValue());
            } else if (room != null) {
                RoomManager.getInstance().collectRoom(room.getRidValue());
            }
        } else if (id == R.id.kroom_frag_send) {
            sendChat();
        } else if (id == R.id.kroom_frag_rank) {
            KRoomPresenter.getInstance().showSitPanel(0);
        }
    }

    /** The chat input's text goes to the room, and shows as the own line (RoomCore.sendChatMsg), where the room lets the user speak. */
    private void sendChat() {
        String text = etInput.getText().toString().trim();
        if (!TextUtils.isEmpty(text) && RoomCore.getInstance().canSpeak(true)) {
            RoomCore.getInstance().sendChatMsg(0, text, "0");
            etInput.setText("");
        }
    }

    // ---- what the hosting activity calls ----

    public void exitRoom() {
        KRoomPresenter.getInstance().showExitFragment();
    }

    public boolean isResumedState() {
        return resumed && isAdded();
    }

    /** The activity was brought back with the room already joined: redraw from the room state. */
    public void onReattach() {
        RoomCore.getInstance().attachView(this);
    }

    public void openJumpWeb(String url, float ratio) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (getActivity() != null) {
            WastorWebViewActivity.Companion.launchWithRatio(getActivity(), url, ratio);
        }
    }

    public void handleBack() {
        exitRoom();
    }

    /** The result of a user lookup: shows the user's card when it came back. */
    public static void onUserInfoResult(RoomInfo roomInfo, KRoomFragment fragment, boolean success, UserDetail userInfo3, Object obj) {
        if (success && userInfo3 != null && fragment.isAttached()) {
            KRoomPresenter.getInstance().showUserCard(userInfo3.getUidAsInt());
        }
    }

    // ---- what the gift lambdas call ----

    public boolean isActive() {
        return isAdded() && getView() != null;
    }

    public void updateSeatCount(int uid) {
        selectedUid = uid;
    }

    /**
     * Plays a gift: GiftAniLambda runs its tip, animations, reward dialog and combo row on the
     * view's lifecycle; GiftEndCallback calls this again when a lucky or type-4 animation ends.
     */
    public void deliverGift(MicSlot sender, MicSlot receiver, RoomGiftInfo info, int count) {
        if (info == null || getView() == null || getActivity() == null) {
            return;
        }
        final GiftAniLambda task = new GiftAniLambda(this, sender, receiver, info, requireActivity(), count);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), Dispatchers.getMain(),
            CoroutineStart.DEFAULT, (scope, continuation) -> task.invoke(scope, continuation));
    }

    /** Adds the combo rows over the gift container the first time a gift is shown. */
    public void prepareGiftLayout() {
        if (giftContainer != null) {
            giftContainer.setVisibility(View.VISIBLE);
            if (giftLayout == null) {
                giftLayout = new WastorGiveGiftLayout(giftContainer.getContext(), null);
                giftContainer.addView(giftLayout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public RoomGiftPlayer getGiftPlayer() {
        if (giftPlayer == null) {
            giftPlayer = new RoomGiftPlayer((WastorBasisActivity) requireActivity());
        }
        return giftPlayer;
    }

    public void onAnimationEnd() {
        refreshGiftCount();
    }

    /** Adds the entry-effect view over the room the first time a vehicle comes in. */
    public void ensureVehicleView() {
        if (vehicleView == null && giftContainer != null) {
            vehicleView = new WastorVehicleView(giftContainer.getContext());
            giftContainer.addView(vehicleView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** A user came in with a vehicle: RoomUserAddLambda plays it unless car effects are hidden. */
    public void showVehicle(WastorVehicleView.VehicleInfo info) {
        if (getView() == null) {
            return;
        }
        final RoomUserAddLambda task = new RoomUserAddLambda(info, this);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), Dispatchers.getMain(),
            CoroutineStart.DEFAULT, (scope, continuation) -> task.invoke(continuation));
    }

    // ---- KRoomView ----

    @Override
    public void showMessage(String msg) {
        // The only message is the password typed into the room's password dialog: join with it.
        RoomCore.getInstance().joinRoom(msg);
    }

    @Override
    public void refreshView() {
        // The reconnect dialog's "reconnect": the join starts again.
        RoomCore.getInstance().fireRoomStart();
    }

    @Override
    public void closeRoom() {
        RoomCore.getInstance().leaveRoom("close");
        finish();
    }

    @Override
    public void backToHome() {
        // Minimized: the room stays joined and its bubble shows over the next screen.
        RoomFloatingView.minimize();
        finish();
    }

    @Override
    public MsgHostFragment getMessageList() {
        return this;
    }

    // ---- BaseView / MsgActionListener ----

    @Override
    public void initRoomView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        showRoomInfo(RoomCore.getInstance().getRoomInfo());
    }

    @Override
    public void notifyGift(MicSlot sender, MicSlot receiver, RoomGiftInfo gift, int count) {
        // The gift flies from the sender's seat over the gift layer, once per gift sent.
        GiftSwoopController layer = getGiftAnimLayer();
        if (layer != null && gift != null) {
            for (int i = 0; i < count; i++) {
                layer.enqueue(gift, giftLayer.getWidth() / 2, giftLayer.getHeight() / 2, GiftSwoopController.ITEM_SIZE);
            }
        }
        deliverGift(sender, receiver, gift, count);
        if (gamePanel instanceof RoomSeatCallback) {
            ((RoomSeatCallback) gamePanel).onGiftReceived(sender, receiver, gift, count);
        }
    }

    @Override
    public void destroy() {
        finish();
    }

    // ---- MsgHostFragment ----

    @Override
    public GiftSwoopController getGiftAnimLayer() {
        if (giftAnimLayer == null && giftLayer != null) {
            giftAnimLayer = new GiftSwoopController(giftLayer);
        }
        return giftAnimLayer;
    }

    @Override
    public void bindMode(RoomStatus mode) {
        gamePanel.showPage(mode);
        this.mode = mode;
        onModeViewCreated();
    }

    @Override
    public void onModeViewCreated() {
        if (modeContainer != null) {
            modeContainer.setVisibility(mode != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void notifyRoomReady() {
        if (getView() != null) {
            pickGamePanel(getView());
        }
        hideLoading();
        refresh();
    }

    @Override
    public void resetView() {
        seats.clear();
        messages = null;
        selectedUid = 0;
        if (tvSeats != null) {
            tvSeats.setText("");
            msgAdapter.submitList(null);
            tvApply.setText("");
            tvTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRoomInfo(RoomProfile roomInfo) {
        if (roomInfo == null || tvName == null) {
            return;
        }
        tvName.setText(roomInfo.getRname());
        setCollected(roomInfo.getCollectCount() == 1);
        updateRankInfo(roomInfo);
        if (gamePanel instanceof RoomSeatCallback) {
            ((RoomSeatCallback) gamePanel).onRoomInfoChanged();
        }
    }

    @Override
    public void updateRankInfo(RoomProfile roomInfo) {
        if (roomInfo != null && tvRank != null) {
            tvRank.setText(String.valueOf(roomInfo.getDayRank()));
        }
    }

    @Override
    public void setJoinPasswordState(boolean hasPassword) {
        // The room needs a password (join code 513): ask for it, with the failure tip when one was tried.
        KRoomPresenter.getInstance().showInviteFragment(hasPassword);
    }

    @Override
    public void setCollected(boolean collected) {
        this.collected = collected;
        if (tvCollect != null) {
            tvCollect.setText(collected ? "\u2713" : "+");
        }
    }

    @Override
    public void showErrorToast(String text, boolean flag) {
        showToast(text);
        if (flag) {
            finish();
        }
    }

    @Override
    public void showErrorDialog(String text, String button) {
        // The room could not be joined or its link dropped: reconnect, or leave with the button.
        KRoomPresenter.getInstance().showJoin(text, button);
    }

    @Override
    public void showJoinToast(int type, String text, boolean flag) {
        showToast(text);
    }

    @Override
    public void showTip(int chatBoardType, int messageType) {
        if (tvTip != null) {
            tvTip.setVisibility(messageType > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setMicList(ArrayList<MicUserInfo> seats, int modeType, SparseArray<CharmRankInfo> charms, int micSlots) {
        this.seats = seats != null ? seats : new ArrayList<MicUserInfo>();
        if (tvSeats != null) {
            tvSeats.setText(this.seats.size() + "/" + micSlots);
        }
        gamePanel.onSeatsUpdated(this.seats, modeType, charms, micSlots);
    }

    @Override
    public void refreshPkState(int modeType, SparseArray<CharmRankInfo> charms, boolean changed) {
        gamePanel.getSeatAdapter().updateMode(modeType, charms, changed);
    }

    /**
     * The room's online users fill the strip: push 12001's top list, online count and nobles' count, which RoomCore keeps as
     * its applicants, joinState (1, the user, from the join on) and totalNum.
     */
    @Override
    public void updateApplicants(ArrayList<MicSlot> users, int userCount, int nobleCount) {
        userQueue.setQueueData(users, userCount, nobleCount);
    }

    @Override
    public void showOwnerSeat(MicSlot owner) {
        refresh();
    }

    @Override
    public void updateSeatEvent(SeatUpdateEvent event) {
        gamePanel.getSeatAdapter().refreshHolders(event);
        refresh();
    }

    /** A couple took the neighbouring seats first and second (RoomMsgListener): the couple effect plays between them. */
    @Override
    public void updateSeatChanged(int first, int second) {
        RecyclerView seatList = getView() == null ? null : getView().findViewById(R.id.kroom_frag_seat_list);
        RecyclerView.ViewHolder one = seatList == null ? null : seatList.findViewHolderForAdapterPosition(first);
        RecyclerView.ViewHolder other = seatList == null ? null : seatList.findViewHolderForAdapterPosition(second);
        if (one != null && other != null) {
            // Side 0: side by side in a row; 1: one above the other.
            seatEffects.placeIconBetween(one.itemView, other.itemView, one.itemView.getTop() == other.itemView.getTop() ? 0 : 1);
        }
        refresh();
    }

    @Override
    public void updateSeatStatus(MicSlot user, int type, int tag) {
        // The room's mic invitation to this user (RoomMsgListener.onMicInvite): the inviter, the seat and its mic type.
        KRoomPresenter.getInstance().showInvited(user, type, tag);
        refresh();
    }

    @Override
    public void updateSeatRole(int role) {
        refresh();
    }

    @Override
    public void setSoundEnabled(boolean speaking) {
        soundEnabled = speaking;
        gamePanel.getSeatAdapter().updateSelfSvga(speaking);
        if (tvMic != null) {
            tvMic.setAlpha(speaking ? 1f : 0.4f);
        }
    }

    @Override
    public void setSpeakLimit(int value) {
        if (tvMic != null) {
            tvMic.setEnabled(value == 0);
        }
    }

    /** The number of mic applicants (push 10400, shown to admins): the applicant count that opens their panel. */
    @Override
    public void refreshMicInvite(int value) {
        tvApply.setText(String.valueOf(value));
    }

    @Override
    public void showEmoji(int uid, EmojiInfo emoji, int result) {
        selectedUid = uid;
        gamePanel.getSeatAdapter().playAnimation(uid, emoji, result);
        // The seat line shows the face on the sender's seat until the seats change.
        for (int i = 0; i < seats.size() && tvSeats != null; i++) {
            if (seats.get(i).getUser() != null && seats.get(i).getUser().getUid() == uid) {
                tvSeats.setText(tvSeats.getText().toString().split(" ")[0] + " " + (i + 1) + ":" + emoji.name);
            }
        }
    }

    /**
     * A face picked in the face sheet: the room's group gets it in the form RoomMsgListener.onEmojiMessage reads
     * (a random result among the face's positionRandom frames), and the own seat shows it as a received one.
     */
    public boolean sendFace(String faceType, EmojiInfo emoji) {
        MicSlot self = RoomCore.getInstance().getSelfUser();
        if (self == null) {
            return false;
        }
        int result = (int) (Math.random() * emoji.positionRandom);
        try {
            RoomCore.getInstance().postChatMsg(0, new JSONObject().put("micEmojiType", emoji.faceId)
                .put("emojiGroupId", emoji.groupId).put("actionresult", result).toString(), "2", null, false, false);
            RoomCore.getInstance().onChatMessage(GsonHolder.toJson(emoji), self, null, 0,
                new JSONObject().put("msgType", "2").put("actionresult", result));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** The room's whole chat history: the list shows it anew. */
    @Override
    public void refreshMsgList(BoundedArrayList<ChatMessage> messages, boolean scroll) {
        this.messages = messages;
        if (msgAdapter != null && messages != null) {
            showMessages(new ArrayList<>(messages), scroll);
        }
    }

    /** A new line (RoomCore hands them on one by one after adding them to the history): a row below the others. */
    @Override
    public void addChatItem(ChatMessage message, boolean scroll) {
        if (message != null && msgAdapter != null && !msgAdapter.getCurrentList().contains(message)) {
            List<ChatMessage> lines = new ArrayList<>(msgAdapter.getCurrentList());
            lines.add(message);
            showMessages(lines, scroll);
        }
    }

    private void showMessages(List<ChatMessage> lines, boolean scroll) {
        msgAdapter.submitList(lines, () -> {
            if (scroll && msgList != null) {
                msgList.post(new DispatchRunnable2(msgController, lines.size() - 1, 3));
            }
        });
    }

    /** The rows are bound again (a line's extra changed). */
    @Override
    public void refresh() {
        if (msgAdapter != null) {
            msgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshItem(int position) {
        if (msgAdapter != null) {
            msgAdapter.notifyItemChanged(position);
        }
    }

    /** The user card's "Send gift": the room's gift panel opens with that user chosen. */
    @Override
    public void selectUser(int uid) {
        selectedUid = uid;
        KRoomPresenter.getInstance().showGiftPanel(uid);
    }

    /** The user card's "@": the mention of that user (" @nick ") goes into the chat input. */
    @Override
    public void showUser(UserInfo user, int giftId) {
        if (user != null && etInput != null) {
            etInput.getText().append(user.buildMention());
            etInput.requestFocus();
        }
    }

    @Override
    public void showUserCard(MicSlot user) {
        if (user != null) {
            KRoomPresenter.getInstance().showUserCard(user.getUserId());
        }
    }

    @Override
    public void refreshGiftCount() {
        gamePanel.updateTopActivity();
    }

    @Override
    public void refreshLuckyBag() {
        gamePanel.showLuckyBag();
    }

    @Override
    public void refreshMagicBox() {
        gamePanel.updateTurntable();
    }

    @Override
    public void updateRocket(RankState rocket) {
        gamePanel.updateRocket(rocket);
    }

    @Override
    public void updateCallSettings(CallSettings settings) {
        refresh();
    }

    @Override
    public void showGameState(GameState state) {
        if (modeContainer != null && state != null) {
            modeContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBingo() {
        gamePanel.updateLuckyGame();
    }

    @Override
    public void showRocketEntry(RankState.RankEntry entry) {
        if (getView() == null) {
            return;
        }
        final RocketResultLambda task = new RocketResultLambda(entry, this);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), Dispatchers.getMain(),
            CoroutineStart.DEFAULT, (scope, continuation) -> task.invoke(continuation));
    }

    @Override
    public void showTaskInfo(TaskHolder.Info info) {
        if (info != null && tvTip != null) {
            tvTip.setText(info.nick);
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    /** Fireworks and the PK timer queue behind the effect on screen, gifts' effects included. */
    @Override
    public void playGiftAnim(GiftData data, boolean play) {
        if (data == null || !play || !(getActivity() instanceof WastorBasisActivity) || giftContainer == null) {
            return;
        }
        getGiftPlayer().send(giftContainer, data);
    }

    @Override
    public void showNoticeState(NoticeState state) {
        if (state != null && tvTip != null) {
            tvTip.setText(state.desc);
            tvTip.setVisibility(TextUtils.isEmpty(state.desc) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        refreshItem(position);
    }

    @Override
    public void showBingoWinner(MicSlot winner) {
        if (winner != null) {
            showToast(winner.getNickname());
        }
    }
}
