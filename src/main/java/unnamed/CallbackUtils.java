/*
 * Static entry point that takes a UserRefreshListener and returns without acting on it.
 */
package unnamed;

public final class CallbackUtils {
  public static void handle(UserInfoManager.UserRefreshListener callback) {}
  
}
