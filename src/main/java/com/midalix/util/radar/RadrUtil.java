package com.midalix.util.radar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadrUtil {

    /** The issuer of the gateway currencies that a new account trusts. */
    private static final String DEFAULT_ISSUER = "rH4XBcbU8aYkCTiiRBpmhjXHpKABHbqUKz";

    /** The trust limit a new account gets for each gateway currency. */
    private static final String DEFAULT_LIMIT = "10000000000";

    /**
     * The trust limits an ActiveAccount transaction sets up: one amount (currency, value,
     * issuer, as in RadarTxJson) for each gateway currency of RadarConstant.
     */
    public static List<Map<String, Object>> getDefaultLimits() {
        List<Map<String, Object>> limits = new ArrayList<Map<String, Object>>();
        for (String currency : new String[]{RadarConstant.CURRENCY_CNY, RadarConstant.CURRENCY_USD, RadarConstant.CURRENCY_HKD}) {
            Map<String, Object> limit = new HashMap<String, Object>();
            limit.put("currency", currency);
            limit.put("value", DEFAULT_LIMIT);
            limit.put("issuer", DEFAULT_ISSUER);
            limits.add(limit);
        }
        return limits;
    }
}
