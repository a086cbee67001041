/*
 * Declares one operation that sends a data string and returns the reply text.
 */
package com.midalix.util.radar.service;

import com.radar.client.api.exception.APIException;

/**
 * RadarWebSocketClient服务接口
 */
public interface RadarWebSocketClientAgent {
    String request(String data) throws APIException;
}
