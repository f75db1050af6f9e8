/*
 * Writes at most one value per field to a ValueStreamWriter. reset chooses the target field and
 * flag and makes the context ready again, after which one addString or addBoolean call writes a
 * value. A second add before the next reset throws EncodingException.
 */
package unnamed;

import java.io.IOException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValueEncoder2 implements Result3 {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final ValueStreamWriter writer;
    /**
     * Set by checkNotEncoded and cleared only by reset.
     */
    public boolean encoded = false;
    public boolean fieldFlag = false;
    /**
     * Null until the first reset, so an add made before any reset passes a null field to the
     * writer.
     */
    public FieldDescriptor2 field;

    public ValueEncoder2(ValueStreamWriter writer) {
        this.writer = writer;
    }

    private void checkNotEncoded() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.encoded) {
            // Thrown on the second add made since the last reset.
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        } else {
            // Marked before the write, so if the writer throws IOException the context still
            // counts as used until the next reset.
            this.encoded = true;
        }
    }

    @O20OptimizationData
    public long longConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long longForLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long longForFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public void reset(FieldDescriptor2 field, boolean fieldFlag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.encoded = false;
        this.field = field;
        this.fieldFlag = fieldFlag;
    }

    @Override
    public Result3 addString(String value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.checkNotEncoded();
        // Passes on the field and flag chosen by the last reset and returns this context.
        this.writer.writeString(this.field, value, this.fieldFlag);
        return this;
    }

    @Override
    public Result3 addBoolean(boolean value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.checkNotEncoded();
        this.writer.writeBoolean(this.field, value, this.fieldFlag);
        return this;
    }
}
