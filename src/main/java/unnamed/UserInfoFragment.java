/*
 * Builds a dialog card about one room member, identified by the uid given to newInstance, and
 * offers follow, mention, gift, report, mic, mute, admin, kick and block actions on that member.
 * onViewCreated finds and wires every view, then the first onResume starts the gift summary,
 * family, membership and forced profile requests. The profile answer goes through setUserInfo and
 * refreshUserInfo, which merges live mic-slot data before bindUserInfo redraws the whole card.
 * bindUserInfo applies the highlight look before updateActionButtons, which reads the selected
 * state it sets, and chooses the action buttons from whether the member is the viewer and from the
 * viewer's own seat index. Follow results come back as bus events 3103 and 3203 handled in
 * onEvent, and every network callback checks isActive before touching views.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.miller.parties.R;
import com.torlarex.wparty.compose.Route;
import com.torlarex.wparty.compose.WastorComposeNavActivity;
import com.torlarex.wparty.cp.ui.activity.WastorCPMainActivity;
import com.torlarex.wparty.gift.ui.activity.WastorHasGiftActivity;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wparty.widget.view.WastorUidView;
import com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorFamilyMainActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.page.activity.medal.foruser.WastorMedalForUserActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorGiftSenderView;
import com.torlarex.wpty.widgets.WastorWrapFlexboxLayoutManager;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fragment is the click listener for all of its own views and the bus listener for follow
 * results. The view fields below are only assigned in onViewCreated, so no method that touches
 * them may run before that callback.
 */
public class UserInfoFragment extends BaseDialogFragment implements View.OnClickListener, EventBus.EventListener {
    /**
     * Top background view. It plays the member's infoBgImage when there is one and otherwise shows
     * defaultBg.
     */
    public WastorAnimPlayView frontBgView;
    /**
     * The styled background captured in onViewCreated after ViewStyler has run on frontBgView.
     * bindUserInfo puts it back whenever the member has no background image.
     */
    public Drawable defaultBg;
    public WastorUidView uidView;
    /**
     * The multiplication runs before the division, so the ratio is not truncated to 1 by integer
     * division. For a 1080 px wide screen, 1080 * 1220 = 1317600 and 1317600 / 750 = 1756, with
     * the fraction dropped.
     */
    public static final int panelHeight = DensityUtils.getScreenWidth() * 1220 / 750;

    /**
     * Starts as a uid-only placeholder on the first onResume and is then replaced by the loaded
     * detail. Every click handler reads it. bindUserInfo overwrites it with its argument, even
     * when that argument is null.
     */
    public UserDetail userInfo;

    public TextView giftCountText;
    public TextView nameText;
    public TextView followText;
    public TextView micButton;
    public TextView micStatusButton;
    public TextView managementButton;
    public TextView blockadeButton;
    public TextView kickOutButton;
    public TextView identityText;
    public WastorAnimPlayView identityAnim;

    public View actionLayout;
    public ImageView sendGiftIcon;
    public TextView sentGiftText;
    public View sendGiftLayout2;
    public View lineView1;
    public TextView reportText;
    public View bottomGapView;
    public FrameLayout micLayout;
    public FrameLayout micStatusLayout;
    public FrameLayout managementLayout;
    public FrameLayout blockadeLayout;
    public FrameLayout kickOutLayout;
    public View actionView;
    public ImageView atIcon;
    /**
     * Set only through newInstance or setActionListener and held only in this field, not in the
     * arguments bundle. The mention and gift clicks cast it to KRoomPresenter.UserCardCallback.
     */
    public UserCardListener listener;

    public TextView familyText;
    public TextView guildText;
    public ImageView familyBadgeIcon;
    public ImageView giftLevelIcon;
    public ImageView familyAvatarIcon;
    public TextView membershipText;
    public WastorUserTitleWealthLevelView wealthLevelView;

    public WastorGiftSenderView avatarView;
    public WastorGiftSenderView avatarSmallView;
    public WastorAnimPlayView ringAnim;
    public WastorSqSvgaImageView ringFlashView;
    public TextView loveValueText;
    public ImageView cpLevelIcon;

    public View cpLayout;
    public RecyclerView titleRecycler;
    public RecyclerView medalRecycler;
    public View familyEntry;
    public RecyclerView giftRecycler;
    public View giftContainer;
    public View bottomActionView;

    public ImageView nobleLevelIcon;
    public View nobleLayout;
    public TextView nobleLevelText;
    public ImageView nobleVipIcon;

    /**
     * The adapters are created with the fragment and attached to their lists in onViewCreated.
     * bindUserInfo and the gift request replace their contents wholesale through setNewData.
     */
    public final UserBadgeAdapter tagAdapter = new UserBadgeAdapter();
    public final MedalAdapter medalAdapter = new MedalAdapter();
    public final GiftSectionAdapter giftAdapter = new GiftSectionAdapter();
    /**
     * Makes onResume start the network loads once per fragment instance instead of on every return
     * to the foreground.
     */
    public boolean firstResume = true;
    /**
     * The last state passed to setFollowState. The follow click chooses between subscribe and
     * unsubscribe from this value, not from the server.
     */
    private boolean followed;

    /**
     * Puts the uid into the arguments so that onResume can read it back. If the arguments bundle
     * is missing, onResume dismisses the card without loading anything.
     */
    public static UserInfoFragment newInstance(int uid, UserCardListener listener) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        fragment.setActionListener(listener);
        return fragment;
    }

    /**
     * Sets the selected state of the card's texts and icons so that their selector resources
     * switch look. bindUserInfo passes true when the member has a custom background image.
     * updateActionButtons later reads isSelected on atIcon, sendGiftIcon and followText, so this
     * method must run before it. The gift icons and the three divider views have no selector, so
     * they are swapped by hand, and the highlighted case uses the _30 colour variant.
     */
    private void applyHighlightState(boolean highlight) {
        micButton.setSelected(highlight);
        micStatusButton.setSelected(highlight);
        blockadeButton.setSelected(highlight);
        kickOutButton.setSelected(highlight);
        nameText.setSelected(highlight);
        identityText.setSelected(highlight);
        atIcon.setSelected(highlight);
        sendGiftIcon.setSelected(highlight);
        sentGiftText.setSelected(highlight);
        followText.setSelected(highlight);
        reportText.setSelected(highlight);
        managementButton.setSelected(highlight);
        if (highlight) {
            sendGiftIcon.setImageResource(R.drawable.wastor_giftgiving_white);
            sentGiftText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_giftgiving_white, 0, 0);
        } else {
            sentGiftText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_dynamic_info_gift, 0, 0);
            sendGiftIcon.setImageResource(R.drawable.wastor_dynamic_info_gift);
        }
        // The gap, the line and the action divider always share one colour, so they change
        // together.
        bottomGapView.setBackgroundColor(ResourceUtils.getColor(WastorApplication.getInstance(),
                highlight ? R.color.wastor_color_eaeaf2_30 : R.color.wastor_color_eaeaf2));
        lineView1.setBackgroundColor(ResourceUtils.getColor(WastorApplication.getInstance(),
                highlight ? R.color.wastor_color_eaeaf2_30 : R.color.wastor_color_eaeaf2));
        actionView.setBackgroundColor(ResourceUtils.getColor(WastorApplication.getInstance(),
                highlight ? R.color.wastor_color_eaeaf2_30 : R.color.wastor_color_eaeaf2));
    }

    @Override
    public boolean isActive() {
        Activity activity = getActivity();
        return activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded() && getView() != null
                && !isDetached();
    }

    public void setActionListener(UserCardListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws the whole card from the given detail. selfSeatIndex is the viewer's own seat index,
     * and when the member is someone else it decides which moderation buttons appear. Each section
     * is set both ways, shown or hidden, so a second call with different data leaves no stale
     * views. The argument is stored before the null check, so passing null clears the field and
     * leaves the views unchanged.
     */
    public void bindUserInfo(UserDetail userInfo, int selfSeatIndex) {
        this.userInfo = userInfo;
        if (userInfo == null ) return;
        // The noble icon and its layout background are drawn for every member, including level 0.
        // Restricted mode hides the layout later through hideNobleLayoutIfNeeded.
        ImageLoader.getInstance().displayResource(WastorConstants.nobleIconUrl(userInfo.nobleLevel), nobleLevelIcon);
        nobleLevelIcon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayId(R.drawable.wastor_me_noble_bg, nobleLayout);
        // Without a noble level (-1) the text label shows in place of the VIP level icon; levels
        // 1 and up show their badge.
        int level = userInfo.nobleLevel > 0 ? StringFormatter.getNobleIcon(userInfo.nobleLevel) : -1;
        if (level == -1) {
            nobleLevelText.setText(ResourceUtils.getString(R.string.wastor_noble_level_0));
            nobleLevelText.setVisibility(View.VISIBLE);
            nobleVipIcon.setVisibility(View.GONE);
        } else {
            nobleLevelText.setVisibility(View.GONE);
            nobleVipIcon.setVisibility(View.VISIBLE);
            nobleVipIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), level, null));
        }
        // A custom background image is played in frontBgView and switches the card to its
        // highlighted look. Without one, the animation is detached and stopped, and defaultBg is
        // restored.
        if (!TextUtils.isEmpty(userInfo.infoBgImage)) {
            frontBgView.loadSource(userInfo.infoBgImage);
            // Only onStop does anything: it removes frontBgView's background once playback stops.
            frontBgView.setDelegate(new AnimPlayCallback() {
                @Override
                public void onPlay() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onStop() {
                    //播放结束之后
                    frontBgView.setBackground(null);
                }

                @Override
                public void onPathReady(String path) {

                }
            });
            applyHighlightState(true);
        } else {
            // The delegate is cleared before stop(), so stop() cannot reach the onStop handler
            // above, which would wipe the background that is set next.
            frontBgView.setDelegate(null);
            frontBgView.stop();
            frontBgView.setBackground(defaultBg);

            applyHighlightState(false);
        }
        UserDetail.GuildInfo guildInfo = userInfo.guild;
        // The guild tag shows only when the tag URL is non-empty. The image at that URL becomes
        // the text's nine-patch background, scaled to the guild tag width, height and padding from
        // DensityUtils.
        if (guildInfo != null && !StringFormatter.isEmpty(guildInfo.guildTagUrl)) {
            guildText.setVisibility(View.VISIBLE);
            NinePatchImageLoader.loadScaled(userInfo.guild.guildTagUrl, guildText, DensityUtils.guildTagWidth,
                    DensityUtils.guildTagHeight, DensityUtils.guildTagPaddingHorizontal, DensityUtils.guildTagPaddingVertical);
            guildText.setText(userInfo.guild.guildTag);
        } else {
            guildText.setVisibility(View.GONE);
        }
        uidView.showInfo(userInfo);
        // The avatar and its frame animation both come from the member's own detail. The CP
        // section below uses the same two calls on the partner's small avatar.
        avatarView.loadAvatar(userInfo.avatar);
        avatarView.playSvga(this.userInfo.avatarFrame);
        nameText.setText(userInfo.getNick());
        // followText shows the fans count. setFollowState separately sets its leading icon to show
        // whether the viewer follows the member.
        followText.setText(String.valueOf(userInfo.getFansCount()));
        wealthLevelView.setLevel(userInfo.wealthLevel);
        UserDetail.VipInfo vipInfo = userInfo.vipInfo;
        // The VIP look requires isVip() to return exactly 1. The non-VIP colour is a colour state
        // list, so it follows the selected state that applyHighlightState set.
        if (vipInfo != null && vipInfo.isVip() == 1){
            nameText.setTextColor(ResourceUtils.getColor(WastorApplication.getInstance(),R.color.wastor_a3));
            nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.wastor_purple_vip_h48,0);
        }else {
            nameText.setTextColor(ContextCompat.getColorStateList(WastorApplication.getInstance(),R.color.wastor_selector_t_white_f_black));
            nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        }
        // Any non-zero identityType shows both the label and its animation, and the animation
        // source is chosen from the type.
        if (this.userInfo.identityType != 0) {
            identityText.setVisibility(View.VISIBLE);
            identityAnim.setVisibility(View.VISIBLE);
            identityText.setText(this.userInfo.identityName);
            identityAnim.loadSource(StringFormatter.getIdentitySource(this.userInfo.identityType,true));
        } else {
            identityText.setVisibility(View.GONE);
            identityAnim.setVisibility(View.GONE);
        }

        UserDetail.CpInfo cpInfo = userInfo.cpInfo;
        // The CP section needs a cpId above zero. Inside it, the flash overlay shows only when
        // flash is 1. The level icon is reloaded only when level info exists; otherwise it keeps
        // whatever it showed before.
        if (cpInfo != null && cpInfo.cpId > 0) {
            cpLayout.setVisibility(View.VISIBLE);
            ringAnim.loadSource(cpInfo.urlFront);
            avatarSmallView.loadAvatar(cpInfo.cpAvatar);
            avatarSmallView.playSvga(cpInfo.avatarFrame);
            loveValueText.setText(String.valueOf(cpInfo.sweetValue));
            if (cpInfo.flash ==1) {
                ringFlashView.setVisibility(View.VISIBLE);
            } else {
                ringFlashView.setVisibility(View.GONE);
            }
            if (cpInfo.getCpLevelInfo() != null) {
                ImageLoader.getInstance().displayResource(WastorConstants.cpLevelIconUrl(cpInfo.getCpLevelInfo().getLevel()),
                        cpLevelIcon);
            }
        } else {
            cpLayout.setVisibility(View.GONE);
        }

        // The rookie badge, when present, always comes first, followed by each activity title in
        // list order with type 4. If there are no badges the list is hidden, and the adapter keeps
        // its previous data unseen.
        ArrayList<UserBadge> items = new ArrayList<>();
        if (userInfo.rookie) {
            items.add(new UserBadge(0, R.drawable.wastor_shape_bg_left_01a9af_right_4fcdd2_r15,
                    ResourceUtils.getString(R.string.wastor_moe_shin), 3));
        }

        List<String> titles = userInfo.actTitles;
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                items.add(new UserBadge(4, titles.get(i)));
            }
        }

        if (items.isEmpty()) {
            titleRecycler.setVisibility(View.GONE);
        } else {
            tagAdapter.setNewData(items);
            titleRecycler.setVisibility(View.VISIBLE);
        }

        // A null or empty medal list hides the row, and the adapter is only refreshed when there
        // is something to show.
        List<MedalInfo> respMedalList = userInfo.buildMedalItems();
        boolean empty = respMedalList == null || respMedalList.size() <= 0;
        if (!empty) {
            medalRecycler.setVisibility(View.VISIBLE);
            medalAdapter.setNewData(respMedalList);
        } else {
            medalRecycler.setVisibility(View.GONE);
        }

        // friendCount 1 or 2 shows the followed icon. The follow click acts on the state shown.
        setFollowState(userInfo.getFriendCount() == 1 || userInfo.getFriendCount() == 2);
        // On the viewer's own card there is no report link and no moderation buttons, only the
        // bottom action row and, while seated, the mic button. getPosition() is -1 when off mic,
        // which refreshUserInfo sets for any member not found on a mic.
        if (userInfo.getUidAsInt() == WastorApplication.getInstance().getSelfUid()) {
            reportText.setVisibility(View.GONE);
            bottomActionView.setVisibility(View.VISIBLE);
            micStatusLayout.setVisibility(View.GONE);
            blockadeLayout.setVisibility(View.GONE);
            kickOutLayout.setVisibility(View.GONE);
            managementLayout.setVisibility(View.GONE);
            if (userInfo.getPosition() != -1) {
                micLayout.setVisibility(View.VISIBLE);
                micButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_quit_mic, 0, 0);
            } else {
                micButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_invite_to_mic, 0, 0);
                micLayout.setVisibility(View.GONE);
            }
            // This repeats the seat test above only to choose the label; the seated case gets the
            // kick-mic text to match the quit icon.
            if (userInfo.getPosition() != -1) {
                micButton.setText(ResourceUtils.getString(R.string.wastor_kick_mic));
            } else {
                micButton.setText(ResourceUtils.getString(R.string.wastor_to_seat));
            }
            updateActionButtons(true);
        } else {
            reportText.setVisibility(View.VISIBLE);
            // With viewer seat index 500, the mic, block, kick and admin buttons all appear. The
            // admin button shows cancel when the member's role is 200 and set otherwise, the same
            // test the management click uses to choose between removing and granting.
            if (selfSeatIndex == 500) { //房主
                bottomActionView.setVisibility(View.VISIBLE);
                micLayout.setVisibility(View.VISIBLE);
                blockadeLayout.setVisibility(View.VISIBLE);
                kickOutLayout.setVisibility(View.VISIBLE);
                managementButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, userInfo.getRole() == 200 ? R.drawable.wastor_selector_kroom_card_admin_cancel
                        : R.drawable.wastor_selector_kroom_card_admin, 0, 0);
                managementButton.setText(ResourceUtils.getString(userInfo.getRole() == 200 ? R.string.wastor_cancel_admin1
                        : R.string.wastor_set_admin1));
                managementLayout.setVisibility(View.VISIBLE);
                if (userInfo.getPosition() == -1) { //没上麦
                    micButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_invite_to_mic, 0, 0);
                    micStatusLayout.setVisibility(View.GONE);
                    micButton.setText(ResourceUtils.getString(R.string.wastor_hold_up_seat));
                } else {
                    micButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_quit_mic, 0, 0);
                    // muteOpAdmin (an owner's or admin's ban) takes precedence over muteOp when choosing the mic status icon.
                    // The label below follows the same order.
                    if (userInfo.muteOpAdmin == 1) {
                        micStatusButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_kroom_card_mic_ban, 0, 0);
                    } else if (userInfo.muteOp == 1) {
                        micStatusButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_kroom_card_mic_close, 0, 0);
                    } else {
                        micStatusButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_kroom_card_mic_open, 0, 0);
                    }
                    micStatusLayout.setVisibility(View.VISIBLE);
                    micButton.setText(ResourceUtils.getString(R.string.wastor_hold_down_seat));
                    if (userInfo.muteOpAdmin == 1) {
                        micStatusButton.setText(ResourceUtils.getString(R.string.wastor_open_mic));
                    } else if (userInfo.muteOp == 1) {
                        micStatusButton.setText(ResourceUtils.getString(R.string.wastor_open_mic));
                    } else {
                        micStatusButton.setText(ResourceUtils.getString(R.string.wastor_ban_mic));
                    }
                }
            } else if (selfSeatIndex == 200) { //管理员
                // With viewer seat index 200, the admin button is never offered. A member with
                // role 200 or 500 gets no mute, block or kick buttons, and the bottom row shows
                // only while that member is off mic.
                managementLayout.setVisibility(View.GONE);
                if (userInfo.getRole() == 200 || userInfo.getRole() == 500) { //管理员下面没按钮
                    micStatusLayout.setVisibility(View.GONE);
                    blockadeLayout.setVisibility(View.GONE);
                    kickOutLayout.setVisibility(View.GONE);
                    if (userInfo.getPosition() == -1) { //没上麦
                        bottomActionView.setVisibility(View.VISIBLE);
                        micButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_invite_to_mic, 0, 0);
                        micButton.setText(ResourceUtils.getString(R.string.wastor_hold_up_seat));
                    } else {
                        bottomActionView.setVisibility(View.GONE);
                        micButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_quit_mic, 0, 0);
                        micButton.setText(ResourceUtils.getString(R.string.wastor_hold_down_seat));
                    }
                } else {
                    // Any other member role gets mic, block and kick, plus the mute button while
                    // seated. The mute icon and label follow the same muteOpAdmin-then-muteOp
                    // order as the 500 branch.
                    bottomActionView.setVisibility(View.VISIBLE);
                    micLayout.setVisibility(View.VISIBLE);
                    blockadeLayout.setVisibility(View.VISIBLE);
                    kickOutLayout.setVisibility(View.VISIBLE);
                    if (userInfo.getPosition() == -1) { //没上麦
                        micStatusLayout.setVisibility(View.GONE);
                        micButton.setText(ResourceUtils.getString(R.string.wastor_hold_up_seat));
                        micButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_invite_to_mic, 0, 0);
                    } else {
                        micButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_quit_mic, 0, 0);
                        if (userInfo.muteOpAdmin == 1) {
                            micStatusButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_kroom_card_mic_ban, 0, 0);
                            micStatusButton.setText(ResourceUtils.getString(R.string.wastor_open_mic));
                        } else if (userInfo.muteOp == 1) {
                            micStatusButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_kroom_card_mic_close, 0, 0);
                            micStatusButton.setText(ResourceUtils.getString(R.string.wastor_open_mic));
                        } else {
                            micStatusButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_selector_kroom_card_mic_open, 0, 0);
                            micStatusButton.setText(ResourceUtils.getString(R.string.wastor_ban_mic));
                        }
                        micButton.setText(ResourceUtils.getString(R.string.wastor_hold_down_seat));
                        micStatusLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Any other viewer seat index hides the whole bottom row. This includes the
                // default 10 that refreshUserInfo passes when the viewer sits on no mic.
                bottomActionView.setVisibility(View.GONE);
            }
            // Runs after the visibility choices above, because updateActionButtons styles the
            // buttons differently depending on whether bottomActionView ended up visible.
            updateActionButtons(false);
        }
        // Stays last so that restricted mode hides the noble layout whatever was drawn above.
        hideNobleLayoutIfNeeded();
    }

    /**
     * Overlays live seat data from the member's mic slot onto the fetched detail: role becomes the
     * slot's seat index, and position, both mute flags and seatFlag are copied. A member on no mic
     * gets position -1. The viewer's own seat index is looked up the same way and defaults to 10.
     * The card is then redrawn and the country flag is loaded into the root view.
     */
    public void refreshUserInfo(UserDetail userInfo3) {
        if (!isActive()) return;
        MicSlot mic = Dispatcher.findMicSlot(userInfo3.getUidAsInt());
        if (mic != null) {
            userInfo3.setRole(mic.getSeatIndex());
            userInfo3.setPosition(mic.getUser().getPosition());
            userInfo3.muteOp = mic.getUser().getMuteOp();
            userInfo3.muteOpAdmin = mic.getUser().getMicMuteAdmin();
            userInfo3.seatFlag = mic.getUser().seatFlag;
        } else {
            userInfo3.setPosition(-1);
        }
        MicSlot micSlot = RoomCore.getInstance().getSelfUser();
        int selfSeatIndex = micSlot != null ? micSlot.getSeatIndex() : 10;
        bindUserInfo(userInfo3, selfSeatIndex);
        String country = userInfo3.nationalFlag;
        CountryFlagLoader.load(country, requireView(), R.id.wastor_nation_flag);
    }

    @Override
    public void onEvent(EventBus.Event e) {
        if (!isActive()) return;
        switch (e.code) {
            case 3103:
                if (!e.showErrorIfAny()) {
                    if (!e.cancelled) {
                        return;
                    }
                    setFollowState(true);
                }
                break;
            case 3203:
                if (!e.showErrorIfAny()) {
                    if (!e.cancelled) {
                        return;
                    }
                    setFollowState(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records the state even before the views exist, so a later click still picks the right
     * action. The icon is updated only once followText has been found.
     */
    public void setFollowState(boolean isFollow) {
        followed = isFollow;
        if (followText == null) {
            return;
        }
        if (isFollow) {
            followText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_kroom_follow_bg, 0, 0, 0);
        } else {
            followText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_kroom_un_follow_bg, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // userInfo3 is a local copy of the field, read by the family and membership cases.
        UserDetail userInfo3 = userInfo;
        // Any exception thrown inside a case ends in dismissAllowingStateLoss(), including a listener that is
        // null or not a KRoomPresenter.UserCardCallback.
        try {
            switch (v.getId()) {
                // Opens the wealth grade page in the web view. The card stays open and no event is
                // sent.
                case R.id.wastor_wealthLevelView:
                    ActivityNavigator.startActivitySafely(getActivity(),
                            new Intent(getActivity(), WastorWebViewActivity.class).
                                    putExtra("base_webview_url",
                                            WastorConstants.wealthGradeUrl));
                    break;
                case R.id.wastor_flAt:
                    // A mention needs RoomCore to allow speaking. If it does not, the card stays
                    // open and no event is sent.
                    if (!RoomCore.getInstance().canSpeak(true)) return;
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        UserInfo mentionedUser = new UserInfo(userInfo.uid,
                                userInfo.nick);
                        ((KRoomPresenter.UserCardCallback) listener).onMention(mentionedUser);
                    }
                    // Each handled action sends an app_half_profile event whose button value names
                    // the action taken.
                    new JsonParams.JsonParamsBuilder("app_half_profile")
                            .put("button", "@").build().send();
                    break;
                case R.id.wastor_clGift:
                    // Opens the member's gift page by uid, closing the card first.
                    if (userInfo != null) {
                        dismissAllowingStateLoss();
                        ActivityNavigator.startActivitySafely(getActivity(),
                                new Intent(getActivity(),
                                        WastorHasGiftActivity.class).putExtra(
                                        "extra_uid", userInfo.getUidAsInt()));

                        new JsonParams.JsonParamsBuilder("app_half_profile")
                                .put("button", "礼物墙")
                                .build()
                                .send();
                    }
                    break;
                case R.id.wastor_biv_user_avatar:
                    if (userInfo != null) {
                        // The detail page is launched before the card is dismissed, while
                        // getActivity() still returns the host.
                        WastorUserInfoDetailsActivity.launchUserInfo(getActivity(),
                                userInfo.getUidAsInt());
                        dismissAllowingStateLoss();
                        new JsonParams.JsonParamsBuilder("app_half_profile")
                                .put("button", "个人头像")
                                .build()
                                .send();
                    }
                    break;
                case R.id.wastor_ivSendGift:
                case R.id.wastor_tvSentGift:
                    // The card is dismissed first, then the member's detail is handed to the
                    // callback.
                    dismissAllowingStateLoss();
                    ((KRoomPresenter.UserCardCallback) this.listener).onSendGift(userInfo);
                    new JsonParams.JsonParamsBuilder("app_half_profile")
                            .put("button", "送礼")
                            .build()
                            .send();
                    break;
                case R.id.wastor_tvReport:
                    if (userInfo != null) {
                        // The report URL is reportUrl followed by the uid and &source=2, so for
                        // uid 1234 the URL ends in 1234&source=2. The title extra is passed as a
                        // string resource id, not as text.
                        Intent intent = new Intent(getActivity(), WastorWebViewActivity.class);
                        intent.putExtra("actionbar_title",
                                R.string.wastor_report_complain);
                        String reportUrl = WastorConstants.reportUrl;
                        reportUrl += userInfo.getUidAsInt();
                        reportUrl += "&source=2";
                        intent.putExtra("base_webview_url", reportUrl);
                        ActivityNavigator.startActivitySafely(getActivity(), intent);

                        new JsonParams.JsonParamsBuilder("app_half_profile")
                                .put("button", "举报")
                                .build()
                                .send();
                    }
                    break;
                case R.id.wastor_flFamily:
                    // 家族
                    if (userInfo3 != null) {
                        // Opens the family page only for a family id above zero; otherwise the
                        // click does nothing and sends no event.
                        UserDetail.FamilyInfo familyInfo = userInfo3.family;
                        if (familyInfo != null && familyInfo.familyId > 0) {
                            WastorFamilyMainActivity.launch(v.getContext(),
                                    userInfo3.family.familyId);
                            new JsonParams.JsonParamsBuilder("app_half_profile")
                                    .put("button", "家族")
                                    .build()
                                    .send();
                        }
                    }
                    break;
                case R.id.wastor_flFollow:
                    new JsonParams.JsonParamsBuilder("app_half_profile")
                            .put("button", "关注")
                            .build()
                            .send();
                    // When the card shows not followed, the click subscribes; otherwise it
                    // unsubscribes. The codes passed come back as the events handled in onEvent.
                    if (!followed) {
                        BlackListManager.getInstance().subscribe(userInfo.getUidAsInt(),
                                3103);
                    } else {
                        BlackListManager.getInstance().unsubscribe(userInfo.getUidAsInt(),
                                3203);
                    }
                    break;
                case R.id.wastor_ivMicAction:
                case R.id.wastor_llMic:
                    dismissAllowingStateLoss();
                    // On the viewer's own card this button always takes the viewer off the mic,
                    // and this path sends no event.
                    if (userInfo.getUidAsInt() == WastorApplication.getInstance().getSelfUid()) {
                        RoomStatus roomStatus = RoomCore.getInstance().getMode();
                        // In mode type 8 with sub mode 3, and with containsSelf(0) true, the
                        // position is halved to index the love flags, so position 5 reads flag 2.
                        // A flag of 1 asks for confirmation before leaving. A negative position,
                        // or a flag list too short for the index, skips the dialog.
                        if (roomStatus.getModeType() == 8 && roomStatus.getSubMode() == 3 && RoomCore.getInstance().containsSelf(0)) {
                            int index = userInfo.getPosition();
                            boolean flag = false;
                            if (index >= 0) {
                                index /= 2;
                                List<Integer> models = Collections.unmodifiableList(((SeatListProvider) roomStatus).getLoveFlags());
                                if (models.size() > index && models.get(index) == 1) {
                                    flag = true;
                                }
                            }
                            if (flag) {
                                KRoomPresenter.getInstance().showConfirmDialog(ResourceUtils.getString(R.string.wastor_heart_relationship_will_be_lifted), new DialogButtonListener() {
                                    @Override
                                    public void onClick(DialogHandle dialog, int which) {
                                        Dispatcher.moveOffMic(userInfo.getUidAsInt(), userInfo.getPosition(), userInfo.seatFlag);
                                    }
                                }, new DialogButtonListener() {
                                    // The cancel button does nothing beyond closing the dialog, so
                                    // the viewer stays on the mic.
                                    @Override
                                    public void onClick(DialogHandle dialog, int which) {
                                    }
                                });
                            } else {
                                Dispatcher.moveOffMic(userInfo.getUidAsInt(), userInfo.getPosition(), userInfo.seatFlag);
                            }
                        } else {
                            Dispatcher.moveOffMic(userInfo.getUidAsInt(), userInfo.getPosition(), userInfo.seatFlag);
                        }
                    } else {
                        // For another member, the same button invites them with -1 and 0 when they
                        // are off mic, or takes them off their position otherwise, matching the
                        // label bindUserInfo set.
                        if (userInfo.getPosition() == -1) {
                            Dispatcher.inviteToMic(userInfo.getUidAsInt(), -1, 0);
                            new JsonParams.JsonParamsBuilder("app_half_profile")
                                    .put("button", "抱上麦")
                                    .build()
                                    .send();
                        } else {
                            Dispatcher.moveOffMic(userInfo.getUidAsInt(), userInfo.getPosition(), userInfo.seatFlag);

                            new JsonParams.JsonParamsBuilder("app_half_profile")
                                    .put("button", "抱下麦")
                                    .build()
                                    .send();
                        }
                    }
                    break;
                case R.id.wastor_ivMicStatus:
                case R.id.wastor_llMicStatus:
                    dismissAllowingStateLoss();
                    UserDetail micUser = userInfo;
                    if (micUser != null) {
                        // Only muteOpAdmin decides the request: 1 sends 0, anything else sends 1.
                        if (micUser.muteOpAdmin == 1) {
                            Dispatcher.setMicMute(micUser.getUidAsInt(), 0);
                            new JsonParams.JsonParamsBuilder("app_half_profile")
                                    .put("button", "开麦")
                                    .build()
                                    .send();
                        } else {
                            Dispatcher.setMicMute(micUser.getUidAsInt(), 1);
                            new JsonParams.JsonParamsBuilder("app_half_profile")
                                    .put("button", "禁麦")
                                    .build()
                                    .send();
                        }
                    }
                    break;
                case R.id.wastor_ivKickOut:
                case R.id.wastor_llKickOut:
                    // Confirmation and the kick itself happen in showKickOutDialog. The event is
                    // sent as soon as the dialog opens, before any confirmation.
                    showKickOutDialog();
                    new JsonParams.JsonParamsBuilder("app_half_profile")
                            .put("button", "踢出房间")
                            .build()
                            .send();
                    break;
                case R.id.wastor_ivBlockade:
                case R.id.wastor_llBlockade:
                    // As with kick, the event is sent when the confirmation opens, and the block
                    // only happens on confirm.
                    showBlockadeDialog();
                    new JsonParams.JsonParamsBuilder("app_half_profile")
                            .put("button", "封锁")
                            .build()
                            .send();
                    break;
                case R.id.wastor_ivUserManagement:
                case R.id.wastor_llUserManagement:
                    dismissAllowingStateLoss();
                    if (userInfo != null) {
                        // Role 200 removes admin rights and any other role grants them, the same
                        // test bindUserInfo uses for the button label.
                        if (userInfo.getRole() == 200) {
                            Dispatcher.removeAdmin(userInfo.getUidAsInt());
                            new JsonParams.JsonParamsBuilder("app_half_profile")
                                    .put("button", "取消管理员")
                                    .build()
                                    .send();
                        } else {
                            Dispatcher.setAdmin(userInfo.getUidAsInt());
                            new JsonParams.JsonParamsBuilder("app_half_profile")
                                    .put("button", "设为管理员")
                                    .build()
                                    .send();
                        }
                    }
                    break;
                case R.id.wastor_riv_user_avater:
                    if (userInfo != null) {
                        UserDetail.CpInfo cpInfo = userInfo.cpInfo;
                        // The small CP avatar opens the partner's detail page. Without CP info, or
                        // with a cpUid of 0 or less, the card stays open.
                        if (cpInfo == null || cpInfo.cpUid <= 0) break;
                        WastorUserInfoDetailsActivity.launchUserInfo(getActivity(), userInfo.cpInfo.cpUid);
                        dismissAllowingStateLoss();
                    }
                    break;
                case R.id.wastor_clLayout:
                    if (userInfo != null) {
                        // Opens the CP page for the card's member, not the partner, and sends two
                        // events: one for the couple homepage entry and one for the card button.
                        new JsonParams.JsonParamsBuilder("app_couple_homepage")
                                .put("homepage_entrance", "房间资料卡戒指")
                                .build()
                                .send();
                        WastorCPMainActivity.Companion.start(
                                getActivity(), userInfo.getUidAsInt());
                        dismissAllowingStateLoss();
                        new JsonParams.JsonParamsBuilder("app_half_profile")
                                .put("button", "cp")
                                .build()
                                .send();
                    }
                    break;
                case R.id.wastor_layoutMembership:
                    if (userInfo3 != null) {
                        // Opens the membership screen through the compose route for the member's
                        // uid. The card stays open.
                        WastorComposeNavActivity.launch(
                                Route.KroomMembershipUserRoute.routeFor(userInfo3.getUidAsInt())
                        );
                        new JsonParams.JsonParamsBuilder("app_half_profile")
                                .put("button", "房间会员标签")
                                .build()
                                .send();
                    }
                    break;
                case R.id.wastor_rl_bg:
                    // Tapping the background area dismisses the card. wastor_rl_top is also wired
                    // to this listener but has no case here, so taps on it do nothing.
                    dismissAllowingStateLoss();
                    break;
            }
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the two follow result codes from creation onward; onDestroyView unregisters.
        EventBus.getInstance().register(this, 3203,
                3103);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is only inflated here; every lookup and listener setup happens in
        // onViewCreated.
        return inflater.inflate(R.layout.wastor_pop_user_info, container, false);
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
            // A uid-only placeholder, so click handlers have a uid before the full profile loads.
            this.userInfo = new UserDetail();
            if (getArguments() != null) {
                int uid = getArguments().getInt("uid", 0);
                this.userInfo.setUid(uid);
                // onViewCreated has already set familyEntry by this point, which loadFamilyBadge
                // may hide at once in restricted mode.
                loadFamilyBadge(uid);
                HttpClient.request(
                        GiftRequests.levelGifts(uid),
                        new ResponseParser<ApiEnvelope<LevelGiftInfo>>() {
                            @Override
                            public void onFailure(int httpCode, String errMsg, int retryCount, Object requestTag) {

                            }

                            @Override
                            public void onSuccess(int httpCode, ApiEnvelope<LevelGiftInfo> apiResponse2, int retryCount, Object requestTag) {
                                if (!isActive()) {
                                    return;
                                }
                                LevelGiftInfo levelGiftInfo = apiResponse2.data;
                                // The gift section shows only when there is at least one gift. The
                                // first gift's star picks the level icon, with star 1 and any
                                // unknown value falling back to the first drawable.
                                if (levelGiftInfo != null &&
                                        levelGiftInfo.gifts != null &&
                                        levelGiftInfo.gifts.size() >= 1) {
                                    giftContainer.setVisibility(View.VISIBLE);
                                    giftCountText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_x_num),levelGiftInfo.count));
                                    ShopItem topGift = levelGiftInfo.gifts.get(0);
                                    int res;
                                    switch (topGift.star) {
                                        case 1:
                                        default:
                                            res = R.drawable.wastor_kroom_user_card_gift_1;
                                            break;
                                        case 2:
                                            res = R.drawable.wastor_kroom_user_card_gift_2;
                                            break;
                                        case 3:
                                            res = R.drawable.wastor_kroom_user_card_gift_3;
                                            break;
                                    }
                                    // Copies at most the first three gifts: the loop stops after
                                    // index 2, so five gifts give indices 0, 1 and 2.
                                    List<ShopItem> giftList = new ArrayList<>();
                                    for (int i = 0; i < levelGiftInfo.gifts.size(); i++) {
                                        giftList.add(levelGiftInfo.gifts.get(i));
                                        if (i == 2) {
                                            break;
                                        }
                                    }
                                    giftAdapter.setNewData(giftList);
                                    ImageLoader.getInstance().displayResource(res, giftLevelIcon);
                                    ImageLoader.getInstance().displayId(R.drawable.wastor_shape_kroom_user_gift_bg, giftContainer);
                                } else {
                                    giftContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                );
                // Forced profile fetch. setUserInfo acts only on success with a non-null member,
                // and then redraws through refreshUserInfo.
                UserInfoManager.getInstance().getUserForced(
                        uid, this::setUserInfo,
                        "is_user_home_page");
                HttpClient.requestAsync(RoomApi.getUserVipMedal(uid, RoomCore.getInstance().getRoomId()),
                        new ResponseParser<ApiEnvelope<RankData>>() {
                            @Override
                            public void onFailure(int httpCode, String errMsg, int retryCount, Object requestTag) {}

                            @Override
                            public void onSuccess(int httpCode, ApiEnvelope<RankData> rankDataApiResponse2, int retryCount, Object requestTag) {
                                if (!isActive()) return;
                                // The membership label shows only when the response carries a
                                // membership with a non-empty colour, and that colour is applied
                                // to the label's text. A failed request leaves the label hidden,
                                // as onViewCreated set it.
                                if (rankDataApiResponse2 != null && rankDataApiResponse2.data != null && rankDataApiResponse2.data.getMembership() != null && !StringFormatter.isEmpty(rankDataApiResponse2.data.getMembership().getColor())) {
                                    membershipText.setText(rankDataApiResponse2.data.getMembership().getName());
                                    StringFormatter.applyNameColor(rankDataApiResponse2.data.getMembership().getColor(), membershipText);
                                    membershipText.setVisibility(View.VISIBLE);
                                } else {
                                    membershipText.setVisibility(View.GONE);
                                }
                            }
                        });
            } else {
                // Without arguments there is no uid to load, so the card closes.
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.wastor_rl_bg).setOnClickListener(this);
        view.findViewById(R.id.wastor_rl_top).setOnClickListener(this);
        frontBgView = view.findViewById(R.id.wastor_ivFrontBg);
        // Gives the top background a white fill with only the two top corners rounded, then insets
        // its layer 123.33dp from the top.
        ViewStyler.of(frontBgView)
                .setSolid(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_white), DensityUtils.panelRadius)
                .setCornerRadii2(DensityUtils.panelRadius, DensityUtils.panelRadius, 0f, 0f)
                .saveBackground()
                .applyLayers()
                .setLayerInset(0, 0, DensityUtils.getDp(
                        123.33f
                ), 0, 0);

        // Captured after styling, so restoring it brings back the rounded white fill.
        defaultBg = frontBgView.getBackground();
        // The animation options take the full screen width.
        frontBgView.getOptions().setWidth(DensityUtils.getScreenWidth());
        wealthLevelView = view.findViewById(R.id.wastor_wealthLevelView);
        wealthLevelView.setOnClickListener(this);

        //送礼标签
        sendGiftLayout2 = view.findViewById(R.id.wastor_flSendGift2);
        sentGiftText = view.findViewById(R.id.wastor_tvSentGift);
        sentGiftText.setOnClickListener(this);
        bottomActionView = CommonUtils.bindAction(R.string.wastor_send_gift, sentGiftText, view, R.id.wastor_bottomAction);

        //家族
        familyEntry = view.findViewById(R.id.wastor_flFamily);
        familyEntry.setOnClickListener(this);
        // The membership label starts hidden and only the membership request can show it.
        membershipText = view.findViewById(R.id.wastor_layoutMembership);
        membershipText.setOnClickListener(this);
        membershipText.setVisibility(View.GONE);
        familyAvatarIcon = view.findViewById(R.id.wastor_ivFamilyIcon);

        reportText = view.findViewById(R.id.wastor_tvReport);
        reportText.setOnClickListener(this);

        sendGiftIcon = (ImageView) CommonUtils.bindAction(R.string.wastor_report, reportText, view, R.id.wastor_ivSendGift);
        sendGiftIcon.setOnClickListener(this);

        followText = view.findViewById(R.id.wastor_tvFollow);
        view.findViewById(R.id.wastor_flFollow).setOnClickListener(this);
        view.findViewById(R.id.wastor_flSendGift);
        view.findViewById(R.id.wastor_flFollow);
        view.findViewById(R.id.wastor_flAt);
        nobleLevelIcon = view.findViewById(R.id.wastor_ivNobleLevel);
        nobleLayout = view.findViewById(R.id.wastor_layout_noble);
        // The noble layout opens the noble help page instead of going through onClick.
        nobleLayout.setOnClickListener(this::openHelpPage);
        nobleLevelText = view.findViewById(R.id.wastor_tv_noble_level);
        nobleVipIcon = view.findViewById(R.id.wastor_iv_noble_vip);
        lineView1 = view.findViewById(R.id.wastor_viewLine1);
        bottomGapView = view.findViewById(R.id.wastor_viewBottomGap);

        atIcon = view.findViewById(R.id.wastor_ivAt);
        view.findViewById(R.id.wastor_flAt).setOnClickListener(this);
        giftContainer = view.findViewById(R.id.wastor_clGift);
        giftContainer.setOnClickListener(this);
        TextView moreGiftText = view.findViewById(R.id.wastor_tvGift);
        giftCountText = (TextView) CommonUtils.bindAction(R.string.wastor_gift_atlas, moreGiftText, view, R.id.wastor_tvGiftCount);

        titleRecycler = view.findViewById(R.id.wastor_recyclerTitle);
        // Badges wrap into centred rows, and each item gets titleSpacing below it so that wrapped
        // rows are spaced apart.
        FlexboxLayoutManager flexboxLayoutManager = new WastorWrapFlexboxLayoutManager(titleRecycler.getContext());
        flexboxLayoutManager.setJustifyContent(com.google.android.flexbox.JustifyContent.CENTER);
        titleRecycler.setHasFixedSize(true);
        titleRecycler.setLayoutManager(flexboxLayoutManager);
        titleRecycler.setNestedScrollingEnabled(false);
        titleRecycler.setAdapter(tagAdapter);
        titleRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, DensityUtils.titleSpacing);
            }
        });

        identityText = view.findViewById(R.id.wastor_tvUserIdentity);
        identityAnim = view.findViewById(R.id.wastor_animIdentity);
        giftLevelIcon = view.findViewById(R.id.wastor_ivGift);
        nameText = view.findViewById(R.id.wastor_tvUserName);
        actionLayout = view.findViewById(R.id.wastor_llAction);
        LinearLayout infoLayout = view.findViewById(R.id.wastor_ll_info);
        avatarView = view.findViewById(R.id.wastor_biv_user_avatar);
        avatarView.setOnClickListener(this);
        avatarView.setAvatarRatio(1.0f);
        micButton = view.findViewById(R.id.wastor_ivMicAction);
        micButton.setOnClickListener(this);
        micStatusButton = view.findViewById(R.id.wastor_ivMicStatus);
        micStatusButton.setOnClickListener(this);
        managementButton = view.findViewById(R.id.wastor_ivUserManagement);
        managementButton.setOnClickListener(this);
        blockadeButton = view.findViewById(R.id.wastor_ivBlockade);
        blockadeButton.setOnClickListener(this);
        kickOutButton = view.findViewById(R.id.wastor_ivKickOut);
        kickOutButton.setOnClickListener(this);
        blockadeButton.setText(ResourceUtils.getString(R.string.wastor_blockade));
        micLayout = (FrameLayout) CommonUtils.bindAction(R.string.wastor_kick_room, kickOutButton, view, R.id.wastor_llMic);
        micLayout.setOnClickListener(this);
        micStatusLayout = view.findViewById(R.id.wastor_llMicStatus);
        micStatusLayout.setOnClickListener(this);
        managementLayout = view.findViewById(R.id.wastor_llUserManagement);
        managementLayout.setOnClickListener(this);
        blockadeLayout = view.findViewById(R.id.wastor_llBlockade);
        blockadeLayout.setOnClickListener(this);
        kickOutLayout = view.findViewById(R.id.wastor_llKickOut);
        kickOutLayout.setOnClickListener(this);

        cpLayout = view.findViewById(R.id.wastor_clLayout);
        cpLayout.setBackgroundResource(R.drawable.wastor_shape_user_space_cp_bg2);
        cpLayout.setOnClickListener(this);
        ringAnim = view.findViewById(R.id.wastor_iv_ring);
        ringFlashView = view.findViewById(R.id.wastor_iv_ring_flash);
        cpLevelIcon = view.findViewById(R.id.wastor_ivCpLevel);
        loveValueText = view.findViewById(R.id.wastor_tv_love_value);
        avatarSmallView = view.findViewById(R.id.wastor_riv_user_avater);
        avatarSmallView.setAvatarRing(1.0f, -1);
        avatarSmallView.setOnClickListener(this);

        //徽章
        medalRecycler = view.findViewById(R.id.wastor_recyclerMedal);
        medalRecycler.setAdapter(medalAdapter);
        // Tapping any medal opens the medal page of the card's member, whatever the medal tapped.
        medalAdapter.setOnItemClickListener(this::openMedalPage);
        WastorWrapLinearLayoutManager linearLayoutManager = new WastorWrapLinearLayoutManager(
                medalRecycler.getContext(),
                RecyclerView.HORIZONTAL, false);
        // Horizontal medal row; the layout manager's can-scroll callback answers false for every
        // query.
        linearLayoutManager.setCanScrollCallback(() -> false);
        medalRecycler.setLayoutManager(linearLayoutManager);

        giftRecycler = view.findViewById(R.id.wastor_recyGift);
        // Spacing goes before every item except the first: on the left in left-to-right layouts
        // and on the right in RTL. With three gifts, positions 1 and 2 get giftSpacing and
        // position 0 gets none. The RTL flag is read once, when the decoration is created.
        giftRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            public final boolean isRtl = StringFormatter.isRtl();

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.LayoutParams layoutParams =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = layoutParams.getViewLayoutPosition();
                int itemCount = state.getItemCount();
                if (position > 0 && position <= itemCount - 1) {
                    if (isRtl) {
                        outRect.set(0, 0, DensityUtils.giftSpacing, 0);
                    } else {
                        outRect.set(DensityUtils.giftSpacing, 0, 0, 0);
                    }
                }
            }
        });
        giftRecycler.setLayoutManager(new WastorWrapLinearLayoutManager(giftRecycler.getContext(), RecyclerView.HORIZONTAL, false));
        giftRecycler.setAdapter(giftAdapter);

        uidView = view.findViewById(R.id.wastor_uidView);
        actionView = view.findViewById(R.id.wastor_viewAction);
        familyBadgeIcon = view.findViewById(R.id.wastor_ivFamily);
        familyText = view.findViewById(R.id.wastor_tvFamily);
        guildText = view.findViewById(R.id.wastor_tvGuild);
    }

    /**
     * In restricted mode the family entry is hidden without any request. Otherwise the entry is
     * shown only for a successful response with a family id above zero, and its parsed level picks
     * both the gradient colour and the badge. A rejected response leaves the entry as the layout
     * had it, while a request failure or an exception while drawing hides it.
     */
    private void loadFamilyBadge(int userId) {
        if (WastorApplication.isRestrictedMode()) {
            familyEntry.setVisibility(View.GONE);
            return;
        }
        HttpClient.requestWithUrl(WastorConstants.indexPhpUrl,
                ApiRequests.FamilyApi.getMyFamilySimple(userId), new ResponseParser<ApiEnvelope<GuildInfo>>() {
                    @Override
                    public void onSuccess(int httpCode, ApiEnvelope<GuildInfo> apiResponse2, int retryCount, Object requestTag) {
                        try {
                            if (!apiResponse2.isSuccess() || apiResponse2.data == null ||
                                    !isActive() ||
                                    StringFormatter.parseInt(apiResponse2.data.getId()) <= 0) {
                                return;
                            }
                            int code = StringFormatter.parseInt(apiResponse2.data.getLevel());
                            familyEntry.setVisibility(View.VISIBLE);
                            // The gradient runs right to left in RTL layouts, so its start colour
                            // always sits at the reading start.
                            ViewStyler.of(familyEntry)
                                    .buildDrawable(ColorUtils.colorFromValue(code),
                                            (StringFormatter.isRtl() ?
                                                    GradientDrawable.Orientation.RIGHT_LEFT :
                                                    GradientDrawable.Orientation.LEFT_RIGHT), 0,
                                            DensityUtils.familyEntryRadius, 0, 0);
                            // The same default image covers loading, error and missing logo.
                            ImageLoader.getInstance().displayWithOptions(apiResponse2.data.getLogo(),
                                    familyAvatarIcon,
                                    new ImageOptions.Builder()
                                            .scaleType(ImageView.ScaleType.CENTER_CROP)
                                            .placeholder(R.drawable.wastor_default_diagram)
                                            .errorImage(R.drawable.wastor_default_diagram)
                                            .fallbackImage(R.drawable.wastor_default_diagram)
                                            .build(
                                            ));
                            familyText.setText(apiResponse2.data.getName());
                            ImageLoader.getInstance().displayResource(ColorUtils.colorForCode(StringFormatter.parseInt(apiResponse2.data.getLevel())), familyBadgeIcon);
                        } catch (Exception e) {
                            familyEntry.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int httpCode, String errMsg, int retryCount, Object requestTag) {
                        if (!isActive()) return;
                        familyEntry.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Callback for the forced profile fetch. A failure or a null member leaves the placeholder and
     * the card as they are.
     */
    void setUserInfo(boolean success, UserDetail userInfo, Object data) {
        if (success && userInfo != null) {
            this.userInfo = userInfo;
            refreshUserInfo(userInfo);
        }
    }

    /**
     * With a host activity, the kick waits for the positive button, which closes both dialogs and
     * kicks by uid; cancel closes only the confirm dialog. When getActivity() is null the
     * instanceof test fails and the kick is sent at once.
     */
    public void showKickOutDialog() {
        if (getActivity() instanceof Activity) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setTitle(ResourceUtils.getString(R.string.wastor_kroom_kick_out_title));
            dialog.setMessage(ResourceUtils.getString(R.string.wastor_kroom_kick_out_desc));
            dialog.setGravity(Gravity.CENTER);
            dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel1), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm1), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialog, int which) {
                    dialog.dismiss();
                    dismissAllowingStateLoss();
                    if (userInfo != null) {
                        Dispatcher.kickUser(userInfo.getUidAsInt());
                    }
                }
            });
            dialog.show();
        } else {
            dismissAllowingStateLoss();
            if (userInfo != null) {
                Dispatcher.kickUser(userInfo.getUidAsInt());
            }
        }
    }

    /**
     * Same flow as showKickOutDialog, but the confirmed action is blockUser with the uid and 1.
     */
    public void showBlockadeDialog() {
        if (getActivity() instanceof Activity) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setTitle(ResourceUtils.getString(R.string.wastor_kroom_blockade_title));
            dialog.setMessage(ResourceUtils.getString(R.string.wastor_kroom_blockade_desc));
            dialog.setGravity(Gravity.CENTER);
            dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel1), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm1), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialog, int which) {
                    dialog.dismiss();
                    dismissAllowingStateLoss();
                    if (userInfo != null) {
                        Dispatcher.blockUser(userInfo.getUidAsInt(), 1);
                    }
                }
            });
            dialog.show();
        } else {
            dismissAllowingStateLoss();
            if (userInfo != null) {
                Dispatcher.blockUser(userInfo.getUidAsInt(), 1);
            }
        }
    }

    /**
     * For the viewer's own card, the action row and its divider are hidden and the second gift
     * label shows. For others, the second gift label is hidden and the action row always ends
     * visible.
     */
    public void updateActionButtons(boolean self) {
        if (self) {
            actionLayout.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            bottomActionView.setVisibility(View.VISIBLE);
            sendGiftLayout2.setVisibility(View.VISIBLE);
        } else {
            sendGiftLayout2.setVisibility(View.GONE);
            // A visible bottom row gives the mention, gift and follow buttons rounded fills, using
            // the lighter variant when selected, and hides the divider. Otherwise the buttons lose
            // their backgrounds and the divider shows.
            if (bottomActionView.getVisibility() == View.VISIBLE) {
                ViewStyler.Companion.of(atIcon).setSolid(ResourceUtils.getColor(
                        WastorApplication.getInstance(), atIcon.isSelected() ?
                                R.color.wastor_color_f5f5f9_10 : R.color.wastor_color_f5f5f9),
                        DensityUtils.buttonRadius);
                ViewStyler.Companion.of(sendGiftIcon).setSolid(ResourceUtils.getColor(
                        WastorApplication.getInstance(), sendGiftIcon.isSelected() ?
                                R.color.wastor_color_f5f5f9_10 : R.color.wastor_color_f5f5f9),
                        DensityUtils.buttonRadius);
                ViewStyler.Companion.of(followText).setSolid(ResourceUtils.getColor(
                        WastorApplication.getInstance(), followText.isSelected() ?
                                R.color.wastor_color_f5f5f9_10 : R.color.wastor_color_f5f5f9),
                        DensityUtils.buttonRadius);
                actionView.setVisibility(View.GONE);
                actionLayout.setBackground(null);
            } else {
                actionView.setVisibility(View.VISIBLE);
                atIcon.setBackground(null);
                sendGiftIcon.setBackground(null);
                followText.setBackground(null);
            }
            actionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method only ever hides the layout; outside restricted mode it leaves visibility as it
     * was.
     */
    public void hideNobleLayoutIfNeeded() {
        if (WastorApplication.isRestrictedMode()) {
            nobleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the noble page URL in the web view using the fragment's context.
     */
    private void openHelpPage(View view) {
        ActivityNavigator.startActivitySafely(
                getContext(),
                new Intent(getContext(), WastorWebViewActivity.class).putExtra("base_webview_url", WastorConstants.nobleUrl)
        );
    }

    /**
     * Ignores the adapter, view and position and always opens the page for the card's member uid.
     */
    void openMedalPage(BaseRecyclerAdapter fadapter, View view, int position) {
        WastorMedalForUserActivity.start(requireContext(), userInfo.getUidAsInt());
    }

    /**
     * Has no methods of its own; onClick casts the object passed in to
     * KRoomPresenter.UserCardCallback to reach its callbacks.
     */
    public interface UserCardListener {
    }
}
