package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads a song's lyric file (timed lines "[start,duration]<offset,duration,part>word...") into
 * LyricLines, with lines too wide for the view wrapped by LyricLineWrapper.
 */
public final class LyricParser {

    /**
     * @param textSize   text size the lines are measured with
     * @param lineOnly   true to keep the lines without their words
     * @param isDownload true when the file is the downloaded JSON form
     * @param width      view width the lines must fit
     */
    public static List<LyricLine> parse(float textSize, int songId, boolean lineOnly, boolean isDownload, int width) {
        List<LyricLine> result = Collections.synchronizedList(new ArrayList<LyricLine>());
        File file = SongManager.getInstance().findLyric(songId);
        if (file == null) {
            return result;
        }
        ArrayList<Integer> wrapped = new ArrayList<>();
        ArrayList<String> rows = LyricLineWrapper.wrapLyrics(textSize, file, isDownload, wrapped, width);
        if (rows == null) {
            return result;
        }
        for (int i = 0; i < rows.size(); i++) {
            LyricLine line = parseLine(rows.get(i), lineOnly);
            if (line != null) {
                line.shifted = wrapped.contains(i);
                result.add(line);
            }
        }
        return result;
    }

    private static LyricLine parseLine(String row, boolean lineOnly) {
        int open = row.indexOf('[');
        int close = row.indexOf(']');
        if (open < 0 || close < open) {
            return null;
        }
        LyricLine line = new LyricLine();
        try {
            line.startTime = (long) Float.parseFloat(row.substring(open + 1, close).split(",")[0].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        ArrayList<LyricWord> words = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        String rest = row.substring(close + 1);
        if (rest.indexOf('<') < 0) {
            text.append(rest);
        }
        while (rest.indexOf('<') >= 0) {
            int tagEnd = rest.indexOf('>');
            if (tagEnd < 0) {
                break;
            }
            String[] tag = rest.substring(rest.indexOf('<') + 1, tagEnd).split(",");
            rest = rest.substring(tagEnd + 1);
            int next = rest.indexOf('<');
            String word = next < 0 ? rest : rest.substring(0, next);
            long offset = tag.length > 0 ? parseLong(tag[0]) : 0;
            LyricWord lyricWord = new LyricWord(word, tag.length > 1 ? parseLong(tag[1]) : 0);
            lyricWord.startTime = line.startTime + offset;
            if (words.isEmpty() && tag.length > 2) {
                line.colorType = (int) parseLong(tag[2]);
            }
            words.add(lyricWord);
            text.append(word);
        }
        line.text = text.toString();
        line.words = lineOnly ? null : words;
        return line;
    }

    private static long parseLong(String value) {
        try {
            return (long) Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Right-to-left text can't be swept word by word from the left, so each line is lit as a whole. */
    public static void adjust(List<LyricLine> lines, int rtl) {
        if (rtl != 1) {
            return;
        }
        for (LyricLine line : lines) {
            line.fullyHighlighted = true;
        }
    }
}
