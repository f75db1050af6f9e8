/*
 * Passes a held callback object to onResult for a ServiceClient, then lets it go. deliver reads
 * the callback under this object's lock, calls onResult outside that lock, and sets reused so a
 * later deliver logs a warning. It then calls unregister, which nulls the callback and removes the
 * proxy from the owner's shared proxy list while holding that list's lock.
 */
package unnamed;

import android.util.Log;

public abstract class CallbackProxy {
  public final ServiceClient owner;
  
  public Object callback;
  
  public boolean reused;
  
  public CallbackProxy(ServiceClient client, Object callback) {
    this.owner = client;
    this.callback = callback;
    this.reused = false;
  }
  
  public abstract void onResult(Object callback);
  
  public abstract void onFailure();
  
  public final void deliver() {
    Object callback;
    synchronized (this) {
      callback = this.callback;
      if (this.reused)
        Log.w("GmsClient", "Callback proxy " + toString() + " being reused. This is not safe."); 
    } 
    // A callback already nulled by clearCallback or unregister skips onResult, but the proxy is
    // still marked and removed.
    if (callback != null)
      onResult(callback); 
    synchronized (this) {
      this.reused = true;
    } 
    unregister();
  }
  
  public final void clearCallback() {
    synchronized (this) {
      this.callback = null;
    } 
  }
  
  public final void unregister() {
    clearCallback();
    synchronized (ServiceClient.getCallbackProxies(this.owner)) {
      ServiceClient.getCallbackProxies(this.owner).remove(this);
    } 
  }
}
