package com.midalix;

import com.alibaba.fastjson.JSONObject;
import com.midalix.model.radar.RadarResult;
import com.midalix.util.radar.RadarTradeUtil;
import org.junit.BeforeClass;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/** Starts the stand-ins of stubs/ in-process and gives each test a fresh logged-in user. */
public abstract class StandInCase {
    static final AtomicInteger users = new AtomicInteger();

    @BeforeClass
    public static void startStandIns() throws Exception {
        stubs.StandIns.start();
    }

    static String newName() {
        return "user" + users.incrementAndGet();
    }

    /** Registers name with password "pw-1" and pay password "pay-1", then logs in. */
    static RadarResult login(String name) {
        ok(RadarTradeUtil.register(name, "pw-1", "pay-1", name + "@example.org", null, null));
        return RadarTradeUtil.userLogin(name, "pw-1", null);
    }

    static JSONObject ok(RadarResult result) {
        assertEquals(String.valueOf(result.getResultMap()), "success", result.getResultMap().get("status"));
        return (JSONObject) result.getResultMap().get("result");
    }

    static String error(RadarResult result) {
        assertEquals("error", result.getResultMap().get("status"));
        return result.getErrorCode();
    }
}
