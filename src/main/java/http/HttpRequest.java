/*
 * Performs one HTTPS GET request. execute builds the final URL from params through appendQuery and
 * buildQuery, and opens an HttpsURLConnection with 10-second connect and read timeouts. It then
 * applies the headers collected by addHeader and reads the body as UTF-8 through readStream.
 * Headers must be added before execute or they are not sent. The stream and connection are closed
 * in a finally block whether or not the request succeeds.
 */
package http;

import logging.LogManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {
    public static final String METHOD_GET = "GET";
    public static final int TIMEOUT_MS = 10 * 1000;
    public static final int BUFFER_SIZE = 8 * 1024;

    public final String url;
    public final Map<String, String> params;
    public final Map<String, String> headers = new HashMap<>();

    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    /**
     * Joins the entries as key=value pairs separated by &, in the map's iteration order. A null
     * value becomes an empty string, so {a=1, b=null} gives a=1&b=. An empty map gives an empty
     * string.
     */
    public final String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();

        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        if (!it.hasNext()) {
            return "";
        }
        Map.Entry<String, String> entry = it.next();
        sb.append(entry.getKey()).append("=").append(entry.getValue() != null ? entry.getValue() : "");

        while (it.hasNext()) {
            entry = it.next();
            sb.append("&").append(entry.getKey()).append("=").append(entry.getValue() != null ? entry.getValue() : "");
        }

        return sb.toString();
    }

    public final String appendQuery(String url, Map<String, String> params) {
        String query = buildQuery(params);
        // An empty query leaves the URL unchanged. If the URL already has a '?', the query is
        // joined with '&' unless the URL already ends with one, so /p?x=1 plus a=1 gives
        // /p?x=1&a=1.
        if (query.isEmpty()) return url;

        if (url.contains("?")) {
            if (!url.endsWith("&")) query = "&" + query;
            return url + query;
        } else {
            return url + "?" + query;
        }
    }

    public HttpResponse execute() throws IOException {
        InputStream responseStream = null;
        HttpsURLConnection conn = null;
        String responseBody = null;
        int code;
        try {
            String requestUrl = appendQuery(url, params);
            LogManager.getInstance().log("GET Request URL: " + requestUrl);
            // This local url shadows the url field for the rest of the try block.
            URL url = new URL(requestUrl);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setRequestMethod(METHOD_GET);

            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.addRequestProperty(header.getKey(), header.getValue());
            }

            conn.connect();
            code = conn.getResponseCode();

            // For error status codes, HttpURLConnection's getInputStream throws, so the
            // IOException propagates after cleanup and no response is returned.
            responseStream = conn.getInputStream();
            if (responseStream != null) {
                responseBody = readStream(responseStream);
            }
        } finally {
            if (responseStream != null) responseStream.close();
            if (conn != null) conn.disconnect();
        }

        return new HttpResponse(code, responseBody);
    }

    /**
     * Replaces any earlier value for the same key and returns this, so calls can be chained.
     */
    public HttpRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public HttpRequest addHeader(Map.Entry<String, String> header) {
        return addHeader(header.getKey(), header.getValue());
    }

    public final String readStream(InputStream in) throws IOException {
        // Decodes as UTF-8 and copies in chunks of BUFFER_SIZE chars until read returns -1 at the
        // end of the stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        int nRead;
        char[] data = new char[BUFFER_SIZE];
        StringBuilder sb = new StringBuilder();
        while ((nRead = reader.read(data)) != -1) {
            sb.append(data, 0, nRead);
        }
        return sb.toString();
    }
}
