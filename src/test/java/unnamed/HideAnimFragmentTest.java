package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.kroom.ui.view.WastorVehicleView;
import com.torlarex.wparty.store.ui.activity.WastorSelfStoresPacksActivity;

import backend.BackendStandIn;
import backend.GiftShopActions;
import backend.RoomActions;
import backend.StartActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Hide animations: opened from the room's tools sheet (its shield cell), a tap switches the car animation off
 * in the settings, and the reopened sheet shows it. A user who enters with a car in use drives in over the room
 * unless car animations are hidden; the cars of those who enter one after another drive in in turn, each once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class HideAnimFragmentTest {
    /** The nicks shown with the cars seen to begin playing over the room, in turn. */
    private final List<String> played = new ArrayList<>();
    private boolean playing;

    @Test
    public void tapHidesCarAnimationAndTheSheetKeepsIt() throws Exception {
        // Carl and Dana have each put a car in use before they come in.
        GiftShopActions.install();
        GiftShopActions.putProduct(19011, 1, "Red Racer", 500, 7, BackendStandIn.BASE_URL + "/racer.png");
        GiftShopActions.describeProduct(19011, "Entry effect", BackendStandIn.BASE_URL + "/racer.svga");
        int carl = carInUse("Carl", 19011);
        int dana = carInUse("Dana", 19011);
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-hide-anim");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        Await.until(() -> RoomCore.getInstance().joined);
        boolean hidden = UserSettingsStore.getInstance().isHideCarAnim();
        boolean giftHidden = UserSettingsStore.getInstance().isHideGiftAnim();
        // Carl's car drives in as he enters, unless car animations are hidden.
        RoomActions.enter(rid, carl);
        assertEquals(!hidden, drivesIn(screen.roomFragment, "Carl"));
        Await.toolsCell(27).performClick();
        ShadowLooper.idleMainLooper();
        HideAnimFragment sheet = KRoomPresenter.getInstance().rankListFragment;

        sheet.carImage.performClick();
        assertEquals(!hidden, UserSettingsStore.getInstance().isHideCarAnim());
        assertEquals(giftHidden, UserSettingsStore.getInstance().isHideGiftAnim());
        sheet.dismiss();
        Await.toolsCell(27).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(!hidden, KRoomPresenter.getInstance().rankListFragment.carImage.isSelected());
        // With the switch turned, Dana's car drives in exactly when Carl's did not.
        RoomActions.enter(rid, dana);
        assertEquals(hidden, drivesIn(screen.roomFragment, "Dana"));
        Await.leaveRoom();
    }

    @Test
    public void carsOfThoseWhoEnterDriveInInTurnEachOnce() throws Exception {
        // Erin's car names no srcType (its URL ends in .svga); Fay's lies on a host that drops the request once let go, so
        // its file can't be had; Gus's names its srcType.
        GiftShopActions.install();
        BackendStandIn.register("/cars/comet.svga", p -> BackendStandIn.raw(new byte[] {1, 2, 3}));
        BackendStandIn.register("/cars/tank", p -> BackendStandIn.raw(new byte[] {4, 5, 6}));
        ServerSocket host = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        CountDownLatch letGo = new CountDownLatch(1);
        new Thread(() -> {
            while (!host.isClosed()) {
                try (Socket request = host.accept()) {
                    letGo.await();
                } catch (Exception e) {
                    // closed
                }
            }
        }).start();
        String[][] cars = {{"Comet", BackendStandIn.BASE_URL + "/cars/comet.svga"},
            {"Ghost", "http://127.0.0.1:" + host.getLocalPort() + "/cars/ghost.svga?srcType=svga"},
            {"Tank", BackendStandIn.BASE_URL + "/cars/tank?srcType=svga"}};
        for (int i = 0; i < cars.length; i++) {
            GiftShopActions.putProduct(19021 + i, 1, cars[i][0], 500, 7, BackendStandIn.BASE_URL + "/racer.png");
            GiftShopActions.describeProduct(19021 + i, "Entry effect", cars[i][1]);
        }
        int erin = carInUse("Erin", 19021);
        int fay = carInUse("Fay", 19022);
        int gus = carInUse("Gus", 19023);
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-cars-in-turn");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        Await.until(() -> RoomCore.getInstance().joined);
        KRoomFragment room = screen.roomFragment;
        BooleanSupplier gone = () -> room.vehicleView != null && room.vehicleView.getVisibility() == View.GONE;

        // Erin's car drives in and ends: the view hides.
        RoomActions.enter(rid, erin);
        assertTrue(watch(room, 8000, () -> played.contains("Erin") && gone.getAsBoolean()));
        // Gus enters while Fay's car is being fetched; its fetch fails, and Gus's car drives in after it.
        RoomActions.enter(rid, fay);
        assertTrue(watch(room, 8000, () -> room.vehicleView.current != null && "Fay".equals(room.vehicleView.current.nick)));
        RoomActions.enter(rid, gus);
        assertTrue(watch(room, 8000, () -> room.vehicleView.queue.stream().anyMatch(car -> "Gus".equals(car.nick))));
        letGo.countDown();
        assertTrue(watch(room, 8000, () -> played.contains("Gus") && gone.getAsBoolean()));
        // No car drives in again.
        watch(room, 1000, () -> false);
        assertEquals(List.of("Erin", "Gus"), played);
        assertEquals(View.GONE, room.vehicleView.getVisibility());
        host.close();
        Await.leaveRoom();
    }

    @Test
    public void aCarWhoseAnimationCantBeParsedEndsAndTheNextDrivesIn() throws Exception {
        // Hana and Jon use a car that is served; Ivo's names an animation that can't be parsed (no asset of the app holds it).
        GiftShopActions.install();
        BackendStandIn.register("/cars/comet.svga", p -> BackendStandIn.raw(new byte[] {1, 2, 3}));
        GiftShopActions.putProduct(19031, 1, "Comet", 500, 7, BackendStandIn.BASE_URL + "/racer.png");
        GiftShopActions.describeProduct(19031, "Entry effect", BackendStandIn.BASE_URL + "/cars/comet.svga");
        GiftShopActions.putProduct(19032, 1, "Wreck", 500, 7, BackendStandIn.BASE_URL + "/racer.png");
        GiftShopActions.describeProduct(19032, "Entry effect", "wastor_svga/wastor_kroom/wastor_wreck.svga");
        int[] entrants = {carInUse("Hana", 19031), carInUse("Ivo", 19032), carInUse("Jon", 19031)};
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-cars-unparsed");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        Await.until(() -> RoomCore.getInstance().joined);
        KRoomFragment room = screen.roomFragment;

        // The three come in one after another, each while the car before is in the queue: Ivo's car ends unplayed after
        // Hana's, and Jon's drives in after it.
        String[] nicks = {"Hana", "Ivo", "Jon"};
        for (int i = 0; i < entrants.length; i++) {
            String nick = nicks[i];
            RoomActions.enter(rid, entrants[i]);
            assertTrue(watch(room, 8000, () -> room.vehicleView != null && (room.vehicleView.current != null
                    && nick.equals(room.vehicleView.current.nick) || room.vehicleView.queue.stream().anyMatch(car -> nick.equals(car.nick)))));
        }
        assertTrue(watch(room, 8000, () -> played.contains("Jon") && room.vehicleView.getVisibility() == View.GONE));
        watch(room, 1000, () -> false);
        assertEquals(List.of("Hana", "Jon"), played);
        assertEquals(View.GONE, room.vehicleView.getVisibility());
        Await.leaveRoom();
    }

    /** Whether the car of the user of that nick drives in over the room within a second. */
    private boolean drivesIn(KRoomFragment room, String nick) throws InterruptedException {
        return watch(room, 1000, () -> played.contains(nick));
    }

    /**
     * Runs the main looper one task at a time (its clock going on 10 ms whenever nothing is due) until done holds or
     * millis have gone by, noting the nick shown with each car that begins to play over the room; whether done holds.
     */
    private boolean watch(KRoomFragment room, long millis, BooleanSupplier done) throws InterruptedException {
        long end = Instant.now().toEpochMilli() + millis;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean() && Instant.now().toEpochMilli() < end) {
            if (looper.isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
            WastorVehicleView cars = room.vehicleView;
            boolean now = cars != null && cars.isShown() && cars.playView.isPlaying();
            if (now && !playing) {
                played.add(cars.nameText.getText().toString());
            }
            playing = now;
        }
        return done.getAsBoolean();
    }

    /** A user (of that nick) who puts the car (a store product) in use from their backpack on their phone; their uid. */
    private static int carInUse(String nick, int car) {
        StartActions.Account user = StartActions.register("g-hide-" + nick, null);
        user.nick = nick;
        SignedIn.as(user.uid);
        GiftShopActions.giveProduct(user.uid, car, 7);
        View pack = Robolectric.buildActivity(WastorSelfStoresPacksActivity.class).setup().get().getWindow().getDecorView();
        Await.until(() -> SignedIn.texts(pack).contains(ResourceUtils.getString(R.string.wastor_use)));
        pack.findViewById(R.id.wastor_tv_buy).performClick();
        Await.until(() -> SignedIn.texts(pack).contains(ResourceUtils.getString(R.string.wastor_useing)));
        return user.uid;
    }
}
