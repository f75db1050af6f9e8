/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy by reflection once, when the object
 * is first used, and stores null if the lookup throws. The setter returns true only when the
 * executor has that type, the method was found and the call completed.
 */
package unnamed

import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

object ScheduledExecutorCompat {
    @JvmField
    val removeOnCancelMethod: Method? = runCatching {
        ScheduledThreadPoolExecutor::class.java.getMethod(
            "setRemoveOnCancelPolicy",
            Boolean::class.javaPrimitiveType,
        )
    }.getOrNull()

    // Turns on removal of cancelled tasks when the executor is a ScheduledThreadPoolExecutor.
    fun trySetRemoveOnCancelPolicy(executor: Executor?): Boolean {
        return runCatching {
            // Null executors and other executor types both give false before reflection is
            // attempted.
            val scheduledExecutor = executor as? ScheduledThreadPoolExecutor ?: return@runCatching false
            val method = removeOnCancelMethod ?: return@runCatching false
            method.invoke(scheduledExecutor, true)
            true
        }.getOrElse {
            false
        }
    }
}
