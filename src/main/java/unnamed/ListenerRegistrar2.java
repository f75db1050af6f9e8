/*
 * Keeps an analytics callback and, on construction, registers an EventReporter built around this
 * object.
 */
package unnamed;

public final class ListenerRegistrar2 {

  public final AnalyticsService callback;

  public ListenerRegistrar2(ListenerRegistry registry, AnalyticsService callback) {
    this.callback = callback;
    registry.register(new EventReporter(this));
  }

  AnalyticsService getCallback() {
    return callback;
  }
}
