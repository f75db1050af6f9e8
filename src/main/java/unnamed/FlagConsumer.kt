/*
 * Forwards each Boolean it is invoked with to the current ToggleTarget, doing nothing while none
 * is set.
 */
package unnamed

class FlagConsumer : Function1<Boolean, Unit> {

    private var listener: ToggleTarget? = null

    fun setListener(listener: ToggleTarget?) {
        this.listener = listener
    }

    override fun invoke(flag: Boolean) {
        listener?.onToggle(flag)
    }
}
