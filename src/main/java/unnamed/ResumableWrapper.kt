/*
 * Wraps a delegate Continuation so that results reaching the j base class are passed on to it. B
 * resumes the delegate through its interceptor, and W0 resumes it inline on the current thread.
 * callerFrame exposes the delegate for stack-frame walking.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class ResumableWrapper<T>(
    context: CoroutineContext,
    @JvmField val delegate: Continuation<T>
) : j<T>(context, true, true), CoroutineStackFrame {

    // Resumes the delegate through its interceptor
    override fun B(value: Any?) { gb0.c(delegate.intercepted(), gv.a(value, delegate), null, 2, null) }
    // Resumes the delegate directly
    override fun W0(value: Any?) = delegate.resumeWith(gv.a(value, delegate))

    /**
     * This is null when the delegate is not itself a CoroutineStackFrame.
     */
    final override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame

    /**
     * Null means the wrapper reports no stack trace element of its own.
     */
    override fun getStackTraceElement(): StackTraceElement? = null

    final override fun t0(): Boolean = true
}
