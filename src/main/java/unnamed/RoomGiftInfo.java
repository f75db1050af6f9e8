/*
 * A plain gift record with public fields and no SerializedName annotations, filled by Gson.
 * Several getters are aliases over the same field. The two transient fields are left out of Gson
 * parsing and serialization, so code must set them itself.
 */
package unnamed;

import com.torlarex.wparty.kroom.ui.view.givegift.WastorRebackCoins;

import java.util.List;

import kotlin.Pair;

/**
 * A gift sent in a room or a chat, as parsed by Gson from the gift message's JSON.
 */
public class RoomGiftInfo {
    public int giftId;
    public String giftName;
    public String giftIcon;
    public int giftType;
    public int type;
    public int category;
    public int playType;
    public int displayMode;
    public int count;
    public int giftCount;
    public int giftTotal;
    public int returnCoins;
    public int duration;
    public int delaySeconds;
    public float showSeconds;
    public float tipDuration;
    public float effectDuration;
    public int luckyFlag;
    public int toAllMic;
    public int uid;
    public int fromUid;
    public int toUid;
    public int gender;
    public int toGender;
    public String uids;
    public String toUids;
    public String unique;
    public String avatarUrl;
    public String imageUrl;
    public String svgaUrl;
    public String animUrl;
    public String animPath;
    public String previewUrl;
    public String effectUrl;
    public String url;
    public String text;
    public String extra;
    public String dynamicsData;
    /**
     * Transient, so Gson neither reads nor writes it, unlike dynamicsData beside it.
     */
    public transient Object dynamics;
    /** The coins given back during the gift's show, step by step. */
    public List<WastorRebackCoins> rebackCoins;
    public transient Object dynamicsExtra;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * Reads the same field as getGiftName, so a change to giftName shows through both.
     */
    public String getName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    /**
     * getIconUrl and setIconUrl read and write giftIcon, the same field that getGiftIcon returns.
     */
    public String getIconUrl() {
        return giftIcon;
    }

    public void setIconUrl(String iconUrl) {
        this.giftIcon = iconUrl;
    }

    public String animPath() {
        return animPath;
    }

    public String getUrl() {
        return url;
    }

    public String getEffectUrl() {
        return effectUrl;
    }

    public int getGiftCount() {
        return giftCount;
    }

    /**
     * Alias of getGiftCount; the separate count field is returned by neither.
     */
    public int getGiftNum() {
        return giftCount;
    }

    public int getUid() {
        return uid;
    }

    public int getFromUid() {
        return fromUid;
    }

    public int getToUid() {
        return toUid;
    }

    public int getGender() {
        return gender;
    }

    public int getToGender() {
        return toGender;
    }

    /** The parsed dynamics (first) and dynamics extra (second); null until dynamics is set. */
    public Pair<Object, Object> getDynamicsPair() {
        // Builds a new Pair on each call. dynamicsExtra alone is not enough: with dynamics null
        // and dynamicsExtra set, the result is still null.
        return dynamics == null ? null : new Pair<>(dynamics, dynamicsExtra);
    }
}
