/*
 * Forwards a request string to RadarWebSocketClient and logs both the request and the reply. Any
 * failure is wrapped in an APIException that carries the request text.
 */
package com.midalix.util.radar.service.impl;

import com.midalix.util.radar.service.RadarWebSocketClientAgent;
import com.radar.client.api.exception.APIException;
import com.radar.client.ws.RadarWebSocketClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RadarWebSocketClient服务接口实现类
 */
public class RadarWebSocketClientAgentImpl implements RadarWebSocketClientAgent {
    private Logger logger = LoggerFactory.getLogger(RadarWebSocketClientAgentImpl.class);

    public String request(String data) throws APIException {
        try {
            System.out.println(data);
            logger.info("req:"+data);
            String res = RadarWebSocketClient.request(data);
            logger.info("res:"+res);
            return res;
        }catch (Exception e){
            logger.error("Req:"+data,e);
            e.printStackTrace();
            // The caught exception survives only as text, in this message and in the error log
            // above, because the constructor receives just a string.
            throw new APIException("Req:" + data + " failed: " + e);
        }
    }
}
