/*
 * Rebuilds an EventPropertyParcel from a parcel whose fields each carry a header that ParcelReader
 * decodes. createFromParcel validates the object header to learn where the object ends. It then
 * reads field headers up to that position, fills a local for each field id, and finally builds the
 * object from the collected values. newArray supplies typed arrays to the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TaskInfoCreator implements Parcelable.Creator {

  @O20OptimizationData
  public transient float padFloat;
  @O20OptimizationData
  public transient char padChar;
  @O20OptimizationData
  public transient long padLong;

  @O20OptimizationData
  public long signLong(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public void updateSign(char first, char second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public float signFloat() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The result is the parcel position where this object's data ends; the loop stops reading
    // there.
    int nextItemOffset = ParcelReader.validateObjectHeader(parcel);
    // Each field starts at null, 0 or false, so a field that is absent from the parcel keeps that
    // default in the result.
    String query = null;
    EventParams paramsA = null;
    EventParams paramsB = null;
    EventParams paramsC = null;
    String keyA = null;
    String keyB = null;
    ConditionalPropertyParcel condition = null;
    long offsetA = 0L;
    long offsetB = 0L;
    long offsetC = 0L;
    boolean flag = false;

    while (parcel.dataPosition() < nextItemOffset) {
      int itemHeader = ParcelReader.readHeader(parcel);
      // Fields are matched by id, so they may arrive in any order. Ids 2 through 12 are read, and
      // any other id, including 1, goes to skipUnknownField.
      switch (ParcelReader.getFieldId(itemHeader)) {
        case 2:
          query = ParcelReader.createString(parcel, itemHeader);
          continue;
        case 3:
          keyA = ParcelReader.createString(parcel, itemHeader);
          continue;
        case 4:
          condition = ParcelReader.createParcelable(
                  parcel, itemHeader, ConditionalPropertyParcel.CREATOR);
          continue;
        case 5:
          offsetA = ParcelReader.readLong(parcel, itemHeader);
          continue;
        case 6:
          flag = ParcelReader.readBoolean(parcel, itemHeader);
          continue;
        case 7:
          keyB = ParcelReader.createString(parcel, itemHeader);
          continue;
        case 8:
          paramsA = ParcelReader.createParcelable(
                  parcel, itemHeader, EventParams.CREATOR);
          continue;
        case 9:
          offsetB = ParcelReader.readLong(parcel, itemHeader);
          continue;
        case 10:
          paramsB = ParcelReader.createParcelable(
                  parcel, itemHeader, EventParams.CREATOR);
          continue;
        case 11:
          offsetC = ParcelReader.readLong(parcel, itemHeader);
          continue;
        case 12:
          paramsC = ParcelReader.createParcelable(
                  parcel, itemHeader, EventParams.CREATOR);
          continue;
        default:
          ParcelReader.skipUnknownField(parcel, itemHeader);
          continue;
      }
    }
    ParcelReader.ensureAtEnd(parcel, nextItemOffset);
    // Arguments are passed in field id order, from query (id 2) through paramsC (id 12).
    return new EventPropertyParcel(query, keyA, condition, offsetA, flag, keyB, paramsA, offsetB,
              paramsB, offsetC, paramsC);
  }

  @Override
  public final Object[] newArray(int size) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Returns an EventPropertyParcel array, not a plain Object array, so its element type matches
    // what createFromParcel produces.
    return new EventPropertyParcel[size];
  }

}
