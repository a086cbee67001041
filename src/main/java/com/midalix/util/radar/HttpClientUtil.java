package com.midalix.util.radar;

import com.midalix.util.RadarHttpClient;

public class HttpClientUtil {

    /**
     * Posts body as it is and gives the reply body.
     */
    public static String post(String url, String body) {
        return RadarHttpClient.postByWriteData(url, body, null).getResponseString();
    }
}
