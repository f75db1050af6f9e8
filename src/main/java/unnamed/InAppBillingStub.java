/*
 * Turns an IBinder into a BillingService. A null binder gives null. A binder whose local interface
 * for the billing descriptor already implements BillingService is returned as is. Any other binder
 * is wrapped in an InAppBillingProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import miller.MillerParty;

public abstract class InAppBillingStub extends BinderBase implements BillingService {
    public static BillingService asInterface(IBinder binder) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (binder == null) {
            return null;
        } else {
            IInterface iInterface = binder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
            return (iInterface instanceof BillingService)?(BillingService)iInterface:new InAppBillingProxy(binder);
        }
    }

    protected InAppBillingStub() {
        super(null);
    }
}
