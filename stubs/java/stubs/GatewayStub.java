// Stand-in for the fiat bank gateways (USD, HKD, PHP and TWD at their configured addresses, CNY at
// /puregateway/api/datang.cl), not the real services: one in-memory state per gateway. It takes
// sign, pubkey and msg as form fields; signed actions are verified (ECDSA secp256k1 over msg) and
// keyed by the public key. It answers {"msg":"<JSON text with code, message and data>"}, code "1"
// for success, data being a header row followed by rows. A deposit's hash is the SHA-256 (hex) of
// the caller's public key and the order id. The gateway's own draw address, bank account and the
// draw records come from stubs/gateway.json.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midalix.util.encoders.Hex;
import com.radar.btc.ECKey;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class GatewayStub {

    static final List<Object> ACCOUNT_HEADER = Arrays.<Object>asList("accountid", "radaraddress", "realname", "bankname", "bankfullname",
            "accountnum", "state", "province", "city", "createdate");
    static final List<Object> DEPOSIT_HEADER = Arrays.<Object>asList("orderid", "depositamount", "state", "hash", "createdate", "bankname", "realname");
    static final List<Object> DRAW_HEADER = Arrays.<Object>asList("drawaccountid", "state", "drawamount", "feeamount", "usergetamount",
            "auditnote", "createdate", "radarhash", "returnhash");

    final JSONObject settings;
    final Map<String, List<Object>> accounts = new ConcurrentHashMap<String, List<Object>>();
    final List<Map<String, Object>> deposits = new ArrayList<Map<String, Object>>();

    GatewayStub(JSONObject settings) {
        this.settings = settings;
    }

    static void start(HttpServer server, File file) throws Exception {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        for (String path : new String[]{"/gateway/usd", "/gateway/hkd", "/gateway/php", "/gateway/twd", "/puregateway/api/datang.cl"}) {
            Exchange.serve(server, path, new GatewayStub(JSON.parseObject(text))::answer);
        }
    }

    static String now() {
        return utc(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    static String utc(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(time);
    }

    static long parseUtc(String text, String pattern) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(text).getTime();
    }

    static String reply(String code, String message, List<Object> header, List<?> rows) {
        List<Object> data = new ArrayList<Object>();
        data.add(header);
        data.addAll(rows);
        return JSON.toJSONString(TradeStub.map("msg", JSON.toJSONString(TradeStub.map("code", code, "message", message, "data", data))));
    }

    static String refuse(String code, String message) {
        return reply(code, message, Arrays.<Object>asList("message"), new ArrayList<Object>());
    }

    synchronized String answer(Exchange e) throws Exception {
        String msgText = e.param("msg"), sign = e.param("sign"), pubkey = e.param("pubkey");
        if (msgText == null) {
            return refuse("-1", "msg is needed");
        }
        JSONObject msg = JSON.parseObject(msgText);
        String action = msg.getString("action");
        if (!"1004".equals(action) && !"1011".equals(action)) {
            if (sign == null || pubkey == null || !new ECKey(null, Hex.decode(pubkey)).verify(msgText.getBytes(StandardCharsets.UTF_8), Hex.decode(sign))) {
                return refuse("-1", "bad signature");
            }
        }
        List<Object> account = pubkey == null ? null : accounts.get(pubkey);
        switch (String.valueOf(action)) {
            case "1004":
                return reply("1", "ok", Arrays.<Object>asList("radaraddress"), Arrays.asList(Arrays.asList(settings.getString("drawAddress"))));
            case "1011":
                return reply("1", "ok", Arrays.<Object>asList("province", "city", "bankname", "bankfullname", "accountnum", "realname"),
                        Arrays.asList(settings.getJSONArray("bankAccount")));
            case "1005":
            case "1006": {
                if ("1005".equals(action) == (account != null)) {
                    return refuse("0", account != null ? "a draw bank account is bound already" : "no draw bank account is bound");
                }
                if (account == null) {
                    account = new ArrayList<Object>(Arrays.<Object>asList(String.valueOf(accounts.size() + 1),
                            TradeStub.address(Hex.decode(pubkey)), null, null, null, null, "1", null, null, now()));
                    accounts.put(pubkey, account);
                }
                account.set(2, msg.getString("accountName"));
                account.set(3, msg.getString("bankName"));
                account.set(4, msg.getString("bankFullName"));
                account.set(5, msg.getString("bankCardNumber"));
                account.set(7, msg.getString("province"));
                account.set(8, msg.getString("city"));
                return reply("1", "ok", ACCOUNT_HEADER, Arrays.asList(account));
            }
            case "1003":
                return reply("1", "ok", ACCOUNT_HEADER, account == null ? new ArrayList<Object>() : Arrays.asList(account));
            case "1007":
            case "1012": {
                String orderId = msg.getString("oradeid");
                if (orderId == null || msg.getBigDecimal("depositAmount") == null || find(deposits, "orderid", orderId) != null) {
                    return refuse("0", "a new order id and an amount are needed");
                }
                String created = utc(parseUtc(msg.getString("time"), "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss");
                String hash = new String(Hex.encode(MessageDigest.getInstance("SHA-256").digest((pubkey + orderId).getBytes(StandardCharsets.UTF_8))));
                Map<String, Object> deposit = TradeStub.map("pubkey", pubkey, "orderid", orderId, "row", new ArrayList<Object>(Arrays.<Object>asList(
                        orderId, msg.getBigDecimal("depositAmount").toPlainString(), "0", hash, created, msg.getString("bankName"), msg.getString("accountName"))));
                deposits.add(deposit);
                return reply("1", "ok", DEPOSIT_HEADER, Arrays.asList(deposit.get("row")));
            }
            case "1008": {
                Map<String, Object> deposit = find(deposits, "orderid", msg.getString("oradeid"));
                List<Object> row = deposit == null ? null : (List<Object>) deposit.get("row");
                if (row == null || !pubkey.equals(deposit.get("pubkey")) || !"0".equals(row.get(2))) {
                    return refuse("0", "no open deposit order " + msg.getString("oradeid"));
                }
                row.set(2, "2");
                return reply("1", "ok", DEPOSIT_HEADER, Arrays.asList(row));
            }
            case "1001":
            case "1010": {
                List<Object> rows = new ArrayList<Object>();
                for (Map<String, Object> deposit : deposits) {
                    if (pubkey.equals(deposit.get("pubkey"))) {
                        rows.add(deposit.get("row"));
                    }
                }
                return select(msg, rows, 4, 3, DEPOSIT_HEADER);
            }
            case "1002":
            case "1009":
                return select(msg, settings.getJSONArray("draws"), 6, 7, DRAW_HEADER);
            default:
                return refuse("-1", "unknown action " + action);
        }
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> item : list) {
            if (value != null && value.equals(item.get(key))) {
                return item;
            }
        }
        return null;
    }

    /** By hash (1009, 1010) the row whose hash column matches; else the rows of the date range, paged. */
    static String select(JSONObject msg, List<Object> rows, int dateColumn, int hashColumn, List<Object> header) throws Exception {
        List<Object> selected = new ArrayList<Object>();
        if (msg.getString("hash") != null) {
            for (Object row : rows) {
                if (msg.getString("hash").equals(((List<?>) row).get(hashColumn))) {
                    selected.add(row);
                }
            }
            return reply("1", "ok", header, selected);
        }
        long start = parseUtc(msg.getString("startDate"), "yyyyMMddHHmmss"), end = parseUtc(msg.getString("endDate"), "yyyyMMddHHmmss");
        for (Object row : rows) {
            long time = parseUtc(String.valueOf(((List<?>) row).get(dateColumn)), "yyyy-MM-dd HH:mm:ss");
            if (time >= start && time <= end) {
                selected.add(row);
            }
        }
        int size = Math.max(1, msg.getIntValue("pageSize")), from = Math.max(0, msg.getIntValue("page") - 1) * size;
        return reply("1", "ok", header, selected.subList(Math.min(from, selected.size()), Math.min(from + size, selected.size())));
    }
}
