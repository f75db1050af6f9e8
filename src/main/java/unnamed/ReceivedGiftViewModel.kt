package unnamed

import androidx.lifecycle.MutableLiveData

/** Whose received gifts the gift pages show; the pages load them for this uid. */
class ReceivedGiftViewModel : BaseViewModel() {
    val uid = MutableLiveData<Int>()

    fun loadReceivedGifts(uid: Int) {
        this.uid.value = uid
    }
}
