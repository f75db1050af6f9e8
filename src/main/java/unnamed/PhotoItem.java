/*
 * Holds one photo entry, made of a photo string and a selected flag. Gson maps it from the JSON
 * keys photo and selected, and as a Parcelable it can be passed between Android components.
 * writeToParcel writes the string and then the flag as one byte, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PhotoItem implements Parcelable {
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;
    @SerializedName("photo")
  private String photo;
  @SerializedName("selected")
  private boolean selected;
  /**
   * Android calls createFromParcel and newArray to rebuild items, and these forward to fromParcel
   * and newItems.
   */
  public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {
    @O20OptimizationData
    public transient long longValue;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;

    @O20OptimizationData
    public long combine(long first, long second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
    }

    @O20OptimizationData
    public long stamp() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
    }

    @O20OptimizationData
    public long scale(float factor) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
    }

    @Override
    public PhotoItem createFromParcel(Parcel in) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fromParcel(in);
    }

    public PhotoItem fromParcel(Parcel in) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new PhotoItem(in);
    }

    public PhotoItem[] newItems(int size) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return new PhotoItem[size];
    }

    @Override
    public PhotoItem[] newArray(int size) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return newItems(size);
    }
  };
    public PhotoItem() {

    }
    public PhotoItem(String photo, boolean isSelected) {
      this.selected = isSelected;
      this.photo = photo;
    }

    @O20OptimizationData
    public void update(int first, int second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int version() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    dest.writeString(photo);
    // The flag is written as a single byte, 1 or 0, and must stay after the string to match the
    // reading order in the Parcel constructor.
    dest.writeByte((byte)(selected?1:0));
  }

  /**
   * Fields are read in the order writeToParcel writes them, and any nonzero byte reads as
   * selected.
   */
  public PhotoItem(Parcel in) {
    photo = in.readString();
    selected = in.readByte()!=0;
  }

  @Override
  public int describeContents() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Returns 0, so no special contents such as file descriptors are reported.
    return 0;
  }

    public String getPhoto() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return photo;
    }
}
