/*
 * Wraps a parsed JSON reply as a map and keeps its nested result object separately. Success is
 * reported only when the status at either level is exactly "success".
 */
package com.midalix.util.radar;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class Response 
{
	private Map<String, Object> result;
	private Map<String, Object> data;

	public Map<String, Object> getResult() {
		return result;
	}

	public Response() {
	}
	/**
	 * 构造函数
	 * @param responseStr Json数据
	 */
    @SuppressWarnings("unchecked")
	public Response(String responseStr) {
    	data = JSON.parseObject(responseStr, Map.class);
    	// result stays null when the text parses to null or has no result key; a result that is
    	// not a JSON object fails the cast.
    	if(data != null && data.containsKey("result")){
    		result = (Map<String, Object> )data.get("result");
    	}
    }

	public void setResult(Map<String, Object> result) {
		this.result = result;
	}

	public boolean isSuccess() {
		if(data!=null && data.containsKey("status")){
			return "success".equals(data.get("status"));
		}
		return false;
	}
	public boolean resultIsSuccess(){
		if(result!=null && result.containsKey("status")){
			return "success".equals(result.get("status"));
		}
		return false;
	}
}
