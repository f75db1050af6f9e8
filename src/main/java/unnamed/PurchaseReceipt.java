/*
 * Holds an in-app purchase receipt: Gson fills it from JSON through the SerializedName keys, and
 * Parcelable carries it between Android components. writeToParcel and the Parcel constructor
 * handle the same seven fields in the same order. account is not among them, so a receipt rebuilt
 * from a parcel has a null account. completeStatus and purchaseTime have setters but no getters
 * and are read back only through toString and the parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 内购回执
 */
public final class PurchaseReceipt implements Parcelable {

    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;

    /**
     * 台账号
     */
    @SerializedName("account")
    private String account;


    /**
     * 购买完成状态
     */
    @SerializedName("completeStatus")
    private int completeStatus;

    /**
     * 订单号
     */
    @SerializedName("orderId")
    private String orderId;

    /**
     * 购买时间
     */
    @SerializedName("purchaseTime")
    private String purchaseTime;

    /**
     * 商品id
     */
    @SerializedName("productId")
    private String productId;

    /**
     * 校验详签名
     */
    @SerializedName("singnatureData")
    private String signatureData;

    /**
     * Separate from signatureData, whose JSON key is spelled singnatureData; if the key in the
     * JSON differs, Gson leaves that field null.
     */
    @SerializedName("signature")
    private String signature;

    /**
     * 交易Id
     */
    @SerializedName("tradeId")
    private int tradeId;

    /**
     * Leaves every field at its default; Gson can use a no-argument constructor when building from
     * JSON.
     */
    public PurchaseReceipt() {
    }

    @O20OptimizationData
    public float unitFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long unitLong(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public String getAccount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return account;
    }

    public String getOrderId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return orderId;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getProductId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return productId;
    }

    public String getSignature() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return signature;
    }

    public String getSignatureData() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return signatureData;
    }

    public int getTradeId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return tradeId;
    }

    public void setAccount(String account) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.account = account;
    }

    public void setCompleteStatus(int completeStatus) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.completeStatus = completeStatus;
    }

    public void setOrderId(String orderId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.productId = productId;
    }

    public void setPurchaseTime(String purchaseTime) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.purchaseTime = purchaseTime;
    }

    public void setSignature(String signature) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.signature = signature;
    }

    public void setSignatureData(String signatureData) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.signatureData = signatureData;
    }

    public void setTradeId(int tradeId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.tradeId = tradeId;
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only four fields appear. With orderId A1, productId p, completeStatus 1 and purchaseTime
        // t the result is "orderId:A1+productId:p+completeStatus:1+purchaseTime:t" followed by a
        // newline.
        StringBuilder sb = new StringBuilder("orderId:").append(orderId).
                append("+").append("productId:").append(productId).append("+").
                append("completeStatus:").append(completeStatus).append("+").append("purchaseTime:").append(purchaseTime).
                append("\n");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The order here must match the reads in the Parcel constructor exactly: four strings, two
        // ints, then purchaseTime. A change on one side only shifts every later read onto the
        // wrong field.
        dest.writeString(orderId);
        dest.writeString(productId);
        dest.writeString(signatureData);
        dest.writeString(signature);
        dest.writeInt(completeStatus);
        dest.writeInt(tradeId);
        dest.writeString(purchaseTime);
    }

    /**
     * Android finds a Parcelable's factory through the static field named CREATOR.
     */
    public static final Parcelable.Creator<PurchaseReceipt> CREATOR = new Parcelable.Creator<PurchaseReceipt>() {
        @O20OptimizationData
        public transient float floatSlot;
        @O20OptimizationData
        public transient char charSlot;
        @O20OptimizationData
        public transient long longSlot;

        @O20OptimizationData
        public float unitFloat(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void noOp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float unitFloatOf(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public PurchaseReceipt createFromParcel(Parcel in) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Delegates to the Parcel constructor, which reads the fields in writeToParcel's
            // order.
            return new PurchaseReceipt(in);
        }

        @Override
        public PurchaseReceipt[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The elements start as null.
            return new PurchaseReceipt[size];
        }
    };

    /**
     * Reads back in writeToParcel's order; account stays null because it is never written.
     */
    public PurchaseReceipt(Parcel in) {
        orderId = in.readString();
        productId = in.readString();
        signatureData = in.readString();
        signature = in.readString();
        completeStatus = in.readInt();
        tradeId = in.readInt();
        purchaseTime = in.readString();
    }
}
