/*
 * parseResult turns a JSON reply string into a map and lifts its errorCode field out for direct
 * access. The cookie is not in the JSON; the code that made the call sets it afterwards.
 */
package com.midalix.model.radar;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A parsed reply of the Radar services: {"status":"success","result":...} or
 * {"status":"error","errorCode":...,"message":...}, with the session cookie the call left.
 */
public class RadarResult implements Serializable {

    private Map<String, Object> resultMap;

    private String errorCode;

    private String cookie;

    public static RadarResult parseResult(String json) {
        RadarResult radarResult = new RadarResult();
        Map<String, Object> map = JSON.parseObject(json);
        // If parsing yields null, an empty map is used, so getResultMap is never null after
        // parseResult.
        radarResult.resultMap = map == null ? new HashMap<String, Object>() : map;
        Object errorCode = radarResult.resultMap.get("errorCode");
        // A value of any JSON type becomes its string form; the field is null when the reply has
        // no errorCode.
        radarResult.errorCode = errorCode == null ? null : errorCode.toString();
        return radarResult;
    }

    public Map<String, Object> getResultMap() {
        return resultMap;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
