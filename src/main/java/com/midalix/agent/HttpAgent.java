/*
 * Routes HTTP calls through a RadarHttpClientAgent instead of opening connections itself. Each
 * call's url, form params, cookie and headers are put into one map under the keys url, map, cookie
 * and header. The map is serialized to JSON with fastjson, DES-encrypted with DES_KEY and passed
 * as a single string. get turns an IOException from packing or from the agent into a
 * RadarException, while the two post methods let it propagate. One static agent instance serves
 * every call.
 */
package com.midalix.agent;

import com.alibaba.fastjson.JSON;
import com.midalix.model.other.DES;
import com.midalix.util.RadarHttpClient;
import com.midalix.util.radar.service.RadarHttpClientAgent;
import com.midalix.util.radar.service.impl.RadarHttpClientAgentImpl;
import com.radar.core.exception.RadarException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Packs a request (url, params, cookie, headers) into DES-encrypted JSON and hands it to the
 * RadarHttpClientAgent, which decrypts it and makes the call.
 */
public class HttpAgent {

    /**
     * Must be at least 8 bytes in UTF-8, since DESKeySpec takes its key from the first 8 bytes;
     * the side that reads the message needs the same key.
     */
    private static final String DES_KEY = "CHANGEME";

    private static final RadarHttpClientAgent agent = new RadarHttpClientAgentImpl();

    public static RadarHttpClient.Response get(String url, String cookie) throws RadarException {
        try {
            return agent.get(message(url, null, cookie, null));
        } catch (IOException e) {
            throw new RadarException(e.getMessage());
        }
    }

    public static RadarHttpClient.Response postByResponse(String url, Map params, String cookie) throws IOException {
        return agent.postByResponse(message(url, params, cookie, null));
    }

    public static RadarHttpClient.Response postByResponseSetHeader(String url, Map params, String cookie, Map headers) throws IOException {
        return agent.postByResponseSetHeader(message(url, params, cookie, headers));
    }

    private static String message(String url, Map params, String cookie, Map headers) throws IOException {
        Map<String, Object> msg = new HashMap<String, Object>();
        msg.put("url", url);
        msg.put("map", params);
        msg.put("cookie", cookie);
        msg.put("header", headers);
        try {
            // Any encryption failure is wrapped in an IOException, so callers handle a single
            // checked exception type.
            return DES.encrypt(JSON.toJSONString(msg), DES_KEY);
        } catch (Exception e) {
            throw new IOException("agent message could not be encrypted", e);
        }
    }
}
