// Stand-in for the renamed FacebookSdk facade (the Facebook SDK needs the Facebook app and servers): the SDK version and
// whether an activity result belongs to a Facebook login (its request code, as FacebookLoginManager uses it).
package unnamed;

public final class SdkVersion {

    public static String getVersion() {
        return "16.3.0";
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= FacebookLoginManager.LOGIN_REQUEST_CODE && requestCode < FacebookLoginManager.LOGIN_REQUEST_CODE + 100;
    }
}
