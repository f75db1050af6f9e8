package unnamed;

import java.util.List;

/**
 * One pooled like animation of a given type: started at a point, advanced frame by frame by its
 * layout, and handed back to the pool when it ends.
 */
public interface AnimationFrame {

    int getType();

    boolean isAvailable();

    boolean isRunning();

    void reset();

    void start(boolean animateText, int x, int y, FrameProvider provider);

    List<PaintTarget> nextFrame(long interval);

    void setAnimationEndListener(AnimationEndListener listener);
}
