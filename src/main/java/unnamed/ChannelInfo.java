/*
 * Gson fills these objects from the channel JSON by reflection; there are no setters, so values
 * change only by parsing again. A field with @SerializedName is read from that key, and every
 * other field from a key spelled exactly like the field name. A key missing from the JSON leaves
 * its int at 0 and its String or Detail at null, so callers must expect null from getDetail and
 * from any text getter. The nested Detail object comes from the "propers" key, and its getters
 * return the parsed values as they are.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The live channel of the joined room, as the room connection ({@code Dispatcher.getChannelInfo()}) holds it,
 * read from the joined room's RoomInfo.
 * {@link RoomCore#fillRoomInfo} copies it into the room info, and the live values win over the cached ones.
 */
public class ChannelInfo {
    private int roomId;
    private String name;
    private int type;
    private int owner;
    private int collect;
    /**
     * The room's detail sits under the JSON key "propers"; without that key getDetail returns
     * null.
     */
    @SerializedName("propers")
    private Detail detail;

    public int getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getOwner() {
        return owner;
    }

    public int getCollect() {
        return collect;
    }

    public Detail getDetail() {
        return detail;
    }

    /** The room's settings within the channel. */
    public static class Detail {
        /**
         * The keys of the annotated fields are snake case or differ from the field names, so
         * renaming a field here does not change which key it reads.
         */
        @SerializedName("gametype")
        private int gameType;
        @SerializedName("pic_url")
        private String picUrl;
        @SerializedName("talk_topic")
        private String talkTopic;
        @SerializedName("mic_mode")
        private int micMode;
        @SerializedName("normal_mic_num")
        private int micCount;
        @SerializedName("little_game_type")
        private int littleGameType;
        /**
         * From here to themeUrl the fields carry no annotation and are read from keys spelled like
         * the field names, so renaming one of them stops it from being filled.
         */
        private int zhuma;
        private String bulletin;
        private String passwd;
        private String intro;
        private int onlineCount;
        private int gameToolId;
        private String themeName;
        private String themeUrl;
        /** The room's animation texts and images, as JSON text. */
        private String dynamics;
        /**
         * Read from the key level_medal.
         */
        @SerializedName("level_medal")
        private String levelIcon;
        /**
         * Read from the key birthdayNick.
         */
        @SerializedName("birthdayNick")
        private String birthdayName;

        public int getGameType() {
            return gameType;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTalkTopic() {
            return talkTopic;
        }

        public int getMicMode() {
            return micMode;
        }

        public int getMicCount() {
            return micCount;
        }

        public int getLittleGameType() {
            return littleGameType;
        }

        public int getZhuma() {
            return zhuma;
        }

        public String getBulletin() {
            return bulletin;
        }

        public String getPasswd() {
            return passwd;
        }

        public String getIntro() {
            return intro;
        }

        public int getOnlineCount() {
            return onlineCount;
        }

        public int getGameToolId() {
            return gameToolId;
        }

        public String getThemeName() {
            return themeName;
        }

        public String getThemeUrl() {
            return themeUrl;
        }

        public String getDynamics() {
            return dynamics;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public String getBirthdayName() {
            return birthdayName;
        }
    }
}
