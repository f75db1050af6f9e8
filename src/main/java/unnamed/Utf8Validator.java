/*
 * Checks that a byte range is well-formed UTF-8. It returns 0 when every sequence is complete and
 * valid, -1 on a malformed sequence, and a nonzero state when the input ends inside a multi-byte
 * sequence. It skips a leading ASCII run first, then classifies each lead byte by its range.
 */
package unnamed;

public final class Utf8Validator extends Utf8Checker {

    @Override
    public final int validateUtf8(int state, byte[] bytes, int off, int len) {
        int index = off;

        // Optimize for interior runs of ascii bytes.
        while (index < len && bytes[index] >= 0) {
            index++;
        }

        if (index >= len) {
            return 0;
        }

        // Continuation bytes are the signed values up to -65 (0x80..0xBF).
        while (index < len) {
            int next = index + 1;
            byte first = bytes[index];
            if (first < 0) {
                // Leads up to 0xDF start two-byte sequences; -62 (0xC2) is the lowest valid lead,
                // which rejects overlong forms and stray continuation bytes.
                if (first < -32) {
                    // Two-byte sequence.
                    if (next >= len) {
                        // A truncated two-byte sequence returns its lead byte as the state.
                        return first;
                    }
                    if (first >= -62) {
                        index += 2;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                } else if (first < -16) {
                    // Three-byte sequence.
                    if (next >= len - 1) {
                        return Utf8States.partialState(bytes, next, len);
                    }
                    int third = index + 2;
                    byte second = bytes[next];
                    // A 0xE0 lead needs a second byte of at least 0xA0, which rejects overlong
                    // forms; a 0xED lead needs one below 0xA0, which excludes surrogates.
                    if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)) {
                        index += 3;
                        if (bytes[third] <= -65) {
                            continue;
                        }
                    }
                } else {
                    // Four-byte sequence.
                    if (next >= len - 2) {
                        return Utf8States.partialState(bytes, next, len);
                    }
                    int third = index + 2;
                    int second = bytes[next];
                    if (second <= -65) {
                        second += 112;
                        // The shift puts the lead's low bits at the top of the int and +112 maps
                        // second bytes 0x90..0xBF to 0..47, so the sum >> 30 is 0 only within
                        // U+10000..U+10FFFF. For example, F0 80 gives -1 (overlong) and F4 90
                        // gives 1 (too large).
                        if (second + (first << 28) >> 30 == 0) {
                            int fourth = index + 3;
                            if (bytes[third] <= -65) {
                                index += 4;
                                if (bytes[fourth] <= -65) {
                                    continue;
                                }
                            }
                        }
                    }
                }
                return -1;
            }
            // A non-negative byte is ASCII and advances by one.
            index = next;
        }
        return 0;
    }

}
