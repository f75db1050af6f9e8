/*
 * Forwards StateNotifier boolean changes to the Handler owned by a HandlerHost. Each change goes
 * as a message whose what is 1 and whose obj is the boxed state. The other methods only rewrite
 * MillerParty.millerSign and return fixed constants.
 */
package unnamed;

import android.os.Handler;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BooleanMessageSender implements StateNotifier.Listener {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    /**
     * This host supplies the Handler for every state message, and it is set once in the
     * constructor.
     */
    public final HandlerHost host;

    public BooleanMessageSender(HandlerHost host) {
        this.host = host;
    }

    @O20OptimizationData
    public float padFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long padLongFromInt(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float padFloatFromFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void onStateChanged(boolean state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Handler handler = HandlerHost.handlerOf(host);
        // sendMessage queues the message on the handler's Looper, so the receiver handles the
        // change on that thread rather than on the caller's.
        handler.sendMessage(HandlerHost.handlerOf(host).obtainMessage(1, Boolean.valueOf(state)));
    }
}
