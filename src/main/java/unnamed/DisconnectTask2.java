/*
 * Disconnects the client held by a sign-out listener's connection manager, and says why when it
 * does. It does so when run.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DisconnectTask2 implements Runnable {
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;
    public final SignOutListener client;

    public DisconnectTask2(SignOutListener client) {
        this.client = client;
    }

    @O20OptimizationData
    public void shiftSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float unitFloat(float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ClientConnectionManager context = this.client.manager;
        // The client is looked up twice from the same manager; the reason is its class name joined
        // to the fixed text, for example "Foo disconnecting because it was signed out." for a
        // client of class Foo.
        ClientConnectionManager.getClient(context).disconnect(ClientConnectionManager.getClient(context).getClass().getName().concat(" disconnecting because it was signed out."));
    }
}
