/*
 * Packs a target, payload, extra value, time and kind tag into one object that can act as a
 * schedule factory through start, as a task through execute, or as a handler through handle. Each
 * of those methods casts the same untyped fields to its own types, so an instance should be used
 * only through the method that matches the values it was built with; any other call can fail with
 * a ClassCastException.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedTask implements TaskRunner2.Task, DelegatingFuture.ScheduleTaskFactory, LazyValue.Handler {
    public final Object target;
    public final Object payload;
    public final long time;
    public final Object extra;
    // Selects the call made by start(): 1 schedules a Callable, any other value a Runnable.
    public final int kind;

    /**
     * Builds the form that execute expects: the repository as target, the events as payload and
     * the request as extra, with kind fixed at 0.
     */
    public DelayedTask(ChatRepository repository, Iterable events, ChatRequest request, long time) {
        this.kind = 0;
        this.target = repository;
        this.payload = events;
        this.extra = request;
        this.time = time;
    }
    
    @Override
    public final ScheduledFuture start(DelegatingFuture.ScheduleContext scheduleContext) {
        // Both branches need target to be a ScheduledExecutor and extra a TimeUnit, and both
        // return the future produced for the stored delay and the caller's context.
        switch (this.kind) {
            default: {
                ScheduledExecutor scheduledExecutor = (ScheduledExecutor)this.target;
                Runnable runnable = (Runnable)this.payload;
                TimeUnit timeUnit = (TimeUnit)this.extra;
                long timeout = this.time;
                return ScheduledExecutor.scheduleRunnable(scheduledExecutor, runnable, timeout, timeUnit, scheduleContext);
            }
            case 1: {
                ScheduledExecutor scheduledExecutor2 = (ScheduledExecutor)this.target;
                TimeUnit timeUnit2 = (TimeUnit)this.extra;
                Callable callable = (Callable)this.payload;
                long timeout = this.time;
                return ScheduledExecutor.scheduleCallable(scheduledExecutor2, callable, timeout, timeUnit2, scheduleContext);
            }
        }
    }

    @Override
    public final Object execute() {
        return ChatRepository.applyEvents((ChatRepository)this.target, (Iterable)payload, (ChatRequest)extra, time);
    }

    @Override
    public final void handle(final Provider listener) {
        NativeCrashBridge.dispatchOpenSession((String)target, (String)payload, time, (SessionData)extra, listener);
    }

    public DelayedTask(Object target, Object payload, long time, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.time = time;
        this.extra = extra;
    }
}
