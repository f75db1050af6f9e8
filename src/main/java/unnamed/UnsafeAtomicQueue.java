/*
 * Gives BaseQueue raw field access to QueueSlot and QueueNode through sun.misc.Unsafe. The static
 * initializer obtains Unsafe once and resolves five field offsets that every accessor then uses,
 * so the field-name strings there must match the declared fields. Compare-and-swap goes through
 * CasHelper, and both getAndSet methods build a swap from a read-then-CAS retry loop.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import sun.misc.Unsafe;

public final class UnsafeAtomicQueue extends BaseQueue
{
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public UnsafeAtomicQueue(ConstructorMarker marker) {
        super(null);
    }

    @O20OptimizationData
    public long defaultLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void consume(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void setNext(QueueNode node, QueueNode setValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // putObject is a plain store without volatile semantics; when other threads see it depends
        // on later ordered operations.
        unsafe.putObject(node, nextOffset, setValue);
    }
    @Override
    public final void setThread(QueueNode node, Thread setValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        unsafe.putObject(node, threadOffset, setValue);
    }

    @Override
    public final boolean casItem(QueueSlot sub, QueueItem expectedValue, QueueItem casValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Targets field e of QueueSlot through itemOffset, the same field getAndSetItem reads
        // directly.
        return CasHelper.compareAndSwap(unsafe, sub, itemOffset, expectedValue, casValue);
    }
    @Override
    public final boolean casValue(QueueSlot sub, Object expectedValue, Object casValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return CasHelper.compareAndSwap(unsafe, sub, valueOffset, expectedValue, casValue);
    }
    @Override
    public final boolean casHead(QueueSlot sub, QueueNode expectedValue, QueueNode casValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return CasHelper.compareAndSwap(unsafe, sub, headOffset, expectedValue, casValue);
    }

    @Override
    public final QueueItem getAndSetItem(QueueSlot sub, QueueItem setValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        QueueItem cur;
        // Reads the current item and stops if it is already setValue by reference, otherwise tries
        // a CAS and rereads on failure. Example: e holds A, setValue is B; CAS A to B succeeds and
        // A is returned. If another thread stored C first, the CAS fails and the loop retries from
        // C. If e already holds B, B returns with no write.
        do {
            cur = sub.e;
        } while (setValue != cur && !casItem(sub, cur, setValue));
        return cur;
    }
    @Override
    public final QueueNode getAndSetHead(QueueSlot sub, QueueNode setValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        QueueNode cur;
        do {
            // Same retry loop as getAndSetItem, on field f through headOffset.
            cur = sub.f;
        } while (setValue != cur && !casHead(sub, cur, setValue));
        return cur;
    }


    public static final Unsafe unsafe;
    public static final long headOffset;
    public static final long itemOffset;
    public static final long valueOffset;
    public static final long threadOffset;
    public static final long nextOffset;

    static {
        Unsafe loaded;
        // On the standard JDK, getUnsafe throws SecurityException unless the caller was loaded by
        // the bootstrap class loader.
        try {
            loaded = Unsafe.getUnsafe();
        } catch (SecurityException e1) {
            // Direct access was denied; fall back to a privileged lookup.
            try {
                loaded = (Unsafe) AccessController.doPrivileged(new UnsafeAccessAction());
            } catch (PrivilegedActionException e2) {
                // Throwing here aborts class initialization, so every later use of this class
                // fails as well.
                throw new RuntimeException("Could not initialize intrinsics", e2.getCause());
            }
        }
        try {
            // QueueSlot f is the head, e the item and d the value; QueueNode d is the thread and e
            // the next link.
            headOffset = loaded.objectFieldOffset(QueueSlot.class.getDeclaredField("f"));
            itemOffset = loaded.objectFieldOffset(QueueSlot.class.getDeclaredField("e"));
            valueOffset = loaded.objectFieldOffset(QueueSlot.class.getDeclaredField("d"));
            threadOffset = loaded.objectFieldOffset(QueueNode.class.getDeclaredField("d"));
            nextOffset = loaded.objectFieldOffset(QueueNode.class.getDeclaredField("e"));
            unsafe = loaded;
        } catch (NoSuchFieldException e1) {
            throw new RuntimeException(e1);
        }
    }
}
