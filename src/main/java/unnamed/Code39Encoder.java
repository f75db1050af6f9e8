/*
 * Encodes a run of message characters in encoding mode 3, turning each accepted character into one
 * value from 0 to 39 and passing the values to C40Encoder.writeNextTriplet in groups of three.
 * encode drives the loop over the shared EncoderContext. After each triplet it asks
 * HighLevelEncoder.lookAheadTest whether mode 3 should continue. handleEOD then rewinds unwritten
 * characters and writes the unlatch codeword when needed.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Code39Encoder extends C40Encoder {
    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public long probe(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void touch(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Accepts only CR, space, '*', '>', digits and uppercase letters, one value each; for example
     * '7' gives 55 - 48 + 4 = 11 and 'C' gives 67 - 65 + 14 = 16.
     */
    @Override
    public int encodeChar(char c, StringBuilder sb) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (c == '\r') {
            sb.append('\0');
        } else if (c == ' ') {
            sb.append((char) 3);
        } else if (c == '*') {
            sb.append((char) 1);
        } else if (c == '>') {
            sb.append((char) 2);
        } else if (c >= '0' && c <= '9') {
            sb.append((char) (c - 48 + 4));
        } else if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 65 + 14));
        } else {
            HighLevelEncoder.illegalCharacter(c);
        }
        return 1;
    }

    @Override
    public void handleEOD(EncoderContext context, StringBuilder buffer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        context.updateSymbolInfo();
        // available counts free data codewords in the current symbol; with 1 remaining character
        // and 1 free codeword no 254 is written, while with 2 remaining characters it is.
        final int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
        final int count = buffer.length();
        // Each buffered value came from exactly one input character, so stepping pos back by the
        // buffer length returns those characters to the message for the next encoder.
        context.pos -= count;
        // Unlatch unless the remaining characters exactly fill at most one free codeword.
        if (context.getRemainingCharacters() > 1 || available > 1 || context.getRemainingCharacters() != available) {
            context.writeCodeword((char) 254);
        }
        if (context.getNewEncoding() < 0) {
            context.signalEncoderChange(0);
        }
    }

    @Override
    public int getEncodingMode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 3;
    }

    @Override
    public void encode(EncoderContext context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreCharacters()) {
            char c = context.getCurrentChar();
            context.pos++;
            encodeChar(c, buffer);
            // Only a full group of three values is written; a partial group stays in buffer until
            // handleEOD.
            if (buffer.length() % 3 != 0) {
                continue;
            }
            C40Encoder.writeNextTriplet(context, buffer);
            if (HighLevelEncoder.lookAheadTest(context.getMessage(), context.pos, getEncodingMode()) != getEncodingMode()) {
                context.signalEncoderChange(0);
                break;
            }
        }
        handleEOD(context, buffer);
    }
}
