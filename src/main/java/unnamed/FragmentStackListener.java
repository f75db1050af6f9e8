/*
 * Forwards three callbacks to static handlers. Methods a and b pass the current fragment and the
 * pop flag to the FragmentTransitions start and end handlers. Method c passes the held home
 * fragment and its child fragment manager to CpHomeFragment.onBackStackChanged.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentStackListener implements androidx.fragment.app.j.m {

    /**
     * Both fields are set once in the constructor and are only read when c is called.
     */
    public final CpHomeFragment fragment;
    public final androidx.fragment.app.j childFragmentManager;

    public FragmentStackListener(CpHomeFragment fragment, androidx.fragment.app.j childFragmentManager) {
        this.fragment = fragment;
        this.childFragmentManager = childFragmentManager;
    }

    @Override
    public final void a(Fragment currentFragment, boolean pop) {
        FragmentTransitions.onStartTransition(this, currentFragment, pop);
    }

    @Override
    public final void b(Fragment currentFragment, boolean pop) {
        FragmentTransitions.onEndTransition(this, currentFragment, pop);
    }

    @Override
    public final void c() {
        CpHomeFragment.onBackStackChanged(fragment, childFragmentManager);
    }
}
