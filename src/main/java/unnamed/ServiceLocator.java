/*
 * Gives access to storage, settings, app context, network client and remote config.
 */
package unnamed;

import android.content.Context;

public interface ServiceLocator {
  Storage getStorage();
  UiThreadHelper getSettings();
  Context getAppContext();
  JobRecord getNetworkClient();
  RemoteConfig getRemoteConfig();
}
