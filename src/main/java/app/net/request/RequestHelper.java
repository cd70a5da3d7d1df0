/*
 * Shortcuts that build a GET request, with optional query parameters and headers, and enqueue it
 * straight away.
 */
package app.net.request;

import java.util.Map;

public class RequestHelper {

    public static void get(String url, ResultCallback callback) {
        getWithParams(url, null, null, callback);
    }

    public static void getWithParams(String url, Map<String, String> params, Map<String, String> headers, ResultCallback callback) {
        new HttpRequest(HttpRequest.GET, url, params, headers, callback).enqueue();
    }

}
