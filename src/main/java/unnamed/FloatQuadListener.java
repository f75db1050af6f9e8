/*
 * Callback that receives a rectangle's four float edges in one call.
 */
package unnamed;

public interface FloatQuadListener {
    void onBounds(float left, float top, float right, float bottom);
}
