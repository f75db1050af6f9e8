/*
 * Adapts an InternalSubMenu to the platform SubMenu interface. Each header and icon call is
 * forwarded to the wrapped menu and returns this wrapper, so chained calls stay on the SubMenu
 * type. General Menu behaviour comes from WrappedMenuBase, which receives the same menu object.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class SubMenuWrapper extends WrappedMenuBase implements SubMenu {

    /**
     * Kept typed as InternalSubMenu so the SubMenu-specific calls below can reach it without a
     * cast.
     */
    public final InternalSubMenu menu;

    public SubMenuWrapper(Context context, InternalSubMenu menu) {
        super(context, menu);
        this.menu = menu;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        menu.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        menu.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        menu.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        menu.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        menu.setHeaderView(view);
        return this;
    }

    @Override
    public void clearHeader() {
        // Unlike the setters, this returns nothing, so it cannot be chained.
        menu.clearHeader();
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        menu.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        menu.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem getItem() {
        // The item goes through the base class's wrapItem instead of being returned raw, so
        // callers get a wrapped MenuItem.
        return wrapItem(menu.getItem());
    }
}
