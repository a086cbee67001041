/*
 * Runs RadarTradeUtil's client calls end to end against the test services, each test starting from
 * freshly named users made through newName and login. Within a test the calls form a chain: the
 * cookie from login feeds later calls, passwords changed in one step are the ones the next step
 * must pass, and expected balances are sums of earlier amounts. Results are read through ok, which
 * gives a successful result's JSON, and error, which gives a failed one's code. The last test
 * calls the two https clients directly.
 */
package com.midalix;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midalix.model.radar.LimitAmount;
import com.midalix.model.radar.RadarAccountTx;
import com.midalix.model.radar.RadarAccountTxList;
import com.midalix.model.radar.RadarResult;
import com.midalix.model.radar.requestmodel.SendOfferRequest;
import com.midalix.model.radar.requestmodel.SendTradeRequest;
import com.midalix.util.HttpXmlClient;
import com.midalix.util.RadarHttpClient;
import com.midalix.util.encoders.Hex;
import com.midalix.util.radar.RadarTradeUtil;
import com.midalix.util.radar.RadarTxJson;
import com.radar.btc.ECKey;
import org.junit.Test;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.HashMap;

import static com.midalix.util.radar.RadarTradeUtil.*;
import static org.junit.Assert.*;

/**
 * RadarTradeUtil's calls (sign-in, registration, SMS codes, account security, balances, dividends,
 * payments, history, offers, spread links, cash orders, charts, the open sign service and the
 * discovery login) through HttpAgent and RadarHttpClient against the stand-ins.
 */
public class TradeApiTest extends StandInCase {
    /**
     * The USD issuer address, taken from LocalJobsTest so that trust lines, offers and chart
     * queries here name the same gateway.
     */
    static final String GATEWAY = LocalJobsTest.GATEWAY;

    @Test
    public void signInAndSession() {
        String name = newName();
        RadarResult login = login(name);
        assertEquals(name, ok(login).getString("username"));
        // The session cookie comes back on the login result itself; openSignAndDiscovery relies on
        // this RADAR_SESSION= prefix when it strips it.
        String cookie = login.getCookie();
        assertTrue(cookie.startsWith("RADAR_SESSION="));
        assertEquals(name, ok(isLogin(cookie)).getString("username"));
        ok(logout(cookie));
        // The same cookie must read as NOT_LOGIN after logout, so logout has to end the session,
        // not just answer ok.
        assertEquals("NOT_LOGIN", error(isLogin(cookie)));

        // The test expects the first of two identical app logins to fail with REMOTE_ERROR and the
        // repeat to succeed, so these two calls keep their order.
        assertEquals("REMOTE_ERROR", error(phoneAppLogin(name, "pw-1", "push", "phone-1")));
        RadarResult app = phoneAppLogin(name, "pw-1", "push", "phone-1");
        assertEquals(name, ok(app).getString("username"));
        // The second-step check uses the cookie of the app login just made, with the same device
        // id, phone-1.
        assertTrue(ok(phoneAppLoginTwoCheck(name, "123456", "phone-1", app.getCookie())).getBooleanValue("verified"));

        long start = System.currentTimeMillis();
        RadarResult looped = phoneAppLoginByLoop(name, "pw-1", "push", "phone-2", 3);
        assertEquals(name, ok(looped).getString("username"));
        // With a limit of 3 tries, the looped login must take at least 2000 ms before it returns
        // success.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        // A wrong password has to come back from the loop as PASSWORD_ERROR, not as some other
        // error after its tries.
        assertEquals("PASSWORD_ERROR", error(phoneAppLoginByLoop(name, "bad", "push", "phone-3", 3)));
    }

    @Test
    public void registration() {
        String name = newName();
        assertTrue(ok(checkAccount(name)).getBooleanValue("available"));
        assertTrue(ok(checkEmail(name + "@example.org")).getBooleanValue("available"));
        String cookie = login(name).getCookie();

        // The invite token goes to registerByPhone below, and the new account's address must then
        // come first in this user's references.
        String token = ok(createSpreadLink("5", cookie)).getString("inviteToken");
        assertEquals(name, ok(getInviteTokenInfo(token)).getString("owner"));

        String byPhone = newName(), byApp = newName();
        RadarResult phone = registerByPhone("13800000001", "86", byPhone, "pw-2", "1234", null, token);
        // Each registration result carries a cookie that is already logged in as the new name.
        assertEquals(byPhone, ok(isLogin(phone.getCookie())).getString("username"));
        assertEquals(ok(phone).getString("address"), ok(getReference(cookie)).getJSONArray("references").getString(0));
        RadarResult app = registerByPhoneApp("13800000002", "86", byApp, "pw-3");
        assertEquals(byApp, ok(isLogin(app.getCookie())).getString("username"));
    }

    @Test
    public void smsCodes() {
        String name = newName();
        RadarResult phone = registerByPhone("13900000001", "86", name, "pw-2", "1234", null, null);
        // The number reads as registered only because registerByPhone above used it, so the two
        // calls keep this order.
        assertTrue(ok(sendSmsCodeByPhone("13900000001", "86")).getBooleanValue("registered"));
        assertTrue(ok(sendSmsCodeByPhoneAfterLogin(phone.getCookie())).getBooleanValue("sent"));
        assertTrue(ok(sendSmsCodeByNick(name)).getBooleanValue("sent"));
    }

    @Test
    public void accountSecurity() {
        String name = newName();
        String cookie = login(name).getCookie();
        // The nick set here is the name that forgotPassword and resetPasswordByPhone take later.
        assertEquals("nick-" + name, ok(updateNick("nick-" + name, "pw-1", cookie)).getString("nick"));
        // The login password changes pw-1 to pw-9 (flag true) and later to pw-7, and the pay
        // password changes pay-1 to pay-9 (flag false). Each step passes the value current at that
        // point, so reordering breaks the later calls.
        ok(updatePassword("pw-9", "pw-1", "en_US", true, cookie));
        ok(userLogin(name, "pw-9", null));
        ok(updatePassword("pay-9", "pay-1", "en_US", false, cookie));
        ok(forgotPassword("nick-" + name, "en_US", "1", "pay-9"));
        // The mobile is set before resetPasswordByPhone, which names the user by nick and code,
        // not by cookie.
        ok(updateUserMobile("pay-9", "13700000001", "86", "1111", null, cookie));
        ok(resetPasswordByPhone("nick-" + name, "2222", "pw-7", true, null));
        ok(userLogin(name, "pw-7", null));
        assertEquals("1", ok(setValidateWay("1", cookie)).getString("validateWay"));
        String secret = ok(getGoogleSecret(cookie)).getString("secret");
        // Asking twice must give the same secret; only the token from forgotGoogleSecret, passed
        // to the two-argument form, yields a new one.
        assertEquals(secret, ok(getGoogleSecret(cookie)).getString("secret"));
        String token = ok(forgotGoogleSecret("en_US", cookie)).getString("token");
        assertNotEquals(secret, ok(getGoogleSecret(token, cookie)).getString("secret"));
        // startUnlock and then unlock move the state to unlocking and then to unlocked, both with
        // the current passwords pw-7 and pay-9.
        assertEquals("unlocking", ok(startUnlock("pw-7", "pay-9", cookie)).getString("state"));
        assertEquals("unlocked", ok(unlock("pw-7", "pay-9", null, cookie)).getString("state"));
    }

    @Test
    public void balancesPaymentsDividendsAndHistory() {
        // The payer sends, the payee receives, and the holder's dividend gives the scale for the
        // payee's.
        RadarResult payer = login(newName()), payee = login(newName()), holder = login(newName());
        String cookie = payer.getCookie(), from = ok(payer).getString("address"), to = ok(payee).getString("address");
        SendTradeRequest trade = new SendTradeRequest();
        trade.setAmount("40");
        trade.setNativeCurrency(true);
        trade.setRecipient_addr(to);
        trade.setUnlock_password_pay("pay-1");
        // paymentTrade sends no fee, so the service's own 0.01 VRP is charged
        assertEquals("959.99", ok(paymentTrade(trade, cookie)).getString("balance"));

        ok(signTx(RadarTxJson.paymenJSON(from, to, "VBC", "", "1.5", "100"), "10", null, null, "pay-1", null, cookie));
        JSONObject paid = ok(signTx(RadarTxJson.paymenJSON(from, to, "VRP", "", "1", "100"), "2", null, null, cookie));
        // 946.99 is 959.99 less the 1 VRP sent and the 10 and 2 passed to the two signTx calls.
        assertEquals("946.99", paid.getString("balance"));

        // the 2 VRP fee is shared by VBC held: the payee's 101.5 against the holder's 100
        BigDecimal toPayee = dividend(payee.getCookie(), paid.getString("hash")), toHolder = dividend(holder.getCookie(), paid.getString("hash"));
        assertTrue(toHolder.signum() > 0);
        // The delta 0.0000025 absorbs the rounding of each share, for example a holder share of
        // 0.001 against a payee share of 0.001015.
        assertEquals(toHolder.doubleValue() * 1.015, toPayee.doubleValue(), 0.0000025);
        BigDecimal dividends = BigDecimal.ZERO;
        // Every dividend row is summed, not just the one for this hash, because the VRP balance
        // below counts all of them.
        for (Object row : ok(dividendList(payee.getCookie())).getJSONArray("dividends")) {
            dividends = dividends.add(((JSONObject) row).getBigDecimal("amount"));
        }
        JSONObject balances = ok(getBalacne(payee.getCookie())).getJSONObject("balances");
        // 1041 is the 40 and 1 VRP received on top of a 1000 start, the same start the payer's
        // 959.99 = 1000 − 40 − 0.01 implies.
        assertEquals(0, new BigDecimal("1041").add(dividends).compareTo(balances.getBigDecimal("VRP")));
        assertEquals("101.5", balances.getString("VBC"));

        // 900 is below the payer's 946.99, so urlSelect must report enough.
        assertTrue(ok(urlSelect("900", "VRP", to, from, cookie)).getBooleanValue("enough"));
        ok(trustSet(GATEWAY, "USD", cookie));
        assertTrue(ok(getUserCurrency(from, cookie)).getJSONArray("currencies").contains("USD"));

        RadarAccountTxList received = RadarAccountTxList.parseAccountTxList(ok(accountTx(null, payee.getCookie())));
        // Each parsed list gets initXXX before its titles, types and amounts are read.
        received.initXXX();
        for (RadarAccountTx tx : received.getTransactions()) {
            assertNotNull(tx.getTxTitle());
            assertNotNull(tx.getTxType());
        }
        RadarAccountTx dividend = received.getTransactions().get(0), vbc = received.getTransactions().get(3);
        assertEquals("收到发行收益", dividend.getTxTitle());
        assertEquals("30", dividend.getTxType());
        assertEquals(toPayee.toPlainString(), dividend.getTxAmount().getAmount());
        assertEquals("收款1.5 VBC", vbc.getTxTitle());
        assertEquals(from, vbc.getOtherAddress());
        RadarAccountTxList sent = RadarAccountTxList.parseAccountTxList(ok(accountTx(null, cookie)));
        sent.initXXX();
        // The sent list runs newest first: the USD trust line set last is at 0, the payment with
        // fee 2 at 1, and the first 40 VRP transfer at 3.
        assertEquals("添加USD网关", sent.getTransactions().get(0).getTxTitle());
        assertEquals("2", sent.getTransactions().get(1).getFeeAmount().getAmount());
        assertEquals("转出40 VRP", sent.getTransactions().get(3).getTxTitle());
    }

    /** The amount of the dividend row that the payment of hash left in the user's dividend list. */
    static BigDecimal dividend(String cookie, String hash) {
        // A missing row ends in an AssertionError, not null, so a payment without a dividend fails
        // at once; hash must be non-null.
        for (Object row : ok(dividendList(cookie)).getJSONArray("dividends")) {
            if (hash.equals(((JSONObject) row).getString("hash"))) {
                return ((JSONObject) row).getBigDecimal("amount");
            }
        }
        throw new AssertionError("no dividend of " + hash);
    }

    @Test
    public void offers() {
        String cookie = login(newName()).getCookie();
        SendOfferRequest request = new SendOfferRequest();
        // Buying 25 USD for 10 VBC makes the title's price 25 / 10 = 2.5.
        request.setBuy_amount(LocalJobsTest.amount("USD", GATEWAY, "25"));
        request.setSell_amount(LocalJobsTest.amount("VBC", LocalJobsTest.BLACKHOLE, "10"));
        request.setFirst_amount(LocalJobsTest.amount("VBC", LocalJobsTest.BLACKHOLE, "10"));
        String seq = ok(MakeOffer(request, cookie)).getString("seq");
        // The count must be exactly one, so no other open VBC sell offer under BLACKHOLE may
        // exist; after cancelOffer with MakeOffer's seq, it must be zero.
        assertEquals(1, ok(getMarketStatus("VBC", LocalJobsTest.BLACKHOLE)).getIntValue("sellOffers"));
        RadarAccountTxList history = RadarAccountTxList.parseAccountTxList(ok(accountTx(null, cookie)));
        history.initXXX();
        RadarAccountTx created = history.getTransactions().get(0);
        assertEquals("创建卖出10VBC 挂单价格:2.5VBC/USD创建挂单", created.getTxTitle());
        ok(cancelOffer(seq, cookie));
        assertEquals(0, ok(getMarketStatus("VBC", LocalJobsTest.BLACKHOLE)).getIntValue("sellOffers"));
    }

    @Test
    public void spreadLinksAndCashOrders() {
        String cookie = login(newName()).getCookie();
        ok(createSpreadLink("3", cookie));
        assertEquals("3", ok(getValidLinks(cookie)).getJSONArray("links").getJSONObject(0).getString("vbc"));

        assertEquals("BTC", ok(addressWithCoin("deposit", "BTC", cookie)).getString("coinType"));
        // A withdraw order fails with NO_ADDRESS until updateCashAddr stores a BTC address, so
        // these steps keep this order.
        assertEquals("NO_ADDRESS", error(createWithdrawOrder("1", "BTC", cookie)));
        ok(updateCashAddr(JSON.parseObject("{\"addr\":\"1BoatSLRHtKNngkdXEeobR76b53LETtpyT\"}"), "BTC", cookie));
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", ok(addressWithCoin("withdraw", "BTC", cookie)).getJSONObject("address").getString("addr"));
        ok(createWithdrawOrder("0.5", "BTC", cookie));
        ok(createWithdrawOrder("0.7", "BTC", cookie));
        String order = ok(createDepositOrder("100", "2", cookie)).getString("orderId");
        assertEquals("cancelled", ok(cancelDepositOrder(order, cookie)).getString("state"));
        // Records come oldest first, with arguments page then page size: page 1 of size 10 starts
        // with the 0.5 order, and page 2 of size 1 holds only the 0.7 order.
        assertEquals("0.5", ok(getDashOrPayRecord("withdraw", "BTC", "1", "10", cookie)).getJSONArray("orders").getJSONObject(0).getString("amount"));
        JSONArray secondPage = ok(getDashOrPayRecord("withdraw", "BTC", "2", "1", cookie)).getJSONArray("orders");
        assertEquals(1, secondPage.size());
        assertEquals("0.7", secondPage.getJSONObject(0).getString("amount"));
    }

    @Test
    public void chartsApi() {
        long now = System.currentTimeMillis();
        // timeRange 1440 minutes is one day. Charts.api starts each bucket at time − time % range,
        // so the last day's trades fill at most two candles, and the last candle's close is the
        // newest trade's price.
        JSONObject kline = ok(chartsKline("VBC", LocalJobsTest.BLACKHOLE, "USD", GATEWAY, String.valueOf(now - 86400000L), String.valueOf(now), "1440"));
        JSONArray candles = kline.getJSONArray("kline");
        assertEquals(new BigDecimal("2.50"), candles.getJSONObject(candles.size() - 1).getBigDecimal("close"));
        assertEquals(4, ok(chartsExecutedList("VBC", null, "USD", null, 0)).getJSONArray("executed").size());
        // Charts.api keeps the count newest trades and puts each at the front, so count 2 gives
        // the two latest, newest first.
        assertEquals(2, ok(chartsExecutedList("VBC", null, "USD", null, 2)).getJSONArray("executed").size());
        assertEquals(0, new BigDecimal("438.4999975").compareTo(ok(chartsNetwork()).getBigDecimal("total")));
        // count is the number of trades Charts loaded, whatever their age.
        assertEquals(7, ok(chartsTotalNetwork()).getIntValue("count"));
        // valueSent has one component per currency, base and counter alike, of the last day's
        // trades.
        assertEquals(5, ok(chartsValueSent()).getJSONArray("components").size());
        // topMarkets keys components by base currency only, in the order each is first met in the
        // trade list.
        assertEquals("VBC", ok(chartsTopMarkets()).getJSONArray("components").getJSONObject(0).getJSONObject("base").getString("currency"));
    }

    @Test
    public void openSignAndDiscovery() {
        String name = newName();
        String cookie = login(name).getCookie();
        JSONObject signed = ok(RadarTradeUtil.sign("pay me", cookie));
        // The key is built from the returned public key alone, with a null private part, so it can
        // only verify.
        ECKey key = new ECKey(null, Hex.decode(signed.getString("pub_key")));
        assertTrue(key.verify("pay me".getBytes(), Hex.decode(signed.getString("message"))));

        // The token is the session value without its RADAR_SESSION= prefix.
        JSONObject activated = ok(activateToken(name, cookie.substring("RADAR_SESSION=".length()), "key-1"));
        assertEquals(name, activated.getString("uid"));
        // The activated token must carry the same public key that signed the message above.
        assertEquals(signed.getString("pub_key"), activated.getString("pub_key"));
        assertEquals("TOKEN_ERROR", error(activateToken(name, "not-a-session", "key-1")));

        assertEquals(name, ok(discoveryUserLogin(name, "pw-1")).getString("username"));
    }

    /** Both https clients refuse a certificate that does not name the host (charts.radarlab.org is not in it). */
    @Test
    public void httpsRefusesCertificateOfAnotherHost() {
        try {
            // RadarHttpClient is expected to fail with an UncheckedIOException; any other
            // exception type escapes the catch and errors the test instead of passing it.
            RadarHttpClient.postByWriteData("https://charts.radarlab.org/api/open/sign", "data=x", null);
            fail("RadarHttpClient accepted a certificate of another host");
        } catch (UncheckedIOException expected) {
        }
        try {
            // HttpXmlClient is expected to fail with a checked IOException, unlike
            // RadarHttpClient.
            HttpXmlClient.post("https://charts.radarlab.org/user/apilogin", new HashMap<String, Object>());
            fail("HttpXmlClient accepted a certificate of another host");
        } catch (IOException expected) {
        }
    }
}
