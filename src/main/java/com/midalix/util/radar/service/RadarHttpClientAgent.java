/*
 * Declares four HTTP request operations, each taking one message string and returning a
 * RadarHttpClient.Response; the implementing class unpacks that string into the request's URL,
 * body and cookie.
 */
package com.midalix.util.radar.service;

import com.midalix.util.RadarHttpClient;
import com.radar.core.exception.RadarException;

import java.io.IOException;

/**
 * RadarHttpClient服务接口
 *
 */
public interface RadarHttpClientAgent {
    RadarHttpClient.Response postByWriteData(String msg) throws RadarException;
    RadarHttpClient.Response get(String msg) throws RadarException;
    RadarHttpClient.Response postByResponse(String msg) throws IOException;
    RadarHttpClient.Response postByResponseSetHeader(String msg) throws IOException;
}
