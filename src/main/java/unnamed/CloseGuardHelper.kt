/*
 * Wraps the platform's dalvik.system.CloseGuard through reflection so callers can track resources
 * that must be closed. create looks up get, open and warnIfOpen once, and if any lookup fails all
 * three stay null, so every later call does nothing. open returns a guard (or null) that the
 * caller keeps and later hands to warnIfOpen, which reports whether the warning call actually ran.
 */
package unnamed

import java.lang.reflect.Method

internal class CloseGuardHelper(
    private val getMethod: Method?, private val openMethod: Method?,
    private val warnIfOpenMethod: Method?
) {

    fun open(closer: String): Any? {
        var guard: Any? = null
        if (getMethod != null) {
            try {
                guard = getMethod.invoke(null)
                openMethod!!.invoke(guard, closer)
            } catch (ignored: Exception) {
                // A failure in either get or open yields null, so callers never keep a guard that
                // was fetched but not opened.
                guard = null
            }
        }
        return guard
    }

    fun warnIfOpen(guard: Any?): Boolean {
        var warned = false
        if (guard != null) {
            try {
                warnIfOpenMethod!!.invoke(guard)
                warned = true
            } catch (ignored: Exception) {
            }
        }
        return warned
    }

    companion object {
        fun create(): CloseGuardHelper {
            var getMethod: Method? = null
            var openMethod: Method? = null
            var warnIfOpenMethod: Method? = null
            try {
                val closeGuardClass = Class.forName("dalvik.system.CloseGuard")
                getMethod = closeGuardClass.getMethod("get")
                openMethod = closeGuardClass.getMethod("open", String::class.java)
                warnIfOpenMethod = closeGuardClass.getMethod("warnIfOpen")
            } catch (ignored: Exception) {
                getMethod = null
                openMethod = null
                warnIfOpenMethod = null
            }

            return CloseGuardHelper(getMethod, openMethod, warnIfOpenMethod)
        }
    }

}
