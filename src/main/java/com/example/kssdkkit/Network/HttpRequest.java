/*
 * The first post opens a connection, writes the params as a UTF-8 form body and reads the reply
 * through HttpUtils.readAll. get appends the same encoding as a query string and fetches through
 * HttpUtils.getWebMethod. The typed post and get pass the body to parse, which uses GsonUtil and
 * turns a parse exception into null. Failures are logged with FloggerPlus.e, not thrown.
 */
package com.example.kssdkkit.Network;

import com.example.kssdkkit.https_new.HttpUtils;
import com.example.kssdkkit.log.FloggerPlus;
import com.example.kssdkkit.tools.GsonUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form-encoded POST and plain GET to the backend.
 */
public class HttpRequest {

    /**
     * Returns the body; on failure a text that contains "exception".
     */
    public static String post(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds to connect plus ten to read, so a dead backend fails within about twenty
            // seconds instead of blocking the calling thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(encode(params).getBytes("UTF-8"));
            }
            // For a status of 400 or more getInputStream throws, so an error reply comes back as
            // the exception text, not its body.
            return HttpUtils.readAll(conn.getInputStream());
        } catch (Exception e) {
            FloggerPlus.e(e);
            return "exception: " + e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Parses the body of a POST; null on failure.
     */
    public static <T> T post(String url, Map<String, String> params, Class<T> clazz) {
        return parse(post(url, params), clazz);
    }

    public static <T> T get(String url, Map<String, String> params, Class<T> clazz) {
        String query = encode(params);
        // Joins with & when the url already has a query: "/a?x=1" with {k=v} gives "/a?x=1&k=v";
        // no params leave the url unchanged.
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        // getWebMethod gives "" on failure, and Gson returns null for empty input, so the caller
        // sees null.
        return parse(HttpUtils.getWebMethod(full), clazz);
    }

    private static <T> T parse(String body, Class<T> clazz) {
        try {
            return GsonUtil.GsonToBean(body, clazz);
        } catch (Exception e) {
            FloggerPlus.e(e);
            return null;
        }
    }

    /**
     * Entries appear in the map's iteration order; a null map gives "".
     */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    // A null value is sent as an empty field: {name=null} gives "name=";
                    // URLEncoder writes a space as "+".
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                // The platform must support UTF-8, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
