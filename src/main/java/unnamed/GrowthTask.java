/*
 * Holds one growth task record, with fields mapped to JSON keys through Gson's SerializedName: a
 * text, an image, two counts, a growth value, a coin prize and two gift flags. Every mapped field
 * has a getter, but only content, totalNum and the two flags have setters. Each accessor first
 * rewrites the shared MillerParty.millerSign.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GrowthTask implements Serializable {
    /**
     * Being transient, these fields are skipped by Java serialization and, by default, by Gson as
     * well.
     */
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;
    @SerializedName("content")
    private String content;
    /**
     * When the JSON lacks this key, Gson leaves the field at its default of 0.
     */
    @SerializedName("finish_num")
    private int finishNum;
    @SerializedName("growth_value")
    private long growthValue;
    /**
     * The JSON key keeps the isGetGift spelling, while the accessors are named isGetGift and
     * setGetGift.
     */
    @SerializedName("isGetGift")
    private boolean isGetGift;
    @SerializedName("isReceiveGift")
    private boolean isReceiveGift;
    /**
     * The JSON key img maps to mImageUrl. The Java field can be renamed freely, but changing the
     * annotation breaks parsing.
     */
    @SerializedName("img")
    private String mImageUrl;
    @SerializedName("prize_coin")
    private int prizeCoin;
    @SerializedName("total_num")
    private int totalNum;

    @O20OptimizationData
    public long scoreFor(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long ratioOf(float f, float f2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public String getContent() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.content;
    }

    public int getFinishNum() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.finishNum;
    }

    public long getGrowthValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.growthValue;
    }

    public String getImageUrl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.mImageUrl;
    }

    public int getPrizeCoin() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.prizeCoin;
    }

    public int getTotalNum() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.totalNum;
    }

    public boolean isGetGift() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.isGetGift;
    }

    public boolean isReceiveGift() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.isReceiveGift;
    }

    public void setContent(String content2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.content = content2;
    }

    public void setGetGift(boolean getGift) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.isGetGift = getGift;
    }

    public void setReceiveGift(boolean receiveGift) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.isReceiveGift = receiveGift;
    }

    /**
     * Of the two counts, only totalNum can be changed after parsing; finishNum has no setter.
     */
    public void setTotalNum(int totalNum2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.totalNum = totalNum2;
    }
}
