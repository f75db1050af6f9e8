package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Code93Encoder extends C40Encoder {
    @O20OptimizationData
    public transient int counter;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long probe(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public int encodeChar(char c, StringBuilder sb) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (c == ' ') {
            sb.append((char) 3);
            return 1;
        }
        if (c >= '0' && c <= '9') {
            sb.append((char) (c - 48 + 4));
            return 1;
        }
        if (c >= 'a' && c <= 'z') {
            sb.append((char) (c - 97 + 14));
            return 1;
        }
        if (c < ' ') {
            sb.append('\0');
            sb.append(c);
            return 2;
        }
        if (c >= '!' && c <= '/') {
            sb.append((char) 1);
            sb.append((char) (c - 33));
            return 2;
        }
        if (c >= ':' && c <= '@') {
            sb.append((char) 1);
            sb.append((char) (c - 58 + 15));
            return 2;
        }
        if (c >= '[' && c <= '_') {
            sb.append((char) 1);
            sb.append((char) (c - 91 + 22));
            return 2;
        }
        if (c == '`') {
            sb.append('\u0002');
            sb.append((char) (c - '`'));
            return 2;
        }
        if (c >= 'A' && c <= 'Z') {
            sb.append('\u0002');
            sb.append((char) (c - 65 + 1));
            return 2;
        }
        if (c >= '{' && c <= '\u007f') {
            sb.append('\u0002');
            sb.append((char) (c - 123 + 27));
            return 2;
        }
        sb.append((char) 1).append((char) 30);
        int len = 2;
        len += encodeChar((char) (c - 128), sb);
        return len;
    }

    @Override
    public int getEncodingMode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 2;
    }
}
