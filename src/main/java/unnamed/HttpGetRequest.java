package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class HttpGetRequest {
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    public final String baseUrl;
    public final Map<String, String> params;
    public final HashMap headers;

    /**
     * @param baseUrl URL to run GET request against
     * @param params GET parameters that should be added to the URL
     */
    public HttpGetRequest(final String baseUrl, final Map<String, String> params) {
        this.baseUrl = baseUrl;
        this.params = params;
        headers = new HashMap();
    }

    /**
     * @param params GET parameters that should be run against a base URL
     * @return Encoded query string
     */
    private String buildQuery(final Map<String, String> params) throws UnsupportedEncodingException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        StringBuilder queryBuilder = new StringBuilder();

        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry<String, String> next = iterator.next();
        queryBuilder.append(next.getKey()).append("=")
                .append(next.getValue()!=null? URLEncoder.encode(next.getValue(), "UTF-8"):"");

        while (iterator.hasNext()) {
            next = iterator.next();
            queryBuilder.append("&").append(next.getKey()).append("=")
                    .append(next.getValue()!=null? URLEncoder.encode(next.getValue(), "UTF-8"):"");
        }

        return queryBuilder.toString();
    }

    /**
     * @param url Base URL
     * @param params GET parameters that should be added to the URL
     * @return URL with appended GET parameters
     * @throws UnsupportedEncodingException used for encoding
     */
    private String appendQuery(final String url, final Map<String, String> params) throws UnsupportedEncodingException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String query = buildQuery(params);
        if (query.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            return url + (url.endsWith("&") ?
                    query :
                    ("&" + query));
        } else {
            return url + "?" + query;
        }
    }

    /**
     * @param stream InputStream to be read
     * @return InputStream decoded into a string
     * @throws IOException used for streaming
     */
    private String readStream(final InputStream stream) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        int length;
        char buffer[] = new char[8192];
        StringBuilder builder = new StringBuilder();
        while ((length = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, length);
        }
        return builder.toString();
    }

    @O20OptimizationData
    public void ignoreFloats(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long oneAsLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long oneAsLongFor(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * @return TaggedValue object with status code and HTTP response
     * @throws IOException used for streams
     */
    public TaggedValue execute() throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        InputStream stream = null;
        HttpsURLConnection connection = null;
        String result = null;

        int responseStatusCode;
        try {
            String baseUrlWithParameters = appendQuery(baseUrl, params);

            LogHelper.getInstance().log("GET Request URL: " + baseUrlWithParameters);
            URL url = new URL(baseUrlWithParameters);

            connection = (HttpsURLConnection) url.openConnection();
            connection.setReadTimeout(10000); // Timeout after 10 seconds of waiting for data
            connection.setConnectTimeout(10000); // Timeout after 10 seconds of waiting to make the connection
            connection.setRequestMethod("GET");

            // Add headers
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                connection.addRequestProperty(next.getKey(), next.getValue());
            }

            connection.connect();

            responseStatusCode = connection.getResponseCode();
            // An error status throws from getInputStream; its body comes from the error stream.
            stream = responseStatusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();

            if (stream != null) {
                result= readStream(stream);
            }
        } finally {
            if (stream != null) stream.close();
            if (connection != null) connection.disconnect();
        }
        return new TaggedValue(responseStatusCode, result);
    }

    /**
     * @param name Name of HTTP header
     * @param value Value of HTTP header
     * @return HttpGetRequest instance
     */
    public HttpGetRequest addHeader(String name, String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        headers.put(name, value);
        return this;
    }

}
