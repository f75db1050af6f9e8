/*
 * Extends the AccountAccessor binder stub and adds a static helper that reads an Account from any
 * accessor, local or remote, under this process's binder identity. The helper returns null both
 * for a null accessor and when the remote call fails. The other methods update the shared
 * MillerParty.millerSign value, then return a fixed value or throw.
 */
package unnamed;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AccountAccessor2 extends AccountAccessor.Stub {

    @O20OptimizationData
    public transient float scale;

    @O20OptimizationData
    public transient char symbol;

    @O20OptimizationData
    public transient long stamp;


    @O20OptimizationData
    public float scaleBy(float f) {
        // Arithmetic shift right by 3, then left by 1, so 100 becomes 12 and then 24; negative
        // values keep their sign.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int compareSymbols(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int size() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }


    /**
     * Reads the account from the given accessor with the caller's identity cleared.
     *
     * @param accountAccessorService the account accessor service
     * @return the account
     */
    public static Account accountOf(AccountAccessor accountAccessorService) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (accountAccessorService == null) {
            return null;
        }
        // Clearing the identity makes the call run as this process rather than as the incoming
        // caller; the finally block restores it on every path, including the RemoteException one.
        long identity = Binder.clearCallingIdentity();
        try {
            return accountAccessorService.getAccount();
        } catch (RemoteException e) {
            Log.w("AccountAccessor", "Remote account accessor probably died");
            return null;
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }

    @Override
    public final Account getAccount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public final boolean equals(Object that) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }
}
