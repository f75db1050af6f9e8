package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The response_data of room.joinRoom: the room's settings, the IM group to join, the voice
 * channel's keys and the joining user with the role it holds in the room and whether they collected it.
 */
public class RoomJoinResponse {
    @SerializedName("roomInfo")
    public RoomInfo.RoomProperties roomInfo;
    @SerializedName("groupId")
    public String groupId;
    /** Seconds before a lost connection leaves the room; 0 or less for the default. */
    @SerializedName("timeout")
    public long timeoutSeconds;
    @SerializedName("welcomeText")
    public String welcomeText;
    @SerializedName("token")
    public String token;
    @SerializedName("appId")
    public String appId;
    @SerializedName("channelKey")
    public String channelKey;
    @SerializedName("user")
    public WastorUserInfo user;
    @SerializedName("identity")
    public int identity;
    /** 1 when the joining user has collected the room. */
    @SerializedName("collect")
    public int collect;
}
