/*
 * Pairs a list of items with a billing-library object; both are fixed at construction and read
 * back through getItems and getPurchase.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PurchaseBatch {
    /**
     * Raw List, so element types are not checked here.
     */
    public final List items;
    public final com.android.billingclient.api.a purchase;


    @O20OptimizationData
    public transient float progress;

    @O20OptimizationData
    public transient int state;

    @O20OptimizationData
    public transient long timestamp;

    /**
     * The object comes first and the list second. The list is stored as given, not copied, so
     * later changes by the caller show through getItems.
     */
    public PurchaseBatch(com.android.billingclient.api.a aVar, List list) {
        this.items = list;
        this.purchase = aVar;
    }

    @O20OptimizationData
    public float getProgress() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public void setState(int i) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @O20OptimizationData
    public int compareProgress(float n, float n2) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    public final List getItems() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return this.items;
    }

    public final com.android.billingclient.api.a getPurchase() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return this.purchase;
    }
}
