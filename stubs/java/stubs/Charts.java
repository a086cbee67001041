// Stand-in for the radar-charts server (http://charts.radarlab.org/api/...) and the charts paths of
// the trade API (RadarCHost /api/charts/...), not the real services. Every answer is computed from
// the trade list stubs/trades.json, whose times are minutes before the stand-in started.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Charts {

    static class Trade {
        long time;
        String baseCurrency, baseIssuer, counterCurrency, counterIssuer, account, counterparty, hash, ledger;
        BigDecimal price, baseAmount, counterAmount;

        /** The same trade seen from the other side of the pair. */
        Trade reversed() {
            Trade t = new Trade();
            t.time = time;
            t.baseCurrency = counterCurrency;
            t.baseIssuer = counterIssuer;
            t.counterCurrency = baseCurrency;
            t.counterIssuer = baseIssuer;
            t.account = counterparty;
            t.counterparty = account;
            t.hash = hash;
            t.ledger = ledger;
            t.baseAmount = counterAmount;
            t.counterAmount = baseAmount;
            t.price = baseAmount.divide(counterAmount, 8, RoundingMode.HALF_UP);
            return t;
        }
    }

    static final long DAY = 24 * 3600 * 1000L;
    final List<Trade> trades = new ArrayList<Trade>();

    Charts(File file) throws Exception {
        long now = System.currentTimeMillis();
        JSONArray list = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getJSONArray("trades");
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            Trade t = new Trade();
            t.time = now - o.getLongValue("ago") * 60000L;
            t.baseCurrency = o.getJSONObject("base").getString("currency");
            t.baseIssuer = o.getJSONObject("base").getString("issuer");
            t.counterCurrency = o.getJSONObject("counter").getString("currency");
            t.counterIssuer = o.getJSONObject("counter").getString("issuer");
            t.price = o.getBigDecimal("price");
            t.baseAmount = o.getBigDecimal("amount");
            t.counterAmount = t.price.multiply(t.baseAmount);
            // The seller and buyer addresses are built from the row index rather than read from a
            // ledger, whereas the real charts service reports the accounts of an actual trade.
            t.account = TradeStub.address(("seller" + i).getBytes());
            t.counterparty = TradeStub.address(("buyer" + i).getBytes());
            // The hash here is the row index plus 4096, written as 64 hex digits, whereas the real
            // charts service gives the hash of the transaction that exercised the offer.
            t.hash = String.format("%064X", 4096 + i);
            t.ledger = o.getString("ledger");
            trades.add(t);
        }
    }

    static boolean matches(String currency, String issuer, String wantCurrency, String wantIssuer) {
        return currency.equals(wantCurrency) && (wantIssuer == null || wantIssuer.equals(issuer));
    }

    /** Trades of the pair in [start, end], oldest first, each seen with base and counter as asked. */
    List<Trade> pair(String base, String baseIssuer, String counter, String counterIssuer, long start, long end) {
        List<Trade> found = new ArrayList<Trade>();
        for (Trade t : trades) {
            if (t.time < start || t.time > end) {
                continue;
            }
            if (matches(t.baseCurrency, t.baseIssuer, base, baseIssuer) && matches(t.counterCurrency, t.counterIssuer, counter, counterIssuer)) {
                found.add(t);
            } else if (matches(t.counterCurrency, t.counterIssuer, base, baseIssuer) && matches(t.baseCurrency, t.baseIssuer, counter, counterIssuer)) {
                found.add(t.reversed());
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(a.time, b.time));
        return found;
    }

    /** USD per unit of currency from its latest trade against USD; 0 when it never traded with USD. */
    BigDecimal rate(String currency) {
        if ("USD".equals(currency)) {
            return BigDecimal.ONE;
        }
        List<Trade> withUsd = pair(currency, null, "USD", null, 0, Long.MAX_VALUE);
        return withUsd.isEmpty() ? BigDecimal.ZERO : withUsd.get(withUsd.size() - 1).price;
    }

    /** USD value of a trade, through whichever side has a rate. */
    BigDecimal usdValue(Trade t) {
        BigDecimal counterRate = rate(t.counterCurrency);
        return counterRate.signum() > 0 ? t.counterAmount.multiply(counterRate) : t.baseAmount.multiply(rate(t.baseCurrency));
    }

    static long parseUtc(String text) throws Exception {
        return GatewayStub.parseUtc(text, "yyyy-MM-dd'T'HH:mm:ss");
    }

    /** Network value: the USD total of the trades since a time, with one component per currency. */
    Map<String, Object> value(long since, boolean markets) {
        BigDecimal total = BigDecimal.ZERO;
        Map<String, Map<String, Object>> components = new LinkedHashMap<String, Map<String, Object>>();
        for (Trade t : trades) {
            if (t.time < since) {
                continue;
            }
            BigDecimal usd = usdValue(t);
            total = total.add(usd);
            for (String currency : markets ? Arrays.asList(t.baseCurrency) : Arrays.asList(t.baseCurrency, t.counterCurrency)) {
                Map<String, Object> c = components.get(currency);
                if (c == null) {
                    c = new LinkedHashMap<String, Object>();
                    if (markets) {
                        c.put("base", TradeStub.map("currency", currency, "issuer", t.baseIssuer));
                        c.put("counter", TradeStub.map("currency", t.counterCurrency, "issuer", t.counterIssuer));
                    } else {
                        c.put("currency", currency);
                    }
                    c.put("rate", rate(currency));
                    c.put("convertedAmount", BigDecimal.ZERO);
                    components.put(currency, c);
                }
                c.put("convertedAmount", ((BigDecimal) c.get("convertedAmount")).add(usd));
            }
        }
        return TradeStub.map("total", total, "components", new ArrayList<Object>(components.values()));
    }

    /** http://charts.radarlab.org/api/... */
    String server(Exchange e) throws Exception {
        long now = System.currentTimeMillis();
        switch (e.path) {
            case "/api/totalNetworkValue":
                return JSON.toJSONString(value(0, false));
            case "/api/totalValueSent":
                return JSON.toJSONString(value(now - DAY, false));
            case "/api/topMarkets":
                return JSON.toJSONString(value(now - DAY, true));
            case "/api/offersExercised":
                return JSON.toJSONString(offersExercised(JSON.parseObject(e.body)));
            default:
                return null;
        }
    }

    List<List<Object>> offersExercised(JSONObject q) throws Exception {
        JSONObject base = q.getJSONObject("base"), counter = q.getJSONObject("counter");
        List<Trade> found = pair(base.getString("currency"), base.getString("issuer"), counter.getString("currency"), counter.getString("issuer"),
                parseUtc(q.getString("startTime")), parseUtc(q.getString("endTime")));
        List<List<Object>> rows = new ArrayList<List<Object>>();
        String iso = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        if ("all".equals(q.getString("timeIncrement"))) {
            rows.add(Arrays.<Object>asList("startTime", "baseVolume", "counterVolume", "count", "open", "high", "low", "close", "vwap", "openTime", "closeTime"));
            if (!found.isEmpty()) {
                BigDecimal baseVolume = BigDecimal.ZERO, counterVolume = BigDecimal.ZERO, high = found.get(0).price, low = high;
                for (Trade t : found) {
                    baseVolume = baseVolume.add(t.baseAmount);
                    counterVolume = counterVolume.add(t.counterAmount);
                    high = high.max(t.price);
                    low = low.min(t.price);
                }
                Trade first = found.get(0), last = found.get(found.size() - 1);
                rows.add(Arrays.<Object>asList(GatewayStub.utc(parseUtc(q.getString("startTime")), iso), baseVolume, counterVolume, found.size(), first.price, high, low,
                        last.price, counterVolume.divide(baseVolume, 8, RoundingMode.HALF_UP), GatewayStub.utc(first.time, iso), GatewayStub.utc(last.time, iso)));
            }
            return rows;
        }
        rows.add(Arrays.<Object>asList("time", "price", "base_amount", "counter_amount", "account", "counterparty", "tx_hash", "ledger_index"));
        int limit = q.containsKey("limit") ? q.getIntValue("limit") : Integer.MAX_VALUE;
        for (Trade t : found.subList(0, Math.min(limit, found.size()))) {
            rows.add(Arrays.<Object>asList(GatewayStub.utc(t.time, iso), t.price, t.baseAmount, t.counterAmount, t.account, t.counterparty, t.hash, t.ledger));
        }
        return rows;
    }

    /** RadarCHost /api/charts/...: the same data in the trade API's answer form. */
    String api(Exchange e) throws Exception {
        long now = System.currentTimeMillis();
        String call = e.path.substring("/api/charts/".length());
        switch (call) {
            case "network":
                return TradeStub.ok(value(0, false));
            case "totalNetwork":
                return TradeStub.ok(TradeStub.map("total", value(0, false).get("total"), "count", trades.size()));
            case "valueSent":
                return TradeStub.ok(value(now - DAY, false));
            case "topMarkets":
                return TradeStub.ok(value(now - DAY, true));
            case "executed":
            case "kline": {
                String issuer1 = e.param("issuer1"), issuer2 = e.param("issuer2");
                boolean kline = call.equals("kline");
                List<Trade> found = pair(e.param("cur1"), "null".equals(issuer1) ? null : issuer1, e.param("cur2"), "null".equals(issuer2) ? null : issuer2,
                        kline ? Long.parseLong(e.param("startTime")) : 0, kline ? Long.parseLong(e.param("endTime")) : Long.MAX_VALUE);
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                if (!kline) {
                    int count = Integer.parseInt(e.param("count"));
                    for (Trade t : found.subList(Math.max(0, found.size() - count), found.size())) {
                        rows.add(0, TradeStub.map("time", t.time, "price", t.price, "amount", t.baseAmount, "hash", t.hash));
                    }
                    return TradeStub.ok(TradeStub.map("executed", rows));
                }
                long range = Long.parseLong(e.param("timeRange")) * 60000L;
                Map<Long, Map<String, Object>> buckets = new LinkedHashMap<Long, Map<String, Object>>();
                for (Trade t : found) {
                    long start = t.time - t.time % range;
                    Map<String, Object> k = buckets.get(start);
                    if (k == null) {
                        buckets.put(start, k = TradeStub.map("time", start, "open", t.price, "high", t.price, "low", t.price, "volume", BigDecimal.ZERO));
                    }
                    k.put("high", ((BigDecimal) k.get("high")).max(t.price));
                    k.put("low", ((BigDecimal) k.get("low")).min(t.price));
                    k.put("close", t.price);
                    k.put("volume", ((BigDecimal) k.get("volume")).add(t.baseAmount));
                }
                return TradeStub.ok(TradeStub.map("kline", new ArrayList<Object>(buckets.values())));
            }
            default:
                return null;
        }
    }
}
