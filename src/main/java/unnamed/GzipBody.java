/*
 * Wraps a request body with its url and content type as a ResourceSource. openStream exposes the
 * raw bytes, while getRequestInfo gzips them in memory and builds a response record from the
 * compressed bytes and the url. A null or zero-length body makes both return null, and getKey
 * returns the content type.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GzipBody implements ResourceSource {
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;
    public final byte[] body;
    public final String contentType;
    public final String url;

    @Override
    public String getKey() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.contentType;
    }

    public GzipBody(String url, String contentType, byte[] body) {
        this.url = url;
        this.contentType = contentType;
        this.body = body;
    }

    /**
     * Returns null for an empty body or when writing fails with IOException; getRequestInfo treats
     * null as no result.
     */
    private byte[] gzipBody() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (isBodyEmpty()) {
            return null;
        }
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream)) {
            gzipOutputStream.write(this.body);
            // finish writes the remaining compressed data and the gzip trailer before toByteArray
            // reads the buffer. Without it the returned bytes would be incomplete, because the
            // streams are closed only after the return value is taken.
            gzipOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private boolean isBodyEmpty() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        byte[] bytes = this.body;
        return bytes == null || bytes.length == 0;
    }

    @O20OptimizationData
    public void touchSign(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long signLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float signFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public Telemetry.Response.ResponseBuilder getRequestInfo() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        byte[] gzipBody = gzipBody();
        // No builder is created when compression produced nothing.
        if (gzipBody == null) {
            return null;
        }
        return ((Telemetry.Response.ResponseBuilder) null).builder().body(gzipBody).url(this.url).build();
    }

    @Override
    public InputStream openStream() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (isBodyEmpty()) {
            return null;
        }
        // The stream reads the uncompressed body array directly, so it reflects later changes to
        // that array.
        return new ByteArrayInputStream(this.body);
    }
}
