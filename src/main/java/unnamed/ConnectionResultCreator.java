/*
 * Rebuilds a ConnectionResult from a Parcel in the tagged-field layout that ParcelReader reads.
 * The object header gives the end position, and each field header's id picks the constructor
 * argument it fills. newArray supplies the typed array that Parcelable.Creator requires. The other
 * methods ignore their arguments and return fixed values.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConnectionResultCreator
        implements Parcelable.Creator
    {
    @O20OptimizationData
    public transient float markFloat;
    @O20OptimizationData
    public transient char markChar;
    @O20OptimizationData
    public transient long markValue;

    @O20OptimizationData
    public int toIndex(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int compareChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

  @Override
  public final Object createFromParcel(Parcel parcel)
    {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // End offset of this object's fields; the loop reads field headers until dataPosition
      // reaches it.
      int end = ParcelReader.validateObjectHeader(parcel);
      // These defaults stand for any field missing from the parcel: a null intent and message, and
      // zero codes.
      PendingIntent intent = null;
      int versionCode = 0;
      int statusCode = 0;
      String message = null;
      while (parcel.dataPosition() < end)
      {
        int header = ParcelReader.readHeader(parcel);
        // Ids 1 to 4 fill versionCode, statusCode, the PendingIntent and the message, in the order
        // the ConnectionResult constructor takes them.
        switch (ParcelReader.getFieldId(header))
        {
        default: 
          // Skipping by the header moves the position past any id other than 1 to 4, so the next
          // header is read from the right place.
          ParcelReader.skipUnknownField(parcel, header);
          break;
        case 4: 
          message = ParcelReader.createString(parcel, header);
          break;
        case 3: 
          intent = ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
          break;
        case 2: 
          statusCode = ParcelReader.readInt(parcel, header);
          break;
        case 1: 
          versionCode = ParcelReader.readInt(parcel, header);
        }
      }
      // Checked against the same end bound that validateObjectHeader returned before the loop.
      ParcelReader.ensureAtEnd(parcel, end);
      return new ConnectionResult(versionCode, statusCode, intent, message);
    }
    
    @Override
    public final Object[] newArray(int size)
    {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return new ConnectionResult[size];
    }
  }
