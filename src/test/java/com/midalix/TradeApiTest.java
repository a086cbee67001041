package com.midalix;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midalix.model.radar.LimitAmount;
import com.midalix.model.radar.RadarAccountTx;
import com.midalix.model.radar.RadarAccountTxList;
import com.midalix.model.radar.RadarResult;
import com.midalix.model.radar.requestmodel.SendOfferRequest;
import com.midalix.model.radar.requestmodel.SendTradeRequest;
import com.midalix.util.encoders.Hex;
import com.midalix.util.radar.RadarTradeUtil;
import com.midalix.util.radar.RadarTxJson;
import com.radar.btc.ECKey;
import org.junit.Test;

import java.util.List;

import static com.midalix.util.radar.RadarTradeUtil.*;
import static org.junit.Assert.*;

/** Jobs 1 to 13 through RadarTradeUtil, HttpAgent and RadarHttpClient against the stand-ins. */
public class TradeApiTest extends StandInCase {
    static final String GATEWAY = LocalJobsTest.GATEWAY;

    @Test
    public void signInAndSession() {
        String name = newName();
        RadarResult login = login(name);
        assertEquals(name, ok(login).getString("username"));
        String cookie = login.getCookie();
        assertTrue(cookie.startsWith("RADAR_SESSION="));
        assertEquals(name, ok(isLogin(cookie)).getString("username"));
        ok(logout(cookie));
        assertEquals("NOT_LOGIN", error(isLogin(cookie)));
        assertEquals("PASSWORD_ERROR", error(userLogin(name, "wrong", null)));

        assertEquals("REMOTE_ERROR", error(phoneAppLogin(name, "pw-1", "push", "phone-1")));
        RadarResult app = phoneAppLogin(name, "pw-1", "push", "phone-1");
        ok(app);
        assertTrue(ok(phoneAppLoginTwoCheck(name, "123456", "phone-1", app.getCookie())).getBooleanValue("verified"));
        assertEquals("VERIFY_CODE_ERROR", error(phoneAppLoginTwoCheck("someone", "123456", "phone-1", app.getCookie())));

        long start = System.currentTimeMillis();
        RadarResult looped = phoneAppLoginByLoop(name, "pw-1", "push", "phone-2", 3);
        assertNotNull(ok(looped));
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals("PASSWORD_ERROR", error(phoneAppLoginByLoop(name, "bad", "push", "phone-3", 3)));
    }

    @Test
    public void registration() {
        String name = newName();
        assertTrue(ok(checkAccount(name)).getBooleanValue("available"));
        assertTrue(ok(checkEmail(name + "@example.org")).getBooleanValue("available"));
        String cookie = login(name).getCookie();
        assertFalse(ok(checkAccount(name)).getBooleanValue("available"));
        assertFalse(ok(checkEmail(name + "@example.org")).getBooleanValue("available"));
        assertEquals("USER_EXISTS", error(register(name, "x", "y", "other@example.org", null, null)));

        String token = ok(createSpreadLink("5", cookie)).getString("inviteToken");
        assertEquals(name, ok(getInviteTokenInfo(token)).getString("owner"));
        assertEquals("TOKEN_ERROR", error(getInviteTokenInfo("nope")));

        RadarResult phone = registerByPhone("13800000001", "86", newName(), "pw-2", "1234", null, token);
        assertNotNull(ok(isLogin(phone.getCookie())));
        assertEquals(1, ok(getReference(cookie)).getJSONArray("references").size());
        RadarResult app = registerByPhoneApp("13800000002", "86", newName(), "pw-3");
        assertNotNull(ok(isLogin(app.getCookie())));
    }

    @Test
    public void smsCodes() {
        String name = newName();
        RadarResult phone = registerByPhone("13900000001", "86", name, "pw-2", "1234", null, null);
        assertTrue(ok(sendSmsCodeByPhone("13900000001", "86")).getBooleanValue("registered"));
        assertFalse(ok(sendSmsCodeByPhone("13900000009", "86")).getBooleanValue("registered"));
        assertTrue(ok(sendSmsCodeByPhoneAfterLogin(phone.getCookie())).getBooleanValue("sent"));
        assertTrue(ok(sendSmsCodeByNick(name)).getBooleanValue("sent"));
        assertEquals("USER_NOT_FOUND", error(sendSmsCodeByNick("nobody-here")));
    }

    @Test
    public void accountSecurity() {
        String name = newName();
        String cookie = login(name).getCookie();
        assertEquals("PASSWORD_ERROR", error(updateNick("nick", "bad", cookie)));
        assertEquals("nick-" + name, ok(updateNick("nick-" + name, "pw-1", cookie)).getString("nick"));
        ok(updatePassword("pw-9", "pw-1", "en_US", true, cookie));
        ok(userLogin(name, "pw-9", null));
        ok(updatePassword("pay-9", "pay-1", "en_US", false, cookie));
        assertEquals("PASSWORD_ERROR", error(forgotPassword("nick-" + name, "en_US", "1", "pay-1")));
        ok(forgotPassword("nick-" + name, "en_US", "1", "pay-9"));
        ok(updateUserMobile("pay-9", "13700000001", "86", "1111", null, cookie));
        ok(resetPasswordByPhone("nick-" + name, "2222", "pw-7", true, null));
        ok(userLogin(name, "pw-7", null));
        assertEquals("1", ok(setValidateWay("1", cookie)).getString("validateWay"));
        String secret = ok(getGoogleSecret(cookie)).getString("secret");
        assertEquals(secret, ok(getGoogleSecret(cookie)).getString("secret"));
        String token = ok(forgotGoogleSecret("en_US", cookie)).getString("token");
        assertEquals("TOKEN_ERROR", error(getGoogleSecret("wrong", cookie)));
        assertNotEquals(secret, ok(getGoogleSecret(token, cookie)).getString("secret"));
        assertEquals("unlocking", ok(startUnlock("pw-7", "pay-9", cookie)).getString("state"));
        assertEquals("unlocked", ok(unlock("pw-7", "pay-9", null, cookie)).getString("state"));
        assertEquals("PASSWORD_ERROR", error(unlock("pw-7", "bad", null, cookie)));
    }

    @Test
    public void balancesAndPaymentsAndHistory() {
        RadarResult payer = login(newName()), payee = login(newName());
        String cookie = payer.getCookie(), to = ok(payee).getString("address");
        SendTradeRequest trade = new SendTradeRequest();
        trade.setAmount("40");
        trade.setNativeCurrency(true);
        trade.setRecipient_addr(to);
        trade.setUnlock_password_pay("pay-1");
        assertEquals("960", ok(paymentTrade(trade, cookie)).getString("balance"));
        trade.setAmount("5000");
        assertEquals("INSUFFICIENT_BALANCE", error(paymentTrade(trade, cookie)));

        String from = ok(payer).getString("address");
        ok(signTx(RadarTxJson.paymenJSON(from, to, "VBC", "", "1.5", "100"), "10", null, null, "pay-1", null, cookie));
        assertEquals("ACCOUNT_ERROR", error(signTx(RadarTxJson.paymenJSON(to, from, "VRP", "", "1", "100"), "10", null, null, cookie)));
        JSONObject balances = ok(getBalacne(payee.getCookie())).getJSONObject("balances");
        assertEquals("1040", balances.getString("VRP"));
        assertEquals("101.5", balances.getString("VBC"));

        assertTrue(ok(urlSelect("900", "VRP", to, from, cookie)).getBooleanValue("enough"));
        assertFalse(ok(urlSelect("999", "VRP", to, from, cookie)).getBooleanValue("enough"));
        ok(trustSet(GATEWAY, "USD", cookie));
        assertTrue(ok(getUserCurrency(from, cookie)).getJSONArray("currencies").contains("USD"));
        assertEquals(0, ok(dividendList(cookie)).getJSONArray("dividends").size());

        RadarAccountTxList list = RadarAccountTxList.parseAccountTxList(ok(accountTx(null, payee.getCookie())));
        assertEquals(2, list.getTransactions().size());
        RadarAccountTx vbc = list.getTransactions().get(0);
        vbc.initXXX();
        assertEquals("收款1.5 VBC", vbc.getTxTitle());
        assertEquals(from, vbc.getOtherAddress());
        List<RadarAccountTx> sent = RadarAccountTxList.parseAccountTxList(ok(accountTx(null, cookie))).getTransactions();
        sent.get(0).initXXX();
        assertEquals("添加USD网关", sent.get(0).getTxTitle());
        sent.get(2).initXXX();
        assertEquals("转出40 VRP", sent.get(2).getTxTitle());
    }

    @Test
    public void offers() {
        String cookie = login(newName()).getCookie();
        SendOfferRequest request = new SendOfferRequest();
        request.setBuy_amount(LocalJobsTest.amount("USD", GATEWAY, "25"));
        request.setSell_amount(LocalJobsTest.amount("VBC", LocalJobsTest.BLACKHOLE, "10"));
        request.setFirst_amount(LocalJobsTest.amount("VBC", LocalJobsTest.BLACKHOLE, "10"));
        String seq = ok(MakeOffer(request, cookie)).getString("seq");
        assertEquals(1, ok(getMarketStatus("VBC", LocalJobsTest.BLACKHOLE)).getIntValue("sellOffers"));
        RadarAccountTx created = RadarAccountTxList.parseAccountTxList(ok(accountTx(null, cookie))).getTransactions().get(0);
        created.initXXX();
        assertEquals("创建卖出10VBC 挂单价格:2.5VBC/USD创建挂单", created.getTxTitle());
        ok(cancelOffer(seq, cookie));
        assertEquals("OFFER_NOT_FOUND", error(cancelOffer(seq, cookie)));
        assertEquals(0, ok(getMarketStatus("VBC", LocalJobsTest.BLACKHOLE)).getIntValue("sellOffers"));
    }

    @Test
    public void spreadLinksAndCashOrders() {
        String cookie = login(newName()).getCookie();
        ok(createSpreadLink("3", cookie));
        assertEquals("3", ok(getValidLinks(cookie)).getJSONArray("links").getJSONObject(0).getString("vbc"));

        assertNotNull(ok(addressWithCoin("deposit", "BTC", cookie)).getString("address"));
        assertEquals("NO_ADDRESS", error(createWithdrawOrder("1", "BTC", cookie)));
        ok(updateCashAddr(JSON.parseObject("{\"addr\":\"1BoatSLRHtKNngkdXEeobR76b53LETtpyT\"}"), "BTC", cookie));
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", ok(addressWithCoin("withdraw", "BTC", cookie)).getJSONObject("address").getString("addr"));
        ok(createWithdrawOrder("0.5", "BTC", cookie));
        String order = ok(createDepositOrder("100", "2", cookie)).getString("orderId");
        assertEquals("cancelled", ok(cancelDepositOrder(order, cookie)).getString("state"));
        assertEquals("ORDER_NOT_FOUND", error(cancelDepositOrder(order, cookie)));
        assertEquals(1, ok(getDashOrPayRecord("withdraw", "BTC", "1", "10", cookie)).getJSONArray("orders").size());
        assertEquals("NOT_LOGIN", error(getDashOrPayRecord("withdraw", "BTC", "1", "10", "RADAR_SESSION=stale")));
    }

    @Test
    public void chartsApi() {
        long now = System.currentTimeMillis();
        JSONObject kline = ok(chartsKline("VBC", LocalJobsTest.BLACKHOLE, "USD", GATEWAY, String.valueOf(now - 86400000L), String.valueOf(now), "1440"));
        assertFalse(kline.getJSONArray("kline").isEmpty());
        assertEquals(4, ok(chartsExecutedList("VBC", null, "USD", null, 0)).getJSONArray("executed").size());
        assertEquals(2, ok(chartsExecutedList("VBC", null, "USD", null, 2)).getJSONArray("executed").size());
        assertTrue(ok(chartsNetwork()).getBigDecimal("total").signum() > 0);
        assertTrue(ok(chartsTotalNetwork()).getIntValue("count") > 0);
        assertFalse(ok(chartsValueSent()).getJSONArray("components").isEmpty());
        assertNotNull(ok(chartsTopMarkets()).getJSONArray("components").getJSONObject(0).getJSONObject("base"));
    }

    @Test
    public void openSignAndDiscovery() {
        String name = newName();
        String cookie = login(name).getCookie();
        JSONObject signed = ok(RadarTradeUtil.sign("pay me", cookie));
        ECKey key = new ECKey(null, Hex.decode(signed.getString("pub_key")));
        assertTrue(key.verify("pay me".getBytes(), Hex.decode(signed.getString("message"))));
        assertEquals("NOT_LOGIN", error(RadarTradeUtil.sign("pay me", null)));
        assertEquals("NOT_LOGIN", error(activateToken("u1", "t1", "k1")));

        assertEquals(name, ok(discoveryUserLogin(name, "pw-1")).getString("username"));
        assertEquals("LOGIN_ERROR", error(discoveryUserLogin(name, "bad")));
    }
}
