// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): MessageDialog (Messenger share),
// which behaves as the share dialog.
package com.facebook.share.widget;

import android.app.Activity;

public class MessageDialog extends ShareDialog {
    public MessageDialog(Activity activity) {
        super(activity);
    }
}
