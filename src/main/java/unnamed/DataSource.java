/*
 * Supplies a frame holder message and reports whether the source is ready.
 */
package unnamed;

public interface DataSource {

  MessageLite getFrameHolder();

  boolean isReady();
}
