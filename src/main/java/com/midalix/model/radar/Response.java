/*
 * Wraps a JSON reply string. The constructor parses the string into the top-level map data and
 * lifts the nested result object out of it. The two status checks each read status at one of those
 * two levels.
 */
package com.midalix.model.radar;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 服务器返回参数结果
 *
 */
public class Response  {

    /**
     * 返回数据对象
     */
    private Map<String, Object> result;
    private Map<String, Object> data;
    public Map<String, Object> getResult() {
        return result;
    }

    /**
     * This leaves data null, so isSuccess stays false even after setResult; only resultIsSuccess
     * sees a result set this way.
     */
    public Response() {
    }
    public Response(String responseStr) {
        data = JSON.parseObject(responseStr, Map.class);
        if(data!=null && data.containsKey("result")){
            // A result value that is not a JSON object fails this cast; when the key is absent,
            // result stays null and resultIsSuccess returns false.
            result = (Map<String, Object>)data.get("result");
        }
    }
    public void setResult(Map<String, Object> result) {
        this.result = result;
    }


    /**
     * 是否交易成功
     * @return
     */
    public boolean isSuccess() {
        if (data != null && data.containsKey("status")) {
            // For {"status":"success","result":{"status":"fail"}}, this returns true while
            // resultIsSuccess returns false; the match is exact and case-sensitive.
            return "success".equals(data.get("status"));
        } else {
            return false;
        }
    }
    public boolean resultIsSuccess() {
        if (result != null && result.containsKey("status")) {
            return "success".equals(result.get("status"));
        } else {
            return false;
        }
    }
}
