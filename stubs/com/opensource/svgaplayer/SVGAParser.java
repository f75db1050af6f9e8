// Stand-in for the SVGA player's parser (not served; it renders vector animations): it reads the source
// from the app's assets or over HTTP on a background thread and hands its bytes on as an SVGAVideoEntity;
// nothing is decoded.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Context context;

    public interface ParseCompletion {
        void onParsed(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void parseAsset(final String name, final ParseCompletion listener) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getAssets().open(name)) {
                    listener.onParsed(new SVGAVideoEntity(readAll(in)));
                } catch (IOException e) {
                    listener.onError();
                }
            }
        });
    }

    public void parseUrl(final URL url, final ParseCompletion listener) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = url.openStream()) {
                    listener.onParsed(new SVGAVideoEntity(readAll(in)));
                } catch (IOException e) {
                    listener.onError();
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
