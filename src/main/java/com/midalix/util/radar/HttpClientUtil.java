package com.midalix.util.radar;

import com.midalix.util.RadarHttpClient;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

public class HttpClientUtil {

    /**
     * Posts params as form fields and gives the reply body.
     */
    public static String post(String url, Map<String, ?> params) {
        try {
            return RadarHttpClient.postByResponse(url, params, null).getResponseString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
