/*
 * Indexes the offers from a JSON response by their "seq" value, so a single offer map can be
 * fetched by that sequence.
 */
package com.midalix.model.radar;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Offers implements Serializable {
    private Map<String, Object> offerMap = new HashMap<>();

    /**
     * Reads result.offers from the JSON. A missing result or offers list yields an empty Offers,
     * and an offer without seq throws NullPointerException.
     */
    public static Offers parseData(String data) {
        Offers offers = new Offers();
        Map<String, Object> dataMap = JSON.parseObject(data, Map.class);
        Map<String, Object> resultMap = (Map<String, Object>) dataMap.get("result");
        if (resultMap != null) {
            List<Map> offerList = (List<Map>) resultMap.get("offers");
            if (offerList != null) {
                for (Map m : offerList) {
                    String seq = m.get("seq").toString();
                    offers.addOffer(seq, m);
                }
            }
        }
        return offers;
    }

    /**
     * Returns null for an unknown seq.
     */
    public Map findOffer(String seq) {
        return (Map) offerMap.get(seq);
    }

    public void addOffer(String seq, Object o) {
        offerMap.put(seq, o);
    }
}
