/*
 * Implements ContextConsumer, taking an Android Context when it is constructed.
 */
package unnamed

import android.content.Context

class ContextHolder(context: Context) : ContextConsumer
