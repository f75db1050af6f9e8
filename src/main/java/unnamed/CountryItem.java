/*
 * Country record that Gson fills from JSON keys such as cc and name_en, and that is passed between
 * Android components as a Parcelable. Only the six private strings cross a Parcel: writeToParcel
 * and the Parcel constructor handle them in the same order, and CREATOR routes createFromParcel
 * through createRegion to that constructor. Most methods, including every getter, also rewrite the
 * shared MillerParty.millerSign with (x >> 3) << 1, which takes 99 to 24, then 6, then 0, where it
 * stays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CountryItem implements Parcelable {
    @SerializedName("cc")
    private String countryCode;

    @SerializedName("country")
    private String country;

    @SerializedName("region")
    private String region;

    @SerializedName("icon")
    private String icon;

    @SerializedName("name")
    private String name;

    @SerializedName("name_en")
    private String nameEn;

    /**
     * Not written to a Parcel, so a copy rebuilt by CREATOR has false here whatever the original
     * held; label likewise comes back null.
     */
    @SerializedName("isShowLabel")
    public boolean isShowLabel = false;

    @SerializedName("label")
    public String label;

    @O20OptimizationData
    public float measureWeight(char word, char icon) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    /**
     * Transient, so Gson skips it by default, and writeToParcel does not write it either.
     */
    @O20OptimizationData
    public transient long serial;

    @O20OptimizationData
    public transient char weight;

    @O20OptimizationData
    public int getIndex() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in CountryItem(Parcel) exactly; swapping two lines
        // swaps their values silently, since all six are strings.
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        dest.writeString(countryCode);
        dest.writeString(country);
        dest.writeString(region);
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeString(nameEn);
    }

    /**
     * No-argument constructor that Gson can use before it sets fields from JSON.
     */
    public CountryItem() {
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them; a null that was written comes
     * back as null.
     */
    public CountryItem(Parcel in) {
        countryCode = in.readString();
        country = in.readString();
        region = in.readString();
        icon = in.readString();
        name = in.readString();
        nameEn = in.readString();
    }

    public String getIcon() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return icon;
    }

    public String getName() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return name;
    }

    public String getNameEn() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return nameEn;
    }

    public String getCountryCode() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return countryCode;
    }

    public String getCountry() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return country;
    }

    public String getRegion() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return region;
    }

    /**
     * Parcelable factory that the framework finds by the name CREATOR, so it must stay public
     * static final with this name.
     */
    public static final Creator<CountryItem> CREATOR = new Creator<CountryItem>() {
        @O20OptimizationData
        public transient float scale;

        @O20OptimizationData
        public transient char marker;

        @O20OptimizationData
        public transient long serial;

        @O20OptimizationData
        public float measureScale(float value) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return 1;
        }

        @O20OptimizationData
        public long compareMarks(char first, char second) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return 1;
        }

        @O20OptimizationData
        public long getSerial() {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return 1;
        }

        @Override
        public CountryItem createFromParcel(Parcel in) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return createRegion(in);
        }

        // Reads from the Parcel's current position, so the Parcel must be positioned at data
        // written by writeToParcel.
        public CountryItem createRegion(Parcel in) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return new CountryItem(in);
        }

        // Returns an array of the given size with every slot null, for the framework to fill.
        public CountryItem[] createArray(int size) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return new CountryItem[size];
        }

        @Override
        public CountryItem[] newArray(int size) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return createArray(size);
        }
    };
}
