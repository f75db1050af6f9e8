/*
 * Message type that holds a seat count and a timestamp, each with a presence bit in bitField0_.
 * The static setters store a value and set its bit, the getters return the stored value, and
 * hasInt and hasLong test the bits. A single default instance is registered when the class loads
 * and backs newBuilder and getDefaultInstance. dynamicMethod answers the base class's numbered
 * requests for an instance, a builder or the default.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SeatStatus extends ProtoLiteMessage implements CursorProvider {
    private SeatStatus() {}
    public static SeatStatusBuilder newBuilder() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (SeatStatusBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    private static final SeatStatus DEFAULT_INSTANCE = new SeatStatus();static {registerDefaultInstance(SeatStatus.class, DEFAULT_INSTANCE);}
    public static SeatStatus getDefaultInstance() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DEFAULT_INSTANCE;
    }
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    /**
     * Unset fields keep Java defaults, so getCount returns 0 and getTimestamp 0L until they are
     * set. Use hasInt or hasLong to tell an explicit zero from an unset field.
     */
    private int count_;private long timestamp_;
public static void setCount(SeatStatus builder, int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Flag value 1 marks the count as set. Example: setCount(s, 5) then setTimestamp(s, 9L)
        // leaves bitField0_ at 3, so hasInt and hasLong both return true.
        builder.bitField0_ |= 1;builder.count_ = value;
  }
  public static void setTimestamp(SeatStatus builder, long value) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    builder.bitField0_ |= 2;
    builder.timestamp_ = value;}
    @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // method is the 1-based ordinal of the requested operation
    int switchCondition = method - 1;
    // Ordinal 1 returns the byte 1 and ordinal 2 returns null. Ordinals outside 1 to 6 fall
    // through to the final return null.
    switch (switchCondition) {
    case 0 -> {return (byte) 1;}case 1 -> {return null;}
    case 2 -> {return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});}
    case 3 -> {return new SeatStatus();}case 4 -> {return new SeatStatusBuilder(null);}
    case 5 -> {return DEFAULT_INSTANCE;}}return null;
  }
    private int bitField0_;
    public final int getCount() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return count_;}public final long getTimestamp() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return timestamp_;}public final boolean hasLong() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return (bitField0_ & 2) != 0;}
    public final boolean hasInt() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return (bitField0_ & 1) != 0;
  }
    @O20OptimizationData
    public long fixedLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
    @O20OptimizationData
    public int fixedInt(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }}
