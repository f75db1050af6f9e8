package com.torlarex.wpty.page.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorBottomTab;

import java.lang.reflect.Method;

import kotlin.Unit;
import unnamed.BirthdayNobleFragment;
import unnamed.DialogQueueInfo;
import unnamed.DialogQueueManager;
import unnamed.EventBus;
import unnamed.LifecycleAware;
import unnamed.AppLog;
import unnamed.MainViewModel;
import unnamed.NewUserPackDialog;
import unnamed.RecommendRoomDialog;
import unnamed.RoomCore;
import unnamed.RoomProfile;
import unnamed.UpdateAppDialog;
import unnamed.UserSettingsStore;
import unnamed.WastorInviteNewUserActivitiesManager;

/**
 * The home screen: hosts the Party, Moments, Messages and Me tabs under the bottom bar.
 * Extras: "jump" (main tab index) and "child_jump" (page of that tab), or by name "page_index"
 * and "page_index_child"; "extra_is_show_ad" and "extra_banner_info" come from the login and
 * welcome screens. After the first login the tab comes from the application's launch intent.
 * The home pop-ups (the guide room that room.getGuider names, the new-user pack, the invitation code)
 * show one after another through the home pop-up queue.
 */
public class WastorMainActivity extends AppCompatActivity implements LifecycleAware {
    private static final String TAG = "WastorMainActivity";

    /** The tab fragments in bottom-bar order, created by name through the fragment factory. */
    static final String[] TAB_FRAGMENTS = {
            "unnamed.PartySquareFragment2",
            "unnamed.WastorRecomDynamicListFragment",
            "unnamed.MessageFragment",
            "unnamed.MineFragment",
    };
    static final String[] TAB_NAMES = {"party", "moment", "message", "me"};

    public WastorBottomTab bottomTab;
    public int currentTab = -1;
    public final DialogQueueManager dialogQueue = DialogQueueManager.Companion.create();
    /** Event 6601 (a room card, a visited room, a search result, a shared room) enters the room whose id it carries. */
    private final EventBus.EventListener enterRoomListener = event -> runOnUiThread(() -> {
        RoomProfile room = new RoomProfile();
        room.setRid(String.valueOf(((Bundle) event.data).get("extra_kroom_id")));
        RoomCore.getInstance().enterRoom(room);
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_main);
        bottomTab = findViewById(R.id.wastor_main_bottom_tab);
        bottomTab.setTabListener(new WastorBottomTab.TabListener() {
            @Override
            public void onTabSelected(int index) {
                BottomTabInitializer.selectTabFromUi(WastorMainActivity.this, index);
            }
        });
        // The first login's landing tab ("jump"/"child_jump" from the login answer) waits in the
        // application's launch intent; an intent that names its own tab wins.
        Intent launchIntent = WastorApplication.getInstance().getLaunchIntent();
        if (launchIntent != null && launchIntent.getExtras() != null && !getIntent().hasExtra("jump")) {
            getIntent().putExtras(launchIntent.getExtras());
            WastorApplication.getInstance().setLaunchIntent(null);
        }
        handleJump(getIntent());
        EventBus.getInstance().register(enterRoomListener, 6601);
        new ViewModelProvider(this).get(MainViewModel.class).syncRoomState(UserSettingsStore.getInstance().isBaseInfoPhone(),
                room -> {
                    runOnUiThread(() -> {
                        if (room != null && isActive()) {
                            RecommendRoomDialog dialog = new RecommendRoomDialog();
                            dialog.setRoomInfo(room);
                            dialogQueue.enqueue(new DialogQueueInfo(dialog, () -> {
                                dialog.show(getSupportFragmentManager(), "recommend_room");
                                return Unit.INSTANCE;
                            }, null), false);
                        }
                    });
                    return Unit.INSTANCE;
                });
        // A noble's birthday: the gift pop-up, once a day (BirthdayNobleFragment marks the day shown).
        new ViewModelProvider(this).get(MainViewModel.class).syncNobleBirthdayState(isBirthday -> {
            runOnUiThread(() -> {
                if (isBirthday && isActive()) {
                    BirthdayNobleFragment dialog = new BirthdayNobleFragment();
                    dialogQueue.enqueue(new DialogQueueInfo(dialog, () -> {
                        dialog.show(getSupportFragmentManager(), "noble_birthday");
                        return Unit.INSTANCE;
                    }, null), false);
                }
            });
            return Unit.INSTANCE;
        });
        NewUserPackDialog.NewUserPackLauncher.loadPrizes(null, this, dialogQueue);
        // The invite-new-users activity: its invitation-code pop-up, then its floating entrance.
        WastorInviteNewUserActivitiesManager.INSTANCE.attach(this, dialogQueue);
        // A newer release shows the update prompt as the about screen shows it; the start ad is cached for the next launch.
        new ViewModelProvider(this).get(MainViewModel.class).checkAppVersion((result, url, notes) -> {
            if (isActive()) {
                UpdateAppDialog dialog = new UpdateAppDialog();
                dialog.setDialogConfig(result, url);
                dialog.setUpdateContent(notes);
                dialog.show(getSupportFragmentManager(), "");
            }
            return Unit.INSTANCE;
        });
        new ViewModelProvider(this).get(MainViewModel.class).syncStartAd();
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(enterRoomListener);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleJump(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnreadCount();
    }

    /** Opens the tab and page that the intent names; the Party tab when it names none. */
    void handleJump(Intent intent) {
        int tab = intent.getIntExtra("jump", -1);
        int child = intent.getIntExtra("child_jump", -1);
        String pageName = intent.getStringExtra("page_index");
        if (tab < 0 && !TextUtils.isEmpty(pageName)) {
            for (int i = 0; i < TAB_NAMES.length; i++) {
                if (TAB_NAMES[i].equals(pageName)) {
                    tab = i;
                }
            }
        }
        if ("party_recom_room".equals(intent.getStringExtra("page_index_child"))) {
            child = 1;
        }
        if (tab < 0 || tab >= TAB_FRAGMENTS.length) {
            tab = currentTab < 0 ? 0 : currentTab;
        }
        selectTab(tab);
        if (child >= 0) {
            selectChildPage(tab, child);
        }
    }

    /** Shows the tab's fragment (created on first use) and hides the others. */
    public void selectTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAB_NAMES[i]);
            if (i == index) {
                if (fragment == null) {
                    fragment = createTab(i);
                    if (fragment != null) {
                        transaction.add(R.id.wastor_main_container, fragment, TAB_NAMES[i]);
                    }
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
        bottomTab.select(index);
    }

    private Fragment createTab(int index) {
        try {
            return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), TAB_FRAGMENTS[index]);
        } catch (Fragment.InstantiationException e) {
            // A tab whose fragment is not in this build stays empty.
            AppLog.e(TAG, "no tab " + TAB_FRAGMENTS[index] + ": " + e.getMessage());
            return null;
        }
    }

    /** Hands the page index to the tab's own pager (TabPagerFragment.selectIndex). */
    private void selectChildPage(int tab, int child) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_NAMES[tab]);
        if (fragment == null) {
            return;
        }
        try {
            Method selectIndex = fragment.getClass().getMethod("selectIndex", int.class);
            selectIndex.invoke(fragment, child);
        } catch (ReflectiveOperationException e) {
            AppLog.e(TAG, "tab " + tab + " has no pages: " + e.getMessage());
        }
    }

    /**
     * Shows the unread count of the conversations (SessionDao.getUnreadTotal) on the Messages tab.
     * SessionDao is reached by name, like the tabs, while its chain is out of the build.
     */
    public void refreshUnreadCount() {
        try {
            Object sessionDao = Class.forName("unnamed.SessionDao").getMethod("getInstance", Context.class).invoke(null, this);
            bottomTab.setUnreadCount((Integer) sessionDao.getClass().getMethod("getUnreadTotal").invoke(sessionDao));
        } catch (ReflectiveOperationException e) {
            AppLog.e(TAG, "no unread count: " + e);
        }
    }

    /** Routes a tap on the bottom bar. */
    public static final class BottomTabInitializer {

        public static void selectTabFromUi(WastorMainActivity activity, int index) {
            if (index != activity.currentTab) {
                activity.selectTab(index);
            }
        }
    }
}
