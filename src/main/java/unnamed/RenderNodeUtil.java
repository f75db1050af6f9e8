package unnamed;

import android.app.NotificationManager;
import android.graphics.RenderNode;

/**
 * Static pass-throughs to RenderNode and NotificationManager. The boolean each platform setter
 * returns to report a change is dropped, so callers cannot tell whether a property actually
 * changed.
 */
public final class RenderNodeUtil {
  /**
   * Sets the rotation value for this display list on the X axis around the pivot point.
   */
  public static void rotateX(RenderNode renderNode, float rotationX) {
    renderNode.setRotationX(rotationX);
  }

  /**
   * Sets the rotation value for this display list on the Y axis around the pivot point.
   */
  public static void rotateY(RenderNode renderNode, float rotationY) {
    renderNode.setRotationY(rotationY);
  }

  /**
   * Sets the rotation value for this display list on the Z axis around the pivot point.
   */
  public static void rotateZ(RenderNode renderNode, float rotationZ) {
    renderNode.setRotationZ(rotationZ);
  }

  /**
   * Sets the distance along the Z axis (in pixels) from the camera to this display list. See also
   * RenderNode#setCameraDistance(float).
   */
  public static void cameraDistance(RenderNode renderNode, float distance) {
    // Takes a distance in pixels, while the rotation helpers take angles in degrees.
    renderNode.setCameraDistance(distance);
  }

  /**
   * Sets whether or not to clip child rendering to the bounds of the display list. See
   * RenderNode#setClipToBounds(boolean).
   */
  public static void clipToBounds(RenderNode renderNode, boolean clipToBounds) {
    renderNode.setClipToBounds(clipToBounds);
  }

  /**
   * Sets the translation value for this display list on the X axis.
   */
  public static void translateX(RenderNode renderNode, float translationX) {
    renderNode.setTranslationX(translationX);
  }

  /**
   * Sets the translation value for this display list on the Y axis.
   */
  public static void translateY(RenderNode renderNode, float translationY) {
    renderNode.setTranslationY(translationY);
  }

  /**
   * Offsets the left and right edges of this display list by dx pixels. See
   * RenderNode#offsetLeftAndRight(int).
   */
  public static void offsetHorizontally(RenderNode renderNode, int offset) {
    // Moves both edges by the same amount, so the width is kept. For example, left 10 and right 50
    // with offset -4 give 6 and 46.
    renderNode.offsetLeftAndRight(offset);
  }

  /**
   * Offsets the top and bottom values for this display list by dy pixels. See
   * RenderNode#offsetTopAndBottom(int).
   */
  public static void offsetVertically(RenderNode renderNode, int offset) {
    // Same rule vertically: top 0 and bottom 100 with offset 20 give 20 and 120.
    renderNode.offsetTopAndBottom(offset);
  }

  /**
   * Sets the scale value for this display list on the X axis.
   */
  public static void scaleX(RenderNode renderNode, float scaleX) {
    renderNode.setScaleX(scaleX);
  }

  /**
   * Sets the pivot value for this display list on the Y axis.
   */
  public static void pivotY(RenderNode renderNode, float pivotY) {
    renderNode.setPivotY(pivotY);
  }

  /**
   * Sets opacity of this display list.
   */
  public static void alpha(RenderNode renderNode, float alpha) {
    // The platform expects values from 0 (transparent) to 1 (opaque).
    renderNode.setAlpha(alpha);
  }

  /**
   * Sets an elevation for this display list.
   */
  public static void elevation(RenderNode renderNode, float elevation) {
    renderNode.setElevation(elevation);
  }

  /**
   * Sets the color of the ambient shadow.
   */
  public static void ambientShadowColor(RenderNode renderNode, int shadowColor) {
    renderNode.setAmbientShadowColor(shadowColor);
  }

  /**
   * Sets the color of the spot shadow.
   */
  public static void spotShadowColor(RenderNode renderNode, int shadowColor) {
    renderNode.setSpotShadowColor(shadowColor);
  }

  /**
   * Makes Google Play services the notification delegate.
   */
  public static void setGmsNotificationDelegate(NotificationManager manager) {
    // The delegate is identified only by package name; clearNotificationDelegate passes null to
    // remove it.
    manager.setNotificationDelegate("com.google.android.gms");
  }

  /**
   * Removes the notification delegate.
   */
  public static void clearNotificationDelegate(NotificationManager manager) {
    manager.setNotificationDelegate(null);
  }
}
