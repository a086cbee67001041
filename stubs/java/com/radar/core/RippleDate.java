// Stand-in for the Radar client library (com.radar), which no registry serves: ledger dates.
package com.radar.core;

import java.util.Date;

/**
 * A Date counted in seconds since the ledger epoch, 2000-01-01T00:00:00Z.
 */
public class RippleDate extends Date {
    public static final long RIPPLE_EPOCH_MILLIS = 946684800000L;

    private RippleDate(long millis) {
        super(millis);
    }

    public static RippleDate fromSecondsSinceRippleEpoch(Number seconds) {
        return new RippleDate(RIPPLE_EPOCH_MILLIS + seconds.longValue() * 1000L);
    }
}
