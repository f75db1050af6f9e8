package unnamed;

/**
 * What joining the room's voice channel takes, as the room join hands it out: the channel token,
 * the channel name and the kind of voice room ("qtt" for the broadcaster profile).
 */
public class KeyState {
    private String token = "";
    private String channelName = "";
    private String radioType = "";

    public boolean isValid() {
        return !StringFormatter.isEmpty(token) && !StringFormatter.isEmpty(channelName);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName == null ? "" : channelName;
    }

    public String getRadioType() {
        return radioType;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType == null ? "" : radioType;
    }
}
