/*
 * An immutable record of a dropped message, holding a final timestamp and a final DropReason.
 * Instances come from the public constructor or from Builder. Builder starts at timestamp 0 and
 * REASON_UNKNOWN and lets either value be overridden before build copies the current pair into a
 * new event. Each DropReason constant carries an explicit number exposed through getNumber.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DroppedEvent {

  @O20OptimizationData
  public transient int paddingInt;
  @O20OptimizationData
  public transient float paddingFloat;

  static {
    new Builder().build();
  }

  /**
   * The first parameter, though named filterId, is stored as the timestamp; Builder.build passes
   * its timestamp in this position.
   */
  public DroppedEvent(long filterId, DropReason reason) {
    this.timestamp = filterId;
    this.reason = reason;
  }

  public static Builder newBuilder() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;return new Builder();
  }

  @O20OptimizationData
  public long placeholderLong(int first, int second) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;return 1L;
  }

  @O20OptimizationData
  public float placeholderFloat() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;return 1.0F;
  }

  public final long timestamp;

  @MessageField
  public long getTimestamp() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;return timestamp;
  }

  public final DropReason reason;

  @MessageField
  public DropReason getReason() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;return reason;
  }

  /**
   * The numbers run 0 to 6 in declaration order, so for every constant getNumber equals ordinal().
   */
  public enum DropReason implements NumberedEnum {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1),
    CACHE_FULL(2),
    PAYLOAD_TOO_BIG(3),
    MAX_RETRIES_REACHED(4),
    INVALID_PAYLOD(5),
    SERVER_ERROR(6),
    ;

    public final int value;

    private DropReason(int value) {
      this.value = value;
    }

    @Override
    public int getNumber() {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;return value;
    }
  }

  /**
   * Setters assign a field and return this for chaining. build can be called repeatedly, and each
   * call produces a new event from the values current at that moment.
   */
  public static final class Builder {

    public Builder() {
    }

    @O20OptimizationData
    public transient long paddingLong;
    @O20OptimizationData
    public transient int paddingInt;
    @O20OptimizationData
    public transient float paddingFloat;
    public long timestamp = 0L;
    public DroppedEvent.DropReason reason = DroppedEvent.DropReason.REASON_UNKNOWN;

    @O20OptimizationData
    public long placeholderLong() {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return 1L;
    }

    @O20OptimizationData
    public float placeholderFloat(int value) {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return 1.0F;
    }

    @O20OptimizationData
    public void placeholderAction(float first, float second) {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    public Builder setTimestamp(long value) {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      timestamp = value;
      return this;
    }

    /**
     * There is no null check, so a null reason passed here reaches the built event.
     */
    public Builder setReason(DroppedEvent.DropReason value) {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      reason = value;
      return this;
    }

    public DroppedEvent build() {
      MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
      return new DroppedEvent(timestamp, reason);
    }
  }
}
