/*
 * Parcelable creator that rebuilds a StringListResult from a parcel object with field headers. It
 * reads header after header up to the object's end offset, storing field 1 as a string list and
 * field 2 as a description. Other field ids are skipped, and fields that are absent stay null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StringListCreator implements Parcelable.Creator {
	@O20OptimizationData
	public transient long spareLong;
	@O20OptimizationData
	public transient int spareInt;
	@O20OptimizationData
	public transient float spareFloat;

	@O20OptimizationData
	public void spareAccept(long first, long second) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
	}

	@O20OptimizationData
	public void spareStep() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
	}

	@O20OptimizationData
	public int spareIntFor(float value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// end is the data position where this object stops, and it bounds the loop below.
		int end = ParcelReader.validateObjectHeader(parcel);
		ArrayList<String> strings = null;
		String description = null;
		while (parcel.dataPosition() < end) {
			int header = ParcelReader.readHeader(parcel);
			int fieldId = ParcelReader.getFieldId(header);
			if (fieldId == 1) {
				// If field 1 appears twice, the later value replaces the earlier one; field 2
				// behaves the same way.
				strings = ParcelReader.createStringList(parcel, header);
			} else if (fieldId != 2) {
				// Skipping moves the position past the unknown field, so the loop keeps advancing.
				ParcelReader.skipUnknownField(parcel, header);
			} else {
				description = ParcelReader.createString(parcel, header);
			}
		}
		// Runs after the loop so the final position is checked against end.
		ParcelReader.ensureAtEnd(parcel, end);
		return new StringListResult(strings, description);
	}

	@Override
	public final Object[] newArray(int i) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// The array has length i, and every element is null.
		return new StringListResult[i];
	}
}
