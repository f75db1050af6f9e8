package unnamed;

import java.util.ArrayList;

/**
 * One lyric line as LyricView draws it. colorType is the singer part (1 and 3 tinted, 2 white);
 * shifted marks a line that continues a line wrapped for width; a fully highlighted line is tinted
 * as a whole instead of word by word.
 */
public final class LyricLine {
    public String text = "";
    public long startTime;
    public ArrayList<LyricWord> words;
    public int colorType;
    public boolean shifted;
    public boolean fullyHighlighted;
}
