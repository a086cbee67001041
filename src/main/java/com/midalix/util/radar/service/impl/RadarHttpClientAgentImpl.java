/*
 * Each method decrypts its message with DES using the shared desKey and parses the result as JSON.
 * From that JSON it reads the URL, the cookie and, depending on the method, a body string, a form
 * map or a header map. It then passes these to the matching static RadarHttpClient call. Any
 * failure in decryption, parsing or the request is printed and becomes a null return, so callers
 * see null rather than an exception.
 */
package com.midalix.util.radar.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midalix.model.other.DES;
import com.midalix.util.RadarHttpClient;
import com.midalix.util.radar.service.RadarHttpClientAgent;
import com.radar.core.exception.RadarException;

import java.io.IOException;
import java.util.Map;

/**
 * RadarHttpClient服务接口实现类
 */
public class RadarHttpClientAgentImpl implements RadarHttpClientAgent {
    /**
     * Key that every method uses to decrypt its message, so the sender must encrypt with this same
     * key.
     */
    private String desKey = "CHANGEME";
    public RadarHttpClient.Response postByWriteData(String msg) throws RadarException {
        try {
            String jsonMsg = DES.decrypt(msg,desKey);
            // Expects a JSON object with url, data and cookie fields; a missing field is passed on
            // as null.
            Map<String, String> msgMap = JSON.parseObject(jsonMsg, Map.class);
            String url = msgMap.get("url");
            String data = msgMap.get("data");
            String cookie = msgMap.get("cookie");
            return RadarHttpClient.postByWriteData(url, data, cookie);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    public RadarHttpClient.Response get(String msg) throws RadarException {
        try {
            String jsonMsg = DES.decrypt(msg,desKey);
            Map<String, String> msgMap = JSON.parseObject(jsonMsg, Map.class);
            String url = msgMap.get("url");
            String cookie = msgMap.get("cookie");
            return RadarHttpClient.get(url, cookie);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    public RadarHttpClient.Response postByResponse(String msg) throws IOException {
        try {
            String jsonMsg = DES.decrypt(msg,desKey);
            JSONObject msgMap = JSON.parseObject(jsonMsg);
            String url = msgMap.getString("url");
            // The map field must be a nested JSON object; getObject converts it into a Map before
            // it is forwarded.
            Map<String, String> map = (Map<String, String>)msgMap.getObject("map", Map.class);
            String cookie = msgMap.getString("cookie");
            return RadarHttpClient.postByResponse(url, map, cookie);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public RadarHttpClient.Response postByResponseSetHeader(String msg) throws IOException {
        try {
            String jsonMsg = DES.decrypt(msg,desKey);
            Map<String, Object> msgMap = JSON.parseObject(jsonMsg, Map.class);
            // A missing url makes toString throw, which the catch turns into a null return, while
            // cookie may be absent and is then passed as null.
            String url = msgMap.get("url").toString();
            Map<String, String> map = (Map<String, String>)msgMap.get("map");
            String cookie = msgMap.get("cookie") != null ? msgMap.get("cookie").toString() : null;
            Map<String, String> header = (Map<String, String>) msgMap.get("header");

            return RadarHttpClient.postByResponseSetHeader(url, map, cookie,header);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }
}
