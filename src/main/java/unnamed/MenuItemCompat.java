package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;

/**
 * Helper for accessing features in {@link MenuItem}.
 */
public final class MenuItemCompat {

    /**
     * Sets the alphabetic shortcut and its modifiers for this menu item.
     *
     * @param menuItem the action menu item
     * @param alphaChar the alphabetic shortcut key.
     * @param alphaModifiers the alphabetic shortcut modifiers.
     */
    public static void setAlphabeticShortcut(MenuItem menuItem, char alphaChar,
                                        int alphaModifiers) {
        // The SupportMenuItem check comes first, so support items use their own implementation on
        // every API level.
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setAlphabeticShortcut(alphaChar, alphaModifiers);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // A plain MenuItem below API 26 silently keeps its old shortcut.
            Api26Impl.setAlphabeticShortcut(menuItem, alphaChar, alphaModifiers);
        }
    }

    /**
     * Sets the text description for this menu item.
     *
     * @param menuItem the action menu item
     * @param contentDescription the content description for this menu item.
     */
    public static void setContentDescription(MenuItem menuItem,
            CharSequence contentDescription) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setContentDescription(contentDescription);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // A plain MenuItem below API 26 silently ignores the description.
            Api26Impl.setContentDescription(menuItem, contentDescription);
        }
    }

    /**
     * Sets the icon tintList to this menu item.
     *
     * @param menuItem the action menu item
     * @param iconTintList the tintList to apply, may be {@code null} to clear tint
     */
    public static void setIconTintList(MenuItem menuItem,
            ColorStateList iconTintList) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setIconTintList(iconTintList);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // A null tint list clears the tint. On a plain MenuItem below API 26 the call does
            // nothing.
            Api26Impl.setIconTintList(menuItem, iconTintList);
        }
    }

    /**
     * Sets the icon tintMode to be used with this menu item.
     *
     * @param menuItem the action menu item
     * @param iconTintMode the blending mode used to apply the tintList to the menu item's
     *                     icon
     */
    public static void setIconTintMode(MenuItem menuItem,
            PorterDuff.Mode iconTintMode) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setIconTintMode(iconTintMode);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // A plain MenuItem below API 26 keeps its current tint mode.
            Api26Impl.setIconTintMode(menuItem, iconTintMode);
        }
    }

    /**
     * Sets the numeric shortcut and its modifiers for this menu item.
     *
     * @param menuItem the action menu item
     * @param number the numeric shortcut key. This is the shortcut when using a keyboard
     *               with numeric keys.
     * @param numericModifiers the numeric shortcut modifiers.
     */
    public static void setNumericShortcut(MenuItem menuItem, char number,
            int numericModifiers) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setNumericShortcut(number, numericModifiers);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // A plain MenuItem below API 26 keeps its current numeric shortcut.
            Api26Impl.setNumericShortcut(menuItem, number, numericModifiers);
        }
    }

    /**
     * Sets the text tooltip for this menu item.
     *
     * @param menuItem the action menu item
     * @param tooltipText the new tooltip text. This will be displayed as a tooltip.
     */
    public static void setTooltipText(MenuItem menuItem,
            CharSequence tooltipText) {
        if (menuItem instanceof SupportMenuItem) {
            ((SupportMenuItem) menuItem).setTooltipText(tooltipText);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // A plain MenuItem below API 26 shows no tooltip.
            Api26Impl.setTooltipText(menuItem, tooltipText);
        }
    }

    /**
     * Sets a {@link MenuActionProvider} for a {@link MenuItem}.
     *
     * @param item MenuItem which may support a {@link MenuActionProvider}
     * @param actionProvider MenuActionProvider to attach to the MenuItem
     *
     * @return This MenuItem instance.
     */
    public static MenuItem setActionProvider(MenuItem item,
            MenuActionProvider actionProvider) {
        // Unlike the setters above, this has no platform fallback. Only SupportMenuItem can take
        // the provider.
        if (item instanceof SupportMenuItem) {
            // Returns whatever the support item returns, not necessarily the item that was passed
            // in.
            return ((SupportMenuItem) item).setSupportActionProvider(actionProvider);
        } else {
            // A non-support item only gets a warning log and is returned unchanged.
            Log.w("MenuItemCompat", "setActionProvider: item does not implement SupportMenuItem; "
                    + "ignoring");
        }
        // We didn't successfully set the action provider, return back the MenuItem
        return item;
    }

    /**
     * Thin wrappers around MenuItem methods added in API 26, which callers must guard with SDK_INT
     * >= 26. Keeping them in a nested class keeps those method references out of MenuItemCompat
     * itself.
     */
    public static final class Api26Impl {
        public static MenuItem setTooltipText(MenuItem menuItem, CharSequence tooltipText) {
            return menuItem.setTooltipText(tooltipText);
        }

        public static MenuItem setContentDescription(MenuItem menuItem, CharSequence contentDescription) {
            return menuItem.setContentDescription(contentDescription);
        }

        public static MenuItem setIconTintList(MenuItem menuItem, ColorStateList iconTintList) {
            return menuItem.setIconTintList(iconTintList);
        }

        public static MenuItem setIconTintMode(MenuItem menuItem, PorterDuff.Mode iconTintMode) {
            return menuItem.setIconTintMode(iconTintMode);
        }

        public static MenuItem setShortcut(MenuItem instance, char numericChar, char alphaChar,
                int numericModifiers, int alphaModifiers) {
            return instance.setShortcut(numericChar, alphaChar, numericModifiers, alphaModifiers);
        }

        public static MenuItem setNumericShortcut(MenuItem instance, char alphaChar, int alphaModifiers) {
            return instance.setNumericShortcut(alphaChar, alphaModifiers);
        }

        public static MenuItem setAlphabeticShortcut(MenuItem instance, char alphaChar,
                int alphaModifiers) {
            return instance.setAlphabeticShortcut(alphaChar, alphaModifiers);
        }

        public static int getNumericModifiers(MenuItem menuItem) {
            return menuItem.getNumericModifiers();
        }

        public static int getAlphabeticModifiers(MenuItem menuItem) {
            return menuItem.getAlphabeticModifiers();
        }

        public static ColorStateList getIconTintList(MenuItem menuItem) {
            return menuItem.getIconTintList();
        }

        public static PorterDuff.Mode getIconTintMode(MenuItem menuItem) {
            return menuItem.getIconTintMode();
        }

        public static CharSequence getTooltipText(MenuItem menuItem) {
            return menuItem.getTooltipText();
        }

        public static CharSequence getContentDescription(MenuItem menuItem) {
            return menuItem.getContentDescription();
        }
    }
}
