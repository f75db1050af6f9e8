package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/** Invalidates the owner's cache whenever the observed content changes. */
public final class SettingsObserver2 extends ContentObserver {
  public final ConfigFlagCache owner;

  public SettingsObserver2(ConfigFlagCache owner, Handler handler) {
    super(null);
    this.owner = owner;
  }

  @Override
  public final void onChange(boolean selfChange) {
    owner.invalidate();
  }
}
