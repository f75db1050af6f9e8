package unnamed;

import android.view.SubMenu;

/**
 * A {@link SubMenu} that also offers the {@link ExtendedMenu} API.
 */
public interface ExtendedSubMenu extends SubMenu, ExtendedMenu {
}
