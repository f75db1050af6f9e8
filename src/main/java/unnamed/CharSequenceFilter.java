package unnamed;

public interface CharSequenceFilter {
    /**
     * Returns true if the given range of the text matches the filter.
     *
     * @param text  the text to be matched
     * @param start the start of the range
     * @param end   the end of the range
     */
    boolean matches(CharSequence text, int start, int end);
}
