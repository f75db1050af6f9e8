package unnamed;

import com.google.gson.annotations.SerializedName;

/** The first-charge offer shown on the gift panel's banner: its pack type (1 to 5) and description. */
public class FirstChargeConfig {
    @SerializedName("packInfo")
    public PackInfo packInfo;

    public PackInfo getPackInfo() {
        return packInfo;
    }

    public static class PackInfo {
        @SerializedName("type")
        private int type;
        @SerializedName("desc")
        private String desc;

        public int getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }
    }
}
