/*
 * Binder interface to a message service in another process, where any call may throw
 * RemoteException if the remote side fails or dies. The calls cover recording events, lifecycle
 * notices that carry a ConditionalFilter, token and decode requests, and queries that return raw
 * Lists. save stores a property under a filter.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IMessageService extends IInterface {
    void addEvent(long time, String name, String key, String value) throws RemoteException;

    void clientResult(Bundle bundle, ConditionalFilter filter) throws RemoteException;

    byte[] decode(EventParams params, String key) throws RemoteException;

    String generateToken(ConditionalFilter filter) throws RemoteException;

    void onConnected(ConditionalFilter filter) throws RemoteException;

    void onDisconnected(ConditionalFilter filter) throws RemoteException;

    void onFailed(EventPropertyParcel property) throws RemoteException;

    void onResult(EventPropertyParcel property, ConditionalFilter filter) throws RemoteException;

    void onStarted(ConditionalFilter filter) throws RemoteException;

    void onStopped(ConditionalFilter filter) throws RemoteException;

    void optimizeEvent(EventParams params, String name, String key) throws RemoteException;

    /**
     * Returns an untyped List, so callers must cast each element to the type the service puts in
     * it.
     */
    List queryItems(String name, String key, boolean flag, ConditionalFilter filter) throws RemoteException;

    List queryKeyItems(String name, String key, String value, boolean flag) throws RemoteException;

    List queryResult(String name, String key, ConditionalFilter filter) throws RemoteException;

    List queryTopic(String name, String key, String value) throws RemoteException;

    void save(ConditionalPropertyParcel property, ConditionalFilter filter) throws RemoteException;

    List setSessions(ConditionalFilter filter, boolean flag) throws RemoteException;

    void setupmessage(EventParams params, ConditionalFilter filter) throws RemoteException;
}
