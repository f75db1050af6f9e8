package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.widget.rotateView.WastorRotateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.GiftShopActions;
import unnamed.FirstRechargeLotteryDialog;

/**
 * Wheel of fortune: the wheel shows the draws earned by recharging; a spin takes a draw and
 * shows the prize won when the wheel stops; with no draw left the spin is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorPayFortuneActivityTest {

    private static Map<String, Object> prize(String name, int count) {
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("name", name);
        prize.put("image", "http://127.0.0.1:18080/" + name + ".png");
        prize.put("count", count);
        return prize;
    }

    /** The wheel (gift box 4): six prizes, one draw left, ten minutes to run. */
    private static Map<String, Object> putWheel() {
        List<Object> prizes = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            prizes.add(prize("prize" + i, i + 2));
        }
        Map<String, Object> wheel = new LinkedHashMap<>();
        wheel.put("countdown", 600);
        wheel.put("goldAmount", 99);
        wheel.put("drawCount", 1);
        wheel.put("prizes", prizes);
        GiftShopActions.putGiftBox(4, wheel);
        return wheel;
    }

    @Test
    public void spinTakesADrawAndShowsThePrize() {
        SignedIn.as(960001);
        Map<String, Object> wheel = putWheel();

        WastorPayFortuneActivity activity = Robolectric.buildActivity(WastorPayFortuneActivity.class).setup().get();
        Await.until(() -> activity.countText.getText().toString().contains("1"));

        activity.findViewById(R.id.wastor_tv_lottery).performClick();
        Await.until(() -> activity.getGiftDialog.getVisibility() == View.VISIBLE);
        assertEquals("x2", activity.giftNumText.getText().toString());
        assertEquals(0, wheel.get("drawCount"));

        activity.findViewById(R.id.wastor_tv_lottery).performClick();
        Await.until(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FirstRechargeLotteryDialog));
    }

    /** The wheel came without its prizes (they are put in after); a spin still stops and shows the prize won. */
    @Test
    public void tapBeforeThePrizesShowThePrizeWon() {
        SignedIn.as(960004);
        Map<String, Object> wheel = putWheel();
        Object prizes = wheel.remove("prizes");

        WastorPayFortuneActivity activity = Robolectric.buildActivity(WastorPayFortuneActivity.class).setup().get();
        Await.until(() -> activity.countText.getText().toString().contains("1"));
        wheel.put("prizes", prizes);
        activity.findViewById(R.id.wastor_tv_lottery).performClick();
        Await.until(() -> activity.getGiftDialog.getVisibility() == View.VISIBLE);
    }

    /**
     * Seven prizes and seven draws: each spin the wheel stops on the prize that the screen shows won, and stays there
     * while the screen draws it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void sevenPrizesEachSpinStaysOnThePrizeShown() {
        SignedIn.as(960005);
        Map<String, Object> wheel = putWheel();
        List<Object> prizes = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            prizes.add(prize("prize" + i, i + 2));
        }
        wheel.put("prizes", prizes);
        wheel.put("drawCount", 7);

        WastorPayFortuneActivity activity = Robolectric.buildActivity(WastorPayFortuneActivity.class).setup().get();
        Await.until(() -> activity.countText.getText().toString().contains("7"));
        List<Integer> stops = new ArrayList<>();
        WastorRotateView.OnRotateListener shown = activity.rotateView.listener;
        activity.rotateView.setListener(position -> {
            stops.add(position);
            shown.onSpinEnd(position);
        });
        View window = activity.getWindow().getDecorView();
        for (int spin = 1; spin <= 7; spin++) {
            int spins = spin;
            activity.findViewById(R.id.wastor_tv_lottery).performClick();
            Await.until(() -> stops.size() == spins);
            // Prize i counts i + 2.
            assertEquals(Integer.parseInt(activity.giftNumText.getText().toString().substring(1)) - 2, (int) stops.get(spin - 1));
            Bitmap[] frames = new Bitmap[2];
            for (int f = 0; f < 2; f++) {
                frames[f] = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(frames[f]));
            }
            assertTrue("the wheel turns on between two frames", frames[0].sameAs(frames[1]));
        }
    }

    /** The user leaves the wheel while its countdown runs and comes back: the countdown goes on. */
    @Test
    public void countdownGoesOnAfterReturning() {
        SignedIn.as(960002);
        putWheel();

        ActivityController<WastorPayFortuneActivity> screen = Robolectric.buildActivity(WastorPayFortuneActivity.class).setup();
        WastorPayFortuneActivity activity = screen.get();
        Await.until(() -> activity.countdownSeconds > 0 && activity.countdownSeconds < 600);

        screen.pause().stop().restart().start().resume();
        long left = activity.countdownSeconds;
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(activity.countdownSeconds < left);
    }

    /** No draw left: the tip shows; the screen is made anew (a turn of the phone) and the tip's "I know" closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void usedUpTipClosesAfterTheScreenIsMadeAnew() {
        SignedIn.as(960003);
        putWheel().put("drawCount", 0);

        ActivityController<WastorPayFortuneActivity> screen = Robolectric.buildActivity(WastorPayFortuneActivity.class).setup();
        Await.until(() -> screen.get().countdownSeconds > 0);
        Await.touch(screen.get().findViewById(R.id.wastor_tv_lottery));
        Await.until(() -> Await.find(screen.get().getSupportFragmentManager(), FirstRechargeLotteryDialog.class) != null);

        screen.recreate();
        FirstRechargeLotteryDialog[] tip = new FirstRechargeLotteryDialog[1];
        Await.until(() -> (tip[0] = Await.find(screen.get().getSupportFragmentManager(), FirstRechargeLotteryDialog.class)) != null
                && tip[0].getView() != null);
        Await.touch(tip[0].requireView(), screen.get().getString(R.string.wastor_i_know));
        Await.until(() -> Await.find(screen.get().getSupportFragmentManager(), FirstRechargeLotteryDialog.class) == null);
    }
}
