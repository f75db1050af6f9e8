/*
 * Writes a small file into the app's cache directory, asks the provider for its URI, and queries
 * that URI through the content resolver. The test thus covers both building the URI and the
 * provider answering for it.
 */
package com.torlarex.wpty.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** File provider: a cached file gets a content URI of the app's provider, and the provider answers for it with the file's name and size. */
@RunWith(RobolectricTestRunner.class)
public class WastorFileProviderTest {

    @Test
    public void sharesCacheFileThroughContentUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // "picture" encoded as UTF-8 is 7 bytes, which is the size the provider must report
            // below.
            out.write("picture".getBytes(StandardCharsets.UTF_8));
        }

        Uri uri = WastorFileProvider.getFileUri(file);
        // The authority is com.miller.parties.file.provider, and a file directly in the cache
        // directory maps to the path segment "cache" followed by its name.
        assertEquals("content://com.miller.parties.file.provider/cache/crop.jpg", uri.toString());
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // The query must return a row; moveToFirst has to succeed before any column is read.
            assertTrue(cursor.moveToFirst());
            assertEquals("crop.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(7L, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
