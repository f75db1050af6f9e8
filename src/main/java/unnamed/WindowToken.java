/*
 * Wraps a view's WindowId so that two tokens are equal, and hash alike, exactly when their
 * WindowIds are equal.
 */
package unnamed;

import android.view.View;
import android.view.WindowId;

public final class WindowToken implements ViewClipper {

  public final WindowId id;

  public WindowToken(View view) {
    this.id = view.getWindowId();
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof WindowToken && ((WindowToken) obj).id.equals(id);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }
}
