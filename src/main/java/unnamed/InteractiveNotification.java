/*
 * Gson-mapped record of one interactive notification. Each public field is bound to a JSON key
 * through @SerializedName, so the Java names can differ from the wire names. The class is also
 * Serializable. The transient counter and scale fields are skipped both by Gson's default
 * exclusion and by Java serialization.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class InteractiveNotification implements Serializable {

    @O20OptimizationData
    public transient int counter;

    @O20OptimizationData
    public transient float scale;

    @SerializedName("heartbeat_type")
    public int heartbeatType;

    @SerializedName("comment_type")
    public int commentType;

    @SerializedName("type")
    public int type;

    @SerializedName("fromUid")
    public int fromUid;

    @SerializedName("toUid")
    public int toUid;

    /**
     * This is a long, so values beyond the int range parse without overflow.
     */
    @SerializedName("time")
    public long time;

    /**
     * read is an int, not a boolean, so Gson expects a JSON number under this key.
     */
    @SerializedName("read")
    public int read;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nick")
    public String nick;

    @SerializedName("content_first")
    public String contentFirst;

    @SerializedName("content_second")
    public String contentSecond;

    @SerializedName("sc_usid")
    public int scUsid;

    @SerializedName("comment_id")
    public int commentId;

    @SerializedName("to_sc_id")
    public int toScId;

    /**
     * The value comes from the JSON key gid. Renaming the field is harmless, but changing the
     * annotation stops existing payloads from filling it.
     */
    @SerializedName("gid")
    public int giftId;

    @SerializedName("num")
    public int num;

    @SerializedName("charm")
    public int charm;

    @SerializedName("gift_name")
    public String giftName;

    @SerializedName("window_content")
    public String windowContent;

    @SerializedName("window_type")
    public int windowType;

    @SerializedName("msgId")
    public String msgId;

    /**
     * Gson expects a JSON boolean or a string such as "true" here. A bare number under is_follow
     * fails to parse.
     */
    @SerializedName("is_follow")
    public boolean isFollow;

    @O20OptimizationData
    public float ratio(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void scale(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }


}
