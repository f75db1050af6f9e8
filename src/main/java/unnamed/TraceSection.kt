/*
 * Android trace section helpers; the token is always null, and endTrace ignores it.
 */
package unnamed

import android.os.Trace

object TraceSection {
    inline fun beginTrace(name: String): Any? {
        Trace.beginSection(name)
        return null
    }

    inline fun endTrace(token: Any?) {
        Trace.endSection()
    }
}
