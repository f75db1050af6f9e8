package unnamed;

import android.os.Build;

public interface BuildCompat {

  /**
   * Specifies whether the SDK is at least API level 27.
   */
  @Deprecated
  boolean isAtLeastApi27 = Build.VERSION.SDK_INT >= 27;

}
