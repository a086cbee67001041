// Stand-in for the Radar client library (com.radar), which no registry serves: its exception type.
package com.radar.core.exception;

public class RadarException extends Exception {
    public RadarException(String message) {
        super(message);
    }
}
