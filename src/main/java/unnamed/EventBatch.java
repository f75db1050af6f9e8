/*
 * Collects items into a batch while they share the first item's start hour and stay under size and
 * count limits read from Defaults. tryAdd is the only entry point. It creates the two parallel
 * lists lazily, then rejects an item from another hour or one that would push the summed size to
 * or past the size limit. Each accepted item goes into eventTimes and its controller value into
 * events at the same index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EventBatch {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final ComponentContext host;
    public ArrayList eventTimes;
    public EventWindow window;
    public ArrayList events;
    public long totalDuration;

    public EventBatch(ComponentContext host, ComponentParams params) {
        this.host = host;
    }

    /**
     * Treats the start time as milliseconds and truncates to whole hours, so 3,600,000 and
     * 7,199,999 both give 1.
     */
    private static final long hoursSince(ItemList item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return TimeUnit.MILLISECONDS.toHours(item.getStartTime());
    }

    @O20OptimizationData
    public void touchSignWith(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int compareValues(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void touchSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public final boolean tryAdd(long controller, ItemList itemList) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Preconditions.checkNotNull(itemList);
        if (this.eventTimes == null) {
            this.eventTimes = new ArrayList();
        }

        if (this.events == null) {
            this.events = new ArrayList();
        }

        // Only the first stored item is compared, so every accepted item shares its hour. An empty
        // batch accepts any hour.
        if (!this.eventTimes.isEmpty() && hoursSince((ItemList) this.eventTimes.get(0)) != hoursSince(itemList)) {
            return false;
        }
        // The running total sums each item's getSize. It is assigned only after both checks pass,
        // so a rejected item leaves it unchanged.
        long localTotal = this.totalDuration + itemList.getSize();
        ComponentContext localController = this.host;
        localController.prepareConfig();
        // The size limit is clamped to at least 0 and the test is >=. With a limit of 100 and a
        // total of 90, an item of size 10 is refused. A limit of 0 refuses every item.
        if (localTotal >= Math.max(0, ((Integer) Defaults.batchSizeLimit.get(null)).intValue())) {
            return false;
        }
        this.totalDuration = localTotal;
        this.eventTimes.add(itemList);
        this.events.add(controller);
        int batchCount = this.eventTimes.size();
        localController.prepareConfig();
        // The result says whether there is room for another item, not whether this one was stored.
        // With a count limit of 3, the third accepted item is added and returns false, since 3 < 3
        // fails. The limit is clamped to at least 1.
        return batchCount < Math.max(1, ((Integer) Defaults.batchCountLimit.get(null)).intValue());
    }
}
