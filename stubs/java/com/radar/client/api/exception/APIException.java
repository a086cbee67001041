// Stand-in for the Radar client library (com.radar), which no registry serves: its API exception.
package com.radar.client.api.exception;

public class APIException extends Exception {
    public APIException(String message) {
        super(message);
    }
}
