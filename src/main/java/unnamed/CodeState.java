package unnamed;

import java.util.LinkedList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * An immutable state in a chain of {@link Node}s, with its current type, its pending
 * byte run length and its total bit count.
 */
public final class CodeState {
    /**
     * The initial empty state
     */
    public static final CodeState INITIAL = new CodeState(Node.EMPTY, 0, 0, 0);
    @O20OptimizationData
    public transient int ecology26;
    @O20OptimizationData
    public transient float weight;
    /**
     * Each transition returns a new state. Fields are final, so a state can be shared between
     * candidate chains.
     */
    public final int type;
    public final Node tree;
    public final int bytes;
    public final int bits;

    /**
     * Only INITIAL and the transition methods create states.
     */
    private CodeState(Node tree, int type, int bytes, int bits) {
        this.tree = tree;
        this.type = type;
        this.bytes = bytes;
        this.bits = bits;
    }

    @O20OptimizationData
    public long estimate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        long w2 = 1;
        return w2;
    }

    @O20OptimizationData
    public float cover(float cacheInc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        float d = 1;
        return d;
    }

    /**
     * Closes the pending byte run, which ends before {@code end}.
     *
     * @param end the index after the last pending byte
     */
    public CodeState endByteRun(int end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With no pending run, returns this instead of adding an empty node.
        if (bytes == 0) return this;
        // The run began bytes positions before end. Example: end 10 with bytes 3 covers indexes 7
        // to 9.
        Node newTree = tree.addBytes(end - bytes, bytes);
        return new CodeState(newTree, type, 0, bits);
    }

    public int getBytes() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return bytes;
    }

    public int getBits() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return bits;
    }

    public int getType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return type;
    }


    public boolean isBetterThan(CodeState o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The high 16 bits of a SWITCH_CODES entry hold the code length in bits, and the low 16
        // bits hold the code.
        int switchCost = CostTables.SWITCH_CODES[type][o.type] >> 16;
        int costEstimateBits = bits + switchCost;
        // Adds 10 bits when o has a pending run and this has none or a longer one. Ties favour
        // this state.
        if (o.bytes > 0 && (bytes == 0 || bytes > o.bytes)) costEstimateBits += 10;
        return costEstimateBits <= o.bits;
    }

    /**
     * Switches to another type and appends a value.
     *
     * @param type the new type
     * @param lit the value to append
     * @return the new state
     */
    public CodeState switchTo(int type, int lit) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int newBits = bits;
        Node newTree = tree;
        if (type != this.type) {
            int switchCode = CostTables.SWITCH_CODES[this.type][type];
            newTree = newTree.add(switchCode & 0xffff, switchCode >> 16);
            newBits += switchCode >> 16;
        }
        // Type 2 values take 4 bits and every other type takes 5.
        int numBits = type == 2 ? 4 : 5;
        newTree = newTree.add(lit, numBits);
        newBits += numBits;
        return new CodeState(newTree, type, 0, newBits);
    }

    /**
     * Appends a shift code for the target type, followed by a 5-bit value.
     */
    public CodeState appendWithShift(int distSymbol, int jumpDistance) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int numLitBits = type == 2 ? 4 : 5;
        int distance = CostTables.SHIFT_CODES[type][distSymbol];
        Node newTree = tree.add(distance, numLitBits).add(jumpDistance, 5);
        // Cost grows by the shift code length plus 5. The type stays the same.
        return new CodeState(newTree, type, 0, bits + numLitBits + 5);
    }

    /**
     * Closes the pending byte run and writes the chain, oldest node first.
     */
    public BitWriter decompressedSize(byte[] fileToDecompress) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LinkedList<Node> expressions = new LinkedList<>();

        // Walks previous links from newest to oldest. addFirst reverses them so nodes are written
        // oldest first.
        Node expression = endByteRun(fileToDecompress.length).tree;
        while (expression != null) {
            expressions.addFirst(expression);
            expression = expression.previous();
        }

        BitWriter bitWriter = new BitWriter();
        for (Node compressionData : expressions) {
            compressionData.appendTo(bitWriter, fileToDecompress);
        }

        return bitWriter;
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // type must be a valid index into TYPE_NAMES.
        return String.format("%s bits=%d bytes=%d", CostTables.TYPE_NAMES[this.type], bits, bytes);
    }

    /**
     * Adds one byte to the pending byte run; a run of 2078 bytes is closed at once.
     *
     * @return the new state
     */
    public CodeState advance(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Node newTree = tree;
        int newType = type;
        int newBits = bits;

        // Types 4 and 2 switch to type 0 first
        if (newType == 4 || newType == 2) {
            int switchCode = CostTables.SWITCH_CODES[newType][0];
            newTree = newTree.add(switchCode & 0xffff, switchCode >> 16);
            newBits += switchCode >> 16;
            newType = 0;
        }
        int deltaBits = 8;
        // The first byte of a run and byte 32 cost 18 bits, byte 63 costs 9, and every other byte
        // costs 8. Example: a 3-byte run costs 34 bits.
        switch (bytes) {
            case 0:
            case 31:
                deltaBits = 18; break;
            case 62: deltaBits = 9; break;
            default: deltaBits = 8; break;
        }
        CodeState next = new CodeState(newTree, newType, bytes + 1, newBits + deltaBits);
        // Runs stop at 2078 bytes. The run is closed after index, so the next byte starts a new
        // run.
        if (next.bytes == 2078) {
            return next.endByteRun(index + 1);
        } else {
            return next;
        }
    }

}
