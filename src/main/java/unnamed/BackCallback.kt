package unnamed

import androidx.activity.BackEventCompat
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Callback for back events with an enabled state and a set of [Cancellable]s.
 */
abstract class BackCallback(
    enabled: Boolean
) {
    /**
     * The currently added [Cancellable]s.
     */
    private val cancellables = CopyOnWriteArrayList<Cancellable>()

    /**
     * A callback used for cancelling in-progress back operations.
     *
     * Overriding this function is optional.
     */
    open fun handleOnBackCancelled() {}

    /**
     * A callback used for back operations that have reached the starting point.
     *
     * Overriding this function is optional.
     *
     * @param backEvent the event of the back operation
     */
    open fun handleOnBackStarted(backEvent: BackEventCompat) {}

    /**
     * A callback used for back operations that are currently in progress.
     *
     * Overriding this function is optional.
     *
     * @param backEvent the event of the back operation
     */
    open fun handleOnBackProgressed(backEvent: BackEventCompat) {}

    /**
     * Cancel all [Cancellable]s that have been added to this object.
     *
     */
    fun cancelAll() {
        // Iteration runs over a snapshot, so a Cancellable may remove itself inside cancel()
        // without breaking the loop. cancelAll does not remove any entries.
        for (cancellable in cancellables) {
            cancellable.cancel()
        }
    }

    // Invoked whenever the enabled state is set.
    var onEnabledChangedCallback: (() -> Unit)? = null

    /**
     * Whether this callback is currently enabled.
     */
    var isEnabled: Boolean = enabled
        /**
         * Set the enabled state of this callback and notify [onEnabledChangedCallback].
         */
        set(value) {
            // The field is set first so the callback reads the new value. The callback runs on
            // every assignment, even when the value is unchanged.
            field = value
            onEnabledChangedCallback?.invoke()
        }


    /**
     * Handles a back press.
     */
    abstract fun handleOnBackPressed()

    fun addCancellable(cancellable: Cancellable) {
        // Duplicates are kept, and removeCancellable drops only the first match.
        cancellables.add(cancellable)
    }

    fun removeCancellable(cancellable: Cancellable) {
        cancellables.remove(cancellable)
    }
}
