/*
 * Pool of AnimationFrame objects keyed by an integer type. obtain first reuses an available frame
 * already in the active list, then takes one from the recycled list, and builds a new frame only
 * while createdCount is below maxSize. release moves a frame from active to recycled. createdCount
 * only grows, so maxSize caps how many frames are ever built, not how many are alive at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.torlarex.wparty.widget.slike.ComboLikeAnimation;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ItemPool {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    /**
     * A frame found here by obtain is returned again without being added a second time, so several
     * callers can hold the same frame.
     */
    public final ArrayList<AnimationFrame> activeItems;
    public final ArrayList<AnimationFrame> recycledItems;
    public final int interval;
    public final int maxSize;
    /**
     * Counts frames built by obtain; nothing in this class decreases it.
     */
    public int createdCount;

    public ItemPool(int maxSize, int interval) {
        this.maxSize = maxSize;
        this.interval = interval;
        activeItems = new ArrayList<>(maxSize);
        recycledItems = new ArrayList<>(maxSize);
    }

    /**
     * Scans from the end, so the most recently added match wins, and a frame must both match the
     * type and report isAvailable.
     */
    private AnimationFrame findActive(int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArrayList<AnimationFrame> active = activeItems;
        for (int i = active.size() - 1; i >= 0; i--) {
            AnimationFrame item = active.get(i);
            if (type == item.getType() && item.isAvailable()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Removes and returns the newest recycled frame of the type; availability is not checked here,
     * only by the running test in obtain.
     */
    private AnimationFrame findRecycled(int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArrayList<AnimationFrame> recycled = recycledItems;
        for (int i = recycled.size() - 1; i >= 0; i--) {
            if (type == recycled.get(i).getType()) {
                return recycled.remove(i);
            }
        }
        return null;
    }

    @O20OptimizationData
    public long longConstantForInt(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int intConstantForFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public List<AnimationFrame> getActiveItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return activeItems;
    }

    public boolean hasActiveItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return activeItems.size() > 0;
    }

    public AnimationFrame obtain(int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        AnimationFrame item = findActive(type);
        if (item != null) {
            return item;
        }
        AnimationFrame cached = findRecycled(type);
        // A recycled item that is still running is replaced by a new one while the pool has room.
        if ((cached == null || cached.isRunning()) && createdCount < maxSize) {
            // The still-running frame goes back to the end of the recycled list so a later obtain
            // can pick it up again.
            if (cached != null) {
                recycledItems.add(cached);
            }
            createdCount++;
            // Type 1 builds a ParticleEmitter with the pool's interval; every other type builds a
            // ComboLikeAnimation.
            cached = type == 1
                ? new ParticleEmitter(interval, 1000L)
                : new ComboLikeAnimation(3000L);
        } else {
            // Reached either with an idle recycled frame or when the limit is hit. For example,
            // with maxSize 2 and both frames built, a running recycled frame is handed out as it
            // is, and with no recycled frame of the type obtain returns null.
            AppLog.log("obtain:", "" + createdCount);
        }
        if (cached != null) {
            activeItems.add(cached);
        }
        return cached;
    }

    public void release(AnimationFrame item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Releasing the same frame twice leaves two entries in recycledItems, because add does not
        // check for duplicates.
        activeItems.remove(item);
        recycledItems.add(item);
    }

    public void releaseAll() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArrayList<AnimationFrame> active = activeItems;
        // Iterates backwards because release removes each frame from this list; a forward index
        // would skip the element after each removal.
        for (int i = active.size() - 1; i >= 0; i--) {
            AnimationFrame item = active.get(i);
            release(item);
            item.reset();
        }
    }
}
