package unnamed;

/**
 * The protocol-buffer output that messages write themselves to; computeSize gives the number of
 * bytes an unsigned 32-bit value takes as a varint (seven bits a byte).
 */
public abstract class Writer4 {

    public static int computeSize(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }
}
