/*
 * Builds the room tool tiles for the current user, in display order, from RoomCore, Dispatcher and
 * the user's mic slot. It then posts the finished list to the fragment through
 * SettingsListUpdater. Managers get the mood, event, theme, mic-mode, password, calculator,
 * messaging and settings tiles, and level, host status, mode type and review mode add or drop
 * others. Each run with a slot and a room, outside review mode, also fires the lucky-number config
 * request, whose callback patches the lucky tile later.
 */
package unnamed;

import android.text.TextUtils;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.SettingsFragment.SettingItem;

public final class SettingsListLoader implements Runnable {
    public final SettingsFragment fragment;

    public SettingsListLoader(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public void run() {
        final ArrayList<SettingItem> items = new ArrayList<>();
        RoomInfo roomInfo = Dispatcher.getCurrentRoom();
        // The sound tile always comes first and mirrors micOn, which case 5 of handleSettingClick
        // toggles.
        int titleId = RoomCore.getInstance().micOn ? R.string.wastor_sound_open : R.string.wastor_sound_close;
        int icon = RoomCore.getInstance().micOn ? R.drawable.wastor_sound_open : R.drawable.wastor_sound_close;
        items.add(new SettingItem(icon, titleId, 5));

        if (roomInfo != null && roomInfo.canJoin()) {
            items.add(new SettingItem(R.drawable.wastor_kroom_more_bgm, R.string.wastor_kroom_bgm, 18));
        }
        MicSlot slot = Dispatcher.getMicSlot(WastorApplication.getInstance().getUserId());
        // Without a mic slot the list holds only the sound tile and, for a joinable room, the
        // music tile; the report tile is skipped too.
        if (slot != null) {
            if (slot.isManager()) {
                int m = RoomCore.getInstance().getMode().getModeType();
                // Mode type 10 hides the mood and theme tiles.
                boolean isGameMode = m == 10;
                if (!isGameMode) {
                    items.add(new SettingItem(R.drawable.wastor_room_mood, R.string.wastor_room_mood, 21));
                }
                if (slot.isHost() && !WastorApplication.isReviewMode()) {
                    SettingItem settingItem = new SettingItem(R.drawable.wastor_kroom_setting_issue, R.string.wastor_room_launch_event, 22);
                    // highlightedFlag is read once per build from the notice holder.
                    settingItem.highlightedFlag = NoticeSettingsHolder.getInstance().hasNewEvent();
                    items.add(settingItem);
                }
                if (!isGameMode && !WastorApplication.isReviewMode()) {
                    items.add(new SettingItem(R.drawable.wastor_kroom_bg_theme, R.string.wastor_kroom_bg_theme, 20));
                }

                if (roomInfo != null) {
                    RoomInfo.RoomProperties prv = roomInfo.getPropers();
                    if (prv != null) {
                        int micMode = prv.getMicModeValue();
                        // A mic mode of 0 picks the free-mic icon and title; any other value picks
                        // the apply ones.
                        items.add(new SettingItem(micMode == 0 ? R.drawable.wastor_kroom_mic_mode : R.drawable.wastor_kroom_mic_mode_apply
                                , micMode == 0 ? R.string.wastor_kroom_mic_mode_free : R.string.wastor_kroom_mic_mode_apply, 17));
                    }
                }
            }

            if (roomInfo != null && !WastorApplication.isReviewMode()) {
                // The tile is enabled only when the current user owns the room. Its icon and
                // subtitle stay empty until LuckyDrawCallback fills them.
                SettingItem settingItem = new SettingItem("", R.string.wastor_lucky_num, 23, roomInfo.getOwner() == WastorApplication.getInstance().getUserId(), "");
                items.add(settingItem);
                HashMap<String, Object> param = ApiRequests.LuckyNumberApi.getConfig(roomInfo.getRoomId());
                // The callback keeps this loader and the tile, so it can reach the fragment and
                // edit this exact tile object.
                HttpClient.post(WastorConstants.indexPhpUrl, param, new LuckyDrawCallback(this, settingItem));
            }

            if (slot.isManager()) {
                int m = RoomCore.getInstance().getMode().getModeType();
                if (m == 0) {
                    items.add(new SettingItem(R.drawable.wastor_kroom_group_pk, R.string.wastor_group_pk, 15));
                }
            }

            // Level 7 and above adds the horn tile, whatever the user's role.
            if (slot.getUser().getLevel() >= 7) {
                items.add(new SettingItem(R.drawable.wastor_kroom_global_horn, R.string.wastor_kroom_global_horn, 24));
            }

            if (slot.isManager()) {
                if (roomInfo != null) {
                    RoomInfo.RoomProperties prv = roomInfo.getPropers();
                    if (prv != null) {
                        // With no password the tile shows the public-room text and no trailing
                        // text. Otherwise it shows the locked text and the password formatted into
                        // the second tip string.
                        items.add(new SettingItem(TextUtils.isEmpty(prv.getPasswd()) ? R.drawable.wastor_room_un_lock_small : R.drawable.wastor_room_lock_small, ResourceUtils.getString(TextUtils.isEmpty(prv.getPasswd()) ? R.string.wastor_public_room : R.string.wastor_room_pawd_tip1)
                                , TextUtils.isEmpty(prv.getPasswd()) ? "" : StringFormatter.format(ResourceUtils.getString(R.string.wastor_room_pawd_tip2), prv.getPasswd()), 13));
                    }
                }
                final int m = RoomCore.getInstance().getMode().getModeType();
                // Mode types 8 and 2 hide the calculator. Its subtitle is the gift tag when
                // modeName is "coin", and the all string otherwise.
                if (m != 8 && m != 2) {
                    SettingItem settingItem = new SettingItem(R.drawable.wastor_kroom_calculator, R.string.wastor_calculator, 19);
                    settingItem.enabled = true;
                    if ("coin".equals(RoomCore.getInstance().modeName)) {
                        settingItem.subtitle = ResourceUtils.getString(R.string.wastor_kroom_more_tag_gift);
                    } else {
                        settingItem.subtitle = ResourceUtils.getString(R.string.wastor_all);
                    }
                    items.add(settingItem);
                }
                items.add(new SettingItem(R.drawable.wastor_kroom_setting_send_msg, RoomCore.getInstance().speakLimit == 0 ? R.string.wastor_kroom_setting_send_msg : R.string.wastor_admin_only, 26));
                items.add(new SettingItem(R.drawable.wastor_kroom_setting, R.string.wastor_kroom_setting, 9));
            }

            if (!WastorApplication.isReviewMode()) {
                // managers get the shield item at position 3, others at the end
                int index = 3;
                if (!slot.isManager()) {
                    index = items.size();
                }
                items.add(index, new SettingItem(R.drawable.wastor_kroom_more_shield, R.string.wastor_kroom_shield, 27));
            }

            // When a slot exists, the report tile is always last.
            items.add(new SettingItem(R.drawable.wastor_kroom_setting_report, R.string.wastor_report, 25));
        }

        // The updater drops this list if the fragment is no longer active.
        MainThreadPoster.postOnMain(new SettingsListUpdater(this, items));
    }
}
