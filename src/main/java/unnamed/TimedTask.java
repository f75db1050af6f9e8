/*
 * Records a label and a single reading of the source's elapsed-realtime clock, both final and both
 * taken at construction. The public constructors differ only in whether the label is given or
 * taken from the source's metadata name.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TimedTask {
  @O20OptimizationData
  public transient float paddingFloat;
  @O20OptimizationData
  public transient char paddingChar;
  @O20OptimizationData
  public transient long paddingLong;
  public final String label;
  public final long sourceId;

  private TimedTask(ComponentContext source, String label) {
    this.label = label;
    // sourceId holds the elapsedRealtime value, not an identifier. The cast to TimeSource throws
    // ClassCastException if the source returns another type.
    this.sourceId = ((TimeSource) source.getTimeSource()).elapsedRealtime();
  }

  // The token argument only selects the overload; it is not used.
  public TimedTask(ComponentContext source, TimedTaskToken token) {
    this(source, source.getMetadata().getName());
  }

  public TimedTask(ComponentContext source, String label, TimedTaskToken token) {
    this(source, label);
  }

  @O20OptimizationData
  public long placeholderLong(float first, float second) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return 1L;
  }

  @O20OptimizationData
  public long placeholderLong() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return 1L;
  }

  @O20OptimizationData
  public void placeholderAction(long value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
  }
}
