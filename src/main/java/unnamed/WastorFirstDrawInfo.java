package unnamed;

import com.google.gson.annotations.SerializedName;

/** A first-draw offer: the gift bag it draws from. */
public class WastorFirstDrawInfo {
    @SerializedName("draw_bag")
    public DrawBag drawBag;

    public static class DrawBag {
        @SerializedName("bag_type")
        private int bagType;

        public int getBagType() {
            return bagType;
        }
    }
}
