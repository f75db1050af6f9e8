/*
 * Wraps a search view and an action code so a call can run later: run() calls the static method c
 * with the view when action is 0, and e for any other action.
 */
package unnamed;

public final class SearchBarRunnable implements Runnable {
    public final int action;
    public final com.google.android.material.search.a searchView;

    public SearchBarRunnable(com.google.android.material.search.a searchView, int action) {
        this.action = action;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        int action = this.action;
        com.google.android.material.search.a searchView = this.searchView;
        switch (action) {
            case 0:
                com.google.android.material.search.a.c(searchView);
                return;
            default:
                com.google.android.material.search.a.e(searchView);
                return;
        }
    }
}
