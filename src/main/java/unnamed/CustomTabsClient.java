/*
 * Connects to a browser's Custom Tabs service and wraps the bound service for later calls.
 * bindCustomTabsService starts an intent-based binding whose result arrives in the callback.
 * bindCustomTabsSafely uses that path to connect, call keepAlive(0) once and unbind straight away.
 * newSession registers a callback with the bound service and, if that succeeds, returns a
 * SessionCaller that shares the same service and component name.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

public class CustomTabsClient
{
    public final v01 session;
    public final ComponentName componentName;

    public CustomTabsClient(v01 service, ComponentName name)
    {
        session = service;
        componentName = name;
    }

    public static boolean bindCustomTabsService(Context context, String packageName, ServiceBindingCallback connection)
    {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // The intent is narrowed to a package only when the name is non-empty; otherwise it names
        // just the action.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // BIND_AUTO_CREATE starts the service if it is not running, and BIND_WAIVE_PRIORITY stops
        // the binding from raising the service process's priority.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }

    public static boolean bindCustomTabsSafely(Context context, String packageName)
    {
        if (packageName == null) {
            return false;
        }
        final Context appContext = context.getApplicationContext();
        ServiceBindingCallback connection = new ServiceBindingCallback()
        {
            @Override
            public final void onBound(ComponentName name, CustomTabsClient client)
            {
                // Runs once the connection is up, and unbinding right after keepAlive means this
                // binding lasts for that one call only.
                client.keepAlive(0L);
                appContext.unbindService(this);
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {}
        };
        boolean bound;
        try
        {
            bound = bindCustomTabsService(appContext, packageName, connection);
        }
        catch (SecurityException e)
        {
            bound = false;
        }
        return bound;
    }

    public SessionCaller newSession(SessionCallback callback)
    {
        v01 service = session;
        u01.a callbackStub = new u01.a()
        {
            private final Handler mHandler = new Handler(Looper.getMainLooper());

            public void Q(String name, Bundle args)
                    throws RemoteException
            {}

            public void a(String name, Bundle args)
                    throws RemoteException
            {}

            public void b0(int relation, Uri origin, boolean result, Bundle extras)
                    throws RemoteException
            {}

            public void c(int event, Bundle extras) {}

            public void b(Bundle extras)
                    throws RemoteException
            {}
        };
        SessionCaller sessionCaller = null;
        try
        {
            // If w answers false or a RemoteException is thrown, the method returns null. A
            // SessionCaller is built only after the service has accepted the callback stub, whose
            // methods all do nothing.
            if (!service.w(callbackStub)) {
                return null;
            }
        }
        catch (RemoteException e)
        {
            return sessionCaller;
        }
        sessionCaller = new SessionCaller(service, callbackStub, componentName);
        return sessionCaller;
    }

    /**
     * A RemoteException from the session's D call is turned into false.
     */
    public boolean keepAlive(long flags)
    {
        try
        {
            boolean result = session.D(flags);
            return result;
        }
        catch (RemoteException e) {}
        return false;
    }
}
