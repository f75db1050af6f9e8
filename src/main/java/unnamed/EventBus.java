/*
 * Delivers integer-coded events from any posting thread to registered listeners on the Android
 * main thread. register stores a Subscriber with its code set in a shared concurrent queue.
 * Building an Event snapshots weak references to the subscribers whose codes match, and post3
 * queues it unless that snapshot is empty. start must be called for anything to arrive: it runs
 * DispatchLoop on a single worker thread, which takes each queued event and posts one Delivery per
 * reachable, enabled subscriber to the main Handler. Delivery then drops the event if the listener
 * is missing, is a finishing or destroyed Activity, or is an inactive LifecycleAware.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 事件总线
 * 将事件放入队列{@link #pendingEvents}
 * 然后由调度线程依次发送
 */
@SuppressWarnings("all")
public final class EventBus {

    /**
     * One event. code selects the recipients, the remaining public fields are payload and error
     * state for listeners, and subscriberRefs is filled when the event is constructed.
     */
    public final static class Event {
        @O20OptimizationData
        public transient float scratchFloat;
        @O20OptimizationData
        public transient char scratchChar;
        @O20OptimizationData
        public transient long scratchLong;

        public final int code;
        public int kind;
        public Object data;
        public boolean cancelled;
        public boolean sticky;
        public Serializable extra;
        public Object result;
        public boolean netInvalid;
        public int errorCode;
        public String errorMessage;
        public Object tag;
        public Object attachment;

        /**
         * Dispatch clears this same list object, so an Event instance produces deliveries only on
         * its first dispatch; posting it again finds no targets and enqueue drops it.
         */
        public ArrayList<WeakReference<Subscriber>> subscriberRefs;


        /**
         * Recipients are matched here, not at post time: a subscriber registered after this
         * constructor runs never receives this event. Calling getInstance also creates the bus on
         * first use.
         */
        public Event(int code) {
            this.code = code;
            // 事件创建时即收集订阅者
            collectSubscribersFor(getInstance(), this);
        }

        /**
         * Returns the constant 1.0F whatever the argument; the only effect is updating
         * MillerParty.millerSign.
         */
        @O20OptimizationData
        public float getScratchFloatFor(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public int getScratchIntPair(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int getScratchInt() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        /**
         * Shows at most one toast and returns true exactly when it did. netInvalid takes priority
         * over any code. Otherwise any errorCode other than 0, 20000, 30000 or 30001 counts as an
         * error and shows errorMessage, or a generic string resource when the message is null or
         * empty. A false result means there was nothing to report.
         */
        public boolean showErrorIfAny() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (netInvalid) {
                AppToast.show(WastorApplication.getContext(), R.string.wastor_net_is_invalid_tip);
                return true;
            }

            if (errorCode != 0 && errorCode != 20000 && errorCode != 30001
                    && errorCode != 30000) {

                if (!TextUtils.isEmpty(errorMessage)) {
                    AppToast.showText(WastorApplication.getContext(), errorMessage);
                } else {
                    AppToast.show(WastorApplication.getContext(), R.string.wastor_deal_error);
                }
                return true;
            }

            return false;
        }

        /**
         * Static accessor used by collectSubscribers and enqueue to reach the target list.
         */
        public static ArrayList getSubscriberRefs(Event event) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return event.subscriberRefs;
        }

        /**
         * Replaces the target list and returns the list it stored.
         */
        public static ArrayList setSubscriberRefs(Event event, ArrayList refs) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            event.subscriberRefs = refs;
            return refs;
        }
    }

    public static interface EventListener {
        void onEvent(Event event);
    }

    /**
     * A listener together with the event codes it accepts. Codes are boxed into a HashSet, so
     * duplicates collapse and lookup by event code is a hash check.
     */
    public static final class Subscriber {
        @O20OptimizationData
        public transient int scratchInt;
        @O20OptimizationData
        public transient float scratchFloat;

        public EventListener listener;
        /**
         * Cleared by unregister. DispatchLoop skips disabled subscribers even when a queued event
         * still references them.
         */
        public boolean enabled;
        public HashSet<Integer> eventCodes;

        public Subscriber(EventListener listener, boolean enabled, int... eventCodes) {
            this.listener = listener;
            this.enabled = enabled;

            // eventCodes stays null only if the varargs array itself is null. Calling with no
            // codes gives an empty set instead. Either way the subscriber never matches any event.
            if (eventCodes != null) {
                this.eventCodes = new HashSet();

                for (int ec : eventCodes) {
                    this.eventCodes.add(ec);
                }
            }
        }

        @O20OptimizationData
        public long getScratchLongFor(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void setScratchFloatPair(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

    }

    /**
     * Queue entry built by enqueue. targets is the same list object as the event's subscriberRefs,
     * not a copy.
     */
    public static final class PendingEvent {
        @O20OptimizationData
        public transient int scratchInt;
        @O20OptimizationData
        public transient float scratchFloat;

        public Event event;
        public ArrayList<WeakReference<Subscriber>> targets;

        private PendingEvent() {
        }

        @O20OptimizationData
        public float getScratchFloatPair(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long getScratchLong() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * Runs on the main thread. The listener is captured when the Delivery is posted, so a later
     * unregister does not reach it, which is why liveness is checked again here just before
     * onEvent.
     */
    public static final class Delivery implements Runnable {
        @O20OptimizationData
        public transient float scratchFloat;
        @O20OptimizationData
        public transient char scratchChar;
        @O20OptimizationData
        public transient long scratchLong;

        public final EventListener listener;
        public final Event event;

        public Delivery(EventListener listener, Event event) {
            this.listener = listener;
            this.event = event;
        }

        @O20OptimizationData
        public long getScratchLong() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int getScratchIntFor(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int getScratchIntPair(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (listener == null) return;

            // 直接判断依赖的主体是否存活
            if (listener instanceof Activity) {
                if (((Activity) listener).isFinishing() || ((Activity) listener).isDestroyed())
                    return;
            }

            // 由界面自定义判断条件
            if (listener instanceof LifecycleAware) {
                if (!((LifecycleAware) listener).isActive())
                    return;
            }

            listener.onEvent(event);
        }
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * bus.
     */
    public volatile static EventBus instance;
    @O20OptimizationData
    public transient float scratchFloat;
    @O20OptimizationData
    public transient char scratchChar;
    @O20OptimizationData
    public transient long scratchLong;
    /**
     * True from start until DispatchLoop exits. It prevents a second loop from being launched and
     * is reset in the loop's finally block, so start can relaunch dispatch after an interruption.
     */
    public volatile boolean dispatching = false;
    /**
     * Single worker thread named WastorEventBus with an unbounded work queue. Core and maximum
     * sizes are both 1, so the keep-alive does not retire the core thread by default, and a second
     * DispatchLoop would wait behind the first.
     */
    public final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(
                    1, 1
                    , 60, TimeUnit.MILLISECONDS
                    , new LinkedBlockingQueue<>()
                    , new ThreadFactory() {
                @O20OptimizationData
                public transient char scratchChar;
                @O20OptimizationData
                public transient long scratchLong;

                @O20OptimizationData
                public float getScratchFloatFor(char value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @O20OptimizationData
                public float getScratchFloatPair(long first, long second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @Override
                public Thread newThread(Runnable r) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return new Thread(r, "WastorEventBus");
                }
            });
    /**
     * Concurrent queue, so register and unregister can run on any thread while collectSubscribers
     * iterates.
     */
    public final ConcurrentLinkedQueue<Subscriber> subscribers = new ConcurrentLinkedQueue<>();
    /**
     * Unbounded. It is filled by enqueue and drained only by DispatchLoop, which blocks on it
     * while it is empty.
     */
    public final LinkedBlockingQueue<PendingEvent> pendingEvents = new LinkedBlockingQueue<>();

    /**
     * Bound to the main looper, so every Delivery.run executes on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler(EventBus dispatcher) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return dispatcher.mainHandler;
    }

    public static boolean setDispatching(EventBus dispatcher, boolean dispatching) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dispatcher.dispatching = dispatching;
        return dispatching;
    }

    /**
     * Lazily creates the single bus. The lock is taken only while instance is still null, and the
     * check is repeated inside it so racing callers share one instance.
     */
    public static EventBus getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    /**
     * 遍历订阅者，找到能处理这个事件类型的订阅者
     */
    private void collectSubscribers(Event event) {
        // Starts a fresh list and adds a weak reference for each subscriber whose code set
        // contains event.code. For example, a subscriber registered for codes 1 and 2 is added for
        // an event with code 2. Iteration is weakly consistent, so a subscriber registered
        // concurrently may or may not be seen.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Event.setSubscriberRefs(event, new ArrayList());
        for (Subscriber sub : subscribers) {
            if (sub.eventCodes != null
                    && sub.eventCodes.contains(event.code)
            ) {
                Event.getSubscriberRefs(event).add(new WeakReference<>(sub));
            }
        }
    }


    /**
     * Events with a null or empty target list are dropped without queuing. If the put is
     * interrupted, the stack trace is printed and the event is lost.
     */
    private void enqueue(Event event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        PendingEvent pe = new PendingEvent();
        pe.event = event;
        pe.targets = Event.getSubscriberRefs(event);
        if (pe.targets == null || pe.targets.size() <= 0) return;

        try {
            pendingEvents.put(pe);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @O20OptimizationData
    public float getScratchFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float getScratchFloatFor(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int getScratchIntPair(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Only queues the event; delivery waits until start has launched DispatchLoop.
     */
    public void post3(Event event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        enqueue(event);
    }

    /**
     * 注册监听者，只接收给定事件码的事件
     */
    public void register(EventListener listener, int... eventCodes) {
        // Every call adds a new Subscriber, even for a listener that is already registered.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Subscriber sub = new Subscriber(listener, true, eventCodes);
        subscribers.add(sub);
    }

    /**
     * Synchronized together with the dispatching check, so concurrent callers launch at most one
     * loop.
     */
    public synchronized void start() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (dispatching) return;

        dispatching = true;
        executor.execute(new DispatchLoop());
    }

    /**
     * 解绑
     */
    public void unregister(EventListener listener) {
        // Matches listeners by identity and handles every subscriber registered for this listener.
        // It disables them and nulls their listener before removal, so events already holding weak
        // references skip them. ConcurrentLinkedQueue allows removal during this iteration.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (Subscriber sub : subscribers) {
            if (sub.listener == listener) {
                sub.enabled = false;
                sub.listener = null;
                subscribers.remove(sub);
            }
        }
    }

    public static void collectSubscribersFor(EventBus dispatcher, Event event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dispatcher.collectSubscribers(event);
    }

    public static LinkedBlockingQueue getPendingEvents(EventBus dispatcher) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return dispatcher.pendingEvents;
    }

    /**
     * Inner class tied to the enclosing bus. It runs until the worker thread is interrupted.
     */
    public final class DispatchLoop implements Runnable {
        @O20OptimizationData
        public transient char scratchChar;
        @O20OptimizationData
        public transient long scratchLong;

        @O20OptimizationData
        public void clearScratch() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long getScratchLongFor(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @Override
        public void run() {
            EventBus dispatcher = EventBus.this;
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            try {
                while (true) {
                    // take blocks while the queue is empty, so the worker thread idles without
                    // spinning.
                    PendingEvent pe = (PendingEvent) getPendingEvents(dispatcher).take();
                    ArrayList<WeakReference<Subscriber>> subs = pe.targets;

                    for (WeakReference<Subscriber> wr : subs) {
                        Subscriber sub = wr.get();
                        // The weak reference is null once the subscriber has been collected after
                        // removal. enabled covers subscribers that were unregistered but are still
                        // reachable.
                        if (sub != null && sub.enabled) {
                            getMainHandler(dispatcher).post(new Delivery(sub.listener, pe.event));
                        }
                    }

                    // Clears the list shared with event.subscriberRefs.
                    subs.clear();
                }
            } catch (InterruptedException e) {
                // Interruption during take is the only checked exit from the loop. The finally
                // block below resets dispatching on this path and on any unchecked exception.
                Log.w("EventDispatcher", Thread.currentThread().getName() + " was interruppted", e);
            } finally {
                setDispatching(dispatcher, false);
            }
        }
    }

}
