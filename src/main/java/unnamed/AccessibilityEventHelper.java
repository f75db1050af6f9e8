/*
 * Static pass-throughs that read and write the content-change-type bits of an AccessibilityEvent,
 * with the lint WrongConstant check suppressed on the getter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventHelper {
  @SuppressLint("WrongConstant")
  public static int getContentChangeTypes(AccessibilityEvent event) {
    return event.getContentChangeTypes();
  }

  public static void setContentChangeTypes(AccessibilityEvent event, int contentChangeType) {
    event.setContentChangeTypes(contentChangeType);
  }
}
