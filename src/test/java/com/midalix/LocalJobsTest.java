/*
 * Builds signatures, transaction JSON and model beans locally and checks them against fixed
 * expectations. GATEWAY and BLACKHOLE, and the amount() and gateway() builders, are shared with
 * the other tests through static import and package access.
 */
package com.midalix;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midalix.model.radar.AccountInfo;
import com.midalix.model.radar.AccountLines;
import com.midalix.model.radar.LimitAmount;
import com.midalix.model.radar.RadarAccountTx;
import com.midalix.model.radar.RadarAccountTxList;
import com.midalix.model.radar.RadarCurrencyPair;
import com.midalix.model.radar.RadarGateway;
import com.midalix.util.Config;
import com.midalix.util.encoders.Hex;
import com.midalix.util.radar.RadarTxJson;
import com.midalix.util.radar.RadarTradeUtil;
import com.midalix.util.radar.SystemUtil;
import com.radar.btc.ECKey;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.*;

/**
 * What needs no server: signing with the configured key, transaction JSON, address checks and
 * rounding, the model beans' rules, and reading a history list.
 */
public class LocalJobsTest {
    /**
     * Same text as RadrUtil's default issuer.
     */
    static final String GATEWAY = "rH4XBcbU8aYkCTiiRBpmhjXHpKABHbqUKz";
    static final String BLACKHOLE = "rrrrrrrrrrrrrrrrrrrrVFngv46";

    @Test
    public void signDataVerifiesWithTheConfiguredKey() {
        String sig = RadarTradeUtil.signData("hello radar");
        // The public key is derived from priv_key, and a key holding only that public key does the
        // verifying, so the signature must come from the configured key.
        ECKey key = new ECKey(null, new ECKey(Hex.decode(Config.getValue("priv_key")), null).getPubKey());
        assertTrue(key.verify("hello radar".getBytes(), Hex.decode(sig)));
        // One added character must make verification fail.
        assertFalse(key.verify("hello radar!".getBytes(), Hex.decode(sig)));
    }

    @Test
    public void paymentJsonByCurrency() {
        JSONObject vrp = JSON.parseObject(RadarTxJson.paymenJSON("rA", "rB", "VRP", GATEWAY, "12.5", "99"));
        // VRP amounts are a plain string; other currencies become an object of value and issuer.
        assertEquals("12.5", vrp.getString("Amount"));
        assertEquals("Payment", vrp.getString("TransactionType"));
        JSONObject vbc = JSON.parseObject(RadarTxJson.paymenJSON("rA", "rB", "VBC", GATEWAY, "0.0000015", "99")).getJSONObject("Amount");
        // The expected values fit VBC amounts counted in millionths with any fraction below one
        // dropped: 0.0000015 × 10^6 is 1.5, giving "1", and 1.5 gives 1500000 below; the issuer is
        // BLACKHOLE whatever issuer is passed.
        assertEquals("1", vbc.getString("value"));
        assertEquals(BLACKHOLE, vbc.getString("issuer"));
        JSONObject usd = JSON.parseObject(RadarTxJson.paymenJSON("rA", "rB", "USD", GATEWAY, "3", "99")).getJSONObject("Amount");
        assertEquals("3", usd.getString("value"));
        assertEquals(GATEWAY, usd.getString("issuer"));

        JSONObject active = JSON.parseObject(RadarTxJson.activePaymenJSON("rA", "rB", "VBC", GATEWAY, "1.5", "7"));
        assertEquals("ActiveAccount", active.getString("TransactionType"));
        // Referee is the first address passed.
        assertEquals("rA", active.getString("Referee"));
        assertEquals("1500000", active.getJSONObject("Amount").getString("value"));
        JSONArray limits = active.getJSONArray("Limits");
        // Three limits with CNY first, matching the count and order of RadrUtil.getDefaultLimits.
        assertEquals(3, limits.size());
        assertEquals("CNY", limits.getJSONObject(0).getString("currency"));
    }

    @Test
    public void addressesAndRounding() {
        assertTrue(SystemUtil.isAddress(GATEWAY));
        // The same address with its last character changed must be rejected.
        assertFalse(SystemUtil.isAddress("rH4XBcbU8aYkCTiiRBpmhjXHpKABHbqUKy"));
        assertFalse(SystemUtil.isAddress(null));
        assertEquals(new BigDecimal("2.78"), SystemUtil.getFormatBigDecimal(new BigDecimal("2.789"), 2));
        // Without a rounding mode, both 2.789 → 2.78 and -2.781 → -2.79 round toward negative
        // infinity; HALF_UP turns 2.785 into 2.79.
        assertEquals(new BigDecimal("-2.79"), SystemUtil.getFormatBigDecimal(new BigDecimal("-2.781"), 2));
        assertEquals(new BigDecimal("2.79"), SystemUtil.getFormatBigDecimal(new BigDecimal("2.785"), 2, BigDecimal.ROUND_HALF_UP));
        assertNull(SystemUtil.getFormatBigDecimal(null, 2));
    }

    @Test
    public void modelRules() {
        AccountLines lines = new AccountLines();
        LimitAmount usd = amount("USD", GATEWAY, "5");
        lines.setAmountList(Arrays.asList(amount("CNY", GATEWAY, "1"), usd));
        // findAmount needs both currency and issuer to match and returns the stored object itself.
        assertSame(usd, lines.findAmount("USD", GATEWAY));
        assertNull(lines.findAmount("USD", BLACKHOLE));

        AccountInfo info = new AccountInfo();
        assertNull(info.getSendMaxRate());
        info.setTransferRate("1002000000");
        // TransferRate 1002000000 reads as 1002000000 / 10^9 = 1.002; compareTo ignores scale.
        assertEquals(0, new BigDecimal("1.002").compareTo(info.getSendMaxRate()));

        RadarCurrencyPair pair = new RadarCurrencyPair(gateway("VBC", "Radar"), gateway("USD", "Gate"));
        RadarCurrencyPair copy = pair.clone();
        assertEquals("Radar/Gate", pair.getPairName());
        assertNull(new RadarCurrencyPair(gateway("VBC", "Radar"), null).getPairName());
        // clone is shallow: the copy shares the base gateway object and so shows the same pair
        // name.
        assertSame(pair.getBaseGateway(), copy.getBaseGateway());
        assertEquals("Radar/Gate", copy.getPairName());
    }

    @Test
    public void historyRowsGiveTitlesTypesAndPrices() {
        // amount, fee and showEffects are JSON text nested inside strings, so the parser must read
        // them a second time; the four rows cover a sent payment, a received payment, a fully
        // filled buy and a newly created sell.
        String rows = "[{\"type\":\"sent\",\"amount\":\"{\\\"currency\\\":\\\"USD\\\",\\\"issuer\\\":\\\"" + GATEWAY + "\\\",\\\"amount\\\":\\\"10\\\"}\",\"recipient\":\"rB\",\"sender\":\"rA\",\"date\":\"1\",\"fee\":\"{\\\"currency\\\":\\\"VRP\\\",\\\"amount\\\":\\\"0.01\\\"}\"},"
                + "{\"type\":\"received\",\"amount\":\"25\",\"recipient\":\"rA\",\"sender\":\"rC\",\"date\":\"2\"},"
                + "{\"type\":\"offercreate\",\"offerType\":\"buy\",\"OfferStatus\":\"offer_funded\",\"sender\":\"rA\",\"date\":\"3\","
                + "\"takerGets\":{\"currency\":\"USD\",\"amount\":\"250\"},\"takerPays\":{\"currency\":\"VBC\",\"amount\":\"100\"},"
                + "\"showEffects\":\"[{\\\"offerType\\\":\\\"buy\\\",\\\"takerGets\\\":{\\\"amount\\\":\\\"10\\\"},\\\"takerPays\\\":{\\\"amount\\\":\\\"4\\\"}},{\\\"offerType\\\":\\\"buy\\\",\\\"takerGets\\\":{\\\"amount\\\":\\\"5\\\"},\\\"takerPays\\\":{\\\"amount\\\":\\\"2\\\"}}]\"},"
                + "{\"type\":\"offercreate\",\"offerType\":\"sell\",\"OfferStatus\":\"offer_create\",\"sender\":\"rA\",\"date\":\"4\","
                + "\"takerGets\":{\"currency\":\"VBC\",\"amount\":\"8\"},\"takerPays\":{\"currency\":\"USD\",\"amount\":\"20\"}}]";
        Map result = JSON.parseObject("{\"account\":\"rA\",\"transactions\":" + rows + "}");
        RadarAccountTxList list = RadarAccountTxList.parseAccountTxList(result);
        // Without a transactions key the parse yields null.
        assertNull(RadarAccountTxList.parseAccountTxList(JSON.parseObject("{\"account\":\"rA\"}")));
        assertEquals(4, list.getTransactions().size());
        // initXXX fills in titles, type codes, names and prices; the getters below read what it
        // set.
        list.initXXX();
        RadarAccountTx sent = list.getTransactions().get(0), received = list.getTransactions().get(1);
        RadarAccountTx buy = list.getTransactions().get(2), sell = list.getTransactions().get(3);
        assertEquals("转出10 USD", sent.getTxTitle());
        assertEquals("rB", sent.getOtherAddress());
        assertEquals("1", sent.getTxType());
        assertEquals("0.01", sent.getFeeAmount().getAmount());
        // A date of "1" becomes 946684800000 + 1 × 1000 epoch milliseconds.
        assertEquals(String.valueOf(946684801000L), sent.getDate());
        // A bare amount string means VRP.
        assertEquals("收款25 VRP", received.getTxTitle());
        assertEquals("收款", received.getTypeName());
        assertEquals("2", received.getTxType());
        // The offer price is the USD amount over the VBC amount, 250 / 100 = 2.5; the trade price
        // sums the effects, (10 + 5) / (4 + 2) = 2.5 at six places, and the trade amount is 4 + 2
        // = 6.
        assertEquals("2.5", buy.getOfferPrice());
        assertEquals("2.500000", buy.getTradePrice());
        assertEquals("6", buy.getTradeAmount());
        assertEquals("创建买入100VBC 挂单价格2.5VBC/USD完全成交", buy.getTxTitle());
        assertEquals("10", buy.getTxType());
        // For the sell, 20 / 8 = 2.5; the type codes are 1 for sent, 2 for received, 10 for buy
        // and 11 for sell.
        assertEquals("2.5", sell.getOfferPrice());
        assertEquals("创建卖出8VBC 挂单价格:2.5VBC/USD创建挂单", sell.getTxTitle());
        assertEquals("11", sell.getTxType());
        assertEquals("创建挂单", sell.getTypeName());
        assertNotNull(list.getLast_updated());
    }

    static LimitAmount amount(String currency, String issuer, String value) {
        LimitAmount amount = new LimitAmount();
        amount.setCurrency(currency);
        amount.setIssuer(issuer);
        amount.setAmount(value);
        return amount;
    }

    /**
     * Every gateway gets GATEWAY as its issuer; tests that need another issuer set it afterwards.
     */
    static RadarGateway gateway(String currency, String name) {
        RadarGateway gateway = new RadarGateway();
        gateway.setCurrency(currency);
        gateway.setIssuer(GATEWAY);
        gateway.setGatewayName(name);
        return gateway;
    }
}
