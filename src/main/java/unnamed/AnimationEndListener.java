package unnamed;

/**
 * Told when a pooled like animation has played to its end.
 */
public interface AnimationEndListener {

    void onAnimationEnd(AnimationFrame frame);
}
