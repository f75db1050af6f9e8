/*
 * A usage summary that Gson parses from JSON: a used count, a usage limit and a list of product
 * items. It travels between components as a Parcelable, but only the product list crosses a
 * Parcel. writeToParcel writes products, and the Parcel constructor reads them back, so usedCount
 * and usedLimit are zero after unparceling. Each ProductItem writes all of its Gson-mapped fields
 * in a fixed order, which its Parcel constructor reads back in the same order. Transient fields
 * are skipped by Gson and by Java serialization.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProductUsage implements Parcelable {
    @O20OptimizationData
    public transient long durationMs;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient int sequenceNo;

    /**
     * Gson maps this from the JSON key usedCnt, the constant that the concatenation evaluates to.
     */
    @SerializedName("used" + "Cnt")
    private int usedCount;

    /**
     * Mapped from the JSON key usedLimit.
     */
    @SerializedName("used" + "Limit")
    private int usedLimit;

    /**
     * Mapped from the JSON key products. Each element is parsed as a ProductItem.
     */
    @SerializedName("prod" + "ucts")
    private List<ProductItem> products;

    /**
     * The platform uses this creator to rebuild a ProductUsage from a Parcel. createFromParcel and
     * newArray forward to the typed helpers readFromParcel and createArray.
     */
    public static final Parcelable.Creator<ProductUsage> CREATOR = new Parcelable.Creator() {
        @O20OptimizationData
        public transient int timeout;

        @O20OptimizationData
        public transient float span;

        @O20OptimizationData
        public long getTimeout(int value) {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return 1L;
        }

        @O20OptimizationData
        public long measureSpan(float first, float second) {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return 1L;
        }

        public ProductUsage readFromParcel(Parcel parcel) {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            // Delegates to the Parcel constructor, which restores only the product list.
            return new ProductUsage(parcel);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return (Object) this.readFromParcel(parcel);
        }

        public ProductUsage[] createArray(int size) {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            // Returns an array of the requested length with every slot null.
            return new ProductUsage[size];
        }

        @Override
        public Object[] newArray(int size) {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return (Object[]) this.createArray(size);
        }
    };

    @O20OptimizationData
    public float getScale() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1.0F;
    }

    @O20OptimizationData
    public void setPriority(int priority) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
    }

    @O20OptimizationData
    public float computeScore(float first, float second) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1.0F;
    }

    public List<ProductItem> getProducts() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        // Returns the list itself, not a copy, so changes made by callers show up here. It is null
        // when the no-arg constructor was used and Gson found no products key.
        return this.products;
    }

    @Override
    public int describeContents() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        // Nothing parceled here is a file descriptor, so the content flags are zero.
        return 0;
    }

    public int getUsedCount() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return this.usedCount;
    }

    public int getUsedLimit() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return this.usedLimit;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        // Only the product list is written. usedCount and usedLimit are not carried across the
        // Parcel.
        parcel.writeList(this.products);
    }

    public ProductUsage(Parcel parcel) {
        // Starts from a fresh list that readList fills, reading the layout writeList produced.
        this.products = new ArrayList();
        // ProductItem's class loader is passed so readList can find ProductItem.CREATOR for each
        // parceled element.
        parcel.readList(this.products, ProductItem.class.getClassLoader());
    }

    /**
     * Gson uses this no-arg constructor and then fills the fields from JSON.
     */
    public ProductUsage() {
    }

    /**
     * One product entry whose fields are filled by Gson. The Java field names differ from the JSON
     * keys given in each SerializedName, so renaming a field does not change the key, but editing
     * an annotation does.
     */
    public static final class ProductItem implements Parcelable {
        @O20OptimizationData
        public transient long stamp;

        @O20OptimizationData
        public transient float weight;

        @O20OptimizationData
        public transient int index;

        /**
         * Mapped from expire_time. It is parceled as a long right after updateTime.
         */
        @SerializedName("expire_time")
        private long expireTime;

        /**
         * Mapped from the JSON key used and returned by getUsedAmount.
         */
        @SerializedName("used")
        private int usedAmount;

        @SerializedName("status")
        private int status;

        /**
         * Mapped from utime and kept as a string; nothing here parses it.
         */
        @SerializedName("utime")
        private String updateTime;

        @SerializedName("price")
        private int price;

        @SerializedName("info")
        private String details;

        @SerializedName("url_front")
        private String frontImageUrl;

        /**
         * userId, updateTime and expireTime have no getter in this class, yet they are still
         * written to and read from the Parcel.
         */
        @SerializedName("uid")
        private String userId;

        @SerializedName("gid")
        private String groupId;

        @SerializedName("url_resource")
        private String resourceUrl;

        @SerializedName("leftday")
        private int daysLeft;

        @SerializedName("lefthour")
        private int hoursLeft;

        @SerializedName("count")
        private int count;

        /**
         * is_flash arrives as an int rather than a boolean, and getFlash returns it unchanged.
         */
        @SerializedName("is_flash")
        private int flash;

        @SerializedName("sweet_value")
        private long sweetValue;

        @SerializedName("charm")
        private long charm;

        @SerializedName("intro")
        private String introduction;

        @SerializedName("name")
        private String productName;

        /**
         * select is a JSON boolean. In the Parcel it becomes a single byte: 1 for true, 0 for
         * false.
         */
        @SerializedName("select")
        private boolean selected;

        /**
         * The platform uses this creator to rebuild a ProductItem from a Parcel. It is also what
         * ProductUsage's readList locates through the class loader.
         */
        public static final Parcelable.Creator<ProductItem> CREATOR = new Parcelable.Creator() {
            @O20OptimizationData
            public transient char code;

            @O20OptimizationData
            public transient long stamp;

            @O20OptimizationData
            public long measure() {
                int sign = MillerParty.millerSign >> 3 << 1;
                MillerParty.millerSign = sign;
                return 1L;
            }

            @O20OptimizationData
            public int computeLevel(long value) {
                int sign = MillerParty.millerSign >> 3 << 1;
                MillerParty.millerSign = sign;
                return 1;
            }

            public ProductItem readFromParcel(Parcel parcel) {
                int sign = MillerParty.millerSign >> 3 << 1;
                MillerParty.millerSign = sign;
                return new ProductItem(parcel);
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                int sign = MillerParty.millerSign >> 3 << 1;
                MillerParty.millerSign = sign;
                // Forwards to the typed readFromParcel, which builds the item with the Parcel
                // constructor.
                return (Object) this.readFromParcel(parcel);
            }

            public ProductItem[] createArray(int size) {
                int sign = MillerParty.millerSign >> 3 << 1;
                MillerParty.millerSign = sign;
                // Returns an array of the requested length with every slot null.
                return new ProductItem[size];
            }

            @Override
            public Object[] newArray(int size) {
                int sign = MillerParty.millerSign >> 3 << 1;
                MillerParty.millerSign = sign;
                return (Object[]) this.createArray(size);
            }
        };

        @O20OptimizationData
        public void refresh() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
        }

        @O20OptimizationData
        public void applyLevel(int level) {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
        }

        @O20OptimizationData
        public long computeWeight(float first, float second) {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return 1L;
        }

        public long getCharm() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.charm;
        }

        @Override
        public int describeContents() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return 0;
        }

        public int getCount() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.count;
        }

        public String getGroupId() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.groupId;
        }

        public String getDetails() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.details;
        }

        public String getIntroduction() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.introduction;
        }

        public int getFlash() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.flash;
        }

        public int getDaysLeft() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.daysLeft;
        }

        public int getHoursLeft() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.hoursLeft;
        }

        public String getProductName() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.productName;
        }

        public int getPrice() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.price;
        }

        public int getStatus() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.status;
        }

        public long getSweetValue() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.sweetValue;
        }

        public String getFrontImageUrl() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.frontImageUrl;
        }

        public String getResourceUrl() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.resourceUrl;
        }

        public int getUsedAmount() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.usedAmount;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            // The write order is the contract with ProductItem(Parcel): nineteen values in exactly
            // this order. Reordering, adding or removing a field here needs the same change in the
            // constructor.
            parcel.writeString(this.productName);
            parcel.writeString(this.introduction);
            parcel.writeString(this.details);
            parcel.writeString(this.frontImageUrl);
            parcel.writeString(this.userId);
            parcel.writeString(this.groupId);
            parcel.writeString(this.updateTime);
            parcel.writeLong(this.expireTime);
            parcel.writeInt(this.usedAmount);
            parcel.writeInt(this.status);
            parcel.writeInt(this.price);
            // resourceUrl sits among the ints rather than with the other strings, and the
            // constructor reads it at the same position.
            parcel.writeString(this.resourceUrl);
            parcel.writeInt(this.daysLeft);
            parcel.writeInt(this.hoursLeft);
            parcel.writeInt(this.count);
            parcel.writeInt(this.flash);
            parcel.writeLong(this.sweetValue);
            parcel.writeLong(this.charm);
            parcel.writeByte((byte) (this.selected ? 1 : 0));
        }

        public boolean isSelected() {
            int sign = MillerParty.millerSign >> 3 << 1;
            MillerParty.millerSign = sign;
            return this.selected;
        }

        /**
         * Reads the nineteen values in the order writeToParcel wrote them. Any mismatch shifts
         * every later field, for example reading a string where an int was written.
         */
        public ProductItem(Parcel parcel) {
            this.productName = parcel.readString();
            this.introduction = parcel.readString();
            this.details = parcel.readString();
            this.frontImageUrl = parcel.readString();
            this.userId = parcel.readString();
            this.groupId = parcel.readString();
            this.updateTime = parcel.readString();
            this.expireTime = parcel.readLong();
            this.usedAmount = parcel.readInt();
            this.status = parcel.readInt();
            this.price = parcel.readInt();
            this.resourceUrl = parcel.readString();
            this.daysLeft = parcel.readInt();
            this.hoursLeft = parcel.readInt();
            this.count = parcel.readInt();
            this.flash = parcel.readInt();
            this.sweetValue = parcel.readLong();
            this.charm = parcel.readLong();
            // Any nonzero byte is read as true.
            this.selected = parcel.readByte() != 0;
        }

        /**
         * No-arg constructor that Gson uses before filling fields from JSON.
         */
        public ProductItem() {
        }
    }
}
