/*
 * Declares the binder contract for a billing service, since it extends IInterface. Every call
 * takes an API version and the caller's package name. Each call returns either an int code or a
 * Bundle of results, and any call may throw RemoteException when the remote side fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BillingService extends IInterface
{
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
    throws RemoteException;

    Bundle getBuyIntentExtra(int apiVersion, String packageName, String sku, String type, String developerPayload,
                             Bundle extraParams)
    throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
    throws RemoteException;

    int isBillingSupported(int apiVersion, String packageName, String type)
    throws RemoteException;

    Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams)
    throws RemoteException;

    Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams)
    throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus)
    throws RemoteException;

    /**
     * Consume and acknowledge identify a purchase by its token rather than by SKU, and they return
     * only an int code.
     */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    int acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;

}
