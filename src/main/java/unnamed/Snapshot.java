/*
 * Immutable value holding a timestamp, a source request and event data. create returns the
 * generated implementation, which supplies the accessors and value equality.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import miller.MillerParty;

@AutoValue
public abstract class Snapshot {
  public abstract long getTimestamp();

  public abstract ChatRequest getSource();

  public abstract EventData getInfo();

  public static Snapshot create(long timestamp, ChatRequest source, EventData info) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return new AutoValue_Snapshot(timestamp, source, info);
  }
}
