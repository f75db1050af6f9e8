package unnamed;

/**
 * One timed word of a lyric line: its text, start (ms from the song start) and duration. LyricView
 * fills in the drawn width.
 */
public final class LyricWord {
    public final String text;
    public final long duration;
    public long startTime;
    public float width;

    public LyricWord(String text, long duration) {
        this.text = text;
        this.duration = duration;
    }
}
