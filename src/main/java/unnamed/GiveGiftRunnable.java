/*
 * Captures a view, gift, request and listener so that a later run() can call one of two static
 * GiftCoinAnimator actions with them. A mode of 0 selects showGiftInfo; every other value,
 * negative ones included, selects retryGift.
 */
package unnamed;

import com.torlarex.wparty.kroom.ui.view.givegift.GiftCoinAnimator;
import kotlin.jvm.functions.Function2;

public final class GiveGiftRunnable implements Runnable {
    public final int mode;
    public final GiftItem gift;
    public final GiftRequest request;
    public final GiftCoinAnimator view;
    public final Function2 listener;

    /**
     * Nothing is validated; nulls are passed on unchanged to the GiftCoinAnimator call when run()
     * executes.
     */
    public GiveGiftRunnable(GiftCoinAnimator view, GiftItem gift, GiftRequest request, Function2 listener, int mode) {
        this.mode = mode;
        this.view = view;
        this.gift = gift;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        GiftItem gift = this.gift;
        GiftCoinAnimator view = this.view;
        Function2 listener = this.listener;
        GiftRequest request = this.request;
        switch (mode) {
            case 0:
                GiftCoinAnimator.showGiftInfo(view, gift, request, listener);
                break;
            default:
                GiftCoinAnimator.retryGift(view, gift, request, listener);
        }
    }
}
