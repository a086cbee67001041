package com.midalix.util;

import java.io.IOException;
import java.util.Map;

/**
 * Form posts whose https connections have SSLSkipSNIHostnameVerifier for their host name verifier.
 */
public class HttpXmlClient {

    public static String post(String url, Map<String, ?> params) throws IOException {
        return RadarHttpClient.send("POST", url, RadarHttpClient.formData(params), null, null, new SSLSkipSNIHostnameVerifier()).getResponseString();
    }
}
