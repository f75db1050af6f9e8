/*
 * Shows the room's tool menu as a dialog with a five-column grid of SettingItem tiles.
 * onViewCreated hands a SettingsListLoader to ThreadUtil; the loader builds the tiles from room
 * and mic-slot state and posts them back through SettingsListUpdater. The loader also starts the
 * lucky-number config request, whose callback stores its result in luckyDrawData. Taps go either
 * to the per-tile settings in the click listener or to handleSettingClick, which closes the dialog
 * and then runs the action chosen by the tile's action id. onSettingsResponse reruns the loader so
 * the grid follows role changes.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomThemNavActivity;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorAppFeedbackActivity;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.WastorRoomBlackUsersActivity;
import com.torlarex.wpty.page.activity.WastorRoomDetailsActivity;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import kotlin.Unit;

public class SettingsFragment extends BaseDialogFragment {
    /**
     * Shared with LuckyDrawCallback and SettingsListUpdater, which redraw rows and replace the
     * data while the dialog is shown.
     */
    public final SettingItemList settingAdapter = new SettingItemList();
    /**
     * Stays null until a lucky-number config answer succeeds. Case 23 of handleSettingClick reads
     * the coin price from it and treats null as a price of zero.
     */
    public ConfigResponse luckyDrawData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.wastor_kroom_seeting_more, container, false);
        // Paints the background in the dialog colour and rounds the first two corners with
        // DensityUtils.cornerRadius, leaving the last two square.
        ViewStyler.Companion.of(view)
                .setSolid(ResourceUtils.getColor(getContext(), R.color.wastor_room_dialog_bg_color),0f)
                .setCornerRadii2(DensityUtils.cornerRadius,DensityUtils.cornerRadius,0f,0f);
       return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvSettingTitle = view.findViewById(R.id.wastor_tvSettingTitle);
        tvSettingTitle.setText(ResourceUtils.getString(R.string.wastor_room_basic_tools));
        RecyclerView recycleSetting = view.findViewById(R.id.wastor_recycleSetting);
        recycleSetting.setAdapter(settingAdapter);
        // Five tiles per row, filled in the order the loader built the list.
        WastorWrapGridLayoutManager gridLayoutManager= new WastorWrapGridLayoutManager(getContext(), 5);
        recycleSetting.setLayoutManager(gridLayoutManager);
        settingAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Taps on these two views only act for ids 19 and 23, then close the dialog for
                // every id. Any other view goes to handleSettingClick. They open the settings of
                // the item: the calculator's (19) and the lucky number's (23), not its action.
                if(view.getId()==R.id.wastor_tvSetting||(view.getId()==R.id.wastor_tvTitle)){
                    SettingItem settingItem= (SettingItem) settingAdapter.getItem(position);
                    switch (settingItem.actionId){
                        case 19:
                            KRoomPresenter.getInstance().showResFragment();
                            break;
                        case 23:
                            KRoomPresenter.getInstance().showResource();
                            break;
                        default:

                    }
                    dismissAllowingStateLoss();
                }else{
                    SettingItem settingItem= (SettingItem) settingAdapter.getItem(position);
                    handleSettingClick(settingItem.actionId);
                }

            }
        });

        // The grid stays empty until the loader finishes and posts its list through
        // MainThreadPoster to SettingsListUpdater.
        ThreadUtil.execute(new SettingsListLoader(this));
    }

    /**
     * One grid tile. actionId is fixed per tile and selects the branch in handleSettingClick and
     * in the click listener. iconRes holds either a drawable id or, for the lucky-number tile, a
     * string that LuckyDrawCallback later replaces with the config's icon.
     */
    public static final class SettingItem {
        public Object iconRes;
        public CharSequence title;
        public CharSequence subtitle = "";
        public CharSequence trailingText;
        public final int actionId;
        public int titleRes;
        public boolean enabled;
        public boolean highlightedFlag;

        /**
         * A plain tile with an icon id, a title string id and an action; enabled and
         * highlightedFlag stay false and subtitle stays empty.
         */
        public SettingItem(int iconRes, int titleRes, int actionId) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.actionId = actionId;
        }

        /**
         * Used for the lucky-number tile, which starts with a string icon and an explicit
         * subtitle.
         */
        public SettingItem(String icon, int titleRes, int actionId, boolean enabled, CharSequence subtitle) {
            this.iconRes = icon;
            this.titleRes = titleRes;
            this.actionId = actionId;
            this.enabled = enabled;
            this.subtitle = subtitle;
        }

        /**
         * Takes a ready title text plus trailing text instead of a title id, as the password tile
         * does to show the current password.
         */
        public SettingItem(int iconRes, CharSequence title, CharSequence trailingText, int actionId) {
            this.iconRes = iconRes;
            this.title = title;
            this.trailingText = trailingText;
            this.actionId = actionId;
        }
    }

    /**
     * The dialog is dismissed before any branch runs, so every action closes the menu, including
     * the early returns in case 19. An exception from any branch ends in the empty catch.
     */
    public void handleSettingClick(int actionId) {
        try {
            dismissAllowingStateLoss();
            // Read once and used by the password (13) and theme (20) branches; cases 9 and 10
            // fetch the room again for its id.
            RoomInfo rm = Dispatcher.getCurrentRoom();
            switch (actionId) {
                case 9:
                    Intent intent = new Intent(getActivity(), WastorRoomDetailsActivity.class);
                    intent.putExtra("extra_room_id", Dispatcher.getCurrentRoom().getRoomId());
                    getActivity().startActivity(intent);

                    break;
                case 10:
                    Intent blackUsersIntent = new Intent(getActivity(), WastorRoomBlackUsersActivity.class);
                    blackUsersIntent.putExtra("extra_room_id", Dispatcher.getCurrentRoom().getRoomId());
                    getActivity().startActivity(blackUsersIntent);
                    break;
                case 11:
                    KRoomPresenter.getInstance().showInvitePopup(getActivity().getWindow().getDecorView());
                    break;
                case 17:
                    KRoomPresenter.getInstance().showMicModeDialog();
                    break;
                case 5:
                    // Flips the shared mic flag and passes the new value on. The loader reads the
                    // same flag to pick the sound tile's icon and title on its next build.
                    RoomCore.getInstance().micOn = !RoomCore.getInstance().micOn;
                    RoomCore.getInstance().setAnonymousSignIn(RoomCore.getInstance().micOn);
                    break;
                case 21:
                    KRoomPresenter.getInstance().showModeFragment();
                    break;
                case 22:
                    Bundle b = new Bundle();
                    b.putString("base_webview_url", WastorConstants.roomPartyUrl);
                    b.putFloat("height_width_ration", 1.2413334F);
                    KRoomPresenter.getInstance().openWebView(b);
                    break;
                case 23:
                    long lCoin = 0;
                    if (luckyDrawData != null && luckyDrawData.getRoomCurrentConfig() != null) {
                        lCoin = luckyDrawData.getRoomCurrentConfig().getCoin();
                    }
                    // For example, a cached price of 50 opens the launcher with 50, and the lucky
                    // number is sent only once the launcher reports success. A price of 0, or no
                    // cached config, sends it at once.
                    if (lCoin > 0) {
                        ActivityLauncher launcher = new ActivityLauncher();
                        launcher.launch((WastorBasisActivity) getActivity(), 3, lCoin, new kotlin.jvm.functions.Function2<Boolean, Long, Unit>() {
                            // A false result sends nothing; null is returned as the Unit value.
                            public Unit onResult(Boolean suc, Long l) {
                                if (suc) {
                                    refreshLuckyDraw(SettingsFragment.this);
                                }
                                return null;
                            }

                            @Override
                            public Unit invoke(Boolean first, Long second) {
                                return onResult(first, second);
                            }
                        });
                    } else {
                        resetRoomState();
                    }
                    break;
                case 26:
                    ArrayList<BottomListDialogFragment.ItemInfo> items = new ArrayList<>();
                    // The first entry names the mode a tap will switch to. With speakLimit 0 it
                    // shows the managers-only label and sets chat mode 1; otherwise it shows the
                    // free-speech label and sets mode 0.
                    BottomListDialogFragment.ItemInfo titleItem = new BottomListDialogFragment.ItemInfo(ResourceUtils.getString(RoomCore.getInstance().speakLimit == 0 ? R.string.wastor_setting_only_homeowners_and_managers_can_speak : R.string.wastor_free_speech)
                            , R.color.wastor_pure_white, true, R.drawable.wastor_transparent, new BottomListDialogFragment.ActionListener() {
                        @Override
                        public void onClick() {
                            if (RoomCore.getInstance().speakLimit == 0) {
                                Dispatcher.setChatMode(1);
                            } else {
                                Dispatcher.setChatMode(0);
                            }
                        }
                    });
                    items.add(titleItem);

                    BottomListDialogFragment.ItemInfo cleanItem = new BottomListDialogFragment.ItemInfo(ResourceUtils.getString(R.string.wastor_clear_screen), R.color.wastor_pure_white, true, R.drawable.wastor_transparent, new BottomListDialogFragment.ActionListener() {
                        @Override
                        public void onClick() {
                            // Clear screen always uses chat mode 2, whatever speakLimit is.
                            Dispatcher.setChatMode(2);
                        }
                    });
                    items.add(cleanItem);
                    // The header entry is passed false and no listener, unlike the two action
                    // entries.
                    BottomListDialogFragment dialogFragment = BottomListDialogFragment.createWithTitle(new BottomListDialogFragment.ItemInfo(ResourceUtils.getString(R.string.wastor_kroom_setting_send_msg), R.color.wastor_color_8c8995, false, R.drawable.wastor_transparent, null), items, R.drawable.wastor_shape_kroom_more_send_msg);
                    dialogFragment.show(getFragmentManager(), "config");
                    break;
                case 18:
                    KRoomPresenter.getInstance().showBlackJack();
                    break;
                case 13:

                    if (rm.getPropers() != null && TextUtils.isEmpty(rm.getPropers().getPasswd())) { //设置随机密码
                        // Toggles the password. With properties present and no password,
                        // nextInt(9000) + 1000 gives a four-digit value from 1000 to 9999 (0 gives
                        // 1000, 8999 gives 9999). Otherwise the password is cleared, which also
                        // happens when the properties are null.
                        SecureRandom random = new SecureRandom();
                        int randomPawd = random.nextInt(9000) + 1000;
                        RoomManager.getInstance().updateRoomPassword(rm.getRoomId(), "" + randomPawd);
                    } else {
                        RoomManager.getInstance().updateRoomPassword(rm.getRoomId(), "");
                    }
                    break;
                case 20:
                    Intent themeIntent = new Intent(getActivity(), WastorRoomThemNavActivity.class);
                    // The theme screen receives both the room id and the room's owner.
                    themeIntent.putExtra("extra_rid", rm.getRoomId());
                    themeIntent.putExtra("extra_owner", rm.getOwner());
                    ActivityNavigator.startActivitySafely(getActivity(), themeIntent);
                    break;
                case 15:
                    KRoomPresenter.getInstance().showRecord();
                    break;
                case 24:
                    KRoomPresenter.getInstance().sendHornMsg();
                    break;
                case 25:
                    // Only shows the success toast; no request is made here.
                    AppToast.show(WastorApplication.getInstance(), R.string.wastor_report_success);
                    break;
                case 27:
                    KRoomPresenter.getInstance().showRankList();
                    break;
                case 14:
                    Intent feedbackIntent = new Intent(getActivity(), WastorAppFeedbackActivity.class);
                    ActivityNavigator.startActivitySafely(getActivity(), feedbackIntent);
                    break;
                case 19:
                    // Both returns end the method just as break would, since nothing but the catch
                    // follows the switch.
                    if (KRoomPresenter.getInstance().isActivityGone()) {
                        return;
                    }
                    RoomInfo room = Dispatcher.getCurrentRoom();
                    if (room == null) {
                        return;
                    }
                    RoomInfo.RoomProperties props = room.getPropers();
                    // stays closed for this room state and type
                    if (props.getState() != 1 && props.getType() == 2) {
                        break;
                    }
                    // With mode type 0 the calculator mode is switched on directly instead of
                    // opening the calculator dialog.
                    if (RoomCore.getInstance().modeType == 0) {
                        Dispatcher.updateCalculatorMode(1, 1, "");
                        break;
                    }
                    new RoomCalculatorFragment().show(getActivity().getSupportFragmentManager(), "");
                    break;
                default:

            }
        } catch (Exception e) {

        }


    }

    /**
     * The single place where the lucky number is sent, reached from case 23 directly or after a
     * paid launch succeeds.
     */
    private void resetRoomState() {
        RoomManager.sendLuckyNumber();
    }


    /**
     * Static entry used by the launcher callback in case 23 to send the lucky number after
     * payment.
     */
    public static void refreshLuckyDraw(SettingsFragment settingsFragment) {
        settingsFragment.resetRoomState();
    }

    /**
     * Read by LuckyDrawCallback right after it stores a config, to get the room's current config.
     */
    public static ConfigResponse getLuckyDrawData(SettingsFragment settingsFragment) {
        return settingsFragment.luckyDrawData;
    }

    /**
     * Stores the config and returns the same object.
     */
    public static ConfigResponse setLuckyDrawData(SettingsFragment settingsFragment, ConfigResponse data) {
        settingsFragment.luckyDrawData = data;
        return data;
    }

    /**
     * A user-info answer while the dialog is open rebuilds the items for the user's role, as
     * onViewCreated does; a failed answer or a closed dialog changes nothing.
     */
    public static void onSettingsResponse(SettingsFragment settingsFragment, boolean success, UserDetail info, Object extra) {
        // info and extra are not read; the rerun loader reads role and room state itself.
        if (success && settingsFragment.isAdded()) {
            ThreadUtil.execute(new SettingsListLoader(settingsFragment));
        }
    }
}
