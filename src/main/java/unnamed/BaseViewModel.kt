package unnamed

import androidx.lifecycle.ViewModel

/**
 * The base of the app's view models; their requests run in viewModelScope.
 */
open class BaseViewModel : ViewModel()
