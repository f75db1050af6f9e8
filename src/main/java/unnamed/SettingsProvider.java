/*
 * Declares what a settings source reports: whether it is visible, available and enabled, plus its
 * observer registry, theme and colour palette.
 */
package unnamed;

public interface SettingsProvider extends ProviderBase {

    boolean isVisible();

    boolean isAvailable();

    boolean isEnabled();

    SettingsObserver getRegistry();

    InputTheme getTheme();

    ColorPalette getColors();

}
