// Stand-in for the Radar trade/wallet API (RadarTradeHost: /api/user, /api/tx, /api/elecoin,
// /api/spread), not the real service. In-memory users and sessions; every answer is computed from
// what callers sent and what earlier calls left; a payment's fee is shared among the VBC holders as
// dividends. Answers {"status":"success","result":...} or
// {"status":"error","errorCode":...,"message":...}.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midalix.util.Config;
import com.midalix.util.encoders.Hex;
import com.midalix.util.radar.SystemUtil;
import com.radar.btc.ECKey;
import com.radar.core.AccountID;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TradeStub {

    static final String SESSION = "RADAR_SESSION";
    static final long RIPPLE_EPOCH = 946684800L;
    /** The fee of a payment whose caller sends none (paymentTrade). */
    static final BigDecimal DEFAULT_FEE = new BigDecimal("0.01");

    static class User {
        String username, password, payPassword, email, phone, nick, referee;
        String validateWay = "0", googleSecret, googleToken, lockState = "locked";
        byte[] priv = new byte[32];
        String address;
        final Map<String, BigDecimal> balances = new LinkedHashMap<String, BigDecimal>();
        final List<Map<String, Object>> history = new ArrayList<Map<String, Object>>();
        final Map<String, Map<String, Object>> offers = new LinkedHashMap<String, Map<String, Object>>();
        final Set<String> trusts = new HashSet<String>();
        final Map<String, String> cashAddresses = new LinkedHashMap<String, String>();
        final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> links = new ArrayList<Map<String, Object>>();
        int seq;
    }

    final Map<String, User> users = new ConcurrentHashMap<String, User>();
    final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    final Set<String> devices = ConcurrentHashMap.newKeySet();
    final SecureRandom random = new SecureRandom();
    final Charts charts;

    TradeStub(Charts charts) {
        this.charts = charts;
    }

    static String ok(Object result) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", "success");
        answer.put("result", result);
        return JSON.toJSONString(answer);
    }

    static String error(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", "error");
        answer.put("errorCode", code);
        answer.put("message", message);
        return JSON.toJSONString(answer);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The user of the session the caller's cookie names, or null. */
    User sessionUser(Exchange e) {
        String token = e.cookie(SESSION);
        String username = token == null ? null : sessions.get(token);
        return username == null ? null : users.get(username);
    }

    User byNick(String nick) {
        for (User user : users.values()) {
            if (nick != null && (nick.equals(user.nick) || nick.equals(user.username))) {
                return user;
            }
        }
        return null;
    }

    User byAddress(String address) {
        for (User user : users.values()) {
            if (user.address.equals(address)) {
                return user;
            }
        }
        return null;
    }

    void startSession(Exchange e, User user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.username);
        e.setCookies.add(SESSION + "=" + token + "; Domain=radarlab.org; Path=/");
    }

    String hash(Object... parts) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(JSON.toJSONString(parts).getBytes("UTF-8"));
        digest.update(BigInteger.valueOf(random.nextLong()).toByteArray());
        return new String(Hex.encode(digest.digest())).toUpperCase();
    }

    /** A base58 address of version 0 for the first 20 bytes of SHA-256 of the public key. */
    static String address(byte[] pub) throws Exception {
        byte[] payload = new byte[25];
        System.arraycopy(MessageDigest.getInstance("SHA-256").digest(pub), 0, payload, 1, 20);
        byte[] check = MessageDigest.getInstance("SHA-256").digest(MessageDigest.getInstance("SHA-256").digest(Arrays.copyOf(payload, 21)));
        System.arraycopy(check, 0, payload, 21, 4);
        StringBuilder text = new StringBuilder();
        for (BigInteger n = new BigInteger(1, payload); n.signum() > 0; n = n.divide(BigInteger.valueOf(58))) {
            text.insert(0, AccountID.ALPHABET.charAt(n.mod(BigInteger.valueOf(58)).intValue()));
        }
        return text.insert(0, AccountID.ALPHABET.charAt(0)).toString();
    }

    User newUser(String username, String password) throws Exception {
        User user = new User();
        user.username = username;
        user.nick = username;
        user.password = password;
        random.nextBytes(user.priv);
        user.address = address(new ECKey(user.priv, null).getPubKey());
        user.balances.put("VRP", new BigDecimal("1000"));
        user.balances.put("VBC", new BigDecimal("100"));
        users.put(username, user);
        return user;
    }

    void setReferee(User user, String ref) {
        if (ref == null) {
            return;
        }
        for (User owner : users.values()) {
            for (Map<String, Object> link : owner.links) {
                if (ref.equals(link.get("inviteToken"))) {
                    user.referee = owner.username;
                }
            }
        }
        if (user.referee == null && users.containsKey(ref)) {
            user.referee = ref;
        }
    }

    Map<String, Object> userInfo(User user) {
        return map("username", user.username, "nick", user.nick, "address", user.address, "email", user.email,
                "mobile", user.phone, "validateWay", user.validateWay);
    }

    BigDecimal balance(User user, String currency) {
        BigDecimal balance = user.balances.get(currency);
        return balance == null ? BigDecimal.ZERO : balance;
    }

    static String amountText(String currency, String issuer, BigDecimal amount) {
        if ("VRP".equals(currency)) {
            return amount.toPlainString();
        }
        return JSON.toJSONString(map("currency", currency, "issuer", issuer, "amount", amount.toPlainString()));
    }

    Map<String, Object> row(String type, User user) {
        return map("type", type, "date", String.valueOf(System.currentTimeMillis() / 1000 - RIPPLE_EPOCH), "sender", user.address);
    }

    /**
     * Moves amount from the user to destination (a user of this stand-in or an outside account) and
     * charges the user fee VRP, which is shared as dividends.
     */
    synchronized String pay(User user, String destination, String currency, String issuer, BigDecimal amount, BigDecimal fee) throws Exception {
        AccountID.fromAddress(destination);
        if (amount.signum() <= 0 || fee.signum() < 0) {
            return error("AMOUNT_ERROR", "amount must be positive and fee not negative");
        }
        if (balance(user, currency).compareTo("VRP".equals(currency) ? amount.add(fee) : amount) < 0 || balance(user, "VRP").compareTo(fee) < 0) {
            return error("INSUFFICIENT_BALANCE", "balance of " + currency + " is too low");
        }
        String hash = hash(user.address, destination, currency, amount);
        user.balances.put(currency, balance(user, currency).subtract(amount));
        user.balances.put("VRP", balance(user, "VRP").subtract(fee));
        Map<String, Object> sent = row("sent", user);
        sent.put("hash", hash);
        sent.put("recipient", destination);
        sent.put("amount", amountText(currency, issuer, amount));
        sent.put("fee", JSON.toJSONString(map("currency", "VRP", "issuer", "", "amount", fee.toPlainString())));
        user.history.add(sent);
        User recipient = byAddress(destination);
        if (recipient != null) {
            recipient.balances.put(currency, balance(recipient, currency).add(amount));
            Map<String, Object> received = new LinkedHashMap<String, Object>(sent);
            received.put("type", "received");
            received.remove("fee");
            recipient.history.add(received);
        }
        shareFee(user, fee, hash);
        return ok(map("hash", hash, "balance", balance(user, currency).toPlainString()));
    }

    /**
     * Shares the fee the payer was charged among the other users that hold VBC, in proportion to
     * their VBC, rounded down to 6 places: each share is credited to VRP and written as a "dividend" row.
     */
    void shareFee(User payer, BigDecimal fee, String hash) {
        BigDecimal total = BigDecimal.ZERO;
        for (User other : users.values()) {
            if (other != payer) {
                total = total.add(balance(other, "VBC"));
            }
        }
        if (total.signum() <= 0) {
            return;
        }
        for (User other : users.values()) {
            BigDecimal share = fee.multiply(balance(other, "VBC")).divide(total, 6, RoundingMode.DOWN);
            if (other != payer && share.signum() > 0) {
                other.balances.put("VRP", balance(other, "VRP").add(share));
                Map<String, Object> dividend = row("dividend", payer);
                dividend.put("hash", hash);
                dividend.put("recipient", other.address);
                dividend.put("amount", share.toPlainString());
                other.history.add(dividend);
            }
        }
    }

    void start(com.sun.net.httpserver.HttpServer server) {
        Exchange.serve(server, "/api/user/", this::user);
        Exchange.serve(server, "/api/tx/", this::tx);
        Exchange.serve(server, "/api/elecoin/", this::elecoin);
        Exchange.serve(server, "/api/spread/", this::spread);
        Exchange.serve(server, "/api/charts/", charts::api);
    }

    /** Calls that need a session: a cookie without a live session, or none, gives NOT_LOGIN. */
    static final Set<String> OPEN_USER_CALLS = new HashSet<String>(Arrays.asList("login", "register",
            "register_phone", "register_phone_app", "app_login", "check", "check_email", "request_sms_code",
            "forgot_password", "reset_password_phone", "send_sms_verify_code"));

    String user(Exchange e) throws Exception {
        String[] parts = e.path.substring("/api/user/".length()).split("/");
        String call = parts[0];
        User user = sessionUser(e);
        if (user == null && (!OPEN_USER_CALLS.contains(call) || (e.cookie(SESSION) != null && !call.startsWith("register") && !call.contains("login")))) {
            return error("NOT_LOGIN", "no live session");
        }
        JSONObject json = e.param("json") == null ? new JSONObject() : JSON.parseObject(e.param("json"));
        switch (call) {
            case "register": {
                if (users.containsKey(json.getString("username"))) {
                    return error("USER_EXISTS", "user name is taken");
                }
                for (User other : users.values()) {
                    if (json.getString("email") != null && json.getString("email").equals(other.email)) {
                        return error("EMAIL_EXISTS", "email is taken");
                    }
                }
                User created = newUser(json.getString("username"), json.getString("password"));
                created.payPassword = json.getString("pay_pwd");
                created.email = json.getString("email");
                return ok(userInfo(created));
            }
            case "register_phone":
            case "register_phone_app": {
                if (e.param("username") == null || e.param("password") == null || e.param("phoneNumber") == null) {
                    return error("PARAM_ERROR", "username, password and phoneNumber are needed");
                }
                if (users.containsKey(e.param("username"))) {
                    return error("USER_EXISTS", "user name is taken");
                }
                if (call.equals("register_phone_app")) {
                    ECKey app = new ECKey(Hex.decode(Config.getValue("priv_key")), null);
                    String signed = e.param("phoneNumber") + e.param("password");
                    if (e.param("sign") == null || !app.verify(signed.getBytes(), Hex.decode(e.param("sign")))) {
                        return error("SIGN_ERROR", "the app signature does not match");
                    }
                } else if (e.param("verifyCode") == null) {
                    return error("VERIFY_CODE_ERROR", "verify code is needed");
                }
                User created = newUser(e.param("username"), e.param("password"));
                created.phone = e.param("phoneCode") + " " + e.param("phoneNumber");
                created.email = e.param("email");
                setReferee(created, e.param("ref"));
                startSession(e, created);
                return ok(userInfo(created));
            }
            case "login":
            case "app_login": {
                String username = call.equals("login") ? json.getString("username") : e.param("username");
                String password = call.equals("login") ? json.getString("password") : e.param("password");
                User found = username == null ? null : users.get(username);
                if (found == null) {
                    return error("USER_NOT_FOUND", "no such user");
                }
                if (!found.password.equals(password)) {
                    return error("PASSWORD_ERROR", "wrong password");
                }
                if (call.equals("app_login") && devices.add(username + "/" + e.header("deviceId"))) {
                    return error("REMOTE_ERROR", "the device is being registered, try again");
                }
                startSession(e, found);
                Map<String, Object> info = userInfo(found);
                info.put("needVerify", "1".equals(found.validateWay));
                return ok(info);
            }
            case "app_login_verify":
                if (!user.username.equals(e.param("username")) || e.param("verifyCode") == null) {
                    return error("VERIFY_CODE_ERROR", "verify code does not match the session");
                }
                return ok(map("username", user.username, "verified", true));
            case "is_login":
                return ok(map("login", true, "username", user.username));
            case "logout":
                sessions.remove(e.cookie(SESSION));
                return ok(map("login", false));
            case "check":
                return ok(map("username", parts[1], "available", !users.containsKey(parts[1])));
            case "check_email": {
                boolean taken = false;
                for (User other : users.values()) {
                    taken |= e.param("email") != null && e.param("email").equals(other.email);
                }
                return ok(map("email", e.param("email"), "available", !taken));
            }
            case "request_sms_code": {
                String phone = e.param("phoneCode") + " " + e.param("phoneNumber");
                boolean known = false;
                for (User other : users.values()) {
                    known |= phone.equals(other.phone);
                }
                return ok(map("sent", true, "registered", known));
            }
            case "send_sms_verify_code": {
                User target = user != null ? user : byNick(e.param("nick"));
                if (target == null) {
                    return error("USER_NOT_FOUND", "no such user");
                }
                return ok(map("sent", target.phone != null, "mobile", target.phone));
            }
            case "update":
                if (!user.password.equals(e.param("password"))) {
                    return error("PASSWORD_ERROR", "wrong password");
                }
                user.nick = e.param("username");
                return ok(userInfo(user));
            case "update_password": {
                boolean login = "0".equals(e.param("flag"));
                String current = login ? user.password : user.payPassword;
                if (current != null && !current.equals(e.param("password"))) {
                    return error("PASSWORD_ERROR", "wrong password");
                }
                if (login) {
                    user.password = e.param("newPassword");
                } else {
                    user.payPassword = e.param("newPassword");
                }
                return ok(map("updated", login ? "password" : "pay_password"));
            }
            case "forgot_password": {
                User target = byNick(e.param("nick"));
                if (target == null) {
                    return error("USER_NOT_FOUND", "no such user");
                }
                if (e.param("payPassword") != null && !e.param("payPassword").equals(target.payPassword)) {
                    return error("PASSWORD_ERROR", "wrong pay password");
                }
                return ok(map("sent", true, "email", target.email, "mobile", target.phone));
            }
            case "reset_password_phone": {
                User target = byNick(e.param("nick"));
                if (target == null || target.phone == null) {
                    return error("USER_NOT_FOUND", "no user with a mobile under this nick");
                }
                if (e.param("verifyCode") == null || e.param("newPassword") == null) {
                    return error("PARAM_ERROR", "verifyCode and newPassword are needed");
                }
                if ("0".equals(e.param("flag"))) {
                    target.password = e.param("newPassword");
                } else {
                    target.payPassword = e.param("newPassword");
                }
                return ok(map("reset", true));
            }
            case "set_user_mobile":
                if (user.payPassword != null && !user.payPassword.equals(e.param("payPassword"))) {
                    return error("PASSWORD_ERROR", "wrong pay password");
                }
                if (e.param("phoneNumber") == null || e.param("verifyCode") == null) {
                    return error("PARAM_ERROR", "phoneNumber and verifyCode are needed");
                }
                user.phone = e.param("phoneCode") + " " + e.param("phoneNumber");
                return ok(userInfo(user));
            case "set_dynamic_verify":
                user.validateWay = e.param("flag");
                return ok(userInfo(user));
            case "get_google_secret":
                if (user.googleSecret == null) {
                    user.googleSecret = secret();
                }
                return ok(map("secret", user.googleSecret));
            case "forgot_google_secret":
                user.googleToken = UUID.randomUUID().toString();
                return ok(map("sent", true, "token", user.googleToken));
            case "get_google_secret_by_token":
                if (user.googleToken == null || !user.googleToken.equals(e.param("token"))) {
                    return error("TOKEN_ERROR", "unknown token");
                }
                user.googleToken = null;
                user.googleSecret = secret();
                return ok(map("secret", user.googleSecret));
            case "unlock":
                if (!user.password.equals(e.param("password")) || (user.payPassword != null && !user.payPassword.equals(e.param("password_pay")))) {
                    return error("PASSWORD_ERROR", "wrong password");
                }
                user.lockState = "1".equals(e.param("flag")) ? "unlocking" : "unlocked";
                return ok(map("state", user.lockState));
            case "balance": {
                Map<String, Object> balances = new LinkedHashMap<String, Object>();
                for (Map.Entry<String, BigDecimal> entry : user.balances.entrySet()) {
                    balances.put(entry.getKey(), entry.getValue().toPlainString());
                }
                return ok(map("address", user.address, "balances", balances));
            }
            case "currency": {
                User owner = byAddress(e.param("address"));
                if (owner == null) {
                    return error("ACCOUNT_NOT_FOUND", "no such account");
                }
                List<String> currencies = new ArrayList<String>(owner.balances.keySet());
                for (String trust : owner.trusts) {
                    if (!currencies.contains(trust.split("/")[0])) {
                        currencies.add(trust.split("/")[0]);
                    }
                }
                return ok(map("address", owner.address, "currencies", currencies));
            }
            case "tsprd": {
                List<String> references = new ArrayList<String>();
                for (User other : users.values()) {
                    if (user.username.equals(other.referee)) {
                        references.add(other.address);
                    }
                }
                return ok(map("referee", user.referee == null ? null : users.get(user.referee).address, "references", references));
            }
            case "getDividendData": {
                List<Map<String, Object>> dividends = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> tx : user.history) {
                    if ("dividend".equals(tx.get("type"))) {
                        dividends.add(tx);
                    }
                }
                return ok(map("dividends", dividends));
            }
            case "amount_check": {
                BigDecimal amount = new BigDecimal(e.param("amount"));
                boolean destination = SystemUtil.isAddress(e.param("destination"));
                return ok(map("enough", balance(user, e.param("currency")).compareTo(amount) >= 0, "destinationValid", destination));
            }
            default:
                return null;
        }
    }

    String secret() {
        StringBuilder secret = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            secret.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(random.nextInt(32)));
        }
        return secret.toString();
    }

    String tx(Exchange e) throws Exception {
        User user = sessionUser(e);
        if (user == null) {
            return error("NOT_LOGIN", "no live session");
        }
        String call = e.path.substring("/api/tx/".length());
        switch (call) {
            case "make": {
                JSONObject request = JSON.parseObject(e.param("json"));
                if (user.payPassword != null && !user.payPassword.equals(request.getString("unlock_password_pay"))) {
                    return error("PASSWORD_ERROR", "wrong pay password");
                }
                String currency = request.getBooleanValue("nativeCurrency") || request.getString("selectedCurrency") == null ? "VRP" : request.getString("selectedCurrency");
                return pay(user, request.getString("recipient_addr"), currency, "", new BigDecimal(request.getString("amount")), DEFAULT_FEE);
            }
            case "signTx": {
                if (e.param("payment_password") != null && user.payPassword != null && !user.payPassword.equals(e.param("payment_password"))) {
                    return error("PASSWORD_ERROR", "wrong pay password");
                }
                JSONObject tx = JSON.parseObject(e.param("json"));
                BigDecimal fee = e.param("fee") == null ? DEFAULT_FEE : new BigDecimal(e.param("fee"));
                if (!user.address.equals(tx.getString("Account"))) {
                    return error("ACCOUNT_ERROR", "the transaction is not from this account");
                }
                Object amount = tx.get("Amount");
                if (amount instanceof JSONObject) {
                    JSONObject iou = (JSONObject) amount;
                    BigDecimal value = new BigDecimal(iou.getString("value"));
                    if ("VBC".equals(iou.getString("currency"))) {
                        value = value.movePointLeft(6).stripTrailingZeros();
                    }
                    return pay(user, tx.getString("Destination"), iou.getString("currency"), iou.getString("issuer"), value, fee);
                }
                return pay(user, tx.getString("Destination"), "VRP", "", new BigDecimal(amount.toString()), fee);
            }
            case "trustSet": {
                AccountID.fromAddress(e.param("issuer"));
                user.trusts.add(e.param("currency") + "/" + e.param("issuer"));
                Map<String, Object> row = row("connecting", user);
                row.put("hash", hash(user.address, e.param("issuer"), e.param("currency")));
                row.put("limitAmount", map("currency", e.param("currency"), "issuer", e.param("issuer"), "amount", "0"));
                user.history.add(row);
                return ok(map("hash", row.get("hash")));
            }
            case "make_offer": {
                JSONObject request = JSON.parseObject(e.param("json"));
                JSONObject buy = request.getJSONObject("buy_amount");
                JSONObject sell = request.getJSONObject("sell_amount");
                JSONObject first = request.getJSONObject("first_amount");
                if (buy == null || sell == null) {
                    return error("PARAM_ERROR", "buy_amount and sell_amount are needed");
                }
                if (balance(user, sell.getString("currency")).compareTo(new BigDecimal(sell.getString("amount"))) < 0) {
                    return error("INSUFFICIENT_BALANCE", "balance of " + sell.getString("currency") + " is too low");
                }
                Map<String, Object> offer = row("offercreate", user);
                offer.put("seq", ++user.seq);
                offer.put("hash", hash(user.address, user.seq, buy, sell));
                offer.put("offerType", first == null || buy.getString("currency").equals(first.getString("currency")) ? "buy" : "sell");
                offer.put("OfferStatus", "offer_create");
                offer.put("takerGets", sell);
                offer.put("takerPays", buy);
                user.offers.put(String.valueOf(user.seq), offer);
                user.history.add(offer);
                return ok(map("seq", user.seq, "hash", offer.get("hash")));
            }
            case "offer_cancel": {
                Map<String, Object> offer = e.param("seq") == null ? null : user.offers.remove(e.param("seq"));
                if (offer == null) {
                    return error("OFFER_NOT_FOUND", "no open offer with seq " + e.param("seq"));
                }
                Map<String, Object> row = row("offer_cancelled", user);
                row.put("hash", hash(user.address, offer.get("seq")));
                row.put("seq", offer.get("seq"));
                user.history.add(row);
                return ok(map("seq", offer.get("seq"), "hash", row.get("hash")));
            }
            case "account_tx": {
                List<Map<String, Object>> transactions = new ArrayList<Map<String, Object>>(user.history);
                Collections.reverse(transactions);
                return ok(map("account", user.address, "last_updated", System.currentTimeMillis() / 1000 - RIPPLE_EPOCH, "transactions", transactions));
            }
            default:
                return null;
        }
    }

    String elecoin(Exchange e) throws Exception {
        String[] parts = e.path.substring("/api/elecoin/".length()).split("/");
        if (parts[0].equals("market_status") && parts.length == 3) {
            int buy = 0, sell = 0;
            for (User other : users.values()) {
                for (Map<String, Object> offer : other.offers.values()) {
                    JSONObject pays = (JSONObject) offer.get("takerPays"), gets = (JSONObject) offer.get("takerGets");
                    buy += parts[1].equals(pays.getString("currency")) && parts[2].equals(String.valueOf(pays.getString("issuer"))) ? 1 : 0;
                    sell += parts[1].equals(gets.getString("currency")) && parts[2].equals(String.valueOf(gets.getString("issuer"))) ? 1 : 0;
                }
            }
            return ok(map("currency", parts[1], "issuer", parts[2], "buyOffers", buy, "sellOffers", sell));
        }
        User user = sessionUser(e);
        if (user == null) {
            return error("NOT_LOGIN", "no live session");
        }
        String coinType = e.param("coinType");
        switch (parts[0] + "/" + parts[1]) {
            case "address/deposit":
                if (!user.cashAddresses.containsKey("deposit/" + coinType)) {
                    user.cashAddresses.put("deposit/" + coinType, hash(user.address, coinType).substring(0, 34));
                }
                return ok(map("type", "deposit", "coinType", coinType, "address", user.cashAddresses.get("deposit/" + coinType)));
            case "address/withdraw": {
                String address = user.cashAddresses.get("withdraw/" + coinType);
                return address == null ? error("NO_ADDRESS", "no withdraw address for " + coinType)
                        : ok(map("type", "withdraw", "coinType", coinType, "address", JSON.parse(address)));
            }
            case "withdraw/update":
                user.cashAddresses.put("withdraw/" + coinType, e.param("address"));
                return ok(map("coinType", coinType, "address", JSON.parse(e.param("address"))));
            case "withdraw/make":
            case "deposit/make": {
                if (parts[0].equals("withdraw") && !user.cashAddresses.containsKey("withdraw/" + coinType)) {
                    return error("NO_ADDRESS", "no withdraw address for " + coinType);
                }
                if (new BigDecimal(e.param("amount")).signum() <= 0) {
                    return error("AMOUNT_ERROR", "amount must be positive");
                }
                Map<String, Object> order = map("orderId", String.valueOf(user.orders.size() + 1), "type", parts[0], "coinType", coinType,
                        "bankIndex", e.param("bankIndex"), "amount", e.param("amount"), "state", "pending");
                user.orders.add(order);
                return ok(order);
            }
            case "deposit/cancel":
                for (Map<String, Object> order : user.orders) {
                    if ("deposit".equals(order.get("type")) && order.get("orderId").equals(e.param("orderId")) && "pending".equals(order.get("state"))) {
                        order.put("state", "cancelled");
                        return ok(order);
                    }
                }
                return error("ORDER_NOT_FOUND", "no pending deposit order " + e.param("orderId"));
            case "orders/deposit":
            case "orders/withdraw": {
                List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> order : user.orders) {
                    if (parts[1].equals(order.get("type")) && (coinType == null || order.get("coinType") == null || coinType.equals(order.get("coinType")))) {
                        orders.add(order);
                    }
                }
                int size = e.param("pagesize") == null ? orders.size() : Integer.parseInt(e.param("pagesize"));
                int from = e.param("page") == null ? 0 : (Integer.parseInt(e.param("page")) - 1) * size;
                return ok(map("orders", orders.subList(Math.min(from, orders.size()), Math.min(from + size, orders.size()))));
            }
            default:
                return null;
        }
    }

    String spread(Exchange e) throws Exception {
        String call = e.path.substring("/api/spread/".length());
        if (call.equals("getInviteTokenInfo")) {
            for (User owner : users.values()) {
                for (Map<String, Object> link : owner.links) {
                    if (link.get("inviteToken").equals(e.param("inviteToken"))) {
                        return ok(link);
                    }
                }
            }
            return error("TOKEN_ERROR", "unknown invite token");
        }
        User user = sessionUser(e);
        if (user == null) {
            return error("NOT_LOGIN", "no live session");
        }
        if (call.equals("getSpreadLink")) {
            Map<String, Object> link = map("inviteToken", UUID.randomUUID().toString().replace("-", ""), "owner", user.username,
                    "address", user.address, "vbc", e.param("vbc"));
            user.links.add(link);
            return ok(link);
        }
        return call.equals("getValidLinks") ? ok(map("links", user.links)) : null;
    }
}
