package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The decoration of a room activity (Action/RoomAct.getActDecorateProp): the item in use for each
 * part, any of which may be null.
 */
public final class ActDecorateData implements Serializable {
    @SerializedName("wall")
    private ShopData.GoodsItem wall;
    @SerializedName("scene")
    private ShopData.GoodsItem scene;
    @SerializedName("frame")
    private ShopData.GoodsItem frame;
    @SerializedName("table")
    private ShopData.GoodsItem table;

    public ShopData.GoodsItem getWall() {
        return wall;
    }

    public ShopData.GoodsItem getScene() {
        return scene;
    }

    public ShopData.GoodsItem getFrame() {
        return frame;
    }

    public ShopData.GoodsItem getTable() {
        return table;
    }
}
