package unnamed;

import java.util.ArrayList;

/**
 * A draw-a-gift template: its preview image and name, its width/height ratio and its points
 * (0..1 of the drawing box), with the index in drawInfos where each stroke starts.
 */
public class GiftTemplate {
    public float ratio;
    public String image;
    public String name;
    public ArrayList<DrawPoint> drawInfos;
    public ArrayList<Integer> drawIndexes;
}
