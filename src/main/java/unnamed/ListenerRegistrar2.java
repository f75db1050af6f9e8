package unnamed;

public final class ListenerRegistrar2 {

  public final EventReporter2.Binding callback;

  /**
   * The callback is assigned before registering, so the reporter can read it at once.
   */
  public ListenerRegistrar2(ListenerRegistry registry, EventReporter2.Binding callback) {
    this.callback = callback;
    registry.register(new EventReporter(this));
  }

  EventReporter2.Binding getCallback() {
    return callback;
  }
}
