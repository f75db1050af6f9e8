/*
 * Routes a menu item click to OptionsMenuPage: selector 0 goes to the share handler and any other
 * value goes to the web handler, whose return value says whether the click was handled.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public final int selector;
    public final OptionsMenuPage owner;
    public MenuItemClickHandler(OptionsMenuPage owner_arg, int selector_arg)
    {
        selector = selector_arg;
        owner = owner_arg;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (selector) {
            default:
                return OptionsMenuPage.onWebMenuClick(owner, item);
            case 0:
                return OptionsMenuPage.onShareMenuClick(owner, item);
        }
    }
}
