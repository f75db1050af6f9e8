/*
 * Callback with a single method that receives a SessionRecord.
 */
package unnamed;

public interface ResultCallback2 {
  void onResult(SessionRecord session);
}
