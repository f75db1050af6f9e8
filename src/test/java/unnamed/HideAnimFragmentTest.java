package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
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

import java.time.Instant;
import java.util.function.BooleanSupplier;

/**
 * Hide animations (job C.19): opened from the room's tools sheet (its shield cell), a tap switches the car animation off
 * in the settings, and the reopened sheet shows it. A user who enters with a car in use drives in over the room (C.1,
 * M.10) unless car animations are hidden.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class HideAnimFragmentTest {

    @Test
    public void tapHidesCarAnimationAndTheSheetKeepsIt() throws Exception {
        // Carl and Dana have each put a car in use before they come in.
        GiftShopActions.install();
        GiftShopActions.putProduct(19011, 1, "Red Racer", 500, 7, BackendStandIn.BASE_URL + "/racer.png");
        GiftShopActions.describeProduct(19011, "Entry effect", BackendStandIn.BASE_URL + "/racer.svga");
        int carl = carInUse("Carl");
        int dana = carInUse("Dana");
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

    /** Whether the car of the user of that nick drives in over the room (plays, or waits behind another) within a second. */
    private static boolean drivesIn(KRoomFragment room, String nick) {
        long end = Instant.now().toEpochMilli() + 1000;
        BooleanSupplier in = () -> room.vehicleView != null && (room.vehicleView.current != null && nick.equals(room.vehicleView.current.nick)
                || room.vehicleView.queue.stream().anyMatch(car -> nick.equals(car.nick)));
        Await.until(() -> in.getAsBoolean() || Instant.now().toEpochMilli() > end);
        return in.getAsBoolean();
    }

    /** A user (of that nick) who puts the car in use from their backpack (M.10) on their phone; their uid. */
    private static int carInUse(String nick) {
        StartActions.Account user = StartActions.register("g-hide-" + nick, null);
        user.nick = nick;
        SignedIn.as(user.uid);
        GiftShopActions.giveProduct(user.uid, 19011, 7);
        View pack = Robolectric.buildActivity(WastorSelfStoresPacksActivity.class).setup().get().getWindow().getDecorView();
        Await.until(() -> SignedIn.texts(pack).contains(ResourceUtils.getString(R.string.wastor_use)));
        pack.findViewById(R.id.wastor_tv_buy).performClick();
        Await.until(() -> SignedIn.texts(pack).contains(ResourceUtils.getString(R.string.wastor_useing)));
        return user.uid;
    }
}
