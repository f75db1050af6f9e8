/*
 * Swaps the adapter's data for a list built by SettingsListLoader, but only while the fragment
 * reports itself active; any exception is swallowed.
 */
package unnamed;

import java.util.ArrayList;

public final class SettingsListUpdater implements Runnable {
    public final SettingsListLoader loader;
    public final ArrayList list;

    public SettingsListUpdater(SettingsListLoader l, ArrayList list) {
        loader = l;
        this.list = list;
    }

    @Override
    public void run() {
        try {
            if (loader.fragment.isActive()) {
                loader.fragment.settingAdapter.setNewData(list);
            }
        } catch (Exception e) {

        }
    }
}
