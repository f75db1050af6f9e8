/*
 * Holds a message schema, its info string and an object array, and decodes a flags int from the
 * head of the info string once, in the constructor. getSyntax and hasExtension each read one bit
 * of those flags, and the other getters return the stored references as given.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProtoMessageInfo implements ProtoMessage5 {
    @O20OptimizationData
    public transient int markerInt;
    @O20OptimizationData
    public transient float markerFloat;

    public final ResponseWriter schema;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public ProtoMessageInfo(ResponseWriter schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        int flags;
        // The flags are packed into the leading chars of info, 13 bits per char at or above 0xd800
        char first = info.charAt(0);
        // A first char below 0xd800 is the whole flags value: char 3 gives flags 3, meaning PROTO2
        // with an extension. A null or empty info throws here.
        if (first >= 0xd800) {
            int result = first & 0x1fff;
            int shift = 13;

            int i = 1;

            char c;
            // Each char at or above 0xd800 adds its low 13 bits at the next shift, and the first
            // char below 0xd800 ends the loop. If the string ends before such a char, charAt
            // throws StringIndexOutOfBoundsException.
            for (; (c = info.charAt(i++)) >= 0xd800; shift += 13) {
                result |= (c & 0x1fff) << shift;
            }
            // The terminating char is added whole at the final shift: chars 0xe005 then 0x0003
            // give 5 | (3 << 13) = 24581.
            flags = result | (c << shift);
        } else {
            flags = first;
        }

        this.flags = flags;
    }

    @O20OptimizationData
    public int intToInt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float floatsToFloat(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public ProtoSyntax getSyntax() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Bit 0 set means PROTO2 and clear means PROTO3; 24581 is odd, so it gives PROTO2.
        return (flags & 1) == 1 ? ProtoSyntax.PROTO2 : ProtoSyntax.PROTO3;
    }

    @Override
    public boolean hasExtension() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Bit 1 marks an extension; 24581 has that bit clear, so the result is false.
        return (flags & 2) == 2;
    }

    @Override
    public ResponseWriter getSchema() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return schema;
    }

    public String getInfo() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return info;
    }

    public Object[] getObjects() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return objects;
    }
}
