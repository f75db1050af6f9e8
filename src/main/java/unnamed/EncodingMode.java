/*
 * Four encoding choices; ordinal() runs 0 to 3 in the declared order AUTO, TEXT, BYTE, NUMERIC.
 */
package unnamed;

public enum EncodingMode {

    AUTO,

    TEXT,

    BYTE,

    NUMERIC
}
