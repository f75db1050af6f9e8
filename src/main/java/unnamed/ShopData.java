/*
 * Shop model parsed by Gson from a JSON object whose "goods" array becomes a list of GoodsItem,
 * and also Java-serializable. GoodsItem exposes every parsed field through a getter. Setters exist
 * only for the default, bought, selected and type flags, so the client can change those after
 * parsing. Every method first rescales MillerParty.millerSign, for example 40 becomes 10.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ShopData implements Serializable {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    /**
     * Null when the JSON has no "goods" key.
     */
    @SerializedName("goods")
    private List<GoodsItem> goods;

    @O20OptimizationData
    public long longFromLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int intFromInts(int i, int i1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long constantLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * object; it may be null.
     */
    public List<GoodsItem> getGoods() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return goods;
    }

    /**
     * Being a static nested class, GoodsItem holds no reference to an enclosing ShopData and
     * serializes on its own.
     */
    public final static class GoodsItem implements Serializable{
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;

        /**
         * Keys absent from the JSON leave fields at Java defaults: 0 for numbers, false for flags
         * and null for strings.
         */
        @SerializedName("id")
        private int goodsId;
        @SerializedName("image")
        private String imageUrl;
        @SerializedName("name")
        private String goodsName;
        /**
         * Kept as a long exactly as parsed; no unit conversion happens in this class.
         */
        @SerializedName("price")
        private long price;
        @SerializedName("resource")
        private String resourceUrl;
        /**
         * Mapped from "isBuy"; setBuy lets the client mark an item as bought after parsing.
         */
        @SerializedName("isBuy")
        private boolean buy;
        @SerializedName("type")
        private int type;
        /**
         * 是否默认购买的商品
         */
        @SerializedName("isDefault")
        private boolean defaultItem;
        /**
         * 当前商品是否使用
         */
        @SerializedName("select")
        private boolean selected;

        @O20OptimizationData
        public int constantInt() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int intFromLong(long l) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        public int getGoodsId() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return goodsId;
        }

        public String getImageUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return imageUrl;
        }

        public String getGoodsName() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return goodsName;
        }

        public long getPrice() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return price;
        }

        public String getResourceUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return resourceUrl;
        }

        public int getType() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return type;
        }

        public boolean isDefaultItem() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return defaultItem;
        }

        public boolean isBuy() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return buy;
        }

        public boolean isSelected() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return selected;
        }

        /**
         * This and the following setters change only this in-memory object; nothing in this class
         * sends the change anywhere.
         */
        public void setDefaultItem(boolean defaultItem) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.defaultItem = defaultItem;
        }

        public void setBuy(boolean buy) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.buy = buy;
        }

        public void setSelected(boolean selected) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.selected = selected;
        }

        public void setType(int type) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.type = type;
        }
    }
}
