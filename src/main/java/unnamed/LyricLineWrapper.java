/*
 * Wraps lyric lines that are too wide to draw. It reads raw lines from a plain UTF-8 file, or from
 * a Base64 field inside a JSON file, and measures each line's visible text with the shared
 * textPaint. Overflowing lines get a "==" prefix, and each marked line is then split into two
 * timed lines. wrapLyrics calls markOverflowLines until a pass splits nothing, and
 * markOverflowLines passes its marked list to expandMarkers, which rewrites the list in place and
 * reports the indexes of the added lines through the positions list.
 */
package unnamed;

import android.graphics.Paint;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONException;
import org.json.JSONObject;

public final class LyricLineWrapper {
    @O20OptimizationData
    public transient float spacing;
    @O20OptimizationData
    public transient long offset;
    @O20OptimizationData
    public transient char separator;

    /**
     * Returns null when the lyric source cannot be read. Otherwise positions holds the indexes of
     * the second halves from the last pass that split anything, and it is left untouched if no
     * line was ever split.
     */
    public static ArrayList<String> wrapLyrics(float textSize, File lyric, boolean isDownload, ArrayList<Integer> positions, int width) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The text size has to be set before any measuring, because markOverflowLines measures
        // with this same static Paint.
        textPaint.setTextSize(textSize);
        ArrayList<String> lines = readLines(lyric, isDownload);
        if (lines == null) {
            return null;
        }
        // repeat until no too-wide line can be split any further
        while (markOverflowLines(lines, positions, width)) {
        }
        return lines;
    }

    /**
     * Mark too long lyrics line to break line
     */
    private static boolean markOverflowLines(ArrayList<String> lines, ArrayList<Integer> modifyIndex, int width) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        boolean result = false;
        // Each line is replaced at its own index, so the list size does not change during this
        // loop.
        for (int i = 0; i < lines.size(); i++) {
            String rest = lines.get(i);
            StringBuilder noneTag = new StringBuilder();
            int index;
            // Text before the first '<' (the leading time tag) is dropped, and the loop collects
            // only text between a '>' and the next '<'. Example: "[1000,500]<0,200,0>Hello
            // <200,300,0>world" yields "Hello world".
            index = rest.indexOf("<");
            if (index >= 0) {
                rest = rest.substring(index + 1);
            }
            while (true) {
                index = rest.indexOf(">");
                if (index < 0) {
                    break;
                }
                int leftIndex = rest.indexOf("<");
                if (leftIndex < 0) {
                    noneTag.append(rest.substring(index + 1));
                    break;
                }
                // A '<' that comes before the next '>' opens another tag fragment, so the scan
                // skips past it without collecting anything.
                if (leftIndex < index) {
                    rest = rest.substring(leftIndex + 1);
                    continue;
                }
                noneTag.append(rest.substring(index + 1, leftIndex));
                rest = rest.substring(leftIndex + 1);
            }
            float lineWidth = textPaint.measureText(noneTag.toString());
            // A line exactly as wide as the limit also counts as overflowing.
            if (lineWidth >= width) {
                // Inserting the marked copy at i and then removing the old entry at i+1 replaces
                // line i in place.
                lines.add(i, "==" + lines.get(i));
                lines.remove(i + 1);
                result = true;
            }
        }
        if (result) {
            // Expand only when something was marked. The caller keeps looping until a pass splits
            // nothing.
            ArrayList<Integer> added = new ArrayList<>();
            expandMarkers(lines, added);
            // A pass can mark lines yet split none of them, for example when every marked line
            // fails to parse and is restored. Returning false then ends the caller's loop instead
            // of repeating the same pass.
            result = !added.isEmpty();
            if (result) {
                // positions is overwritten only when this pass actually produced new lines.
                modifyIndex.clear();
                modifyIndex.addAll(added);
            }
        }
        return result;
    }

    /**
     * Returns every line of the source in order, or null after a missing file, an I/O error or a
     * JSON error.
     */
    private static ArrayList<String> readLines(File lyric, boolean isDownload) {
        BufferedReader br = null;
        try {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            String line, json;
            ArrayList<String> lines = new ArrayList<>();
            if (!isDownload) {
                // Plain lyric files are always decoded as UTF-8.
                br = new BufferedReader(new InputStreamReader(new FileInputStream(lyric), StandardCharsets.UTF_8));
            } else {
                json = FileStorageUtil.readTextFileIf(lyric, false);
                JSONObject download = new JSONObject(json);
                // A downloaded file is JSON whose "lyric" field holds Base64 text; it is decoded
                // and then read line by line like a plain file.
                String text = download.getString("lyric");
                String decoded = new String(Base64.decode(text, Base64.DEFAULT));
                ByteArrayInputStream is = new ByteArrayInputStream(decoded.getBytes(StandardCharsets.UTF_8));
                br = new BufferedReader(new InputStreamReader(is));
            }
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed on both the success and the error path; a failure while closing
            // is only logged.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @O20OptimizationData
    public long getDuration() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getRatio(long t) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float getScale(float width, float height) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Split lines with "==" prefix into several [x,y]<x,y,z>a<a,b,c>b lines
     * and record the indexes of the added lines
     */
    private static ArrayList<String> expandMarkers(ArrayList<String> lyrics, ArrayList<Integer> modifyIndex) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArrayList<String> newLines = new ArrayList<>();
        ArrayList<Integer> splitLines = new ArrayList<>();
        // A null list yields an empty result and leaves modifyIndex unchanged.
        if (lyrics == null) {
            return newLines;
        }
        for (int i = 0; i < lyrics.size(); i++) {
            String lyricLine = lyrics.get(i);
            if (lyricLine.startsWith("==")) {
                try {
                    String[] lines = lyricLine.split("<");
                    int tagCount = lines.length - 1;
                    String line;
                    // With more than one word tag, the line is cut before tag number tagCount/2+1,
                    // so the first line keeps the first tagCount/2 tags. A line with no tags fails
                    // on the index below and ends up in the catch block.
                    if (tagCount != 1) {
                        // Example: "==[1000,0]<0,200,0>a <200,300,0>b <500,100,0>c" has three tags
                        // and is cut before "<200,300,0>". The first line becomes
                        // "[1000,0]<0,200,0>a " and the second becomes "[1200,0]<0,300,0>b
                        // <300,100,0>c".
                        int lin = lyricLine.indexOf(lines[tagCount / 2 + 1]);
                        ArrayList<String> sub = new ArrayList<>();
                        sub.add(lyricLine.substring(lin - 1));
                        lyricLine = lyricLine.substring(0, lin - 1);
                        String[] lok = lyricLine.split("]");
                        line = lok[1];
                        lok = lok[0].substring(lok[0].indexOf("[") + 1).split(",");
                        int start = Float.valueOf(lok[0]).intValue();
                        newLines.add(lyricLine.substring(2));
                        // sub only ever holds the one tail string, so this loop runs at most once.
                        for (int j = 0; j < sub.size(); j++) {
                            String s = sub.get(j);
                            if (!s.startsWith("<")) {
                                break;
                            }
                            String[] _l = line.split(">");
                            int sum = 0;
                            // The second line's start is the first line's start plus the durations
                            // (the second number in each tag) of the first line's words.
                            for (int k = 0; k < _l.length - 1; k++) {
                                String[] lk = _l[k].split("<");
                                sum += (Integer.valueOf(lk[1].split(",")[1]));
                            }
                            start += sum;
                            StringBuilder lo = new StringBuilder("[").append(start).append(",").append(0).append("]");
                            // Word offsets in the second line are rebased so that its first word
                            // starts at 0.
                            int startOf = 0;
                            String[] lp = s.split("<");
                            for (int k = 1; k < lp.length; k++) {
                                String[] _lp = lp[k].split(">");
                                String[] lk = _lp[0].split(",");
                                int start_ = Integer.valueOf(lk[0]);
                                if (k == 1) {
                                    startOf = start_;
                                }
                                start_ -= startOf;
                                // String.split drops trailing empty strings, so a tag with no text
                                // after it gets a single space as its text.
                                String tail = _lp.length > 1 ? _lp[1] : " ";
                                lo.append("<").append(start_).append(",").append(lk[1]).append(",").append(lk[2])
                                        .append(">").append(tail);
                            }
                            newLines.add(lo.toString());
                            // Only the index of the new second line is recorded, the same as in
                            // the one-tag case below.
                            splitLines.add(newLines.size() - 1);
                            line = s;
                        }
                        continue;
                    }
                    // With exactly one word tag, the text is cut at a space and the tag's duration
                    // is shared evenly between the two halves.
                    String timeTag = lines[0];
                    String wordTag = lines[1];
                    String[] lp = wordTag.split(",");
                    int start = Integer.valueOf(timeTag.split("\\[")[1].split(",")[0]);
                    int end = Integer.valueOf(lp[1]);
                    String text = wordTag.split(">")[1];
                    String secondLine;
                    // split at the space nearest to the middle of the text
                    int cut = text.substring(0, text.length() / 2).lastIndexOf(" ");
                    int to = text.length() / 2 - cut;
                    int nextSpace = text.substring(text.length() / 2).indexOf(" ");
                    if (nextSpace >= 0 && nextSpace < to) {
                        cut = nextSpace + text.length() / 2;
                    }
                    // With start 1000 and duration 800, the halves get [1000,0]<0,400,0> and
                    // [1400,0]<0,400,0>; integer division drops one millisecond of an odd
                    // duration.
                    line = "[" + start + "," + 0 + "]<0," + end / 2 + ",0>"
                            + text.substring(0, cut);
                    secondLine = "[" + (start + end / 2) + "," + 0 + "]<0," + end / 2 + ",0>"
                            + text.substring(cut + 1);
                    newLines.add(line);
                    newLines.add(secondLine);
                    splitLines.add(newLines.size() - 1);
                } catch (Exception e) {
                    newLines.add(lyricLine.substring(2));
                }
            } else {
                newLines.add(lyricLine);
            }
        }
        // The caller's list is rewritten in place, so the recorded indexes refer to positions in
        // the rewritten list.
        lyrics.clear();
        lyrics.addAll(newLines);
        modifyIndex.clear();
        modifyIndex.addAll(splitLines);
        return newLines;
    }

    /**
     * One Paint is shared by every call, and its text size is whatever the most recent wrapLyrics
     * call set.
     */
    public static final Paint textPaint = new Paint();
}
