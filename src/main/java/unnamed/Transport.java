/*
 * Declares a labelled sink that takes long-and-text writes, is readable as bytes, and can be
 * flushed and cleared.
 */
package unnamed;

public interface Transport {
    void clear();

    String getLabel();

    byte[] readBytes();

    void flush();

    void write(long value, String text);
}
