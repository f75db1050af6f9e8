/*
 * Draws karaoke-style lyrics onto a Canvas that the host supplies. init prepares two paints, and
 * setLyric loads the LyricLine list. Once setBounds has given a rect, each draw call runs
 * updateProgress and then drawHighlightedLyrics. updateProgress polls the TimeProvider, eases
 * scrollY so the active line moves toward mid-height, and calls updateLineIndex, which picks the
 * active line and word and measures word widths. drawHighlightedLyrics paints the active line,
 * recolours its sung part through an offscreen layer, and then draws the dimmed neighbouring
 * lines. Index, word and frame counters are fields carried from frame to frame, and reset clears
 * them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LyricView {
  public static final float LINE_HEIGHT_LARGE;
  public static final float LINE_HEIGHT_SMALL = DensityUtils.dpToPx(24.67F);
  @O20OptimizationData
  public transient char markChar;
  @O20OptimizationData
  public transient long markValue;
  /**
   * In the scrolling layout the pitch between lines is textSize + lineGap; shifted lines are
   * raised by gapAfterActive.
   */
  public int lineGap = DensityUtils.dpToPx(16.0F);
  public int gapAfterActive = DensityUtils.dpToPx(10.0F);
  public LyricLine lastLine;
  public final Paint textPaint = new Paint();
  public final Paint highlightPaint = new Paint();
  public final PorterDuffXfermode srcAtopMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
  public final RectF clipRect = new RectF();
  public final RectF lineRect = new RectF();
  /**
   * Replaced whole by setLyric; an empty list makes drawHighlightedLyrics show the no-lyrics
   * string.
   */
  public List<LyricLine> lines = null;
  public TimeProvider timeProvider;
  /**
   * Active line, set by updateLineIndex; both draw paths return early unless it is below
   * lines.size().
   */
  public int currentIndex = 0;
  public Context context;
  public float textSize = 0.0F;
  public float smallTextSize = 0.0F;
  /**
   * Text size used for the "● ● ●" line in both layouts.
   */
  public final int activeTextSize = DensityUtils.dpToPx(5.0F);
  public float textX;
  /**
   * Number of words already started in the active line, capped at its last index; also the index
   * of the word whose progress is animated.
   */
  public int wordIndex = 0;
  /**
   * Left x of the active line's text, set by updateLineIndex; the highlight clip width is measured
   * from here.
   */
  public float xOffset = 0.0F;

  public ArrayList<LyricWord> currentWords;

  public LyricWord currentWord;

  /**
   * Word and line seen on the previous frame; a change in either restarts the per-word frame
   * counter in drawHighlightedLyrics.
   */
  public long lastWordIndex = 0L;

  public long lastLineIndex = 0L;

  /**
   * Frames drawn since the active word began; each frame counts as 50 ms of the word's duration.
   */
  public int wordProgress = 0;

  public int viewWidth;

  public int viewHeight;

  public boolean shadowDisabled;

  public int highlightColor;

  public boolean leftAligned;
  public final boolean scrolling = true;
  /**
   * Offset added to every line's fixed position; updateProgress only ever lowers it, which moves
   * the text up.
   */
  public float scrollY;
  public Rect bounds = null;
  
  public float elapsedSeconds;
  
  /**
   * Halves viewHeight in getScrollOffset, so the active line is eased toward mid-height.
   */
  public final float divisor = 2.0F;
  
  public long lastTime = 0L;
  
  /**
   * Counts of neighbouring lines drawn above and below the active one; MAX_VALUE leaves only the
   * list ends and, above, the top edge as limits.
   */
  public int maxLinesBefore = Integer.MAX_VALUE;
  
  public int maxLinesAfter = Integer.MAX_VALUE;
  
  public float startOffset;
  
  public LyricView(Context context) {
    init(context);
  }
  
  public interface TimeProvider
  {
    public abstract long getTime();
  }
  
  /**
   * Runs once per frame before drawing: it eases scrollY toward centring the active line, then
   * resolves the active line for a time 350 ms before the provider's.
   */
  private void updateProgress() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    TimeProvider provider = timeProvider;
    if (provider != null) {
      long time = provider.getTime();
      long elapsed = 0L - time;
      if (elapsed >= 0L) {
        elapsedSeconds = (elapsed / 1000.0F);
        if (elapsedSeconds <= 0.0F) {
          elapsedSeconds = 0.0F;
        }
      }
      else if (elapsedSeconds != 0.0F) {
        elapsedSeconds = 0.0F;
      }
      float offset = getScrollOffset();
      // startOffset is recorded once, on the first frame that has nearly settled (offset under 1
      // px) with a nonzero scroll.
      if ((startOffset == 0.0F) && (offset < 1.0F) && (scrollY != 0.0F))
        startOffset = (scrollY + lineGap / 2);
      // This moves the content up by a sixth of its distance from centre. getScrollOffset never
      // returns a negative value, so the text never scrolls back down here.
      setScrollY(scrollY - offset);
      updateLineIndex(time - 350L);
    }
  }
  
  /**
   * Static layout: lines stack from the top of the canvas. The active line uses highlightPaint,
   * with up to maxLinesBefore earlier and maxLinesAfter later lines in textPaint around it.
   */
  private void drawNormalLyrics(Canvas canvas) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    int index = currentIndex;
    if (index >= lines.size()) {
      return;
    }
    LyricLine line = lines.get(index);
    // A null entry falls back to the last non-null line, so a gap in the list repeats that line
    // instead of stopping the draw.
    if (line != null) {
      lastLine = line;
    } else {
      line = lastLine;
    }
    if (line == null) {
      return;
    }
    Paint highlight = highlightPaint;
    highlight.setColor(highlightColor);
    Paint paint = textPaint;
    paint.setAlpha(153);
    int lineHeight = (int)(paint.descent() - paint.ascent());
    // lineHeight - descent equals -ascent, which puts the top of the first row at y = 0.
    int y = (int)(lineHeight - paint.descent());
    int before = maxLinesBefore;
    if (before > 0) {
      for (int i = index - before; i < index; i++) {
        // Indices below 0 draw nothing but still move y on, so the active line keeps its slot near
        // the start of the song.
        if (i >= 0) {
          LyricLine previous = lines.get(i);
          paint.setTextSize(textSize);
          canvas.drawText(previous.text, textX, y, paint);
        }
        // Each row moves down by lineGap + lineHeight - descent; with ascent -40, descent 10 and
        // lineGap 16 that is 16 + 50 - 10 = 56 px.
        y = (int)(lineGap + lineHeight - paint.descent() + (float) y);
      }
    }
    // The "● ● ●" line is drawn at activeTextSize with textPaint instead of the highlight paint.
    if ("● ● ●".equals(line.text)) {
      paint.setTextSize(activeTextSize);
      canvas.drawText(line.text, textX, y, paint);
    } else {
      canvas.drawText(line.text, textX, y, highlight);
    }
    int nextY = (int)(lineGap + lineHeight - paint.descent() + (float) y);
    if (maxLinesAfter > 0) {
      index++;
      for (int i = index; i < maxLinesAfter + index; i++) {
        if (i < lines.size()) {
          LyricLine next = lines.get(i);
          paint.setTextSize(textSize);
          canvas.drawText(next.text, textX, nextY, paint);
        }
        nextY = (int)(lineGap + lineHeight - paint.descent() + (float) nextY);
      }
    }
  }
  
  /**
   * Scrolling layout: line i has its baseline at (textSize + lineGap) * i + scrollY, so scrolling
   * only changes scrollY. The active line is drawn twice inside a layer, first plain and then
   * masked up to the sung width, before the earlier and later lines.
   */
  private void drawHighlightedLyrics(Canvas canvas) {
	    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
	    // 空歌词处理
	    if (lines.isEmpty()) {
	        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
	        // top is negative and bottom positive, so this baseline puts the middle of the text at
	        // viewHeight / 2. The bounds check below then returns, because currentIndex is at
	        // least 0 and the size is 0.
	        float y = (viewHeight - (fontMetrics.bottom + fontMetrics.top)) / 2.0F;
	        canvas.drawText(
	                ResourceUtils.getString(R.string.wastor_no_lrc), 
	                textX, 
	                y, 
	                textPaint
	        );
	    }

	    // 索引越界检查
	    if (currentIndex >= lines.size()) return;

	    // 获取当前歌词行
	    LyricLine currentLine = lines.get(currentIndex);
	    if (currentLine != null) {
	        lastLine = currentLine; // 缓存当前行
	    } else {
	        currentLine = lastLine; // 使用缓存的行
	    }
	    if (currentLine == null) return;

	    // 获取逐字动画相关数据
	    ArrayList<LyricWord> words = currentLine.words;
	    LyricWord activeWord = null;

	    // Word choice: with no word list, wordIndex stays 0 and the cached word is used. An index
	    // past the end is clamped to the last word. An empty list uses a zero-length placeholder
	    // word.
	    if (words == null) {
	        wordIndex = 0;
	    } else if (wordIndex < words.size() && wordIndex >= 0) {
	        if (words.size() == 0) return;
	        if (words.size() <= wordIndex) return;
	        activeWord = words.get(wordIndex);
	    } else {
	        if (words.size() == 0) {
	            wordIndex = 0;
	            activeWord = new LyricWord("", 0L);
	        } else {
	            wordIndex = words.size() - 1;
	            activeWord = words.get(wordIndex);
	        }
	    }

	    // 更新缓存
	    if (activeWord != null) {
	        // Caching the word and the list lets a line without word data go on using the values
	        // of the line before.
	        currentWord = activeWord;
	    } else {
	        activeWord = currentWord != null ? currentWord : new LyricWord("", 0L);
	    }
	    if (words != null) {
	        currentWords = words;
	    } else {
	        words = currentWords;
	    }

	    // 初始化高亮画笔
	    Paint highlightPaint = this.highlightPaint;
	    highlightPaint.setColor(Color.WHITE);
	    highlightPaint.setAlpha(153);
	    highlightPaint.measureText(currentLine.text);

	    // 计算行高度和Y坐标
	    int lineHeight = (int) (highlightPaint.descent() - highlightPaint.ascent());
	    // Example: textSize 60, lineGap 40, currentIndex 5 and scrollY -120 give a baseline of 500
	    // - 120 = 380.
	    float baseY = (textSize + lineGap) * currentIndex + scrollY;
	    if (currentLine.shifted) {
	        baseY -= gapAfterActive;
	    }

	    // 前后都不显示歌词行时使用固定位置
	    if (maxLinesBefore == 0 && maxLinesAfter == 0) {
	        // With no neighbours shown, the line is pinned at a 20 dp baseline whatever the
	        // scroll.
	        baseY = DensityUtils.dpToPx(20.0F);
	    }

	    // 设置图层区域
	    RectF lineRect = this.lineRect;
	    // The layer band covers the full width, from 20 dp above the text top to baseY + 20 dp
	    // (top + lineHeight + 40 dp); saveLayer limits the SRC_ATOP pass below to this band.
	    lineRect.left = 0;
	    lineRect.right = viewWidth;
	    lineRect.top = baseY - lineHeight - DensityUtils.dpToPx(20.0F);
	    lineRect.bottom = lineRect.top + lineHeight + DensityUtils.dpToPx(20.0F) * 2;

	    // 使用Xfermode绘制遮罩
	    int saveCount = canvas.saveLayer(lineRect, null, 31);

	    // 设置当前行颜色并绘制基础文本
	    setLineColor(highlightPaint, currentLine);
	    if ("● ● ●".equals(currentLine.text)) {
	        highlightPaint.setTextSize(activeTextSize);
	    } else {
	        highlightPaint.setTextSize(smallTextSize);
	    }
	    // Base pass in the line's own colour; these pixels become the destination that the
	    // highlight rectangle is composited onto.
	    canvas.drawText(currentLine.text, textX, baseY, highlightPaint);

	    // 更新逐字动画状态
	    if (this.wordIndex != lastWordIndex 
	            && (wordIndex == 0 
	                || (wordIndex - lastWordIndex) == 1 
	                || words.size() == 1)) {
	        // The frame counter restarts at 1 when the word moves to index 0, moves forward by
	        // exactly one, or the line has a single word; a jump of several words leaves it
	        // running.
	        wordProgress = 1;
	        lastWordIndex = wordIndex;
	    }

	    // On a line change both counters go back to 0 before this frame's highlight width is
	    // computed.
	    if (lastLineIndex != currentIndex) {
	        lastLineIndex = currentIndex;
	        wordIndex = 0;
	        wordProgress = 0;
	    }

	    // 计算动画进度
	    long duration = activeWord.duration;
	    // This caps the counter near duration / 50. With 500 ms, the counter reaches 10; at 11,
	    // 550 > 500 pulls it back to 10, and the later increment brings it to 11 again, so the
	    // width holds at the full word.
	    if (wordProgress * 50L > duration) {
	        wordProgress = wordProgress - 1;
	    }
	    float intervalMs = 50.0F; // 动画帧间隔
	    float steps = duration / intervalMs;
	    // Each frame adds width * 50 / duration px, so a 200 px word lasting 500 ms gives 10 steps
	    // of 20 px. With a duration of 0, steps is 0 and float division gives infinity or NaN here
	    // instead of throwing.
	    float widthPerStep = activeWord.width / steps;

	    // 计算累计宽度
	    float accumulatedWidth = 0f;
	    // Words before wordIndex count as fully sung.
	    for (int i = 0; i < wordIndex; i++) {
	        if (i < words.size()) {
	            accumulatedWidth += words.get(i).width;
	        }
	    }
	    // The sung edge starts at xOffset, the left x of the text, so the width lines up with
	    // centred text.
	    float progressWidth = widthPerStep * wordProgress + (xOffset + accumulatedWidth);

	    // 设置裁剪区域
	    RectF clipRect = this.clipRect;
	    // A line marked fullyHighlighted is recoloured across the whole view width.
	    clipRect.right = currentLine.fullyHighlighted ? viewWidth : progressWidth;
	    clipRect.left = 0;
	    // The clip band runs from 4 dp above the text top to 7 dp below the baseline.
	    clipRect.top = baseY - lineHeight - DensityUtils.dpToPx(4.0F);
	    clipRect.bottom = baseY + DensityUtils.dpToPx(7.0F);

	    // 应用高亮遮罩
	    highlightPaint.setXfermode(srcAtopMode);
	    highlightPaint.setColor(highlightColor);
	    canvas.drawRect(clipRect, highlightPaint);
	    highlightPaint.setXfermode(null);

	    // Restoring composites the layer. The counter moves on once per drawn frame, so the rate
	    // of draw calls sets the speed of the animation.
	    canvas.restoreToCount(saveCount);
	    wordProgress++;

	    // 绘制前序歌词行（已播放）
	    int linesAbove = 0;
	    // Walks upward from the line above the active one, stopping after maxLinesBefore lines or
	    // at the first baseline above the top edge.
	    for (int i = currentIndex - 1; i >= 0; i--) {
	        linesAbove++;
	        if (linesAbove > maxLinesBefore) break;

	        LyricLine prevLine = lines.get(i);
	        if ((textSize + lineGap) * i + scrollY < 0) break;

	        // setLineColor replaces alpha along with the colour, so the dimming alpha has to be
	        // set after it.
	        setLineColor(textPaint, prevLine);
	        textPaint.setAlpha(77);

	        float y = (textSize + lineGap) * i + scrollY;
	        // When the active line is shifted, the line just above it is drawn at full opacity in
	        // highlightColor and left unshifted; other shifted lines are raised by gapAfterActive.
	        if (i == currentIndex - 1 && currentLine.shifted) {
	            textPaint.setColor(highlightColor);
	            textPaint.setAlpha(255);
	        } else if (prevLine.shifted) {
	            y -= gapAfterActive;
	        }

	        if ("● ● ●".equals(prevLine.text)) {
	            textPaint.setTextSize(activeTextSize);
	        } else {
	            textPaint.setTextSize(textSize);
	        }
	        canvas.drawText(prevLine.text, textX, y, textPaint);
	    }

	    // 绘制后续歌词行（待播放）
	    int linesBelow = 0;
	    // Later lines are limited only by maxLinesAfter and the list, not by the bottom edge, and
	    // all of them use textSize.
	    for (int i = currentIndex + 1; i < lines.size(); i++) {
	        linesBelow++;
	        if (linesBelow > maxLinesAfter) break;

	        LyricLine nextLine = lines.get(i);
	        setLineColor(textPaint, nextLine);
	        textPaint.setAlpha(77);
	        textPaint.setTextSize(textSize);

	        float y = (textSize + lineGap) * i + scrollY;
	        if (nextLine.shifted) {
	            // Of the shifted later lines, only the one right after the active line gets full
	            // opacity.
	            if (i == currentIndex + 1) {
	                textPaint.setAlpha(255);
	            }
	            y -= gapAfterActive;
	        }
	        canvas.drawText(nextLine.text, textX, y, textPaint);
	    }
	}
  
  /**
   * colorType 1 and 3 take colour resources; 2 and any other value give white. Callers set alpha
   * afterwards, because setColor overwrites it.
   */
  private void setLineColor(Paint paint, LyricLine line) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    switch (line.colorType) {
      case 1:
        paint.setColor(context.getResources().getColor(R.color.wastor_red));
        break;
      case 2:
        paint.setColor(Color.WHITE);
        break;
      case 3:
        paint.setColor(context.getResources().getColor(R.color.wastor_purple));
        break;
      default:
        paint.setColor(Color.WHITE);
    }
  }
  
  /**
   * Returns 1 and reads no view state.
   */
  @O20OptimizationData
  public float getScale() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }
  
  /**
   * Ignores time and returns 1.
   */
  @O20OptimizationData
  public int getStep(long time) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }
  
  /**
   * Returns a sixth of how far the active baseline lies below mid-height, or 0 when it is at or
   * above it. Example: textSize 60, lineGap 40, index 5, scrollY 0 and viewHeight 800 give (500 -
   * 400) / 6 ≈ 16.7. After that scroll the next frame gives about 13.9, so the motion slows as it
   * nears centre.
   */
  public float getScrollOffset() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    float scroll = scrollY;
    float size = textSize;
    int gap = lineGap;
    int index = currentIndex;
    int height = viewHeight;
    float div = divisor;
    if ((gap + size) * index + scroll > height / div)
      return ((size + gap) * index + scroll - height / div) / 6.0F;
    return 0.0F;
  }
  
  /**
   * Clears the shadows on both paints and sets shadowDisabled, so a later init call does not add
   * them back.
   */
  public void disableShadow() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    shadowDisabled = true;
    textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
    highlightPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
  }
  
  /**
   * The constructor calls this while shadowDisabled is still false, so a new instance starts with
   * 1 dp shadows on both paints. It also replaces lines with a new, empty, synchronized list. It
   * reads highlightColor through WastorApplication.getInstance, which must already return a
   * non-null instance.
   */
  public void init(Context context) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    this.context = context;
    lines = Collections.synchronizedList(new ArrayList<LyricLine>());
    WastorApplication application = WastorApplication.getInstance();
    highlightColor = (application.getResources().getColor(R.color.wastor_a3));
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setColor(-1);
    textPaint.setAlpha(77);
    textPaint.setAntiAlias(true);
    if (!shadowDisabled)
      textPaint.setShadowLayer(DensityUtils.dpToPx(1.0F), 0.0F, DensityUtils.dpToPx(1.0F), -2147483648);
    highlightPaint.setTextAlign(Paint.Align.CENTER);
    highlightPaint.setColor(highlightColor);
    highlightPaint.setAntiAlias(true);
    if (!shadowDisabled)
      highlightPaint.setShadowLayer(DensityUtils.dpToPx(1.0F), 0.0F, DensityUtils.dpToPx(1.0F), -2147483648);
  }
  
  /**
   * Replaces lines with what LyricParser returns for songId and the other arguments, then applies
   * LyricParser.adjust to that list. scrolling ^ true passes false. currentIndex and the word
   * counters are left as they were; reset clears them.
   */
  public void setLyric(int songId, boolean flag, float value, int adjust, int mode) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    AppLog.log("TEST", "parseXmlToMap lyric songid ===>> " + songId);
    lines = LyricParser.parse(value, songId, scrolling ^ true, flag, mode);
    LyricParser.adjust(this.lines, adjust);
  }
  
  public void reset() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    lastTime = 0L;
    wordIndex = 0;
    currentIndex = 0;
    wordProgress = 0;
  }
  
  /**
   * Finds the last line whose startTime is before time, stores it in currentIndex and returns it.
   * A time later than on the last call resumes from currentIndex; an equal or earlier time rescans
   * from 0. Example: lines starting at 0, 2000 and 4000 ms with time 2500 give count 2, then 1
   * after the final decrement. If no line has started, currentIndex and wordIndex become 0.
   */
  public int updateLineIndex(long time) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    int index;
    if (lastTime < time) {
      index = currentIndex;
    } else {
      index = 0;
    }
    lastTime = time;
    int size = lines.size();
    int count = index;
    for (; index < size; index++) {
      LyricLine line = lines.get(index);
      // Returns 0 without changing currentIndex; lastTime has already been updated.
      if (line == null) {
        return 0;
      }
      if (line.startTime >= lastTime) {
        break;
      }
      Paint paint = highlightPaint;
      float width = paint.measureText(line.text);
      // xOffset ends as the left edge of the last started line: centred in viewWidth, or 0 when
      // leftAligned.
      if (leftAligned) {
        xOffset = 0.0F;
      } else {
        xOffset = ((viewWidth - width) / 2.0F);
      }
      count++;
      // Each passed line resets wordIndex, so a word count survives only when the line at the old
      // currentIndex is also the last line passed.
      wordIndex = 0;
      if (scrolling && index == currentIndex) {
        ArrayList<LyricWord> words = line.words;
        if (words != null) {
          for (int i = 0; i < words.size(); i++) {
            // Counts started words, capped at size - 1: for words at 0, 300 and 600 ms, time 400
            // gives 2, while time 700 reaches 3 and is cut back to 2.
            if (words.get(i).startTime <= lastTime && ++wordIndex == words.size()) {
              wordIndex--;
            }
            // Widths are measured with highlightPaint, the paint that draws the active line, and
            // kept on each word for the clip width; a null text counts as 0 px.
            float wordWidth = words.get(i).text != null ? paint.measureText(words.get(i).text) : 0.0F;
            words.get(i).width = wordWidth;
          }
        }
      }
    }
    // count began at the first scanned index and went up once per started line, so one less is the
    // last started line.
    count--;
    currentIndex = count;
    if (count < 0) {
      currentIndex = 0;
      wordIndex = 0;
    }
    return currentIndex;
  }
  
  /**
   * Does nothing until setBounds has supplied a rect. Each scrolling draw moves the scroll easing
   * and the word frame counter on by one step.
   */
  public void draw(Canvas canvas) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (bounds != null)
      if (scrolling) {
        updateProgress();
        drawHighlightedLyrics(canvas);
      } else {
        drawNormalLyrics(canvas);
      }
  }
  
  /**
   * Only the first rect is kept; later calls are ignored.
   */
  public void setBounds(Rect rect) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (bounds == null)
      bounds = rect;
  }
  
  public void setHighlightColor(int color) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    highlightColor = color;
  }
  
  /**
   * Passing 0 makes drawHighlightedLyrics pin the active line at 20 dp and draw no neighbouring
   * lines.
   */
  public void setMaxLines(int count) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    maxLinesBefore = count;
    maxLinesAfter = count;
  }
  
  public void setLinesRange(int before, int after) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    maxLinesBefore = before;
    maxLinesAfter = after;
  }
  
  public void setHeight(int height) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    viewHeight = height;
  }
  
  /**
   * Also recomputes textX for the current alignment, so this and setLeftAligned give the same
   * textX in either call order.
   */
  public void setWidth(int width) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    viewWidth = width;
    if (leftAligned) {
      textX = 0.0F;
    } else {
      textX = (width * 0.5F);
    }
  }
  
  public void setScrollY(float scrollY) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    this.scrollY = scrollY;
  }
  
  /**
   * Switches the alignment of both paints together with textX: left alignment draws from x 0,
   * centred drawing from mid-width.
   */
  public void setLeftAligned(boolean leftAligned) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    this.leftAligned = leftAligned;
    Paint normal = textPaint;
    Paint highlight = highlightPaint;
    if (leftAligned) {
      textX = 0.0F;
      highlight.setTextAlign(Paint.Align.LEFT);
      normal.setTextAlign(Paint.Align.LEFT);
    } else {
      textX = (viewWidth * 0.5F);
      highlight.setTextAlign(Paint.Align.CENTER);
      normal.setTextAlign(Paint.Align.CENTER);
    }
  }
  
  /**
   * With no provider, updateProgress does nothing, so the scroll and the active line stay where
   * they are.
   */
  public void setTimeProvider(TimeProvider provider) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    timeProvider = provider;
  }
  
  /**
   * Applies the default sizes only while textSize is still 0 and returns whether it did; a size
   * set earlier by setTextSize is kept.
   */
  public boolean resetTextSize() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (textSize != 0.0F) {
      return false;
    }
    textSize = LINE_HEIGHT_LARGE;
    smallTextSize = LINE_HEIGHT_SMALL;
    textPaint.setTextSize(textSize);
    highlightPaint.setTextSize(smallTextSize);
    return true;
  }
  
  /**
   * Uses one size for both paints and replaces both gaps; always returns true.
   */
  public boolean setTextSize(int size, int gap, int activeGap) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    float value = size;
    smallTextSize = value;
    textSize = value;
    textPaint.setTextSize(value);
    highlightPaint.setTextSize(smallTextSize);
    lineGap = gap;
    gapAfterActive = activeGap;
    return true;
  }
  
  static {
    // Default size for lines that are not active; resetTextSize applies it.
    LINE_HEIGHT_LARGE = DensityUtils.dpToPx(21.33F);
  }
}
