package unnamed

/**
 * One entry of DialogQueueManager's queue: the dialog, popup or dialog fragment, what shows it when
 * its turn comes, and what runs once it is dismissed.
 */
class DialogQueueInfo(
    val dialog: Any,
    val onShow: (() -> Unit)?,
    val onDismiss: (() -> Unit)? = null
)
