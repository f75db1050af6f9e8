/*
 * Base Binder that registers itself as the local interface for a descriptor string and routes
 * incoming transactions. onTransact checks the interface token for application codes and hands
 * each accepted call to dispatchTransact.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class RemoteServiceStub extends Binder implements IInterface {
  @O20OptimizationData
  public transient int counter;

  @O20OptimizationData
  public transient float ratio;

  /**
   * attachInterface makes queryLocalInterface return this object for str and makes
   * getInterfaceDescriptor return str.
   */
  public RemoteServiceStub(String str) {
    this.attachInterface(this, str);
  }

  @O20OptimizationData
  public long probe(int first, int second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
  }

  @Override
  public final IBinder asBinder() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return this;
  }

  @O20OptimizationData
  public int probe() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
  }

  public boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      throw null;
  }

  @Override
  public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // 16777215 is IBinder.LAST_CALL_TRANSACTION; codes above it are system transactions tried on
      // Binder.onTransact first, and only unhandled ones reach dispatchTransact.
      if (i > 16777215) {
          if (super.onTransact(i, parcel, parcel2, i2)) {
              return true;
          }
      } else {
          // enforceInterface throws SecurityException when the parcel's token differs from this
          // descriptor, so mismatched calls never reach dispatchTransact.
          parcel.enforceInterface(getInterfaceDescriptor());
      }
      return dispatchTransact(i, parcel, parcel2, i2);
  }
}
