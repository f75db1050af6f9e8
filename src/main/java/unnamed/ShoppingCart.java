/*
 * Defines a cart that Gson fills from JSON, using the keys in its @SerializedName annotations, and
 * that Android can pass between components as a Parcelable. The cart's only instance state is a
 * list of CartProduct items. Writing the cart writes that list, and each item writes and reads its
 * own 24 fields in one fixed order. Apart from the parcel code, most members just get or set one
 * field; getProductIdCode and copy are the ones that do more.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ShoppingCart implements Parcelable {
    
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient char code;
    @O20OptimizationData
    public transient float ratio;
    /**
     * Filled by Gson from the "products" key or by the Parcel constructor. After the no-argument
     * constructor it stays null until it is assigned.
     */
    @SerializedName("products")
    private List<CartProduct> products;
    
    @O20OptimizationData
    public long computeRatio(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int lookupIndex(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    /**
     * Android uses this creator to rebuild carts from a Parcel. createFromParcel and newArray only
     * forward to fromParcel and createArray, which do the work.
     */
    public static final Creator<ShoppingCart> CREATOR = new Creator<ShoppingCart>() {
    
        @O20OptimizationData
        public transient int unusedInt;
        @O20OptimizationData
        public transient float unusedFloat;

        @O20OptimizationData
        public void unusedMethod() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long unusedFloatMethod(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        public ShoppingCart fromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new ShoppingCart(parcel);
        }

        @Override
        public ShoppingCart createFromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return fromParcel(parcel);
        }

        public ShoppingCart[] createArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new ShoppingCart[size];
        }

        @Override
        public ShoppingCart[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return createArray(size);
        }
    };

    public ShoppingCart() {
    }

    /**
     * Returns the live list itself, not a copy, so changes made through it alter this cart; it can
     * be null, as noted on the field.
     */
    public List<CartProduct> getProducts() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.products;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dest.writeList(this.products);
    }

    public ShoppingCart(Parcel in) {
        // A fresh list is needed because readList appends into the list it is given rather than
        // creating one. The CartProduct class loader lets each element's CREATOR be found while
        // the items are read.
        this.products = new ArrayList<CartProduct>();
        in.readList(this.products, CartProduct.class.getClassLoader());
    }
    
    /**
     * One cart item. Its Gson keys differ from the field names in places, such as leftday for
     * leftDays, and every non-transient instance field is also carried through the Parcel methods
     * below.
     */
    public static final class CartProduct implements Parcelable, Cloneable {
        
        @O20OptimizationData
        public transient long unusedLongField;
        @O20OptimizationData
        public transient char unusedCharField;
        @O20OptimizationData
        public transient float unusedFloat;
        @O20OptimizationData
        public int unusedIntMethod(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
        /**
         * Kept as the raw JSON string; getProductIdCode converts it to an int again on every call.
         */
        @SerializedName("id")
        private String productId;
        @SerializedName("name")
        private String name;
        @SerializedName("info")
        private String info;
        /**
         * Prices stay strings, so this class never parses or rounds them.
         */
        @SerializedName("price")
        private String price;
        @SerializedName("discount_price")
        private String discountPrice;
        @SerializedName("customize")
        private int customize;
        @SerializedName("customize_status")
        private String customizeStatus;
        @SerializedName("intro")
        private String intro;
        /**
         * Read from the leftday key, parcelled as an int, and changeable later through
         * setLeftDays.
         */
        @SerializedName("leftday")
        private int leftDays;
        @SerializedName("lefthour")
        private int leftHours;
        /**
         * This field and charm are the only long fields, and both are parcelled with writeLong.
         */
        @SerializedName("sweet_value")
        private long sweetValue;
        @SerializedName("charm")
        private long charm;
        @SerializedName("act_url")
        private String actUrl;
        /**
         * Stored as an int from is_flash and returned unchanged by getFlash; it is not turned into
         * a boolean.
         */
        @SerializedName("is_flash")
        private int flash;
        @SerializedName("head_tips")
        private String headTips;
        @SerializedName("url_resource")
        private String resourceUrl;
        /**
         * Kept as a string, unlike leftDays and leftHours, which are ints.
         */
        @SerializedName("active_days")
        private String activeDays;
        @SerializedName("local_imga_url")
        private String localImageUrl;
        @SerializedName("url_front")
        private String frontUrl;
        @SerializedName("used")
        private int usedCount;
        @SerializedName("ownFlag")
        private int ownFlag;
        @SerializedName("type")
        private int type;
        @SerializedName("cost_type")
        private int costType;
        /**
         * Gson reads this from the JSON boolean at the select key; in a Parcel it travels as one
         * byte.
         */
        @SerializedName("select")
        private boolean selected;
        
        @O20OptimizationData
        public void reset() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
        @O20OptimizationData
        public long unusedCharsMethod(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
        /**
         * Reads the 24 values in exactly the order writeToParcel writes them. Adding, removing or
         * reordering a field on only one side shifts every later read onto the wrong value.
         */
        public CartProduct(Parcel in) {
            this.discountPrice = in.readString();
            this.localImageUrl = in.readString();
            this.customize = in.readInt();
            this.customizeStatus = in.readString();
            this.info = in.readString();
            this.usedCount = in.readInt();
            this.actUrl = in.readString();
            this.productId = in.readString();
            this.type = in.readInt();
            this.name = in.readString();
            this.costType = in.readInt();
            this.activeDays = in.readString();
            this.price = in.readString();
            this.frontUrl = in.readString();
            this.resourceUrl = in.readString();
            this.ownFlag = in.readInt();
            this.intro = in.readString();
            this.headTips = in.readString();
            this.flash = in.readInt();
            this.sweetValue = in.readLong();
            this.charm = in.readLong();
            this.leftDays = in.readInt();
            this.leftHours = in.readInt();
            // Any nonzero byte counts as selected, which matches the 1 or 0 that writeToParcel
            // writes.
            this.selected = in.readByte() != 0;
        }

        /**
         * Follows the same forwarding as the cart's creator: createFromParcel goes through
         * fromParcel to the Parcel constructor, and newArray goes through createArray to a new
         * array of nulls of the requested size.
         */
        public static final Creator<CartProduct> CREATOR = new Creator<CartProduct>() {
            
            @O20OptimizationData
            public transient char unusedChar;
            @O20OptimizationData
            public transient long unusedLong;
            
            @O20OptimizationData
            public void unusedCharMethod(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
            @O20OptimizationData
            public float unusedLongMethod(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            public CartProduct fromParcel(Parcel parcel) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new CartProduct(parcel);
            }

            @Override
            public CartProduct createFromParcel(Parcel parcel) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return fromParcel(parcel);
            }

            public CartProduct[] createArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new CartProduct[size];
            }

            @Override
            public CartProduct[] newArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return createArray(size);
            }
        };

        /**
         * Like the other setters, this changes only this item's field. The new value is what later
         * gets parcelled.
         */
        public void setLocalImageUrl(String localImageUrl) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.localImageUrl = localImageUrl;
        }

        public void setUsedCount(int used) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.usedCount = used;
        }

        public int getUsedCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return usedCount;
        }

        public long getSweetValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return sweetValue;
        }

        public int getType() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return type;
        }

        /**
         * Never throws, despite the declared CloneNotSupportedException, because copy catches
         * every exception and falls back to a blank item.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return copy();
        }

        /**
         * Object.clone makes a shallow field-by-field copy. Every instance field is a primitive or
         * an immutable String, so the copy shares no mutable state with the original.
         */
        public CartProduct copy() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            try {
                // CartProduct implements Cloneable, so this catch is only a fallback. It returns
                // an item with every field at its default: null strings, zero numbers and selected
                // false.
                return (CartProduct) super.clone();
            } catch (Exception e) {
            }
            return new CartProduct();
        }

        public String getFrontUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return frontUrl;
        }

        public String getResourceUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return resourceUrl;
        }

        public boolean isSelected() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return selected;
        }

        public void setSelected(boolean selected) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.selected = selected;
        }

        public CartProduct() {
        }

        /**
         * 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 0;
        }

        public String getActUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return actUrl;
        }

        public String getActiveDays() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return activeDays;
        }

        public long getCharm() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return charm;
        }

        public int getCostType() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return costType;
        }

        public int getCustomize() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return customize;
        }

        public String getCustomizeStatus() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return customizeStatus;
        }

        public String getDiscountPrice() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return discountPrice;
        }

        /**
         * Returns 0 for a null or empty id without calling the parser. Any other string, numeric
         * or not, goes to StringUtils.toInt.
         */
        public int getProductIdCode() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return TextUtils.isEmpty(productId) ? 0 : StringUtils.toInt(productId);
        }

        public String getInfo() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return info;
        }

        public String getIntro() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return intro;
        }

        public int getFlash() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return flash;
        }

        public int getLeftDays() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return leftDays;
        }

        public int getLeftHours() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return leftHours;
        }

        public String getLocalImageUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return localImageUrl;
        }

        /**
         * Changes only the days; leftHours is separate and is not adjusted.
         */
        public void setLeftDays(int leftDays) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.leftDays = leftDays;
        }

        /**
         * The order here sets the layout that the Parcel constructor reads. Keep both in step
         * whenever a field changes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            dest.writeString(this.discountPrice);
            dest.writeString(this.localImageUrl);
            dest.writeInt(this.customize);
            dest.writeString(this.customizeStatus);
            dest.writeString(this.info);
            dest.writeInt(this.usedCount);
            dest.writeString(this.actUrl);
            dest.writeString(this.productId);
            dest.writeInt(this.type);
            dest.writeString(this.name);
            dest.writeInt(this.costType);
            dest.writeString(this.activeDays);
            dest.writeString(this.price);
            dest.writeString(this.frontUrl);
            dest.writeString(this.resourceUrl);
            dest.writeInt(this.ownFlag);
            dest.writeString(this.intro);
            dest.writeString(this.headTips);
            dest.writeInt(this.flash);
            dest.writeLong(this.sweetValue);
            dest.writeLong(this.charm);
            dest.writeInt(this.leftDays);
            dest.writeInt(this.leftHours);
            // Parcel is written a boolean as a byte here, 1 or 0, because the constructor reads it
            // back with readByte.
            dest.writeByte(this.selected ? (byte) 1 : 0);
        }

        public String getName() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return name;
        }

        public String getPrice() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return price;
        }
    }
}
