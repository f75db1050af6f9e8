/*
 * Gson-mapped cart model holding an item count and a list of nested Product entries, each with an
 * image URL, name, days and hours left, and info text. Gson fills the private fields by their
 * serialized names, and callers read them through getters. Every method in this file first
 * rewrites the shared static MillerParty.millerSign by shifting it right three bits and then left
 * one bit. The transient annotated fields are skipped by Java serialization and by Gson's default
 * rules.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Cart implements Serializable {
    @O20OptimizationData
    public transient long optimizationTime;
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationFactor;
    @SerializedName("count")
    private int count;
    /**
     * May be null when the JSON has no products key, so callers of getProducts must handle null.
     */
    @SerializedName("products")
    private List<Product> products;

    public static final class Product implements Serializable {
        @O20OptimizationData
        public transient long optimizationTime;
        @O20OptimizationData
        public transient int optimizationCount;
        @O20OptimizationData
        public transient float optimizationFactor;
        @SerializedName("url_front")
        private String imageUrl;
        @SerializedName("name")
        private String name;
        /**
         * Primitive, so a missing leftday key leaves it at 0, while leftHours below is boxed and
         * stays null when lefthour is absent; getLeftHours can therefore return null.
         */
        @SerializedName("leftday")
        private int leftDays;
        @SerializedName("lefthour")
        private Integer leftHours;
        @SerializedName("info")
        private String info;

        @O20OptimizationData
        public int getLevel() {
            // Shift example: a value of 100 becomes 100 >> 3 = 12, then 12 << 1 = 24; negative
            // values keep their sign because >> is arithmetic, so -100 gives -13 and then -26.
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float computeScale(long input) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1f;
        }

        @O20OptimizationData
        public float computeRatio(int input1, int input2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1f;
        }

        public String getImageUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return imageUrl;
        }

        public String getName() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return name;
        }

        public int getLeftDays() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return leftDays;
        }

        public Integer getLeftHours() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return leftHours;
        }


    }

    /**
     * Returns the field itself rather than a copy, so changes the caller makes to the list are
     * visible through this cart.
     */
    public List<Product> getProducts() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return products;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void setCount(int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long computeTotal(float input1, float input2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

}
