/*
 * Writes a 300-byte zero-filled file into the decoder's cache directory and feeds those bytes to
 * the decoder as one played buffer. It then stops the decoder and polls until the whole cache
 * directory is gone.
 */
package com.torlarex.wpty.agora;

import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import unnamed.WastorConstants;

/** Accompaniment decoder: takes a played buffer in chunks, and stopping it clears the decoder cache. */
@RunWith(RobolectricTestRunner.class)
public class WastorAccDecoderTest {

    @Test
    public void decodesBufferAndStopClearsCache() throws Exception {
        File cache = new File(WastorConstants.decoderCachePath);
        cache.mkdirs();
        File piece = new File(cache, "acc.pcm");
        Files.write(piece.toPath(), new byte[300]);

        // The callback returns kotlin.Unit.INSTANCE because the constructor takes a Kotlin
        // function.
        WastorAccDecoder decoder = new WastorAccDecoder((path, size) -> kotlin.Unit.INSTANCE);
        decoder.onDataCallback(Files.readAllBytes(piece.toPath()));
        assertTrue(cache.exists());
        decoder.stop();
        Await.until(() -> !cache.exists());
    }
}
