/*
 * Rebuilds a StatusResult from a Parcel that holds a sequence of tagged fields. The object header
 * gives the end offset, and each field header gives a field id that selects how the value is read.
 * Fields may come in any order, and any field that is missing keeps its default. newArray supplies
 * typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** 描述：Status 对象序列化工具类.
  */
public final class StatusResultCreator implements Parcelable.Creator {
    @O20OptimizationData
    public transient long markerLong;
    @O20OptimizationData
    public transient int markerInt;
    @O20OptimizationData
    public transient float markerFloat;

    @O20OptimizationData
    public float longToFloat(long value) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
    }

    @O20OptimizationData
    public long intsToLong(int first, int second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
    }

    @O20OptimizationData
    public int intValue() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // The returned value marks where this object's data ends. The loop reads fields until
      // dataPosition reaches it.
      int i = ParcelReader.validateObjectHeader(paramParcel);
      // These defaults, 0 and two nulls, go into the StatusResult for any field the parcel does
      // not contain.
      int j = 0;
      ConnectionResult localConnectionResult = null;
      ServiceResponse locaServiceResponse = null;
      while (paramParcel.dataPosition() < i) {
        int k = ParcelReader.readHeader(paramParcel);
        // Field ids: 1 is the int code, 2 is a ConnectionResult, and 3 is a ServiceResponse. If an
        // id appears twice, the later value wins.
        switch (ParcelReader.getFieldId(k)) {
          case 1:
          j = ParcelReader.readInt(paramParcel, k);
          break;
          case 2:
          localConnectionResult = ParcelReader.createParcelable(
            paramParcel,
            k, ConnectionResult.CREATOR);
          break;
          case 3:
          locaServiceResponse = ParcelReader.createParcelable(
            paramParcel, 
            k, 
            ServiceResponse.CREATOR);
          break;
          default: 
          // Unknown ids are skipped using their header, so extra fields do not stop parsing.
          ParcelReader.skipUnknownField(paramParcel, k);
        }
      }
      // Checks that reading stopped exactly at the end offset taken from the object header.
      ParcelReader.ensureAtEnd(paramParcel, i);
      return new StatusResult(
        j, 
        localConnectionResult, 
        locaServiceResponse);
    }
    
    @Override
    public final Object[] newArray(int paramInt) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return new StatusResult[paramInt];
    }
}
