package unnamed;

import androidx.lifecycle.Observer;

/**
 * The observer that the screens hand to a LiveValue (androidx's Observer).
 */
public interface Observer2<T> extends Observer<T> {
}
