/*
 * Holds a gift-record payload that Gson maps from JSON: a list of GiftLog entries under "logs" and
 * one SenderInfo under "sender", with each field bound by its @SerializedName key rather than its
 * Java name. All three classes are Serializable, and the transient fields are left out both by
 * Java serialization and by Gson's default exclusion of transient fields. Every method in the file
 * first rewrites the static MillerParty.millerSign by shifting it right three bits and then left
 * one bit (40 becomes 5, then 10), so each getter call also changes that shared value.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GiftRecordResponse implements Serializable {

    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    /**
     * Null when the JSON has no "logs" key; getLogs returns this same list object, so changes a
     * caller makes to it show up in the response.
     */
    @SerializedName("logs")
    private List<GiftLog> logs;

    /**
     * Stays null if the payload omits "sender", so callers of getSender must check before reading
     * nick or avatar.
     */
    @SerializedName("sender")
    private SenderInfo sender;

    @O20OptimizationData
    public void acceptInt(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void acceptFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public List<GiftLog> getLogs() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return logs;
    }

    public SenderInfo getSender() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return sender;
    }

    /**
     * One gift event; keys are mapped as written, so the snake_case "created_at" lands in
     * createdAt, and the sender and receiver fields are plain strings, not nested objects.
     */
    public static final class GiftLog implements Serializable {

        @O20OptimizationData
        public transient long spareLong;
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;

        /**
         * Primitive int, so a missing "type" key leaves it at 0 rather than null, and 0 cannot be
         * told apart from a real type of 0.
         */
        @SerializedName("type")
        private int type;

        @SerializedName("id")
        private String id;

        @SerializedName("gid")
        private String gid;

        @SerializedName("name")
        private String name;

        @SerializedName("image")
        private String image;

        @SerializedName("rid")
        private String rid;

        @SerializedName("sender")
        private String sender;

        @SerializedName("receiverAvatar")
        private String receiverAvatar;

        @SerializedName("receiverNick")
        private String receiverNick;

        /**
         * Kept as the String that was sent; a caller that needs a number must parse it itself and
         * handle null or non-numeric text.
         */
        @SerializedName("coins")
        private String coins;

        @SerializedName("receiver")
        private String receiver;

        @SerializedName("created_at")
        private String createdAt;

        @O20OptimizationData
        public long longConstant(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int intForInts(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float floatConstant() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        public int getType() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return type;
        }

        public String getCoins() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return coins;
        }

        public String getImage() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return image;
        }

        public String getName() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return name;
        }

        public String getReceiverAvatar() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return receiverAvatar;
        }

        public String getReceiverNick() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return receiverNick;
        }
    }

    /**
     * Sender profile block: subType reads "sub_type" and is 0 when the key is absent, while nick
     * and avatar are null in that case.
     */
    public static final class SenderInfo implements Serializable {

        @O20OptimizationData
        public transient float spareFloat;
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;

        @SerializedName("nick")
        private String nick;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("sub_type")
        private int subType;

        @O20OptimizationData
        public int intForFloat(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int intForChars(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int intConstant() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        public String getAvatar() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return avatar;
        }

        public String getNick() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return nick;
        }

        public int getSubType() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return subType;
        }
    }
}
