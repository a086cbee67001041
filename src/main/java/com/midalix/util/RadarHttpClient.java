/*
 * Sends HTTP requests over HttpURLConnection, and every public call ends in send. A call is either
 * a GET with no body, or a POST with raw data or a form body built by formData. send attaches the
 * given cookie and headers and reads the whole reply body, even on error statuses. It collects
 * Set-Cookie headers as HttpCookie objects and returns both in a Response. Response.getCookie then
 * picks cookies by domain and name and joins them into a Cookie header value for the next call.
 */
package com.midalix.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * Plain HTTP client of the Radar services: sends the session cookie it is given and keeps the
 * cookies that the reply sets.
 */
public class RadarHttpClient {

    /**
     * The timeout is in milliseconds and applies both to connecting and to each read, so a stalled
     * read fails after 30 seconds.
     */
    private static final int TIMEOUT = 30000;

    /**
     * data goes out as the body unchanged, yet send still labels it form-urlencoded because the
     * body is not null.
     */
    public static Response postByWriteData(String url, String data, String cookie) {
        try {
            return send("POST", url, data, cookie, null, new NullHostNameVerifier());
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so callers of postByWriteData and get see
            // UncheckedIOException, while the postByResponse methods declare IOException.
            throw new UncheckedIOException(e);
        }
    }

    public static Response get(String url, String cookie) {
        try {
            return send("GET", url, null, cookie, null, new NullHostNameVerifier());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Response postByResponse(String url, Map<String, ?> params, String cookie) throws IOException {
        return postByResponseSetHeader(url, params, cookie, null);
    }

    public static Response postByResponseSetHeader(String url, Map<String, ?> params, String cookie, Map<String, String> headers) throws IOException {
        return send("POST", url, formData(params), cookie, headers, new NullHostNameVerifier());
    }

    /**
     * The form encoding of params; a null value goes as empty.
     */
    static String formData(Map<String, ?> params) throws IOException {
        // A map of a=1, b="x y" and c=null gives a=1&b=x+y&c=. Pairs follow the map's iteration
        // order, and a null map gives an empty string.
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                Object value = entry.getValue();
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
            }
        }
        return body.toString();
    }

    static Response send(String method, String url, String body, String cookie, Map<String, String> headers, HostnameVerifier verifier) throws IOException {
        URL target = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        // Only https connections take the verifier; plain http connections ignore it.
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setHostnameVerifier(verifier);
        }
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod(method);
        // A POST always has a non-null body, even an empty one from a null map, so it always gets
        // this Content-Type.
        if (body != null) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        }
        // Caller headers are set after Content-Type, so a Content-Type given in headers replaces
        // it. The Cookie set just below overrides any Cookie header passed in.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // A null or empty cookie sends no Cookie header.
        if (cookie != null && cookie.length() > 0) {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            // setDoOutput must come before getOutputStream, and the body must be written before
            // the status is read.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request if it has not gone out yet.
        int status = connection.getResponseCode();
        // For statuses of 400 and above, getInputStream would throw, so the error stream is read
        // instead. It can be null when there is no body, which the check below handles.
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, and the loop also stops on 0.
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    content.write(buffer, 0, n);
                }
            }
        }
        List<HttpCookie> cookies = new ArrayList<HttpCookie>();
        // Header names are matched case-insensitively. The status line's entry has a null key,
        // which equalsIgnoreCase treats as no match.
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                continue;
            }
            for (String setCookie : header.getValue()) {
                for (HttpCookie httpCookie : HttpCookie.parse(setCookie)) {
                    // A cookie without a Domain attribute gets the request's host, so getCookie
                    // can match it and never sees a null domain.
                    if (httpCookie.getDomain() == null) {
                        httpCookie.setDomain(target.getHost());
                    }
                    cookies.add(httpCookie);
                }
            }
        }
        // The body is decoded as UTF-8, whatever charset the reply declares.
        return new Response(status, new String(content.toByteArray(), StandardCharsets.UTF_8), cookies);
    }

    public static class Response {
        private final int status;
        private final String responseString;
        private final List<HttpCookie> cookies;

        Response(int status, String responseString, List<HttpCookie> cookies) {
            this.status = status;
            this.responseString = responseString;
            this.cookies = cookies;
        }

        public String getResponseString() {
            return responseString;
        }

        /**
         * The cookies this reply set for domain (or a domain below it) as one Cookie header
         * value; with a name, only that cookie. Null when there is none.
         */
        public String getCookie(String domain, String name) {
            StringBuilder value = new StringBuilder();
            for (HttpCookie cookie : cookies) {
                // A leading dot is dropped before comparing. For domain b.c, cookies for .b.c and
                // x.b.c match, while xb.c does not.
                String cookieDomain = cookie.getDomain().startsWith(".") ? cookie.getDomain().substring(1) : cookie.getDomain();
                boolean domainMatches = cookieDomain.equalsIgnoreCase(domain) || cookieDomain.toLowerCase().endsWith("." + domain.toLowerCase());
                if (domainMatches && (name == null || name.equals(cookie.getName()))) {
                    // Pairs are joined with "; ", for example sid=1; lang=en, which is the form of
                    // a Cookie request header.
                    if (value.length() > 0) {
                        value.append("; ");
                    }
                    value.append(cookie.getName()).append('=').append(cookie.getValue());
                }
            }
            // With no match, the result is null rather than an empty string.
            return value.length() == 0 ? null : value.toString();
        }

        @Override
        public String toString() {
            return "Response{status=" + status + ", cookies=" + cookies + ", body=" + responseString + '}';
        }
    }
}
