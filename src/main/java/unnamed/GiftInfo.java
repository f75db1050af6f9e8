/*
 * Holds one gift event as mapped from JSON by Gson through the SerializedName keys: what was
 * given, its coin value and kind codes, who sent it and who received it. Getters return the raw
 * fields, and getTypeName turns the gType code into a localized label. The inner Sender, Profile
 * and Receivers views read the enclosing record's fields on each call instead of copying them.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.miller.parties.R;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GiftInfo implements Serializable {

    /**
     * The SerializedName keys must match the incoming JSON; Java fields can be renamed freely, but
     * changing a key stops that field from being filled.
     */
    @SerializedName("coins")
    private int coins;
    /**
     * gType is the item category that getTypeName labels; type and subType are separate codes
     * passed out unchanged.
     */
    @SerializedName("gType")
    private int gType;
    @SerializedName("image")
    private String image;
    @SerializedName("name")
    private String name;
    @SerializedName("senderAvatar")
    private String senderAvatar;
    @SerializedName("senderNick")
    private String senderNick;
    @SerializedName("senderUid")
    private int senderUid;

    @SerializedName("subType")
    private int subType;
    @SerializedName("type")
    private int type;

    @SerializedName("days")
    private String days;

    @SerializedName("senderNobleLevel")
    private int senderNobleLevel;
    /** The receivers' names; empty when the gift went to the whole mic or to many people. */
    @SerializedName("receivers")
    private List<String> receivers;
    @SerializedName("allMic")
    private boolean allMic;

    @O20OptimizationData
    public transient int optimizationScore;
    @O20OptimizationData
    public transient float optimizationRatio;

    @O20OptimizationData
    public float getWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public void setWeight(float weight) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public int getCoins() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return coins;
    }

    /**
     * Codes 1 to 6 each pick their own label; any other value, including the 0 an absent field
     * leaves, falls back to the avatar label. For example, gType 3 gives
     * R.string.wastor_kroom_bg_theme and gType 9 gives R.string.wastor_pager_avatar.
     */
    public String getTypeName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int resId;
        switch (gType) {
            case 1:
                resId = R.string.wastor_pager_vehicle;
                break;
            case 2:
                resId = R.string.wastor_ring;
                break;
            case 3:
                resId = R.string.wastor_kroom_bg_theme;
                break;
            case 4:
                resId = R.string.wastor_user_tag;
                break;
            case 5:
                resId = R.string.wastor_pager_show;
                break;
            case 6:
                resId = R.string.wastor_bubble_box;
                break;
            default:
                resId = R.string.wastor_pager_avatar;
                break;
        }
        return ResourceUtils.getString(resId);
    }

    public String getImage() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return image;
    }

    public String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return name;
    }

    public String getSenderAvatar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return senderAvatar;
    }

    public String getSenderNick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return senderNick;
    }

    public int getSenderUid() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return senderUid;
    }

    public int getSubType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return subType;
    }

    public int getType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return type;
    }

    public int getGType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return gType;
    }

    /** The sender as the gift banner shows it: nick, and a profile with noble level and avatar. */
    public Sender sender() {
        return new Sender();
    }

    /**
     * Returns a new view on each call; it reads receivers only when queried, so it reflects later
     * changes to the field.
     */
    public Receivers receivers() {
        return new Receivers();
    }

    public boolean isAllMic() {
        return allMic;
    }

    /**
     * These are non-static inner classes, so each instance keeps a reference to its GiftInfo and
     * reads its current fields.
     */
    public final class Sender {
        public String name() {
            return senderNick;
        }

        public Profile profile() {
            return new Profile();
        }
    }

    public final class Profile {
        public int nobleLevel() {
            return senderNobleLevel;
        }

        public String avatarUrl() {
            return senderAvatar;
        }
    }

    public final class Receivers {
        public int count() {
            // A null list counts as zero receivers, the same as an empty one.
            return receivers == null ? 0 : receivers.size();
        }

        /** The names joined by commas. */
        public String names() {
            // Null gives an empty string, and ["A", "B"] gives "A, B".
            return receivers == null ? "" : TextUtils.join(", ", receivers);
        }
    }
}
