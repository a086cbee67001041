/*
 * Checks ChartsUtil's queries and the node agent against the servers StandInCase starts: network
 * and 24-hour totals, trade records and trade volume for the VBC/USD pair over the last day, then
 * raw JSON commands sent with RadarWebSocketClientAgentImpl and read back through both Response
 * classes and Offers. The expected figures are the data those servers serve, so the two change
 * together. The last test repoints radar.ws.url and then restores it.
 */
package com.midalix;

import com.midalix.model.radar.Offers;
import com.midalix.model.radar.RadarCurrencyPair;
import com.midalix.model.radar.RadarNetworkValue;
import com.midalix.model.radar.RadarTradeRecord;
import com.midalix.model.radar.RadarTradeVolume;
import com.midalix.model.radar.Response;
import com.midalix.util.radar.ChartsUtil;
import com.midalix.util.radar.service.impl.RadarWebSocketClientAgentImpl;
import com.radar.client.api.exception.APIException;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.midalix.LocalJobsTest.BLACKHOLE;
import static com.midalix.LocalJobsTest.GATEWAY;
import static org.junit.Assert.*;

/** ChartsUtil against the charts stand-in; node requests and the readers of their replies against the node stand-in. */
public class ChartsAndNodeTest extends StandInCase {
    /**
     * Milliseconds in an hour; because it is long, every window product below is computed in long
     * arithmetic.
     */
    static final long HOUR = 3600 * 1000L;
    /**
     * JUnit builds a new instance for each test, so each test's window is the day ending at its
     * own start.
     */
    final Date now = new Date();
    final Date dayAgo = new Date(now.getTime() - 24 * HOUR);

    @Test
    public void networkTotals() {
        RadarNetworkValue network = ChartsUtil.queryRadarNetworkValue();
        assertEquals("438.49", network.getValueByUSD());
        assertEquals("175.3999", network.getValueByVBC());
        assertEquals("8769.9999", network.getValueByVRP());
        assertEquals("2850.25", network.getValueByCNY());
        assertNull(network.getValueByHKD());
        assertEquals("338.49", ChartsUtil.query24HourTransactionVolum().getValueByUSD());
        RadarNetworkValue markets = ChartsUtil.query24HourTradeVolumn();
        assertEquals("135.3999", markets.getValueByVBC());
        assertNull(markets.getValueByCNY());
    }

    @Test
    public void tradeRecords() {
        List<RadarTradeRecord> records = ChartsUtil.queryRadarTradeRecordList(dayAgo, now, "USD", GATEWAY, "VBC", BLACKHOLE);
        assertEquals(3, records.size());
        RadarTradeRecord oldest = records.get(0);
        // assertEquals on BigDecimal also compares scale, so 20 must arrive with scale 0 and the
        // price as 2.60; where the scale is not fixed, compareTo is used instead.
        assertEquals(new BigDecimal("20"), oldest.getSaleAmount());
        assertEquals(0, new BigDecimal("52").compareTo(oldest.getBuyAmount()));
        assertEquals(new BigDecimal("2.60"), oldest.getPrice());
        assertEquals("1004", oldest.getLedgerIndex());
        assertEquals("USD", oldest.getBuyCurrency());
        assertEquals(GATEWAY, oldest.getBuyIssue());
        assertEquals("VBC", oldest.getSaleCurrency());
        assertEquals(BLACKHOLE, oldest.getSaleIssue());
        // createAt is epoch milliseconds and must lie within two minutes of 130 minutes before
        // now.
        assertTrue(Math.abs(now.getTime() - 130 * 60000L - oldest.getCreateAt()) < 2 * 60000L);
        // Empty issuers still return all three records, so an empty issuer does not narrow the
        // query.
        assertEquals(3, ChartsUtil.queryRadarTradeRecordList(dayAgo, now, "USD", "", "VBC", "").size());

        // a pair's base gateway is the sale side, as for the trade volume
        RadarCurrencyPair pair = new RadarCurrencyPair(LocalJobsTest.gateway("VBC", "Radar"), LocalJobsTest.gateway("USD", "Gate"));
        // gateway() sets every issuer to GATEWAY; the base side is the VBC sale side, whose
        // records carry BLACKHOLE as issuer.
        pair.getBaseGateway().setIssuer(BLACKHOLE);
        RadarTradeRecord second = ChartsUtil.queryRadarTradeRecordList(dayAgo, now, pair).get(1);
        assertEquals("1005", second.getLedgerIndex());
        assertEquals(new BigDecimal("10"), second.getSaleAmount());
        assertEquals("VBC", second.getSaleCurrency());
        assertEquals("USD", second.getBuyCurrency());
    }

    @Test
    public void tradeVolume() {
        RadarTradeVolume volume = ChartsUtil.queryRadarTradeValume(dayAgo, now, "USD", GATEWAY, "VBC", BLACKHOLE);
        assertEquals(new BigDecimal("70"), volume.getSaleVolume());
        assertEquals(0, new BigDecimal("176").compareTo(volume.getBuyVolume()));
        assertEquals(new BigDecimal("3"), volume.gettCount());
        assertEquals(new BigDecimal("2.40"), volume.getLowPrice());
        assertEquals(new BigDecimal("2.50"), volume.getClosePrice());
        // Consistent with buy volume over sale volume: 176 / 70 is 2.514…, which is 2.51 at two
        // places.
        assertEquals(new BigDecimal("2.51"), volume.getVwapPrice());

        RadarCurrencyPair pair = new RadarCurrencyPair(LocalJobsTest.gateway("VBC", "Radar"), LocalJobsTest.gateway("USD", "Gate"));
        pair.getBaseGateway().setIssuer(BLACKHOLE);
        assertEquals(new BigDecimal("70"), ChartsUtil.queryRadarTradeValume(dayAgo, now, pair).getSaleVolume());
        // A window with no trades, from 240 to 200 hours back, yields null rather than a zero
        // volume.
        assertNull(ChartsUtil.queryRadarTradeValume(new Date(now.getTime() - 240 * HOUR), new Date(now.getTime() - 200 * HOUR), "USD", GATEWAY, "VBC", BLACKHOLE));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main prints its result; stdout is swapped for a buffer and restored in finally, so a
        // failure does not leave later tests printing into it.
        System.setOut(new PrintStream(printed));
        try {
            ChartsUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("RadarTradeVolume{buyVolume=176"));
    }

    @Test
    public void nodeRequest() throws Exception {
        RadarWebSocketClientAgentImpl node = new RadarWebSocketClientAgentImpl();
        String offers = node.request("{\"id\":1,\"command\":\"account_offers\",\"account\":\"" + GATEWAY + "\"}");
        // This is the model Response; the same reply must pass both of its success checks.
        Response response = new Response(offers);
        assertTrue(response.isSuccess());
        assertTrue(response.resultIsSuccess());
        assertEquals(2, ((List<?>) response.getResult().get("offers")).size());
        // findOffer looks an offer up by the given key and gives null for one the account does not
        // have, as "99" shows.
        Map offer = Offers.parseData(offers).findOffer("23");
        assertEquals("5000000", offer.get("taker_gets"));
        assertNull(Offers.parseData(offers).findOffer("99"));

        com.midalix.util.radar.Response info = new com.midalix.util.radar.Response(
                node.request("{\"id\":2,\"command\":\"account_info\",\"account\":\"" + GATEWAY + "\"}"));
        assertTrue(info.resultIsSuccess());
        assertEquals("1002000000", ((Map) info.getResult().get("account_data")).get("TransferRate"));

        assertFalse(new Response(node.request("{\"id\":3,\"command\":\"no_such\",\"account\":\"" + GATEWAY + "\"}")).isSuccess());
        // A request for an account the node does not know fails at both levels.
        com.midalix.util.radar.Response unknown = new com.midalix.util.radar.Response(
                node.request("{\"id\":4,\"command\":\"account_lines\",\"account\":\"" + BLACKHOLE + "\"}"));
        assertFalse(unknown.isSuccess());
        assertFalse(unknown.resultIsSuccess());

        String nodeUrl = System.getProperty("radar.ws.url");
        // Nothing is expected to listen on port 1, so the request must fail with APIException; the
        // test relies on the agent reading the property at each request, and the finally block
        // puts the old URL back.
        System.setProperty("radar.ws.url", "ws://127.0.0.1:1");
        try {
            node.request("{\"id\":5,\"command\":\"account_info\",\"account\":\"" + GATEWAY + "\"}");
            fail("a request to an unreachable node gave no APIException");
        } catch (APIException expected) {
        } finally {
            System.setProperty("radar.ws.url", nodeUrl);
        }
    }
}
