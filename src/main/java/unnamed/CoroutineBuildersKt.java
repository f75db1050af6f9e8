/*
 * Exposes the coroutine builders async, launch, runBlocking and withContext as static methods.
 * Each one passes every argument unchanged to CoroutineLauncher or BlockingLauncher, which do the
 * work. The $default and Default variants take an extra int mask and an Object marker for calls
 * that leave default arguments out. They hand both through untouched for the launcher to read.
 */
package unnamed;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineBuildersKt {
    public static final <T> Deferred<T> async(CoroutineScope async, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        // Returns the launcher's Deferred as is; start decides when block begins, as read by
        // CoroutineLauncher.
        return CoroutineLauncher.async(async, context, start, block);
    }

    public static Deferred async$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
        return CoroutineLauncher.asyncDefault(scope, context, start, block, mask, marker);
    }

    public static final JavaCoroutineScopeJob launch(CoroutineScope launch, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        // Returns a JavaCoroutineScopeJob rather than a plain Job, so callers get that type's
        // members as well.
        return CoroutineLauncher.launch(launch, context, start, block);
    }

    public static JavaCoroutineScopeJob launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
        return CoroutineLauncher.launchDefault(scope, context, start, block, mask, marker);
    }

    public static final <T> T runBlocking(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
        // InterruptedException from BlockingLauncher reaches the caller; the result type T comes
        // straight from block.
        return BlockingLauncher.runBlocking(context, block);
    }

    public static Object runBlockingDefault(CoroutineContext context, Function2 block, int mask, Object marker) throws InterruptedException {
        return BlockingLauncher.runBlockingDefault(context, block, mask, marker);
    }

    /**
     * Takes the caller's Continuation and returns Object, so the result can be the value itself or
     * a suspension marker, as CoroutineLauncher decides.
     */
    public static final <T> Object withContext(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
        return CoroutineLauncher.withContext(context, block, continuation);
    }
}
