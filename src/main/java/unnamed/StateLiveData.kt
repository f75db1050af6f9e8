package unnamed

import androidx.lifecycle.MutableLiveData

/** The state a view model publishes: the latest value, set from any thread. */
class StateLiveData<T> : MutableLiveData<T>()
