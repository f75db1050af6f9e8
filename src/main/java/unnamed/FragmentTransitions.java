/*
 * Static hooks for the start and end of a fragment transition; both bodies are empty, so calls
 * have no effect.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentTransitions {

    public static void onStartTransition(androidx.fragment.app.j.m callback, Fragment fragment, boolean isPop) {
    }

    public static void onEndTransition(androidx.fragment.app.j.m callback, Fragment fragment, boolean isPop) {
    }
}
