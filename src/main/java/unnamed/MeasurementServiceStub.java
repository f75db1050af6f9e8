/*
 * Decodes incoming binder transactions for the measurement service interface and passes each one
 * to the matching IMessageService method implemented by a subclass. dispatchTransaction switches
 * on the transaction code and reads that call's arguments from data in a fixed order. It then
 * checks that nothing is left unread, invokes the method, and writes the exception header and any
 * result into reply. Codes it does not handle, including 3 and 8, return false, and every handled
 * code returns true.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import miller.MillerParty;

/**
 * Binder stub that unpacks measurement service calls by transaction code.
 */
public abstract class MeasurementServiceStub extends BinderStub implements IMessageService {

    /**
     * The proxy on the calling side must use this same descriptor string for the interface.
     */
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

        // Each case must read its fields in exactly the order the caller wrote them. A Parcel has
        // no field names, so swapping two reads, such as first and second in case 5, silently
        // mixes up the arguments.
        switch (code) {
            case 1: {
                EventParams event = (EventParams) ParcelUtils.readParcelable(data, EventParams.CREATOR);
                ConditionalFilter filter = (ConditionalFilter) ParcelUtils.readParcelable(data, ConditionalFilter.CREATOR);
                // enforceNoDataAvail checks that no unread data remains. It runs after all reads
                // and before submitData, so the check comes before any service work.
                ParcelUtils.enforceNoDataAvail(data);
                submitData(event, filter);
                // writeNoException goes first because the reading side expects the exception
                // header before any result. For void methods like this one, the header is the
                // whole reply.
                reply.writeNoException();
                break;
            }
            case 2: {
                // Case 2 carries a ConditionalPropertyParcel, while cases 12 and 13 carry an
                // EventPropertyParcel. The CREATOR passed must match the type the caller wrote.
                ConditionalPropertyParcel property = (ConditionalPropertyParcel) ParcelUtils.readParcelable(data, ConditionalPropertyParcel.CREATOR);
                ConditionalFilter filter = (ConditionalFilter) ParcelUtils.readParcelable(data, ConditionalFilter.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                updateRecord(property, filter);
                reply.writeNoException();
                break;
            }
            // Cases 4, 6, 18 and 20 share one shape: a single ConditionalFilter in and nothing
            // out. They differ only in which callback receives the filter.
            case 4: {
                ConditionalFilter filter = (ConditionalFilter) ParcelUtils.readParcelable(data, ConditionalFilter.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                onDisconnected(filter);
                reply.writeNoException();
                break;
            }
            case 5: {
                EventParams event = (EventParams) ParcelUtils.readParcelable(data, EventParams.CREATOR);
                String first = data.readString();
                String second = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                publishData(event, first, second);
                reply.writeNoException();
                break;
            }
            case 6: {
                ConditionalFilter filter = (ConditionalFilter) ParcelUtils.readParcelable(data, ConditionalFilter.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                onConnected(filter);
                reply.writeNoException();
                break;
            }
            case 7: {
                ConditionalFilter filter = (ConditionalFilter) ParcelUtils.readParcelable(data, ConditionalFilter.CREATOR);
                // Here the boolean is read after the filter, while case 14 reads its boolean
                // before the filter, so the two layouts are not interchangeable.
                boolean flag = ParcelUtils.readBoolean(data);
                ParcelUtils.enforceNoDataAvail(data);
                List results = listSessions(filter, flag);
                reply.writeNoException();
                // The result list follows the exception header as a typed list. Cases 14 to 17 use
                // the same reply layout.
                reply.writeTypedList(results);
                break;
            }
            case 9: {
                EventParams event = (EventParams) ParcelUtils.readParcelable(data, EventParams.CREATOR);
                String key = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                byte[] bytes = fetchBytes(event, key);
                reply.writeNoException();
                // writeByteArray stores a length prefix and then the bytes. A null result is
                // written as length -1 and reads back as null.
                reply.writeByteArray(bytes);
                break;
            }
            case 10: {
                // The long comes before the three strings. This is the only case whose first
                // argument is a primitive rather than a parcelable or a string.
                long longValue = data.readLong();
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                logEvent(longValue, first, second, third);
                reply.writeNoException();
                break;
            }
            case 11: {
                ConditionalFilter filter = (ConditionalFilter) ParcelUtils.readParcelable(data, ConditionalFilter.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                String token = getToken(filter);
                reply.writeNoException();
                // A null token is written as a null string and reads back as null on the other
                // side.
                reply.writeString(token);
                break;
            }
            case 12: {
                EventPropertyParcel propertyParcel = (EventPropertyParcel) ParcelUtils.readParcelable(data, EventPropertyParcel.CREATOR);
                ConditionalFilter filter = (ConditionalFilter) ParcelUtils.readParcelable(data, ConditionalFilter.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                onResult(propertyParcel, filter);
                reply.writeNoException();
                break;
            }
            case 13: {
                EventPropertyParcel propertyParcel = (EventPropertyParcel) ParcelUtils.readParcelable(data, EventPropertyParcel.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                onFailed(propertyParcel);
                reply.writeNoException();
                break;
            }
            case 14: {
                String first = data.readString();
                String second = data.readString();
                boolean flag = ParcelUtils.readBoolean(data);
                ConditionalFilter filter = (ConditionalFilter) ParcelUtils.readParcelable(data, ConditionalFilter.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                List results = queryItems(first, second, flag, filter);
                reply.writeNoException();
                reply.writeTypedList(results);
                break;
            }
            case 15: {
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                boolean flag = ParcelUtils.readBoolean(data);
                ParcelUtils.enforceNoDataAvail(data);
                List results = listItems(first, second, third, flag);
                reply.writeNoException();
                reply.writeTypedList(results);
                break;
            }
            case 16: {
                String first = data.readString();
                String second = data.readString();
                ConditionalFilter filter = (ConditionalFilter) ParcelUtils.readParcelable(data, ConditionalFilter.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                List results = listMessages(first, second, filter);
                reply.writeNoException();
                reply.writeTypedList(results);
                break;
            }
            case 17: {
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                List results = listTopics(first, second, third);
                reply.writeNoException();
                reply.writeTypedList(results);
                break;
            }
            case 18: {
                ConditionalFilter filter = (ConditionalFilter) ParcelUtils.readParcelable(data, ConditionalFilter.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                onStopped(filter);
                reply.writeNoException();
                break;
            }
            case 19: {
                Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ConditionalFilter filter = (ConditionalFilter) ParcelUtils.readParcelable(data, ConditionalFilter.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                sendBundle(bundle, filter);
                reply.writeNoException();
                break;
            }
            case 20: {
                ConditionalFilter filter = (ConditionalFilter) ParcelUtils.readParcelable(data, ConditionalFilter.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                onStarted(filter);
                reply.writeNoException();
                break;
            }
            default:
                // Returning false reports the code as unhandled. Nothing is read from data and
                // nothing is written to reply.
                return false;
        }

        return true;
    }
}
