/*
 * Reads HTTP bodies as UTF-8 text. getWebMethod opens a GET with ten-second connect and read
 * timeouts and returns the body only for status 200. readAll, also used by HttpRequest.post,
 * copies a stream into memory in 4096-byte chunks and closes it.
 */
package com.example.kssdkkit.https_new;

import com.example.kssdkkit.log.FloggerPlus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * GET the url and return the body; "" on any failure.
     */
    public static String getWebMethod(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200, including other 2xx codes, yields "", the same as a
            // failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            return readAll(conn.getInputStream());
        } catch (Exception e) {
            FloggerPlus.e(e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The whole body is buffered before decoding, so a multibyte character split across
            // two chunks still decodes correctly.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when a read throws.
            in.close();
        }
    }
}
