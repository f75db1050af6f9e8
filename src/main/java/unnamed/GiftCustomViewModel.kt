package unnamed

import androidx.lifecycle.ViewModel

/** The custom gift card dialog's model; closing the dialog ends the custom-gift guide it came from. */
class GiftCustomViewModel : ViewModel() {
    fun notifyDismiss() {
        GiftCustomGuide.dismissGuide()
    }
}
