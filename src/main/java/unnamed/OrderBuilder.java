/*
 * Builds ProtoMessage8 values on top of MessageLiteBuilder, starting from the message's default
 * instance. Each setter calls ensureMutable before writing one field into the shared message
 * through a static ProtoMessage8 setter, then returns this so calls can be chained.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * ProtoMessage8 的构建器
 */
public final class OrderBuilder extends MessageLiteBuilder implements CursorProvider {
    @O20OptimizationData
    public transient long longSlot;
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;

    /**
     * Both constructors start from the same default instance.
     */
    private OrderBuilder() {
        super(ProtoMessage8.getDefaultInstance());
    }

    @O20OptimizationData
    public long unitLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void noOp(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long unitLongOf(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Stores the value through ProtoMessage8.setSessionId.
     */
    public final OrderBuilder setCount(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Runs before the write, the same order every setter here keeps.
        ensureMutable();
        ProtoMessage8.setSessionId((ProtoMessage8) message, value);
        return this;
    }

    public final OrderBuilder setPayload(DetailMessageBuilder value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        // value must not be null; its build() result is cast to DetailMessage and stored as the
        // primary field.
        ProtoMessage8.setPrimary((ProtoMessage8) this.message, (DetailMessage) value.build());
        return this;
    }

    public final OrderBuilder setFlag(boolean value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        ProtoMessage8.setEnabled((ProtoMessage8) message, value);
        return this;
    }

    public final OrderBuilder setDetail(DetailMessage value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ensureMutable();
        // Takes a finished DetailMessage and stores it as the secondary field, whereas setPayload
        // builds one and stores it as primary.
        ProtoMessage8.setSecondary((ProtoMessage8) message, value);
        return this;
    }

    public OrderBuilder(BuilderAccess access) {
        super(ProtoMessage8.getDefaultInstance());
    }

}
