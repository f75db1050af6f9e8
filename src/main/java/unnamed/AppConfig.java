/*
 * Holds an application configuration of endpoint addresses, ports, identifiers and keys. Gson
 * fills it from JSON through the @SerializedName keys, and Android passes it between components as
 * a Parcelable. The static CREATOR rebuilds an instance through the Parcel constructor, which must
 * read the 25 values in exactly the order writeToParcel writes them. Equality and hashing use the
 * same ten fields, and getText exposes the name field for TextProvider.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AppConfig
implements Parcelable,
TextProvider {

    /**
     * Android looks up this static CREATOR when unparceling. Because the Creator is raw,
     * createFromParcel and newArray return Object and delegate to the typed helpers below.
     */
    public static final Parcelable.Creator<AppConfig> CREATOR = new Parcelable.Creator(){

        // Reads through the Parcel constructor, so the parcel must come from writeToParcel of this
        // class.
        public AppConfig createAppConfig(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new AppConfig(parcel);
        }
        @O20OptimizationData
        public transient char scratchChar;

        // Returns an array of the given size whose slots are all null, as the framework expects
        // from newArray.
        public AppConfig[] createAppConfigArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new AppConfig[size];
        }
        @O20OptimizationData
        public transient long scratchLong;

        @O20OptimizationData
        public float computeFloat() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public int computeInt(long l) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.createAppConfig(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.createAppConfigArray(size);
        }
    };

    @O20OptimizationData
    public void applyLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Gson sets each annotated field from the JSON key named in its annotation. A key missing from
     * the JSON leaves the field at its Java default, 0 or null, since the no-argument constructor
     * assigns nothing.
     */
    @SerializedName(value="chatCoins")
    public int chatCoins;

    @SerializedName(value="googleFcmPushID")
    public long googleFcmPushId;

    @O20OptimizationData
    public void applyIntPair(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @SerializedName(value="imAppId")
    public int imAppId;

    /**
     * Gson skips transient fields by default and writeToParcel never writes these, so they are
     * carried by neither JSON nor parcels.
     */
    @O20OptimizationData
    public transient long scratchLong;

    @O20OptimizationData
    public transient int scratchInt;

    @O20OptimizationData
    public transient float scratchFloat;

    @O20OptimizationData
    public long computeLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @SerializedName(value="sensorsUrl")
    public String sensorsUrl;

    @SerializedName(value="qttKey")
    public String qttKey;

    @SerializedName(value="agoraAppId")
    public String agoraAppId;

    @SerializedName(value="name")
    public String name;

    @SerializedName(value="reportAppName")
    public String reportAppName;

    /**
     * Several JSON keys differ from their field names in case, such as "RadioRoomMgrIp" here. A
     * field can be renamed freely, but the key string must stay as the JSON sends it.
     */
    @SerializedName(value="RadioRoomMgrIp")
    public String radioRoomMgrIp;

    @SerializedName(value="RadioRoomMgrPort")
    public int radioRoomMgrPort;

    @SerializedName(value="AudioIp")
    public String audioIp;

    @SerializedName(value="AudioPort")
    public int audioPort;

    @SerializedName(value="bigoAppId")
    public String bigoAppId;

    @SerializedName(value="TalkServiceIP")
    public String talkServiceIp;

    @SerializedName(value="TalkServicePort")
    public int talkServicePort;

    /**
     * Leaves every field at its default so that JSON decoding can create the object before setting
     * fields.
     */
    public AppConfig() {
    }

    /**
     * Compares googleFcmPushId, imAppId and eight strings (rulesUrl, shareUrl, payUrl, pushUrl,
     * reportFileUrl, reportUrl, domainName, reportAppName). Two configs that differ only in other
     * fields, such as name, ports or domainNames, count as equal. Any field added here must also
     * go into hashCode.
     */
    public boolean equals(Object object) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this == object) {
            return true;
        }
        if (object == null) return false;
        if (this.getClass() != object.getClass()) return false;
        AppConfig appConfig = (AppConfig)object;
        if (this.googleFcmPushId != appConfig.googleFcmPushId) return false;
        if (this.imAppId != appConfig.imAppId) return false;
        if (!StringFormatter.equalsNullSafe(this.rulesUrl, appConfig.rulesUrl)) return false;
        if (!StringFormatter.equalsNullSafe(this.shareUrl, appConfig.shareUrl)) return false;
        if (!StringFormatter.equalsNullSafe(this.payUrl, appConfig.payUrl)) return false;
        if (!StringFormatter.equalsNullSafe(this.pushUrl, appConfig.pushUrl)) return false;
        if (!StringFormatter.equalsNullSafe(this.reportFileUrl, appConfig.reportFileUrl)) return false;
        if (!StringFormatter.equalsNullSafe(this.reportUrl, appConfig.reportUrl)) return false;
        if (!StringFormatter.equalsNullSafe(this.domainName, appConfig.domainName)) return false;
        if (StringFormatter.equalsNullSafe(this.reportAppName, appConfig.reportAppName)) return true;
        return false;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @SerializedName(value="domainName")
    public String domainName;

    /**
     * Filled from the JSON key "domainNameV2". It is parcelled with writeStringList, and
     * createStringArrayList returns null when a null list was written.
     */
    @SerializedName(value="domainNameV2")
    public List<String> domainNames;

    @Override
    public CharSequence getText() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.name;
    }

    @SerializedName(value="reportFileUrl")
    public String reportFileUrl;

    @SerializedName(value="action_pwd")
    public String actionPwd;

    @SerializedName(value="mgrConnType")
    public int mgrConnType;

    /**
     * Hashes the same ten fields that equals compares, so two equal configs always produce the
     * same hash.
     */
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return StringFormatter.hashAll(this.rulesUrl, this.shareUrl, this.payUrl, this.pushUrl, this.reportFileUrl, this.reportUrl, this.domainName, this.googleFcmPushId, this.imAppId, this.reportAppName);
    }

    /**
     * True only when StringFormatter.isNullOrEmpty reports rulesUrl as neither null nor empty.
     */
    public boolean hasRulesUrl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return !StringFormatter.isNullOrEmpty(this.rulesUrl);
    }

    /**
     * Writes 25 values in a fixed order: the seven URL and domain strings, the domain list, then
     * the remaining numbers and strings. The flags argument is not used. A new field must be
     * written here and read at the same position in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        parcel.writeString(this.rulesUrl);
        parcel.writeString(this.shareUrl);
        parcel.writeString(this.payUrl);
        parcel.writeString(this.pushUrl);
        parcel.writeString(this.reportFileUrl);
        parcel.writeString(this.reportUrl);
        parcel.writeString(this.domainName);
        parcel.writeStringList(this.domainNames);
        parcel.writeLong(this.googleFcmPushId);
        parcel.writeInt(this.imAppId);
        parcel.writeString(this.qttKey);
        parcel.writeString(this.agoraAppId);
        parcel.writeString(this.name);
        parcel.writeString(this.reportAppName);
        parcel.writeInt(this.chatCoins);
        parcel.writeString(this.radioRoomMgrIp);
        parcel.writeInt(this.radioRoomMgrPort);
        parcel.writeString(this.audioIp);
        parcel.writeInt(this.audioPort);
        parcel.writeString(this.bigoAppId);
        parcel.writeString(this.talkServiceIp);
        parcel.writeInt(this.talkServicePort);
        parcel.writeInt(this.mgrConnType);
        parcel.writeString(this.actionPwd);
        parcel.writeString(this.sensorsUrl);
    }

    @SerializedName(value="reportUrl")
    public String reportUrl;

    @SerializedName(value="payUrl")
    public String payUrl;

    @SerializedName(value="pushUrl")
    public String pushUrl;

    /**
     * Reads in exactly the order writeToParcel writes. One missing or swapped read shifts every
     * later value into the wrong field, for example putting a port into chatCoins.
     */
    public AppConfig(Parcel parcel) {
        this.rulesUrl = parcel.readString();
        this.shareUrl = parcel.readString();
        this.payUrl = parcel.readString();
        this.pushUrl = parcel.readString();
        this.reportFileUrl = parcel.readString();
        this.reportUrl = parcel.readString();
        this.domainName = parcel.readString();
        this.domainNames = parcel.createStringArrayList();
        this.googleFcmPushId = parcel.readLong();
        this.imAppId = parcel.readInt();
        this.qttKey = parcel.readString();
        this.agoraAppId = parcel.readString();
        this.name = parcel.readString();
        this.reportAppName = parcel.readString();
        this.chatCoins = parcel.readInt();
        this.radioRoomMgrIp = parcel.readString();
        this.radioRoomMgrPort = parcel.readInt();
        this.audioIp = parcel.readString();
        this.audioPort = parcel.readInt();
        this.bigoAppId = parcel.readString();
        this.talkServiceIp = parcel.readString();
        this.talkServicePort = parcel.readInt();
        this.mgrConnType = parcel.readInt();
        this.actionPwd = parcel.readString();
        this.sensorsUrl = parcel.readString();
    }

    @SerializedName(value="rulesUrl")
    public String rulesUrl;

    @SerializedName(value="shareUrl")
    public String shareUrl;
}
