package unnamed;

/** One gift placed on the draw-a-gift canvas, in view pixels (or 0..1 in a template). */
public class DrawPoint {
    public float x;
    public float y;
}
