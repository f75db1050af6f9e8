// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): FacebookSdk, the SDK version and
// whether an activity result belongs to a Facebook login (its request code, as LoginManager uses it).
package com.facebook;

public final class FacebookSdk {
    private static final int CALLBACK_REQUEST_CODE_OFFSET = 64206;

    public static String getVersion() {
        return "16.3.0";
    }

    public static int getCallbackRequestCodeOffset() {
        return CALLBACK_REQUEST_CODE_OFFSET;
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= CALLBACK_REQUEST_CODE_OFFSET && requestCode < CALLBACK_REQUEST_CODE_OFFSET + 100;
    }
}
