/*
 * Holds three integer style resource identifiers for dialog and floating-dialog window themes.
 */
package unnamed;

public final class DialogThemeIds {

    public static final int DialogWindowTheme;

    public static final int FloatingDialogTheme = 2131886372;

    public static final int FloatingDialogWindowTheme;

    static {
        DialogWindowTheme =  2131886371;
        FloatingDialogWindowTheme =  2131886373;
    }
}
