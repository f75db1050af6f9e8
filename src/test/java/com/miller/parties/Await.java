package com.miller.parties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import com.torlarex.wparty.dynamic.ui.activity.WastorNewDynamicActivity;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorEditContentActivity;
import com.torlarex.wpty.page.activity.WastorRoomContentEditActivity;
import com.torlarex.wpty.page.activity.WastorRoomDetailsActivity;
import com.torlarex.wpty.page.chat.WastorChatActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;
import com.torlarex.wpty.widgets.ui.gift.WastorGiftViewPage;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

import backend.BackendStandIn;
import backend.GiftShopActions;
import backend.MoreActions;
import backend.RoomActions;
import backend.RoomFeatureActions;
import backend.StartActions;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import unnamed.DataInfo;
import unnamed.Dispatcher;
import unnamed.GiftItem;
import unnamed.SceneGiftPanel;
import unnamed.EnvConfig;
import unnamed.KRoomPresenter;
import unnamed.KroomModeFragment;
import unnamed.ModeAdapter;
import unnamed.MyKRoomFragment;
import unnamed.PartySquareFragment2;
import unnamed.RoomCore;
import unnamed.SettingsFragment;
import unnamed.WastorKroomSeatsAdapter;
import unnamed.RoomProfile;
import unnamed.RoomInfoFragment;
import unnamed.RoomManager;
import com.torlarex.wparty.kroom.service.WastorRemoteService;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import unnamed.HttpClient;
import unnamed.RoomApi;
import unnamed.ApiRequests;
import unnamed.EventBus;
import unnamed.WastorConstants;
import unnamed.SvgaDefaults;

import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Runs the main looper until a condition holds (the stand-ins answer on their own threads), and applies the env config. */
public final class Await {
    private Await() {
    }

    /**
     * What the welcome screen and the login leave behind for the screens after them: the launch
     * counted, the event loop started and the server config fetched from the env URL (the backend stand-in) and applied.
     */
    public static void afterWelcome() {
        mountedStorage();
        BackendStandIn.start();
        if (WastorApplication.launchCount == 0) {
            WastorApplication.launchCount++;
        }
        EventBus.getInstance().start();
        if (EnvConfig.config == null) {
            EnvConfig.requestEnv((ok, configs, extra) -> EnvConfig.applyEnv(configs.get(0)), false, null, null);
            until(() -> WastorConstants.indexPhpUrl != null);
        }
    }

    /** The host as a device has it: external storage mounted (Robolectric reports it removed). */
    public static void mountedStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The env config fetched anew, as the login screens load it before they send (the config held before dropped). */
    public static void freshEnv() {
        StartActions.install();
        EnvConfig.applyEnv(null);
        EnvConfig.requestEnv((ok, configs, extra) -> EnvConfig.applyEnv(configs.get(0)), true, null, null);
        until(() -> EnvConfig.config != null);
    }

    /** uid logged in past the check (the session holds uid and its token), after the welcome ({@link #afterWelcome}). */
    public static void signedIn(int uid) {
        WastorApplication.getInstance().setLoginUid(uid);
        WastorApplication.getInstance().setToken("token-" + uid);
        afterWelcome();
    }

    /** Logs uid in (past the check), and has the backend create uid's own room; returns its id. */
    public static int ownRoom(int uid) {
        RoomFeatureActions.install();
        signedIn(uid);
        HttpClient.submit(RoomApi.createRoomEx(), new HttpClient.Callback<String>() {
        });
        int[] rid = new int[1];
        until(() -> {
            for (RoomActions.Room room : RoomActions.ROOMS.values()) {
                rid[0] = room.owner == uid ? room.rid : rid[0];
            }
            return rid[0] != 0;
        });
        return rid[0];
    }

    /** Creates uid's room through "create my room" and opens the room screen that it starts (its voice service bound in-process). */
    public static WastorRoomLiveActivity openOwnRoom(int uid) {
        RoomActions.register();
        bindVoiceService();
        RoomManager.getInstance().refreshUserProfile();
        until(() -> {
            RoomProfile info = RoomCore.getInstance().getRoomInfo();
            RoomActions.Room room = info == null ? null : RoomActions.ROOMS.get(info.getRidValue());
            // The room screen started too: the room core may still hold an earlier case's room under the same number.
            return room != null && room.owner == uid && shadowOf(WastorApplication.getInstance()).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(WastorApplication.getInstance()).getNextStartedActivity();
        assertEquals(WastorRoomLiveActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WastorRoomLiveActivity.class, intent).setup().get();
    }

    /** Logs the account in ({@link SignedIn#login}), opens its own room and joins it as a passed check would. */
    public static WastorRoomLiveActivity joinOwnRoom(String account) throws Exception {
        return joinOwnRoom(SignedIn.login(account));
    }

    private static WastorRoomLiveActivity joinOwnRoom(int uid) {
        WastorRoomLiveActivity screen = openOwnRoom(uid);
        RoomManager.handleCheckResult(0, String.valueOf(RoomCore.getInstance().getRoomInfo().getRidValue()), "");
        until(() -> RoomCore.getInstance().isRoomJoined());
        return screen;
    }

    /**
     * The logged-in user's room rid (their own, made before) entered from the home screen as the user does: the party
     * tab's My page, the own room's card, then the room screen that the tap starts, joined as a passed check would.
     */
    public static WastorRoomLiveActivity joinOwnRoomFromHome(int rid) {
        RoomActions.register();
        bindVoiceService();
        ActivityController<WastorMainActivity> homeScreen = Robolectric.buildActivity(WastorMainActivity.class,
                new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0)).setup();
        WastorMainActivity home = homeScreen.get();
        PartySquareFragment2[] tab = new PartySquareFragment2[1];
        until(() -> (tab[0] = find(home.getSupportFragmentManager(), PartySquareFragment2.class)) != null && tab[0].getView() != null);
        tab[0].getViewPager().setCurrentItem(0, false);
        View[] card = new View[1];
        until(() -> {
            MyKRoomFragment mine = find(tab[0].getChildFragmentManager(), MyKRoomFragment.class);
            card[0] = mine == null || mine.getView() == null ? null : mine.requireView().findViewById(R.id.wastor_rl_bg);
            // The card takes taps into the room once it holds the room.
            Object room = card[0] == null ? null : card[0].getTag(R.id.wastor_rl_bg);
            return room instanceof RoomProfile && ((RoomProfile) room).getRidValue() == rid;
        });
        card[0].performClick();
        Intent intent = started(WastorRoomLiveActivity.class);
        // The home screen goes behind the room screen.
        homeScreen.pause().stop();
        assertEquals(rid, RoomCore.getInstance().getRoomInfo().getRidValue());
        WastorRoomLiveActivity screen = Robolectric.buildActivity(WastorRoomLiveActivity.class, intent).setup().get();
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        until(() -> RoomCore.getInstance().isRoomJoined());
        return screen;
    }

    /** {@link #joinOwnRoom(String)} with 100 gold, and the gift (id, name, price, image) on sale; returns the uid. */
    public static int joinedRoomWithGiftOnSale(String account, int gift, String name, int price, String image) throws Exception {
        GiftShopActions.install();
        int uid = SignedIn.login(account);
        GiftShopActions.putGift(gift, name, price, image);
        GiftShopActions.setGold(uid, 100);
        joinOwnRoom(uid);
        return uid;
    }

    /** The logged-in head creates a family open to join (Family.createFamily); returns the backend's record of it. */
    public static MoreActions.Family createFamily(int head, String name, String tag) {
        HashMap<String, Object> create = ApiRequests.buildRequestParams("Action/Family.createFamily");
        create.put("name", name);
        create.put("tag", tag);
        create.put("join_way", 1);
        HttpClient.post(create, new HttpClient.Callback<String>() {
        });
        until(() -> MoreActions.FAMILIES.values().stream().anyMatch(f -> f.owner == head));
        return MoreActions.FAMILIES.values().stream().filter(f -> f.owner == head).findFirst().get();
    }

    /**
     * Publishes a text moment from the new-moment screen, in the topic of the id when one is given, as the user does; each
     * photo (a path) is picked from the album through the screen's add tile and the photo chooser.
     */
    public static void publishMoment(String topicId, String text, String... photos) {
        Intent intent = new Intent(WastorApplication.getInstance(), WastorNewDynamicActivity.class);
        if (topicId != null) {
            DataInfo topic = new DataInfo();
            topic.topicId = topicId;
            intent.putExtra("param_topic", topic);
        }
        WastorNewDynamicActivity publish = Robolectric.buildActivity(WastorNewDynamicActivity.class, intent).setup().get();
        RecyclerView photoList = publish.findViewById(R.id.wastor_rv_new_dynamic_photos);
        for (String photo : photos) {
            // The add tile, last in the photo list, lies whole in the window where it lays it out and opens the photo chooser.
            row(photoList, photoList.getAdapter().getItemCount() - 1).performClick();
            pickFromAlbum(publish, new File(photo));
            ShadowLooper.idleMainLooper();
        }
        EditText desc = publish.findViewById(R.id.wastor_et_new_dynamic_desc);
        assertWhole("description", desc);
        desc.setText(text);
        View send = publish.findViewById(R.id.wastor_tv_new_dynamic_publish);
        assertWhole("publish", send);
        send.performClick();
        until(publish::isFinishing);
    }

    /** Taps the shown photo chooser's album row, drawn as its list draws it, and hands picture back as the album's pick. */
    public static void pickFromAlbum(Activity activity, File picture) {
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.wastor_list_dialog_lv);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, rows.getAdapter().getItemId(1));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The chat with partner open, once it holds the partner's user info. */
    public static WastorChatActivity chat(int partner) {
        WastorChatActivity chat = Robolectric.buildActivity(WastorChatActivity.class, new Intent(
                WastorApplication.getInstance(), WastorChatActivity.class).putExtra("opposite_uid", partner)).setup().get();
        until(() -> chat.oppositeUserInfo != null);
        return chat;
    }

    /** The chat with partner open and its gift panel shown (the chat's gift button) with its first tab loaded. */
    public static WastorChatActivity chatGiftPanel(int partner) {
        WastorChatActivity chat = chat(partner);
        chat.findViewById(R.id.wastor_chat_bottombar_gift_cb).performClick();
        until(() -> !chat.giftPanel.pagerAdapter.tabs.isEmpty() && chat.giftPanel.pagerAdapter.tabs.get(0).loadState == 2);
        return chat;
    }

    public static GiftItem gift(SceneGiftPanel panel, int id) {
        return (GiftItem) panel.pagerAdapter.tabs.get(0).pages.stream().flatMap(List::stream)
                .filter(item -> ((GiftItem) item).id == id).findFirst().get();
    }

    /**
     * Swipes the gift panel's shown tab to the page that holds the named gift and taps its cell where the panel's window
     * lays it out: the cell lies whole in the window, its name on one line.
     */
    public static void tapGift(SceneGiftPanel panel, String name) {
        View[] cell = new View[1];
        until(() -> {
            turnToGift(panel.rootView, name);
            return (cell[0] = SignedIn.withText(panel.rootView, name)) != null && cell[0].getWidth() > 0;
        });
        TextView shown = (TextView) cell[0];
        while (!(cell[0].getParent() instanceof RecyclerView)) {
            cell[0] = (View) cell[0].getParent();
        }
        assertTrue(name + " cut off", wholeInWindow(cell[0]) && shown.getLineCount() == 1);
        cell[0].performClick();
    }

    private static void turnToGift(View view, String name) {
        if (view instanceof WastorGiftViewPage && ((WastorGiftViewPage) view).giftData != null) {
            List<List<Object>> pages = ((WastorGiftViewPage) view).giftData.pages;
            for (int i = 0; i < pages.size(); i++) {
                if (pages.get(i).stream().anyMatch(gift -> gift instanceof GiftItem && name.equals(((GiftItem) gift).name))) {
                    ((WastorGiftViewPage) view).pager.setCurrentItem(i, false);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                turnToGift(((ViewGroup) view).getChildAt(i), name);
            }
        }
    }

    /** The room's voice service (WastorRemoteService) bound in-process, where the app binds it. */
    private static void bindVoiceService() {
        WastorRemoteService service = Robolectric.buildService(WastorRemoteService.class).create().get();
        shadowOf(WastorApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(WastorApplication.getInstance(), WastorRemoteService.class), service.onBind(null));
    }

    /** The user takes the seat at position of the room screen's grid: the seat, then its menu's "to mic". */
    public static void takeSeat(int position) {
        pickFromSeatMenu(position, R.string.wastor_oneself_to_mic);
    }

    /** Taps the seat at position on the room screen's seat grid and picks the seat menu's item of that text. */
    public static void pickFromSeatMenu(int position, int item) {
        RecyclerView seats = KRoomPresenter.getInstance().getActivity().findViewById(R.id.kroom_frag_seat_list);
        until(() -> seats.getAdapter().getItemCount() > position);
        View seat = ((WastorKroomSeatsAdapter.SeatViewHolder) seats.getChildViewHolder(row(seats, position))).contentView;
        assertWhole("seat " + position, seat);
        seat.performClick();
        until(() -> KRoomPresenter.getInstance().seatListDialog != null && KRoomPresenter.getInstance().seatListDialog.isResumed());
        RecyclerView menu = KRoomPresenter.getInstance().seatListDialog.requireView().findViewById(R.id.wastor_recyclerview);
        View[] pick = new View[1];
        until(() -> (pick[0] = row(menu, WastorApplication.getInstance().getString(item))) != null);
        pick[0].performClick();
    }

    /** The cell of the room's tools sheet for the tool of that actionId, the sheet opened by the room screen's More button. */
    public static View toolsCell(int actionId) {
        KRoomPresenter.getInstance().getActivity().findViewById(R.id.kroom_frag_more).performClick();
        ShadowLooper.idleMainLooper();
        SettingsFragment tools = KRoomPresenter.getInstance().moreFragment;
        int[] cell = {-1};
        until(() -> {
            for (int i = 0; i < tools.settingAdapter.getDataSize(); i++) {
                cell[0] = ((SettingsFragment.SettingItem) tools.settingAdapter.getItem(i)).actionId == actionId ? i : cell[0];
            }
            return cell[0] >= 0;
        });
        return row(tools.requireView().findViewById(R.id.wastor_recycleSetting), cell[0]);
    }

    /** The cell of the room screen's other-actions menu (the top bar's "more", opened here) that shows the text. */
    public static View topMenuItem(WastorRoomLiveActivity screen, String text) {
        screen.findViewById(R.id.kroom_frag_top_other).performClick();
        ShadowLooper.idleMainLooper();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView items = menu.findViewById(R.id.wastor_recyclerview);
        View[] item = new View[1];
        until(() -> (item[0] = row(items, text)) != null);
        return item[0];
    }

    /** The joined room's mode sheet, opened as the owner does on the room screen: the tools sheet, then its mode cell. */
    public static KroomModeFragment roomModeSheet() {
        toolsCell(21).performClick();
        ShadowLooper.idleMainLooper();
        return KRoomPresenter.getInstance().modeFragment;
    }

    /** Taps a row of the room info sheet, types the text into the editor it opens and saves. */
    public static void editRoomInfoRow(View row, String text) {
        row.performClick();
        Intent next = shadowOf(WastorApplication.getInstance()).getNextStartedActivity();
        Class<? extends Activity> type = WastorRoomContentEditActivity.class.getName().equals(next.getComponent().getClassName())
                ? WastorRoomContentEditActivity.class : WastorEditContentActivity.class;
        Activity editor = Robolectric.buildActivity(type, next).setup().get();
        ((EditText) editor.findViewById(R.id.wastor_edit_activity_et)).setText(text);
        ((ActionMenuView) editor.findViewById(R.id.wastor_action)).getMenu().findItem(R.id.wastor_menu_edit_text)
                .getActionView().performClick();
        until(editor::isFinishing);
    }

    /**
     * The owner switches the joined room to the party mode (little_game_type) from the mode sheet ({@link #roomModeSheet}):
     * the mode, the sheet's confirm button, then the confirm button of the switch's dialog.
     */
    public static void switchRoomMode(int mode) {
        KroomModeFragment sheet = roomModeSheet();
        modeCell(sheet, mode).performClick();
        sheet.getViewBinder().wastorTvAction.performClick();
        confirmDialog();
    }

    /** The cell of the mode sheet's row that offers the party mode (little_game_type), once the row holds it. */
    public static View modeCell(KroomModeFragment sheet, int mode) {
        ModeAdapter modes = sheet.getModeAdapter();
        int[] picked = {-1};
        until(() -> {
            for (int i = 0; i < modes.getDataSize(); i++) {
                picked[0] = modes.getItem(i).littleGameType == mode ? i : picked[0];
            }
            return picked[0] >= 0;
        });
        return row(sheet.getViewBinder().wastorRvMode, picked[0]);
    }

    /** Whether the list row's button, as its window lays them out, stands beside or under the row's own nick (its top not above the nick's), both within the row. */
    public static boolean besideOrUnder(View row, int nick, int button) {
        Rect rowSeen = new Rect();
        Rect nickSeen = new Rect();
        Rect buttonSeen = new Rect();
        row.getGlobalVisibleRect(rowSeen);
        row.findViewById(nick).getGlobalVisibleRect(nickSeen);
        return row.findViewById(button).getGlobalVisibleRect(buttonSeen) && rowSeen.contains(nickSeen) && rowSeen.contains(buttonSeen)
                && buttonSeen.top >= nickSeen.top;
    }

    /** Whether the view, as its window lays it out on the default screen, has a height and shows whole inside the window. */
    public static boolean wholeInWindow(View view) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Rect seen = new Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight() && seen.width() == view.getWidth();
    }

    /**
     * A finger's tap on the words or image that the user sees: a touch (down, then up) at its centre, where its window
     * lays it out, sent to that window. The view lies whole in the window.
     */
    public static void touch(View seen) {
        until(() -> seen.getHeight() > 0 && !seen.isLayoutRequested());
        assertWhole("tapped view", seen);
        int[] at = new int[2];
        seen.getLocationInWindow(at);
        float x = at[0] + seen.getWidth() / 2f;
        float y = at[1] + seen.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        seen.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        seen.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * A finger's drag across the shown part of the view, from (fromX, fromY) by (byX, byY), each a share of that part's
     * width or height, sent to its window in ten moves; the finger rests before it lifts, so the drag is no fling.
     */
    public static void drag(View view, float fromX, float fromY, float byX, float byY) {
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        View window = view.getRootView();
        float x = seen.left + seen.width() * fromX;
        float y = seen.top + seen.height() * fromY;
        float stepX = seen.width() * byX / 10;
        float stepY = seen.height() * byY / 10;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x + stepX * i, y + stepY * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x + stepX * 10, y + stepY * 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 416, MotionEvent.ACTION_UP, x + stepX * 10, y + stepY * 10, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The user's drags up the list ({@link #drag}), one a round while its pages come, until done holds; the finger
     * lifts once it does, so no drag moves the list after it.
     */
    public static void dragUntil(View list, BooleanSupplier done) {
        until(() -> {
            if (!done.getAsBoolean()) {
                drag(list, .5f, .8f, 0, -.6f);
            }
            return done.getAsBoolean();
        });
    }

    /**
     * The user's drags down the list from near its top ({@link #drag}), one a round, until the list's pull-to-refresh
     * starts: the refresh layout around it refreshes and its spinner's animation has ended, at whose end the layout
     * calls the screen's OnRefreshListener. A view Animation moves only as its view is drawn, so meanwhile views
     * animate as drawn, and the window is drawn each round at the looper's clock (the drawing time its frames would set).
     */
    public static void pull(View list) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        View spinner = layout.getChildAt(0) == list ? layout.getChildAt(1) : layout.getChildAt(0);
        View window = list.getRootView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        ShadowView.setUseRealViewAnimations(true);
        try {
            until(() -> {
                if (!layout.isRefreshing()) {
                    drag(list, .5f, .1f, 0, .6f);
                }
                ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                window.draw(frame);
                return layout.isRefreshing() && spinner.getAnimation() == null;
            });
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    /** A finger on the search field, then the keyboard's words typed into it and its search key. */
    public static void search(EditText field, String words) {
        touch(field);
        // The touched field takes the focus, so the keyboard's words go to it.
        assertTrue(field.isFocused());
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A finger's tap ({@link #touch(View)}) on the text view under root that shows exactly these words. */
    public static void touch(View root, String words) {
        View[] seen = new View[1];
        until(() -> (seen[0] = SignedIn.withText(root, words)) != null && seen[0].getHeight() > 0);
        touch(seen[0]);
    }

    /** The row at the position of the list, scrolled to where its window lays it out; it lies whole in the window. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        View[] shown = new View[1];
        until(() -> {
            RecyclerView.ViewHolder holder = list.isLayoutRequested() ? null : list.findViewHolderForAdapterPosition(position);
            return holder != null && (shown[0] = holder.itemView).getHeight() > 0;
        });
        assertWhole("row " + position, shown[0]);
        return shown[0];
    }

    private static void assertWhole(String what, View view) {
        Rect seen = new Rect();
        String shows = view.getGlobalVisibleRect(seen) ? seen.toShortString() : "nothing";
        assertTrue(what + " (" + view.getWidth() + "x" + view.getHeight() + " px) cut off, shows " + shows, wholeInWindow(view));
    }

    /** The row of the list, where its window lays it out, that shows exactly the text ({@link #row(RecyclerView, int)}); null while none does. */
    public static View row(RecyclerView list, String text) {
        ShadowLooper.idleMainLooper();
        View shown = list.isLayoutRequested() ? null : SignedIn.withText(list, text);
        while (shown != null && shown.getParent() != list) {
            shown = (View) shown.getParent();
        }
        return shown == null ? null : row(list, list.getChildAdapterPosition(shown));
    }

    /** Taps the confirm button of the dialog shown last. */
    public static void confirmDialog() {
        ShadowLooper.idleMainLooper();
        ArrayList<View> confirm = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm,
                WastorApplication.getInstance().getString(R.string.wastor_confirm), View.FIND_VIEWS_WITH_TEXT);
        // The control whose words are "Confirm", not a question that holds the word.
        confirm.removeIf(view -> !((TextView) view).getText().toString().equals(WastorApplication.getInstance().getString(R.string.wastor_confirm)));
        confirm.get(0).performClick();
    }

    /** Leaves the current room as its exit does, and waits until no room is current. */
    public static void leaveRoom() {
        RoomCore.getInstance().leaveRoom("exit");
        until(() -> Dispatcher.getCurrentRoom() == null);
    }

    /** Waits until the app starts a screen of the class (screens and implicit intents it starts before that passed over); the intent that starts it. */
    public static Intent started(Class<?> screen) {
        Intent[] opened = new Intent[1];
        until(() -> {
            for (Intent next; (next = shadowOf(WastorApplication.getInstance()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    opened[0] = next;
                }
            }
            return opened[0] != null;
        });
        return opened[0];
    }

    /** The room info sheet (WastorRoomDetailsActivity) of the room rid, once it holds the room. */
    public static RoomInfoFragment roomInfoSheet(int rid) {
        Intent intent = new Intent(WastorApplication.getInstance(), WastorRoomDetailsActivity.class).putExtra("extra_room_id", rid);
        RoomInfoFragment sheet = Robolectric.buildActivity(WastorRoomDetailsActivity.class, intent).setup().get().roomInfoFragment;
        until(() -> sheet.roomInfo != null);
        return sheet;
    }

    /** Waits until the app starts its next screen, which is to be the room screen, with the room rid now the current one. */
    public static void roomScreenOpened(int rid) {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(WastorRoomLiveActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(rid, RoomCore.getInstance().getRoomInfo().getRidValue());
    }

    /** The row of the room screen's chat list (laid out on a phone's screen) that shows a text holding this one, or null. */
    public static View chatRow(WastorRoomLiveActivity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.kroom_frag_msgs);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.texts(list.getChildAt(i)).stream().anyMatch(shown -> shown.contains(text))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static void until(BooleanSupplier done) {
        assertTrue("timed out", within(8000, done));
    }

    /**
     * A user's gesture repeated, as a user does when the screen doesn't answer the first (up to three times, each followed
     * by up to 3 s of waiting), until done holds.
     */
    public static void retried(Runnable gesture, BooleanSupplier done) {
        for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
            gesture.run();
            within(3000, done);
        }
        until(done);
    }

    /**
     * Runs the main looper one task at a time (its clock going on 10 ms whenever nothing is due) until done holds or 8 s
     * have gone by, noting in seen each time the effect view's animation begins to run where the view shows ("play"), ends
     * where the view still shows ("end") and runs on where the view is hidden ("cut"); whether done held.
     */
    public static boolean watchEffect(Supplier<WastorAnimPlayView> effect, List<String> seen, BooleanSupplier done) throws InterruptedException {
        // Until the looper's clock (SystemClock's; System.currentTimeMillis is the real one here) and the real one have both
        // gone on 8 s (each round waits for the steps and parses asked, which a loaded machine slows).
        long end = SystemClock.uptimeMillis() + 8000;
        long realEnd = Instant.now().toEpochMilli() + 8000;
        String was = "";
        while (!done.getAsBoolean() && (SystemClock.uptimeMillis() < end || Instant.now().toEpochMilli() < realEnd)) {
            // The gift rows' steps run on their own thread (GiftHandler's): those due are done before the looper goes on.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if ("giveGift_thread".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                // An animation asked for is parsed off the main thread: its parse is handed back before the clock goes on.
                CountDownLatch parsed = new CountDownLatch(1);
                SvgaDefaults.parser.parseAsset("", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onParsed(SVGAVideoEntity videoItem) {
                        parsed.countDown();
                    }

                    @Override
                    public void onError() {
                        parsed.countDown();
                    }
                });
                parsed.await();
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            WastorAnimPlayView view = effect.get();
            boolean shown = view != null && view.isShown();
            String now = view == null || view.getPlayer() == null || !view.getPlayer().isPlaying()
                    ? ("play".equals(was) && shown ? "end" : "") : shown ? "play" : "cut";
            if (!now.isEmpty() && !now.equals(was)) {
                seen.add(now);
            }
            was = now;
        }
        return done.getAsBoolean();
    }

    private static boolean within(long millis, BooleanSupplier done) {
        // The looper's clock goes on 50 ms a round, far ahead of the real one, until the real clock has gone on by millis
        // (System.currentTimeMillis is the real one in the tests), for answers slowed by a loaded machine.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt the app's code left on this thread would end every wait at once; the wait goes on.
            }
        }
        return done.getAsBoolean();
    }

    /** The first fragment of the type in the manager or, depth first, in the child managers of its added fragments. */
    public static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
