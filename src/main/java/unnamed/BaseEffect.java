package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Base of the pooled like animations: it keeps the start point, the sprites and the time since the
 * start, advances the sprites on each nextFrame and tells its listener once duration has passed.
 */
public abstract class BaseEffect implements AnimationFrame {
    public final long duration;
    public List<PaintTarget> particles;
    public int startX;
    public int startY;
    public long elapsed;
    public AnimationEndListener endListener;

    public BaseEffect(long duration) {
        this.duration = duration;
    }

    /** Builds the sprites for a start at (x, y); subclasses override this or start. */
    public void refresh(boolean animateText, int x, int y, FrameProvider provider) {
    }

    public boolean isCombo() {
        return false;
    }

    public void setStartPosition(int x, int y) {
        startX = x;
        startY = y;
    }

    public void setSize(int width, int height) {
        setStartPosition(width, height);
    }

    @Override
    public void start(boolean animateText, int x, int y, FrameProvider provider) {
        refresh(animateText, x, y, provider);
    }

    /** A running item is reused by its pool: a combo restarts, a running emitter is left alone. */
    @Override
    public boolean isAvailable() {
        return isRunning();
    }

    @Override
    public boolean isRunning() {
        return particles != null;
    }

    @Override
    public void reset() {
        particles = null;
        elapsed = 0;
    }

    @Override
    public List<PaintTarget> nextFrame(long interval) {
        if (particles == null) {
            return Collections.emptyList();
        }
        elapsed += interval;
        if (elapsed > duration) {
            List<PaintTarget> last = Collections.emptyList();
            if (endListener != null) {
                endListener.onAnimationEnd(this);
            } else {
                reset();
            }
            return last;
        }
        for (PaintTarget sprite : particles) {
            sprite.drawSample(startX, startY, elapsed);
        }
        return particles;
    }

    @Override
    public void setAnimationEndListener(AnimationEndListener listener) {
        endListener = listener;
    }
}
