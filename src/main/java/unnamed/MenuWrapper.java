/*
 * Maps menu items and submenus to wrapper objects, building each wrapper once and reusing it from
 * caches keyed by the wrapped object. Items of other types pass through unchanged. Subclasses can
 * drop cached item wrappers all at once, by group id or by item id. Submenu wrappers are dropped
 * only by clearCaches.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;

public abstract class MenuWrapper {
    /**
     * Stays null until the first supported item is wrapped; the clear and remove methods check for
     * null before touching it.
     */
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemCache;
    public SimpleArrayMap<ExtendedSubMenu, SubMenu> subMenuCache;
    public final Context context;

    public MenuWrapper(Context ctx) {
        this.context = ctx;
    }

    /**
     * Repeated calls with the same SupportMenuItem return the same wrapper object, so callers can
     * compare wrappers by identity.
     */
    public final MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) item;
            if (this.menuItemCache == null) {
                this.menuItemCache = new SimpleArrayMap<>();
            }
            MenuItem wrapper = this.menuItemCache.get(supportMenuItem);
            if (wrapper == null) {
                wrapper = new MenuItemWrapperICS(this.context, supportMenuItem);
                this.menuItemCache.put(supportMenuItem, wrapper);
            }
            return wrapper;
        }
        return item;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        // Any submenu that is not an ExtendedSubMenu is returned as is and never cached.
        if (!(subMenu instanceof ExtendedSubMenu)) {
            return subMenu;
        }

        ExtendedSubMenu extendedSubMenu = (ExtendedSubMenu) subMenu;
        if (this.subMenuCache == null) {
            this.subMenuCache = new SimpleArrayMap<>();
        }

        SubMenu wrapper = this.subMenuCache.get(extendedSubMenu);

        if (wrapper == null) {
            wrapper = new SubMenuWrapper(this.context, extendedSubMenu);
            this.subMenuCache.put(extendedSubMenu, wrapper);
        }
        return wrapper;
    }

    /**
     * Empties both caches but keeps the map objects, so later wraps reuse them; a cache still null
     * stays null.
     */
    public final void clearCaches() {
        SimpleArrayMap<SupportMenuItem, MenuItem> simpleArrayMap = this.menuItemCache;
        if (simpleArrayMap != null) {
            simpleArrayMap.clear();
        }
        SimpleArrayMap<ExtendedSubMenu, SubMenu> simpleArrayMap2 = this.subMenuCache;
        if (simpleArrayMap2 != null) {
            simpleArrayMap2.clear();
        }
    }

    public final void removeByGroupId(int i) {
        if (this.menuItemCache == null) {
            return;
        }
        int i2 = 0;
        while (true) {
            if (i2 >= this.menuItemCache.size()) {
                return;
            }
            // After removeAt, the next entry shifts into index i2. Stepping i2 back re-checks that
            // slot, so every entry in the group is removed, including adjacent ones.
            if (this.menuItemCache.keyAt(i2).getGroupId() == i) {
                this.menuItemCache.removeAt(i2);
                i2--;
            }
            i2++;
        }
    }

    public final void removeById(int i) {
        if (this.menuItemCache == null) {
            return;
        }
        for (int i2 = 0; i2 < this.menuItemCache.size(); i2++) {
            // Only the first entry with a matching item id is removed, and the method then
            // returns.
            if (this.menuItemCache.keyAt(i2).getItemId() == i) {
                this.menuItemCache.removeAt(i2);
                return;
            }
        }
    }
}
