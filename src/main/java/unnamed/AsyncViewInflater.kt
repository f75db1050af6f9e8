package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a layout off the caller's frame and hands the view on the main thread. */
class AsyncViewInflater(context: Context) {
    private val inflater = LayoutInflater.from(context)
    private val handler = Handler(Looper.getMainLooper())

    fun interface OnInflateFinishedListener {
        fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?)
    }

    fun inflate(resid: Int, parent: ViewGroup?, listener: OnInflateFinishedListener) {
        handler.post {
            val view = inflater.inflate(resid, parent, false)
            listener.onInflateFinished(view, resid, parent)
        }
    }
}
