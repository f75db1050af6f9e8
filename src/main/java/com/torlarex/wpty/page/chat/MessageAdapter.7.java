package com.torlarex.wpty.page.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;
import unnamed.BlackListManager;
import unnamed.CommonUtils;
import unnamed.ItemListAdapter;
import unnamed.ResourceUtils;
import unnamed.SelectionHelper;
import unnamed.VoicePlayer;

/**
 * One adapter for all chat rows, each backed by an IM message. The adapter registers itself as the
 * click, long-click and voice playback callback, so every row's handlers and all audio events come
 * back to this instance.
 */
public final class MessageAdapter extends ItemListAdapter<V2TIMMessage> implements View.OnClickListener, View.OnLongClickListener, VoicePlayer.Callback {
    /**
     * Final and created together with the adapter, so selection state lasts exactly as long as
     * this adapter.
     */
    public final SelectionHelper selectionHelper = new SelectionHelper();
    public VoicePlayer audioPlayer;
    public String currentMessageId;
    /**
     * Adapter positions start at 0, so -1 lies outside every position and stands for no selected
     * row.
     */
    public int selectedPosition = -1;
    public boolean selectMode;
    public MessageActionListener listener2;
    /**
     * transient keeps this field out of Java serialization. Nothing in this file reads or writes
     * it.
     */
    @O20OptimizationData
    public transient long optimizationStamp;

    public interface MessageActionListener {
        void m(V2TIMMessage v2TIMMessage, int i, int i2, int i3, int i4, String str, String str2, String str3);

        void C0();

        void v1(V2TIMMessage v2TIMMessage, int i);

        void D0(String str);

        void k(View view, V2TIMMessage v2TIMMessage);
    }

    public static final class ChatItemInfo {
        @O20OptimizationData
        public transient int optimizationCounter;
        @O20OptimizationData
        public transient float optimizationRatio;
        public String comment;
        public String roomAvatar;
        public String roomName;
        public int roomId;
        public int roomType;

        /**
         * Always returns 1 whatever the state. Its only effect is the shift of millerSign.
         */
        @O20OptimizationData
        public int optimizationProbe() {
            // Every accessor and stub in this file repeats this step on the shared static field:
            // shift right by 3, then left by 1. The result is even and close to a quarter of the
            // old value; for 40, 40 >> 3 is 5 and 5 << 1 is 10. Repeated calls drive positive
            // values to 0 and negative ones to -2, because -2 >> 3 stays -1. This is a
            // read-modify-write on a static field, so its value depends on how many such calls ran
            // before, across all holders.
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long optimizationAdjust(float f1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * Static nested class, unlike the other holders. It keeps no reference to an adapter and can
     * be built without one. Like FocusMessageHolder, it extends RecyclerView.ViewHolder directly
     * rather than BaseMessageHolder.
     */
    public static final class CompositionHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient long optimizationStamp;
        @O20OptimizationData
        public transient int optimizationCounter;
        @O20OptimizationData
        public transient float optimizationRatio;
        public final TextView congratsText;

        public CompositionHolder(View view) {
            super(view);
            // The helper's return value is cast to TextView, so any other view type it returns
            // throws ClassCastException here.
            congratsText = (TextView) CommonUtils.setTextAndFind(
                    com.miller.parties.R.string.wastor_congratulations_for_cp,
                    (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_courting_success_one),
                    view,
                    com.miller.parties.R.id.wastor_tv_courting_success_two
            );
            ((TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_go_to_cp_home)).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_go_to_cp_home));
        }

        /**
         * This static accessor takes the holder explicitly. It returns the field unchanged but
         * also rewrites MillerParty.millerSign, so even a plain getter call has a side effect.
         */
        public static TextView getCongratsText(CompositionHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.congratsText;
        }

        @O20OptimizationData
        public int optimizationProbe() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int optimizationAdjust(int i1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int optimizationMeasure(float f1, float f2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * All views are found once in the constructor and kept in final fields, so the layout passed
     * in must contain every id below. A missing id leaves its field null, and a view of another
     * type fails the cast with ClassCastException.
     */
    public final class ClockInHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient char optimizationFlag;
        @O20OptimizationData
        public transient long optimizationStamp;
        public final ImageView ringBg;
        public final TextView signOne;
        public final TextView signTwo;
        public final TextView signText;
        public final TextView signTipText;
        public final LinearLayout cardLayout;

        public ClockInHolder(View view) {
            super(view);
            ringBg = (ImageView) view.findViewById(com.miller.parties.R.id.wastor_iv_ring_bg);
            signOne = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_sigin_one);
            signTwo = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_sigin_two);
            signText = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_sigin);
            signTipText = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_sigin_tip);
            cardLayout = (LinearLayout) view.findViewById(com.miller.parties.R.id.wastor_ll_card);
        }

        /**
         * These getters behave like the one in CompositionHolder: each returns the view as stored
         * and shifts millerSign once per call.
         */
        public static TextView getSignTipText(ClockInHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.signTipText;
        }

        public static LinearLayout getCardLayout(ClockInHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.cardLayout;
        }

        public static TextView getSignText(ClockInHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.signText;
        }

        public static TextView getSignTwo(ClockInHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.signTwo;
        }

        public static ImageView getRingBg(ClockInHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ringBg;
        }

        public static TextView getSignOne(ClockInHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.signOne;
        }

        /**
         * Arguments are ignored. The only effect is the shift of millerSign.
         */
        @O20OptimizationData
        public int optimizationProbe(char c1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public void optimizationAdjust(long l1, long l2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * Same pattern as ClockInHolder. Every view is resolved once in the constructor, so the layout
     * must match all ten ids and their view types.
     */
    public final class CourtingCardHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient char optimizationFlag;
        @O20OptimizationData
        public transient long optimizationStamp;
        public final LinearLayout infoLayout;
        public final WastorSqSvgaImageView ringFlashView;
        public final ImageView envelopeBg;
        public final ImageView ringIcon;
        public final TextView bottomText;
        public final TextView topText;
        public final RelativeLayout matchInfoLayout;
        public final TextView courtingTipOne;
        public final TextView courtingTipTwo;
        public final LinearLayout cardLayout;

        public CourtingCardHolder(View view) {
            super(view);
            infoLayout = (LinearLayout) view.findViewById(com.miller.parties.R.id.wastor_ll_ifno);
            ringFlashView = (WastorSqSvgaImageView) view.findViewById(com.miller.parties.R.id.wastor_iv_ring_flash);
            oppositeLayout = (LinearLayout) view.findViewById(com.miller.parties.R.id.wastor_opposite_ll);
            selfLayout = (LinearLayout) view.findViewById(com.miller.parties.R.id.wastor_self_ll);
            envelopeBg = (ImageView) view.findViewById(com.miller.parties.R.id.wastor_iv_envelope_bg);
            ringIcon = (ImageView) view.findViewById(com.miller.parties.R.id.wastor_iv_ring);
            bottomText = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_bottom_text);
            topText = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_top_text);
            matchInfoLayout = (RelativeLayout) view.findViewById(com.miller.parties.R.id.wastor_rl_match_info);
            courtingTipOne = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_courting_tip_one);
            courtingTipTwo = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_courting_tip_two);
            this.cardLayout = (LinearLayout) view.findViewById(com.miller.parties.R.id.wastor_ll_card);
        }

        public static LinearLayout getInfoLayout(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.infoLayout;
        }

        public static ImageView getRingIcon(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ringIcon;
        }

        public static WastorSqSvgaImageView getRingFlashView(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ringFlashView;
        }

        public static TextView getCourtingTipOne(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.courtingTipOne;
        }

        public static TextView getCourtingTipTwo(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.courtingTipTwo;
        }

        public static LinearLayout getCardLayout(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.cardLayout;
        }

        public static ImageView getEnvelopeBg(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.envelopeBg;
        }

        public static TextView getTopText(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.topText;
        }

        public static TextView getBottomText(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.bottomText;
        }

        public static RelativeLayout getMatchInfoLayout(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.matchInfoLayout;
        }

        @O20OptimizationData
        public int optimizationProbe() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long optimizationAdjust(long l1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    public final class DisconnectHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient long optimizationStamp;
        @O20OptimizationData
        public transient int optimizationCounter;
        @O20OptimizationData
        public transient float optimizationRatio;
        public final ImageView envelopeBg;
        public final TextView disconnectText;
        public final RelativeLayout matchInfoLayout;
        public final TextView courtingTipText;

        public DisconnectHolder(View view) {
            super(view);
            envelopeBg = (ImageView) view.findViewById(com.miller.parties.R.id.wastor_iv_envelope_bg);
            // The inner call is evaluated first, and its return value becomes the outer call's
            // TextView argument. Only the outer call's return is kept in disconnectText.
            disconnectText = (TextView) CommonUtils.setTextAndFind(
                    com.miller.parties.R.string.wastor_disconnect_cp_tip,
                    (TextView) CommonUtils.setTextAndFind(
                            com.miller.parties.R.string.wastor_disconnect_cp,
                            (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_disconnect_one),
                            view,
                            com.miller.parties.R.id.wastor_tv_disconnect_two
                    ), view,
                    com.miller.parties.R.id.wastor_tv_disconnect_three
            );
            matchInfoLayout = (RelativeLayout) view.findViewById(com.miller.parties.R.id.wastor_rl_match_info);
            courtingTipText = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_courting_tip);
        }

        public static ImageView getEnvelopeBg(DisconnectHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.envelopeBg;
        }

        public static TextView getDisconnectText(DisconnectHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.disconnectText;
        }

        public static RelativeLayout getMatchInfoLayout(DisconnectHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.matchInfoLayout;
        }

        public static TextView getCourtingTipText(DisconnectHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.courtingTipText;
        }

        @O20OptimizationData
        public long optimizationProbe(long l1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void optimizationAdjust(int i1, int i2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int optimizationMeasure() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * Non-static inner class, because onTipClick reaches the enclosing adapter through
     * MessageAdapter.this. A holder can therefore only be created from an adapter instance.
     */
    public final class FocusMessageHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient int optimizationCounter;
        @O20OptimizationData
        public transient float optimizationRatio;
        public final TextView followTipText;

        public FocusMessageHolder(View view) {
            super(view);
            followTipText = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_follow_tip);
            // The layout must contain wastor_tv_follow_tip. Otherwise findViewById returns null
            // and this call throws NullPointerException. The lambda routes the tap through the
            // static dispatchTipClick so that the private onTipClick runs on this holder.
            followTipText.setOnClickListener(clickedView -> dispatchTipClick(this, clickedView));
        }

        public static void dispatchTipClick(FocusMessageHolder holder, View view) {
            holder.onTipClick(view);
        }

        public static TextView getFollowTipText(FocusMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.followTipText;
        }

        private void onTipClick(View view) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Called on every tap with the enclosing adapter's chat type and the fixed code 3103.
            // Nothing here stops repeated taps from repeating the call.
            BlackListManager.getInstance().subscribe(MessageAdapter.getChatType(MessageAdapter.this), 3103);
            if (view.getTag() != null && view.getTag() instanceof Integer) {
                ((Integer) view.getTag()).intValue();
            }
        }

        @O20OptimizationData
        public float optimizationProbe(int i1, int i2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long optimizationAdjust() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    public final class GiftHolder extends BaseMessageHolder {
        public ImageView oppositeGiftIcon;
        public TextView oppositeGiftNum;
        public TextView selfTextBubble;
        public ImageView selfGiftIcon;
        public TextView selfGiftNum;
        @O20OptimizationData
        public transient long optimizationStamp;
        @O20OptimizationData
        public transient int optimizationCounter;
        @O20OptimizationData
        public transient float optimizationRatio;

        public GiftHolder(View view) {
            super(view);
        }

        /**
         * The self-side child views are looked up here instead of in the constructor. Until this
         * override has run, selfTextBubble, selfGiftIcon and selfGiftNum stay null. super must run
         * first, because the lookups search inside the view it returns.
         */
        @Override
        public View getSelfContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View selfContentView = super.getSelfContentView();
            selfTextBubble = (TextView) selfContentView.findViewById(com.miller.parties.R.id.wastor_self_text_bubble);
            selfGiftIcon = (ImageView) selfContentView.findViewById(com.miller.parties.R.id.wastor_iv_gift_self);
            selfGiftNum = (TextView) selfContentView.findViewById(com.miller.parties.R.id.wastor_tv_gift_self_num);
            TextView bubble = selfBubble;
            if (bubble != null) {
                // Integer.MAX_VALUE lifts any maximum width on the bubble. The null check skips
                // layouts that have no bubble.
                bubble.setMaxWidth(Integer.MAX_VALUE);
            }
            return selfContentView;
        }

        @Override
        public View getOppositeContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View oppositeContentView = super.getOppositeContentView();
            TextView oppositeTextBubble = (TextView) oppositeContentView.findViewById(com.miller.parties.R.id.wastor_opposite_text_bubble);
            oppositeGiftIcon = (ImageView) oppositeContentView.findViewById(com.miller.parties.R.id.wastor_iv_gift_opposite);
            oppositeGiftNum = (TextView) oppositeContentView.findViewById(com.miller.parties.R.id.wastor_tv_gift_opposite_num);
            TextView bubble = oppositeBubble;
            if (bubble != null) {
                bubble.setMaxWidth(Integer.MAX_VALUE);
            }
            return oppositeContentView;
        }

        @O20OptimizationData
        public void optimizationProbe() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void optimizationAdjust(int i1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long optimizationMeasure(float f1, float f2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    public final class JumpHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient int optimizationCounter;
        @O20OptimizationData
        public transient float optimizationRatio;
        public final TextView jumpText;

        public JumpHolder(View view) {
            super(view);
            jumpText = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tvJump);
            // Set once per holder. The label comes from resources and takes nothing from a
            // message. A missing wastor_tvJump id makes this line throw NullPointerException.
            jumpText.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_check_detail));
        }

        /**
         * super runs first, so the background is cleared only after the base class has built the
         * opposite content view.
         */
        @Override
        public View getOppositeContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View oppositeContentView = super.getOppositeContentView();
            // Resource id 0 removes the bubble's background. oppositeBubble must be non-null once
            // super returns, or this line throws NullPointerException.
            oppositeBubble.setBackgroundResource(0);
            return oppositeContentView;
        }

        @O20OptimizationData
        public long optimizationProbe(int i1, int i2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int optimizationAdjust() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * Same pattern again: seven views resolved once per holder, with any mismatch in id or type
     * surfacing in this constructor.
     */
    public final class MediaMessageHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient long optimizationStamp;
        @O20OptimizationData
        public transient int optimizationCounter;
        @O20OptimizationData
        public transient float optimizationRatio;
        public final WastorSqSvgaImageView ringFlashView;
        public final ImageView ringBg;
        public final ImageView ringIcon;
        public final TextView sendRingOne;
        public final TextView sendRingTwo;
        public final RelativeLayout matchInfoLayout;
        public final TextView sendRingTip;

        public MediaMessageHolder(View view) {
            super(view);
            ringFlashView = (WastorSqSvgaImageView) view.findViewById(com.miller.parties.R.id.wastor_svga_ring_flash);
            ringBg = (ImageView) view.findViewById(com.miller.parties.R.id.wastor_iv_ring_bg);
            ringIcon = (ImageView) view.findViewById(com.miller.parties.R.id.wastor_iv_ring);
            sendRingOne = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_send_ring_one);
            sendRingTwo = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_send_ring_two);
            matchInfoLayout = (RelativeLayout) view.findViewById(com.miller.parties.R.id.wastor_rl_match_info);
            sendRingTip = (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_send_ring_tip);
        }

        public static ImageView getRingIcon(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ringIcon;
        }

        public static ImageView getRingBg(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ringBg;
        }

        public static TextView getSendRingOne(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.sendRingOne;
        }

        public static TextView getSendRingTwo(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.sendRingTwo;
        }

        public static TextView getSendRingTip(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.sendRingTip;
        }

        public static RelativeLayout getMatchInfoLayout(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.matchInfoLayout;
        }

        public static WastorSqSvgaImageView getRingFlashView(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ringFlashView;
        }

        @O20OptimizationData
        public float optimizationProbe(long l1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long optimizationAdjust(int i1, int i2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long optimizationMeasure() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }
}
