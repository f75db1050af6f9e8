/*
 * Carries the result of resolving a service across processes as a Parcelable: a status code, an
 * optional binder, a ConnectionResult and two flags. getServiceInterface turns the binder into an
 * AccountAccessor on demand. writeToParcel writes the five fields under numbered tags for
 * ServiceResponseCreator to read back. Equality looks only at the connection result and the
 * service interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ServiceResponse extends BaseParcelable {
    public static final Parcelable.Creator<ServiceResponse> CREATOR = new ServiceResponseCreator();
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final int statusCode;
    public final IBinder serviceBinder;
    public final ConnectionResult connectionResult;
    public final boolean resolved;
    public final boolean success;

    public ServiceResponse(int statusCode, IBinder serviceBinder, ConnectionResult connectionResult, boolean resolved, boolean success) {
        this.statusCode = statusCode;
        this.serviceBinder = serviceBinder;
        this.connectionResult = connectionResult;
        this.resolved = resolved;
        this.success = success;
    }

    public final ConnectionResult getConnectionResult() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.connectionResult;
    }

    /**
     * Returns null when no binder was sent; otherwise asInterface is called again on each call,
     * since nothing is cached here.
     */
    public final AccountAccessor getServiceInterface() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.serviceBinder == null ? null : AccountAccessor.Stub.asInterface(this.serviceBinder);
    }

    public final boolean isResolved() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.resolved;
    }

    public final boolean isSuccess() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.success;
    }

    /**
     * Filler: this method and ratio ignore their arguments, update the shared static and return
     * nothing or 1.0F.
     */
    @O20OptimizationData
    public void consume(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float ratio(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final boolean equals(Object other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else {
            if (!(other instanceof ServiceResponse)) return false;

            ServiceResponse resolveAccountResponse = (ServiceResponse) other;
            // The status code and both flags are ignored, so two responses with different codes
            // but equal results and interfaces are equal.
            return this.connectionResult.equals(resolveAccountResponse.connectionResult) && ObjectHelper.objectsEqual(this.getServiceInterface(), resolveAccountResponse.getServiceInterface());
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The header token marks where this object's block starts, and writeEnd closes it, so
        // every field write must sit between them. Tags 1 to 5 must stay in step with what
        // ServiceResponseCreator reads.
        int token = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeInt(dest, 1, this.statusCode);
        ParcelWriter.writeStrongBinder(dest, 2, this.serviceBinder, false);
        ParcelWriter.writeParcelable(dest, 3, this.connectionResult, flags, false);
        ParcelWriter.writeBoolean(dest, 4, this.resolved);
        ParcelWriter.writeBoolean(dest, 5, this.success);
        ParcelWriter.writeEnd(dest, token);
    }
}
