/*
 * Shows a room's settings screen and lets users with role id 500 or 200 edit it. On creation the
 * fragment registers for a fixed set of EventBus codes and for RoomManager callbacks. It then
 * builds each row and requests the room info with source 1; onRoomInfoLoaded binds the result, and
 * the role id decides which rows are shown and clickable. Text edits go through editor activities
 * whose static callbacks filter the text before calling RoomManager, and the results come back as
 * EventBus codes that onEvent writes into the rows. The password row is read from Dispatcher's
 * current room, not from the loaded profile.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.badge.BadgeDrawable;
import com.miller.parties.R;
import com.torlarex.wparty.compose.WastorComposeNavActivity;
import com.torlarex.wparty.compose.Route;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomCenteVipActivity;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomThemNavActivity;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.imageselector.utils.PhotoPickerDialog;
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils;
import com.torlarex.wpty.page.activity.WastorEditContentActivity;
import com.torlarex.wpty.page.activity.WastorRoomBlackUsersActivity;
import com.torlarex.wpty.page.activity.WastorRoomContentEditActivity;
import com.torlarex.wpty.page.activity.WastorRoomDetailsActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.widgets.WastorRoundImageView1;

import java.io.File;
import java.security.SecureRandom;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Clicks, EventBus events and RoomManager callbacks all arrive here. Most handlers expect
 * initViews to have run, because they use the view fields it assigns. The host activity is cast to
 * WastorRoomDetailsActivity in several places, so the fragment must be hosted by that activity.
 */
public class RoomInfoFragment extends BaseLoadingFragment implements View.OnClickListener, EventBus.EventListener, RoomManager.RoomListener{

    /**
     * Arrow of the announcement row. It stays hidden after initViews, and bindRoomInfo shows it
     * for editors or when a bulletin exists.
     */
    public View announcementArrow;
    /**
     * roomId is 0 until loadRoomInfo reads it from the arguments; every RoomManager request and
     * the copy action use it. ownerId comes from the loaded profile and is passed to the theme
     * screen.
     */
    public int ownerId, roomId;
    public RoomProfile roomInfo;

    /**
     * Shown by loadRoomInfo and toggleCollect, and dismissed by onRoomInfoLoaded and at the start
     * of every onEvent call.
     */
    public LoadingViewDialog loadingDialog4;
    /**
     * Created once, the first time an editor's profile reports pending applications. After that it
     * is only shown, hidden or renumbered, and openMemberList checks its visibility.
     */
    public BadgeDrawable badge;
    /**
     * Compressed copy of the last picked avatar. Case -510 of onEvent decodes it into roomBgImage
     * when that event arrives with cancelled set.
     */
    public File avatarFile;
    /**
     * Raw role id from the profile, passed as-is to the member list screen.
     */
    public int roomType;
    public TextView memberCountText;
    public RelativeLayout privateSwitchLayout;
    public ImageView privateSwitch;
    /**
     * Set in bindRoomInfo from the role id: true when it equals 500 or 200. Either flag unlocks
     * editing; only isType500 shows the label row and hides the host's collect control. Both are
     * false before the profile loads, so early taps behave as for non-editors.
     */
    public boolean isType200,isType500;
    public WastorRoundImageView1 roomBgImage;
    public TextView levelText;
    public ImageView levelIcon;
    public LinearLayout fullImageLayout;
    public ImageView fullImage;
    public RelativeLayout roomIdLayout;
    public TextView roomIdText;
    public RelativeLayout roomNameLayout;
    public TextView roomNameText;
    public RelativeLayout announcementLayout;
    public TextView announcementText;
    public RelativeLayout typeLayout;
    public TextView typeText;
    public RelativeLayout themeLayout;
    public RelativeLayout memberListLayout;
    public RelativeLayout countryLayout;
    public RelativeLayout labelLayout;
    public RelativeLayout blackListLayout;
    public RelativeLayout passwordLayout;
    public TextView passwordText;
    public TextView passwordNameText;
    public TextView countryText;
    /**
     * Starts from collectCount == 1 and is flipped by events -502 and -503. toggleCollect reads it
     * to choose between collecting and uncollecting.
     */
    public boolean isCollected;

    /**
     * Shared by both branches of the password toggle. Only retcode 200 has an effect. The row is
     * refreshed one second later through a Runnable posted on the password row's view, so the new
     * password is read again from Dispatcher. The isActive check happens once, before posting, and
     * is not repeated when the Runnable runs.
     */
    public final HttpClient.Callback<String> passwordCallback = new HttpClient.Callback<String>() {
        @Override
        public void onResult(int retcode, String msg, int time, Object cookie) {
            if (retcode == 200) {
                // The row is fetched through the static accessor before the active check, and only
                // its post queue is used.
                final RelativeLayout view = getPasswordLayout(RoomInfoFragment.this);
                if (!isActive()) {
                    return;
                }
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshPasswordView();
                    }
                }, 1000);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Ids without a case, such as the country row
        // whose listener initViews sets, fall through the switch without effect.
        switch (v.getId()) {
            case R.id.wastor_room_announcement_layout: {
                // Editors get the edit screen; everyone else gets a read-only popup of the current
                // bulletin.
                if (isType500 || isType200) {
                    openAnnouncementEditor(v);
                } else {
                    showAnnouncementPopup(v);
                }
                break;
            }
            case R.id.wastor_room_password_layout: {
                // The password is toggled on the room Dispatcher reports as current, not on the
                // roomId field. When props is null, the condition below is false, so the else
                // branch sends an empty password.
                final RoomInfo room = Dispatcher.getCurrentRoom();
                final RoomInfo.RoomProperties props = room.getPropers();
                final HttpClient.Callback callback = passwordCallback;
                // No password set yet: set a random 4-digit one, otherwise clear it
                if (props != null && TextUtils.isEmpty(room.getPropers().getPasswd())) {
                    final SecureRandom random = new SecureRandom();
                    // nextInt(9000) yields 0 to 8999, and adding 1000 gives 1000 to 9999, so the
                    // password always has exactly four digits. For example, a draw of 0 gives 1000
                    // and a draw of 8999 gives 9999.
                    int randomNumber = random.nextInt(9000) + 1000;
                    String pwd = "" + randomNumber;
                    RoomManager.getInstance().updateRoomPassword(room.getRoomId(), pwd, callback);
                } else {
                    RoomManager.getInstance().updateRoomPassword(room.getRoomId(), "", callback);
                }
                break;
            }
            case R.id.wastor_full_image_layout: {
                // Shrinks the enlarged image from full size to nothing over 300 ms, pivoting at
                // half its width and a quarter of its height. Visibility is set to INVISIBLE right
                // after the animation starts, and the animation still plays out on the view.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.25f);
                scaleAnimation.setDuration(300);
                fullImageLayout.startAnimation(scaleAnimation);
                fullImageLayout.setVisibility(LinearLayout.INVISIBLE);
                break;
            }
            case R.id.wastor_room_room_avater_layout:{
                    // Editors pick a new avatar. Others see the enlarged image grow from zero
                    // about the same pivot used when closing it.
                    if(isType500 || isType200) {
                        pickAvatar();
                    } else {
                        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.25f);
                        scaleAnimation.setDuration(300);
                        fullImageLayout.startAnimation(scaleAnimation);
                        fullImageLayout.setVisibility(LinearLayout.VISIBLE);
                    }
                break;
            }
            case R.id.wastor_room_room_id_layout:{
                // Copies the room id as plain text with a null label and confirms with a toast.
                ClipboardManager cm= (ClipboardManager) WastorApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData=ClipData.newPlainText(null,String.valueOf(roomId));
                cm.setPrimaryClip(mClipData);
                AppToast.showToast(WastorApplication.getAppContext(),R.string.wastor_copied);
                break;
            }
            case R.id.wastor_room_rname_layout:{
                // bindRoomInfo attaches this listener only for editors, so the check here repeats
                // that rule for any click that arrives another way.
                if(isType500 || isType200) {
                    openNameEditor(v);
                }
                break;
            }
            case R.id.wastor_room_type_layout:{
                if(isType500 || isType200) {
                    openTopicEditor(v);
                }
                break;
            }
            case R.id.wastor_room_theme_layout:{
                // Uses the non-short-circuit |, which gives the same result as || for these two
                // booleans.
                if(isType500|isType200) {
                    Intent intent=new Intent(getActivity(), WastorRoomThemNavActivity.class);
                    intent.putExtra("extra_rid",roomId);
                    intent.putExtra("extra_owner",ownerId);
                    ActivityNavigator.startActivitySafely(getActivity(),intent);
                }
                break;
            }
            case R.id.wastor_room_andim_layout: {
                openMemberList();
                break;
            }
            case R.id.wastor_room_label_layout: {
                WastorComposeNavActivity.launch(Route.KroomMemberLabelRoute.INSTANCE.getRoute());
                break;
            }

            case R.id.wastor_room_black_list_layout: {
                openBlackList();
                break;
            }
            case R.id.wastor_iv_private_switch: {
                LoadingDialog.show(getActivity());
                // Requests the opposite of the switch's current state: selected sends 0,
                // unselected sends 1. The switch itself changes only when onStatusChanged reports
                // success.
                RoomManager.getInstance().setRoomStatus(roomId, v.isSelected() ? 0 : 1);
                break;
            }
            case R.id.wastor_rl_room_experience: {
                // Builds the room level page address by formatting the constant with 3 and opens
                // it in the web view screen.
                String URL = StringFormatter.format(WastorConstants.roomScoreRankUrl,3);
                WastorWebViewActivity.start(WastorApplication.getAppContext(),URL);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wastor_fragment_kroom_info, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each code listed here has a case in onEvent. Codes -510, -509, -507 and -532 carry edit
        // results, -502 and -503 carry collect results, and 6107 closes the host. The registration
        // is removed in onDestroy.
        EventBus.getInstance().register(this, -510, -509, -507, -506, -502, -503, -532, 6107);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener is added before loadRoomInfo so the reply reaches onRoomInfoLoaded.
        // initViews must run before loadRoomInfo, because loadRoomInfo shows loadingDialog4, which
        // initViews creates, and bindRoomInfo writes into the views initViews finds.
        RoomManager.getInstance().addListener(this);


        initViews();
        loadRoomInfo();

    }

    @Override
    public void onDestroy() {
        // Unregisters from both sources so no later event or room callback touches this fragment's
        // views, then dismisses and drops the loading dialog.
        EventBus.getInstance().unregister(this);
        RoomManager.getInstance().removeListener(this);
        if (loadingDialog4 != null) {
            loadingDialog4.dismiss();
            loadingDialog4 = null;
        }
        super.onDestroy();
    }

    /**
     * Every settings row is the same item layout with a name text, a content text and a next
     * arrow. This method looks those children up in each row, sets the row labels, and keeps the
     * children later methods write to. It needs getView() to be non-null, so it runs only after
     * onCreateView.
     */
    private void initViews() {

        privateSwitchLayout=getView().findViewById(R.id.wastor_rl_private_switch);
        privateSwitch=getView().findViewById(R.id.wastor_iv_private_switch);
        privateSwitch.setOnClickListener(this);
        TextView privateText=getView().findViewById(R.id.wastor_tv_private_room);
        privateText.setText(ResourceUtils.getString(R.string.wastor_private_room));


        View levelLayout=getView().findViewById(R.id.wastor_rl_room_experience);
        levelLayout.setOnClickListener(this);
        levelText = (TextView) CommonUtils.bindText(R.string.wastor_room_level,
                (TextView) levelLayout.findViewById(R.id.wastor_tv_room_level_title),
                levelLayout,
                R.id.wastor_tv_room_level);
        levelIcon=levelLayout.findViewById(R.id.wastor_ivRoomLevel);

        fullImageLayout=getView().findViewById(R.id.wastor_full_image_layout);
        fullImageLayout.setOnClickListener(this);

        fullImage=getView().findViewById(R.id.wastor_full_iamge);
        ViewGroup.LayoutParams params=fullImageLayout.getLayoutParams();
        // The enlarged image area is given a height equal to the screen width.
        params.height= DensityUtils.getScreenWidth();
        loadingDialog4 = new LoadingViewDialog(getActivity());

        RelativeLayout roomImageLayout=getView().findViewById(R.id.wastor_room_room_avater_layout);
        roomImageLayout.setOnClickListener(this);
        roomBgImage=getView().findViewById(R.id.wastor_room_bg_iv);

        TextView roomAvaterName = roomImageLayout.findViewById(R.id.wastor_setting_name_tv);
        roomAvaterName.setText(ResourceUtils.getString(R.string.wastor_room_avater));

        roomIdLayout =getView().findViewById(R.id.wastor_room_room_id_layout);
        roomIdLayout.setOnClickListener(this);
        roomIdText =(TextView) roomIdLayout.findViewById(R.id.wastor_setting_content_tv);
        TextView roomIdName=roomIdLayout.findViewById(R.id.wastor_setting_name_tv);
        roomIdName.setText(ResourceUtils.getString(R.string.wastor_room_id_number));
        ImageView roomIdIv=roomIdLayout.findViewById(R.id.wastor_setting_next_iv);
        // The room id row replaces its arrow with a fully opaque copy icon.
        roomIdIv.setAlpha(1f);
        roomIdIv.setBackgroundResource(R.drawable.wastor_roomid_copy);

        roomNameLayout = getView().findViewById(R.id.wastor_room_rname_layout);
        roomNameText = roomNameLayout.findViewById(R.id.wastor_setting_content_tv);
        TextView roomNameName = roomNameLayout.findViewById(R.id.wastor_setting_name_tv);
        roomNameName.setText(ResourceUtils.getString(R.string.wastor_room_name));

        announcementLayout = getView().findViewById(R.id.wastor_room_announcement_layout);
        ViewGroup.LayoutParams announcementParams=announcementLayout.getLayoutParams();
        // The announcement row grows with its content from a 44 dp minimum. Its text starts 100 dp
        // in and is cut to one line with a trailing ellipsis.
        announcementParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        announcementLayout.setMinimumHeight(DensityUtils.dp(44));
        announcementText = announcementLayout.findViewById(R.id.wastor_setting_content_tv);
        announcementText.setPaddingRelative(DensityUtils.dp(100),0,0,0);
        announcementText.setSingleLine();
        announcementText.setEllipsize(TextUtils.TruncateAt.END);
        TextView announcementName = announcementLayout.findViewById(R.id.wastor_setting_name_tv);
        announcementName.setText(ResourceUtils.getString(R.string.wastor_room_announcement));
        announcementArrow = announcementLayout.findViewById(R.id.wastor_setting_next_iv);
        announcementArrow.setVisibility(View.INVISIBLE);

        typeLayout = getView().findViewById(R.id.wastor_room_type_layout);
        typeText = typeLayout.findViewById(R.id.wastor_setting_content_tv);
        TextView typeName = typeLayout.findViewById(R.id.wastor_setting_name_tv);
        typeName.setText(ResourceUtils.getString(R.string.wastor_room_topic));

        themeLayout=getView().findViewById(R.id.wastor_room_theme_layout);
        themeLayout.setOnClickListener(this);
        TextView theme=themeLayout.findViewById(R.id.wastor_setting_name_tv);
        theme.setText(ResourceUtils.getString(R.string.wastor_kroom_bg_theme));

        memberListLayout = getView().findViewById(R.id.wastor_room_andim_layout);
        TextView managerTitle = memberListLayout.findViewById(R.id.wastor_setting_name_tv);
        managerTitle.setText(ResourceUtils.getString(R.string.wastor_room_vip_member_list));
        memberListLayout.setOnClickListener(this);
        memberCountText = memberListLayout.findViewById(R.id.wastor_setting_content_tv);

        labelLayout=getView().findViewById(R.id.wastor_room_label_layout);
        TextView label = labelLayout.findViewById(R.id.wastor_setting_name_tv);
        label.setText(ResourceUtils.getString(R.string.wastor_room_member_label));
        labelLayout.setOnClickListener(this);

        countryLayout=getView().findViewById(R.id.wastor_room_country_layout);
        countryText=countryLayout.findViewById(R.id.wastor_setting_content_tv);
        // The country row is display only: its arrow is removed, and its text is widened to the
        // row with a small end margin when it has margin layout params.
        countryLayout.findViewById(R.id.wastor_setting_next_iv).setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams countryParams= (ViewGroup.MarginLayoutParams) countryText.getLayoutParams();
        if(countryParams != null) {
            countryParams.setMarginEnd(DensityUtils.smallSpacing);
            countryParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
            countryText.setLayoutParams(countryParams);
        }
        TextView country = countryLayout.findViewById(R.id.wastor_setting_name_tv);
        country.setText(ResourceUtils.getString(R.string.wastor_room_country));
        countryLayout.setOnClickListener(this);

        blackListLayout = getView().findViewById(R.id.wastor_room_black_list_layout);
        blackListLayout.setOnClickListener(this);
        TextView blackListName = blackListLayout.findViewById(R.id.wastor_setting_name_tv);
        blackListName.setText(ResourceUtils.getString(R.string.wastor_room_black_list));

        passwordLayout = getView().findViewById(R.id.wastor_room_password_layout);
        passwordNameText = passwordLayout.findViewById(R.id.wastor_setting_name_tv);
        passwordText = passwordLayout.findViewById(R.id.wastor_setting_content_tv);
        passwordLayout.findViewById(R.id.wastor_setting_next_iv).setVisibility(View.INVISIBLE);
        passwordLayout.setOnClickListener(this);
        // Fills the password row from the current room straight away, before the profile request
        // returns.
        refreshPasswordView();
    }



    /**
     * Requests the room's info using the "extra_room_id" argument. Source 1 is the value
     * onRoomInfoLoaded filters on, so replies requested from elsewhere are ignored.
     */
    private void loadRoomInfo() {
        loadingDialog4.show();
        roomId = getArguments().getInt("extra_room_id");
        RoomManager.getInstance().getRoomInfo(roomId,1);
    }

    /**
     * Writes a loaded profile into the rows and applies the role rules. It can run more than once;
     * the badge is reused rather than added again.
     */
    private void bindRoomInfo(RoomProfile info) {

        // The flag image loads asynchronously and is placed as an end drawable of the country text
        // with 6.67 dp padding. When the flag URL is empty, the request is skipped and only the
        // country name is set.
        if(!TextUtils.isEmpty(info.nationalFlag)) {
            ImageOptions imageLoadOptions = new ImageOptions.Builder().size(DensityUtils.fullWidth, DensityUtils.fullHeight).build();

            ImageLoader.getInstance().load(info.nationalFlag, imageLoadOptions, new BaseDownloadCallback<BitmapDrawable>() {
                @Override
                public void onLoaded(Object resource) {
                    BitmapDrawable drawable = new BitmapDrawable(countryText.getResources(), (android.graphics.Bitmap) resource);
                    if(drawable!=null){
                        countryText.setCompoundDrawablePadding(DensityUtils.dp(6.67f));
                        countryText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,drawable,null);
                    }
                }
            });
        }
        countryText.setText(info.countryName);

        // A status of 1 marks the switch as selected, which matches onClick sending 0 when the
        // switch is selected.
        privateSwitch.setSelected(info.getStatus()==1);

        RoomProfile.RoomLevel level = info.getLevelInfo();
        if (level != null) {
            levelText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_lv_num), level.getLevel()));
            ImageLoader.getInstance().display(level.medal, levelIcon);
        }

        roomType = info.getRoleId();
        isType500 = info.getRoleId() == 500;
        isType200 = info.getRoleId() == 200;
        // The arrow appears when a tap on the row does something useful: editing for editors, or
        // showing the popup when a bulletin exists.
        announcementArrow.setVisibility((isType500 || isType200
                || !StringFormatter.isEmpty(info.getBulletin())) ? View.VISIBLE : View.INVISIBLE);
        labelLayout.setVisibility(isType500 ?View.VISIBLE : View.GONE);
        if(WastorApplication.isRestrictedMode()){
            themeLayout.setVisibility(View.GONE);
        }else {
            // The theme row stays hidden in restricted mode or while the room is in mode 10,
            // even for editors.
            themeLayout.setVisibility((isType500 || isType200) && RoomCore.getInstance().mode.getModeType()!=10? View.VISIBLE : View.GONE);
        }

        // For an editor with pending applications, a badge shows the count beside the member
        // count, for example applyCount 3 shows 3, and the text gets the small end margin. If a
        // badge exists but there are none, it is hidden and the margin is restored. If no badge
        // was ever created, the margin is left as the layout set it.
        memberCountText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_num_people), (info.vipUserCount)));
        ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams) memberCountText.getLayoutParams();
        if ((isType500 || isType200) && info.applyCount > 0) {
            if (badge == null) {
                badge = BadgeDrawable.create(memberListLayout.getContext());
                badge.setTextAppearance(R.style.WastorTheme_MyBadge);
                badge.setBadgeGravity(Gravity.END | Gravity.TOP);
                badge.setBackgroundColor(ResourceUtils.getColor(WastorApplication.getAppContext(),R.color.wastor_red));
                badge.setBadgeTextColor(ResourceUtils.getColor(WastorApplication.getAppContext(),R.color.wastor_pure_white));
                badge.setVerticalOffset(DensityUtils.badgeOffset);
                OverlayUtils.addOverlay(badge, memberCountText);
            }
            badge.setVisible(true);
            badge.setNumber(info.applyCount);
            params.setMarginEnd(DensityUtils.smallSpacing);
        } else if (badge != null) {
            badge.setVisible(false);
            params.setMarginEnd(DensityUtils.marginEnd);
        }
        memberCountText.setLayoutParams(params);
        ownerId = info.getOwnerId();
        roomNameText.setText(info.getRname());
        roomIdText.setText(String.valueOf(roomId));
        announcementText.setText(info.getBulletin());
        typeText.setText(info.getTalkTopic());
        ImageLoader.getInstance().display(info.getPicUrl(), roomBgImage);
        ImageLoader.getInstance().display(info.getPicUrl(),fullImage);
        // A collectCount of exactly 1 counts as collected. The host activity is told this state
        // now, and at the end of this method whether to show its collect control, which is hidden
        // for role 500.
        isCollected = info.getCollectCount() == 1;
        ((WastorRoomDetailsActivity) getActivity()).setCollected(isCollected);
        // The announcement listener is attached only once data is bound, so taps on that row
        // before loading do nothing.
        announcementLayout.setOnClickListener(this);
        // Editors get click handling on the name and topic rows and see the black list and private
        // switch. Others lose those two rows, and the name and topic arrows are hidden.
        if(isType500 || isType200) {
            roomNameLayout.setOnClickListener(this);
            typeLayout.setOnClickListener(this);
            blackListLayout.setVisibility(View.VISIBLE);
            privateSwitchLayout.setVisibility(View.VISIBLE);
        }else {
            roomNameLayout.findViewById(R.id.wastor_setting_next_iv).setVisibility(View.INVISIBLE);
            typeLayout.findViewById(R.id.wastor_setting_next_iv).setVisibility(View.INVISIBLE);
            blackListLayout.setVisibility(View.GONE);
            privateSwitchLayout.setVisibility(View.GONE);
        }
        ((WastorRoomDetailsActivity)getActivity()).setCollectVisible(!isType500);
    }

    private void openTopicEditor(View v) {

        // Reads the shown topic from the tapped row, which is the topic row's content text.
        TextView content= v.findViewById(R.id.wastor_setting_content_tv);
        // The editor receives the trimmed text of the tapped row.
        openTopicEditor(getActivity(), roomId, content.getText().toString().trim(), roomInfo);
    }

    /** The topic editor of room roomId, opened on topic; its result comes back as event -532. The room chat's topic prompt opens it too (KRoomMsgController). */
    public static void openTopicEditor(Context context, int roomId, String topic, RoomProfile roomInfo) {
        // Allows up to 30 characters with no minimum byte length, and the hint is formatted with
        // the same limit. Saving goes through TopicInputCallback for this roomId.
        Intent intent = new Intent(context, WastorRoomContentEditActivity.class);
        EditContentConfig config=new EditContentConfig();
        config.content=topic;
        config.maxLength=30;
        config.hint= StringFormatter.format(ResourceUtils.getString(R.string.wastor_can_input_word), config.maxLength);
        config.minByteLength=0;
        config.title = ResourceUtils.getString(R.string.wastor_talk_topic);
        config.onSaveListener =new TopicInputCallback(roomId);
        config.eventId = -532;
        intent.putExtra("edit_param", config);
        intent.putExtra("extra_allow_enter", true);
        intent.putExtra("extra_show_full_screen", true);
        // The game type extras are added only when a profile is given, for example after
        // onRoomInfoLoaded has stored one in roomInfo.
        if(roomInfo!=null) {
            intent.putExtra("extra_room_game_type", roomInfo.getGameTypeId());
            intent.putExtra("extra_room_little_game_type", roomInfo.getLittleGameType());
        }
        ActivityNavigator.startActivitySafely(context, intent);
    }



    /**
     * Opens the announcement editor with a 200 character limit and event -509. Saving goes through
     * AnnouncementInputCallback.
     */
    private void openAnnouncementEditor(View v) {
        TextView content = v.findViewById(R.id.wastor_setting_content_tv);


        Intent intent = new Intent(getActivity(), WastorEditContentActivity.class);
        EditContentConfig config=new EditContentConfig();
        config.content=announcementText.getText().toString();
        config.hint= StringFormatter.format(ResourceUtils.getString(R.string.wastor_can_input_word), 200);
        config.maxLength=200;
        config.minByteLength=0;
        config.title = ResourceUtils.getString(R.string.wastor_room_announcement_edit);
        config.onSaveListener =new AnnouncementInputCallback(roomId);
        config.eventId = -509;
        // This second assignment replaces the first, so the editor starts from the trimmed text of
        // the tapped row.
        config.content = content.getText().toString().trim();
        intent.putExtra("edit_param", config);
        intent.putExtra("extra_allow_enter", true);
        intent.putExtra("extra_show_full_screen", true);
        ActivityNavigator.startActivitySafely(getActivity(), intent);
    }

    /**
     * Keeps only the room id, so the save path does not depend on this fragment.
     */
    public static final class AnnouncementInputCallback extends WastorEditContentActivity.EventRecord{

        public final int roomId;

        public AnnouncementInputCallback(int roomId){
            this.roomId = roomId;
        }

        @Override
        public void onSave(String content) {
            SensitiveWordManager.fetchProhibitedWords(content, new Function2<String, Boolean, Unit>() {
                @Override
                public Unit invoke(String s, Boolean aBoolean) {
                    if(!aBoolean){
                        RoomManager.getInstance().updateBulletin(roomId, content);
                    }else{
                        LoadingDialog.dismiss();
                    }
                    return null;
                }
            });
        }


    }

    /**
     * Opens the room name editor with a 20 character limit and event -507. The starting text is
     * again replaced by the tapped row's trimmed text.
     */
    private void openNameEditor(View v) {
        TextView content = v.findViewById(R.id.wastor_setting_content_tv);


        Intent intent = new Intent(getActivity(), WastorEditContentActivity.class);
        EditContentConfig config=new EditContentConfig();
        config.content=roomNameText.getText().toString();
        config.hint= StringFormatter.format(ResourceUtils.getString(R.string.wastor_can_input_word), 20);
        config.maxLength=20;
        config.minByteLength=0;
        config.title = ResourceUtils.getString(R.string.wastor_room_name);
        config.onSaveListener =new NameInputCallback(roomId);
        config.eventId = -507;
        config.content = content.getText().toString().trim();
        intent.putExtra("edit_param", config);
        intent.putExtra("extra_allow_enter", true);
        intent.putExtra("extra_show_full_screen", true);
        ActivityNavigator.startActivitySafely(getActivity(), intent);
    }
    /**
     * Same flow as AnnouncementInputCallback, but it sends the room name when the prohibited word
     * check returns false.
     */
    public static final class NameInputCallback extends WastorEditContentActivity.EventRecord {

        public final int roomId;

        public NameInputCallback(int roomId){
            this.roomId = roomId;
        }


        @Override
        public void onSave(String content) {
            SensitiveWordManager.fetchProhibitedWords(content, new Function2<String, Boolean, Unit>() {
                @Override
                public Unit invoke(String s, Boolean aBoolean) {
                    if(!aBoolean){
                        RoomManager.getInstance().updateRoomName(roomId, content);
                    }else{
                        LoadingDialog.dismiss();
                    }
                    return null;
                }
            });
        }
    }
    /**
     * Same flow, but it sends the topic. It is also used by the static openTopicEditor, which may
     * run outside this fragment.
     */
    public static final class TopicInputCallback extends WastorEditContentActivity.EventRecord{
       public final int roomId ;

        public TopicInputCallback(int roomId){
            this.roomId = roomId;
        }

        @Override
        public void onSave(String content) {
            SensitiveWordManager.fetchProhibitedWords(content, new Function2<String, Boolean, Unit>() {
                @Override
                public Unit invoke(String s, Boolean aBoolean) {
                    if(!aBoolean){
                        RoomManager.getInstance().updateRoomTopic(roomId, content);
                    }else{
                        LoadingDialog.dismiss();
                    }
                    return null;
                }
            });

        }
    }

    /**
     * When a pending application badge is visible, the member screen is opened with the manage
     * value; otherwise it gets an empty string.
     */
    private void openMemberList() {
        WastorRoomCenteVipActivity.start(roomId, roomType,(badge != null && badge.isVisible())?
                WastorRoomCenteVipActivity.getManageValue():"");
    }
    /**
     * Opens the black list for the current roomId through the fragment's own startActivity.
     */
    private void openBlackList() {
        Intent intent = new Intent(getActivity(),WastorRoomBlackUsersActivity.class);
        intent.putExtra("extra_room_id",roomId);
        startActivity(intent);
    }

    /**
     * Replies with any source other than 1 are ignored. For source 1, the loading dialog is
     * dismissed even on failure, but views are bound only for a successful, non-null profile,
     * which is also kept in roomInfo for the topic editor extras.
     */
    @Override
    public void onRoomInfoLoaded(boolean succeed, RoomProfile room, int from) {
        if (from == 1) {
            loadingDialog4.dismiss();
            if (succeed && room != null) {
                roomInfo = room;
                bindRoomInfo(room);
            }
        }
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Every registered event dismisses the loading dialog first, including the dimmed one
        // shown by toggleCollect.
        loadingDialog4.dismiss();
        switch (event.code) {
            case -509: {
                // For these edit codes, a set cancelled flag means the tag holds the new text to
                // show.
                if (event.cancelled) {
                    announcementText.setText((String)event.tag);
                }
                break;
            }

            case -507: {
                if (event.cancelled) {
                    roomNameText.setText((String)event.tag);
                }
                break;
            }
            // Also dismisses the global dialog shown by uploadAvatar. With cancelled set and a
            // compressed file kept, the local file is shown at once and the method returns.
            // Otherwise an offline check may show a toast.
            case -510: {
                LoadingDialog.dismiss();
                if (event.cancelled) {
                    if(avatarFile!=null) {
                      roomBgImage.setImageBitmap(BitmapFactory.decodeFile(avatarFile.getAbsolutePath()));
                      return;
                    }
                }
                if(!NetworkUtil.isNetworkAvailable()){
                    AppToast.showToast(WastorApplication.getAppContext(),R.string.wastor_net_is_invalid_tip);

                }
                break;
            }
            case 6107: {
                getActivity().finish();
                break;
            }
            case -532: {
                if(event.cancelled) {
                    typeText.setText((String)event.tag);
                }
                break;
            }
            // The tag is a room id, and events for other rooms return early. The same check
            // applies to -503.
            case -502: {
                if((int)event.tag!=roomId)
                    return;
                if(event.cancelled){
                    isCollected=true;
                    AppToast.showSuccessToast(WastorApplication.getAppContext(),ResourceUtils.getString(R.string.wastor_collect_success));
                    ((WastorRoomDetailsActivity)getActivity()).setCollected(true);
                }
                break;
            }
            case -503: {
                if((int)event.tag!=roomId)
                    return;
                if(event.cancelled){
                    isCollected=false;
                    AppToast.showSuccessToast(WastorApplication.getAppContext(),ResourceUtils.getString(R.string.wastor_cancel_collect_success));
                    ((WastorRoomDetailsActivity)getActivity()).setCollected(false);
                }
                break;
            }
            // Writes into the same topic text as -532.
            case -506:{
                if(event.cancelled) {
                    typeText.setText((String)event.tag);
                }
                break;
            }
        }
    }
   /**
    * Shows a dimmed loading dialog and sends the opposite of the current collect state. Its result
    * arrives as -502 or -503, which update isCollected.
    */
   public void toggleCollect(){
        loadingDialog4.showDimmed();
        if(isCollected){
            RoomManager.getInstance().uncollectRoom(roomId);
        }else {
            RoomManager.getInstance().collectRoom(roomId);
        }
   }

    /**
     * Does nothing once the fragment is inactive. With no bulletin text, a toast is shown instead
     * of the popup.
     */
    private void showAnnouncementPopup(View v) {
        if (!isActive()) {
            return;
        }
        if (!StringFormatter.isEmpty(announcementText.getText().toString())) {
            LinearLayout root = new LinearLayout(getContext());
            int paddingH = DensityUtils.paddingLarge;
            root.setPaddingRelative(paddingH, 0, paddingH, 0);
            TextView tip = new TextView(getContext());
            tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tip.setText(announcementText.getText().toString());
            tip.setTextColor(ResourceUtils.getColor(WastorApplication.getAppContext(),R.color.wastor_pure_white));
            tip.setBackgroundResource(R.drawable.wastor_shape_bg_yellow30_r10);
            int pd = DensityUtils.smallSpacing;
            tip.setPaddingRelative(pd, pd, pd, pd);
            root.addView(tip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewStyler.Companion.of(tip).setSolid(ResourceUtils.getColor(WastorApplication.getAppContext(),R.color.wastor_a3), DensityUtils.radius);
            BasePopupWindow tip_pop = new BasePopupWindow(getActivity());
            tip_pop.setContentView(root);
            tip_pop.setAnimationStyle(R.style.WastorAnimation_Message);
            tip_pop.setAutoDismiss(false);
            // The popup opens just below the tapped row: its top sits at the row's screen y plus
            // its measured height. For example, a row at y 400 and 132 px high puts the popup at
            // 532.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            tip_pop.showAtLocation(v, Gravity.TOP, 0, location[1] + v.getMeasuredHeight());
        } else {
            showToast(ResourceUtils.getString(R.string.wastor_no_bulletin));
        }

    }

    /**
     * Hides the row when there is no current room or no properties. An empty password shows the
     * public room label; otherwise the password itself is shown.
     */
    public void refreshPasswordView() {

        RoomInfo room = Dispatcher.getCurrentRoom();
        if (room == null) {
            passwordLayout.setVisibility(View.GONE);
            return;
        }
        RoomInfo.RoomProperties props = room.getPropers();
        if (props == null) {
            passwordLayout.setVisibility(View.GONE);
            return;
        }
        passwordLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(props.getPasswd())) {
            passwordText.setText(ResourceUtils.getString(R.string.wastor_room_pawd_not));
            passwordNameText.setText(ResourceUtils.getString(R.string.wastor_public_room));
        } else {
            passwordNameText.setText(ResourceUtils.getString(R.string.wastor_room_pawd_tip1));
            passwordText.setText(props.getPasswd());
        }

    }

    /**
     * Static accessor that lets passwordCallback reach the password row.
     */
    public static RelativeLayout getPasswordLayout(RoomInfoFragment f) {
        return f.passwordLayout;
    }

    @Override
    public void onBlackListLoaded(boolean id, int curruid, List<UserDetail> userList, int from) {

    }

    /**
     * Success sets the switch from the new status. Failure leaves the switch unchanged and shows a
     * toast only when the network is down.
     */
    @Override
    public void onStatusChanged(boolean succeed, int status) {
        LoadingDialog.dismiss();
        if (succeed && privateSwitch != null) {
            privateSwitch.setSelected(status == 1);
        } else {
          if(!NetworkUtil.isNetworkAvailable()){
              AppToast.showToast(WastorApplication.getAppContext(),R.string.wastor_net_is_invalid_tip);

          }
        }

    }



    /**
     * Static entry point that passes a picked image list to the private upload method.
     */
    public static void onAvatarPicked(RoomInfoFragment fragment, List<String> list) {
        fragment.uploadAvatar(list);
    }

    /**
     * Uses only the first path, compressed to a new file. An empty list or failed compression
     * stops here. avatarFile is stored before the network check, so it is kept even when offline.
     * The upload result arrives as event -510.
     */
    private void uploadAvatar(List<String> avatarPaths){

        if(avatarPaths==null||avatarPaths.isEmpty())
            return;

        avatarFile = WastorPhotoSelectUtils.compressImageFile(avatarPaths.get(0));
        if (avatarFile == null)
            return;

        if (NetworkUtil.isNetworkAvailable()) {
            LoadingDialog.showWithMessage(getActivity(), R.string.wastor_loading);
            RoomManager.getInstance().updateRoomImage(roomId, avatarFile);
        } else {
            AppToast.showToast(WastorApplication.getAppContext(),R.string.wastor_net_is_invalid_tip);

        }
    }

    /**
     * Opens the photo picker with a 1.0 ratio, titled for the room avatar.
     */
    public void pickAvatar(){
        PhotoPickerDialog.showPickerWithRatio(getActivity(),
                ResourceUtils.getString(R.string.wastor_upload_room_avatar),1.0f,new ClickDispatcher4(this,2));

    }


}
