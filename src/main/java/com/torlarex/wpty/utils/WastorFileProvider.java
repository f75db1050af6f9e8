/*
 * Builds content URIs with the AndroidX FileProvider under the authority package name plus
 * ".file.provider". Files outside its configured paths make getUriForFile throw.
 */
package com.torlarex.wpty.utils;

import android.net.Uri;

import com.torlarex.wpty.WastorApplication;

import java.io.File;

public class WastorFileProvider extends androidx.core.content.FileProvider {

    public static Uri getFileUri(File file) {
        return androidx.core.content.FileProvider.getUriForFile(WastorApplication.getInstance(), WastorApplication.getInstance().getPackageName() + ".file.provider", file);
    }
}
