/*
 * Fluent builder that fills a RecordMessage through one-letter static writer methods on that
 * class. Each setter first updates the static field MillerParty.millerSign, then calls the
 * inherited ensureMutable. It then passes the inherited instance field, cast to RecordMessage, and
 * the argument to its writer, and returns this so calls can chain. The public constructor hands
 * RecordMessage.R() to the superclass as the message being built. checkRange and clearScratch also
 * run the same millerSign update.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RecordBuilder extends MessageBuilder3
    implements DataSource {
  /**
   * Being transient, retries and weight are skipped by Java serialization; nothing in this class
   * assigns them.
   */
  @O20OptimizationData
  public transient int retries;
  @O20OptimizationData
  public transient float weight;

  private RecordBuilder() {
    super(null);
    throw null;
  }

  public final RecordBuilder setName(String value) {
    // Every method repeats this update: an arithmetic shift right by 3 then left by 1, so 80
    // becomes 10 then 20, and -9 becomes -2 then -4.
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

    // Every setter calls ensureMutable before writing, so the write lands on whatever instance
    // that call leaves in place.
    ensureMutable();
    // The cast throws ClassCastException if instance holds anything other than a RecordMessage.
    RecordMessage.P((RecordMessage) instance, value);
    return this;
  }

  @O20OptimizationData
  public int checkRange(int minInclusive, int maxInclusive) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

    return 1;
  }

  @Override
  @O20OptimizationData
  public void clearScratch() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

  }

  public final RecordBuilder setCount(int value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

    ensureMutable();
    RecordMessage.G((RecordMessage) instance, value);
    return this;
  }

  public final RecordBuilder setSize(int value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

    ensureMutable();
    RecordMessage.H((RecordMessage) instance, value);
    return this;
  }

  public final RecordBuilder setLimit(int value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

    ensureMutable();
    RecordMessage.I((RecordMessage) instance, value);
    return this;
  }

  /**
   * The start time, end time and seed setters take long values, while count, size and limit take
   * int.
   */
  public final RecordBuilder setStartTime(long value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

    ensureMutable();
    RecordMessage.J((RecordMessage) instance, value);
    return this;
  }

  public final RecordBuilder setEndTime(long value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

    ensureMutable();
    RecordMessage.K((RecordMessage) instance, value);
    return this;
  }

  public final RecordBuilder setSeed(long value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

    ensureMutable();
    RecordMessage.L((RecordMessage) instance, value);
    return this;
  }

  public final RecordBuilder setTag(String value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

    ensureMutable();
    RecordMessage.M((RecordMessage) instance, value);
    return this;
  }

  public final RecordBuilder setEnabled(boolean value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

    ensureMutable();
    RecordMessage.N((RecordMessage) instance, value);
    return this;
  }

  public final RecordBuilder setOwner(String value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

    ensureMutable();
    RecordMessage.O((RecordMessage) instance, value);
    return this;
  }

  public RecordBuilder(RegistryLite vc) {
    // The builder's starting message is whatever RecordMessage.R() returns.
    super(RecordMessage.R());
  }
}
