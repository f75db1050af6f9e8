package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A value that view models and loaders hold for screens to observe (androidx's MutableLiveData).
 */
public class LiveValue<T> extends MutableLiveData<T> {
}
