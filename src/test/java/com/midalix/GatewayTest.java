/*
 * Runs every test once for each of five gateway util classes and reaches their static methods by
 * name through call(), so each class must declare the same method names and argument order. Each
 * test instance registers and logs in a new user and keeps its cookie; deposit records and the
 * bank account belong to that user, while the draw records and the gateway's address and bank
 * account are data the gateway server already holds. Calls made with the cookie
 * RADAR_SESSION=stale must give null.
 */
package com.midalix;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midalix.model.radar.gateway.CashDepositRecord;
import com.midalix.model.radar.gateway.CashDrawRecord;
import com.midalix.model.radar.gateway.Fields;
import com.midalix.model.radar.gateway.MsgData;
import com.midalix.model.radar.gateway.UserDrawAccount;
import com.midalix.util.encoders.Hex;
import com.midalix.util.radar.CNYGatewayUtil;
import com.midalix.util.radar.HKDGatewayUtil;
import com.midalix.util.radar.PHPGatewayUtil;
import com.midalix.util.radar.RadarTradeUtil;
import com.midalix.util.radar.TWDGatewayUtil;
import com.midalix.util.radar.USDGatewayUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.*;

/**
 * The gateway utils, each of the five through the same calls, against the gateway stand-in:
 * deposit and draw records, the user's draw bank account, the gateway's draw address and bank
 * account, and deposits.
 */
@RunWith(Parameterized.class)
public class GatewayTest extends StandInCase {

    /**
     * The {0} name labels each run with its util class.
     */
    @Parameterized.Parameters(name = "{0}")
    public static Collection<Object[]> utils() {
        return Arrays.asList(new Object[][]{{USDGatewayUtil.class}, {CNYGatewayUtil.class}, {HKDGatewayUtil.class}, {PHPGatewayUtil.class}, {TWDGatewayUtil.class}});
    }

    private final Class<?> util;
    /**
     * A field initializer runs once per instance, and JUnit makes one instance per test method and
     * class, so every test starts with a user who has no records; depositRecords relies on seeing
     * exactly its own two.
     */
    private final String cookie = login(newName()).getCookie();

    public GatewayTest(Class<?> util) {
        this.util = util;
    }

    /** Calls the util's static method of that name and arity (CNY's draw address takes no cookie). */
    Object call(String name, Object... args) throws Exception {
        // Picks the first declared method with this name and argument count and invokes it as
        // static, with a null target.
        for (Method method : util.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                return method.invoke(null, args);
            }
        }
        // With no match, drops the last argument and tries again, so a cookie-less method accepts
        // the same call; if no arity matches, args runs out and Arrays.copyOf fails with
        // NegativeArraySizeException.
        return call(name, Arrays.copyOf(args, args.length - 1));
    }

    /**
     * Parsing in UTC makes the expected dates independent of the JVM's default time zone.
     */
    static Date utc(String text) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(text);
    }

    /**
     * The reply's msg is JSON text; its code field is "1" for the accepted requests below.
     */
    static String code(MsgData reply) {
        return JSON.parseObject(reply.get("msg").toString()).getString("code");
    }

    @Test
    public void depositRecords() throws Exception {
        CashDepositRecord record = new CashDepositRecord();
        record.setDepositamount(new BigDecimal("120"));
        record.setOrderid("o-1");
        record.setBankname("Bank");
        record.setRealname("Li");
        assertEquals("1", call("cashLineDeposit", record, cookie));
        record.setOrderid("o-2");
        assertEquals("1", call("cashLineDeposit", record, cookie));
        Date now = new Date();
        // A window of one minute on either side of now holds both deposits; page 1 of size 10
        // returns them with o-1 first.
        List<?> list = (List<?>) call("queryDepositRecordList", new Date(now.getTime() - 60000), new Date(now.getTime() + 60000), 1, 10, cookie);
        assertEquals(2, list.size());
        CashDepositRecord first = (CashDepositRecord) list.get(0);
        assertEquals("o-1", first.getOrderid());
        assertEquals(new BigDecimal("120"), first.getDepositamount());
        assertEquals("Bank", first.getBankname());
        assertEquals("Li", first.getRealname());
        // Page 2 of size 2 would hold records 3 and 4, and there are only two.
        assertEquals(0, ((List<?>) call("queryDepositRecordList", new Date(now.getTime() - 60000), new Date(now.getTime() + 60000), 2, 2, cookie)).size());

        String pub = ok(RadarTradeUtil.sign("who", cookie)).getString("pub_key");
        // A deposit's hash is the lower-case hex SHA-256 of the user's pub_key text followed by
        // the order id, here pub + "o-2".
        String hash = new String(Hex.encode(MessageDigest.getInstance("SHA-256").digest((pub + "o-2").getBytes("UTF-8"))));
        assertEquals("o-2", ((CashDepositRecord) call("queryDepositRecord", hash, cookie)).getOrderid());
        assertNull(call("queryDepositRecord", "ABC", cookie));
        assertNull(call("queryDepositRecord", "", cookie));
        assertNull(call("queryDepositRecordList", now, now, 1, 10, "RADAR_SESSION=stale"));
    }

    @Test
    public void drawRecords() throws Exception {
        // Pages are 1-based: page 1 of size 2 holds d1 and d2, page 2 of size 1 holds d2 alone,
        // and a narrower window keeps one record.
        List<CashDrawRecord> page1 = (List<CashDrawRecord>) call("queryDrawRecordList", utc("2026-11-01 00:00:00"), utc("2026-11-30 00:00:00"), 1, 2, cookie);
        assertEquals(2, page1.size());
        CashDrawRecord first = page1.get(0);
        assertEquals("d1", first.getDrawaccountid());
        assertEquals(Short.valueOf((short) 1), first.getState());
        // Amounts keep the scale the server sends, because BigDecimal equality compares scale.
        assertEquals(new BigDecimal("100.00"), first.getDrawamount());
        assertEquals(new BigDecimal("98.50"), first.getUsergetamount());
        assertEquals(utc("2026-11-02 08:00:00"), first.getCreatedate());
        assertEquals("RETURNHASH01", first.getReturnhash());
        List<CashDrawRecord> page2 = (List<CashDrawRecord>) call("queryDrawRecordList", utc("2026-11-01 00:00:00"), utc("2026-11-30 00:00:00"), 2, 1, cookie);
        assertEquals("d2", page2.get(0).getDrawaccountid());
        assertEquals(1, ((List<?>) call("queryDrawRecordList", utc("2026-11-05 00:00:00"), utc("2026-11-15 00:00:00"), 1, 10, cookie)).size());

        CashDrawRecord third = (CashDrawRecord) call("queryDrawRecord", "DRAWHASH03", cookie);
        assertEquals(new BigDecimal("0.40"), third.getFeeamount());
        assertNull(third.getAuditnote());
        assertNull(call("queryDrawRecord", "NOPE", cookie));
        assertNull(call("queryDrawRecord", "", cookie));
        assertNull(call("queryDrawRecord", "DRAWHASH03", "RADAR_SESSION=stale"));
    }

    @Test
    public void userDrawBankAccount() throws Exception {
        UserDrawAccount account = new UserDrawAccount();
        account.setBankname("ICBC");
        account.setBankfullname("ICBC Beijing");
        account.setProvincename("Beijing");
        account.setCityname("Beijing");
        account.setAccountnum("6222");
        account.setRealname("Wang");
        // Before any add, both update and query give null because the user has no bank account
        // yet.
        assertNull(call("updateDrawBankAccount", account, cookie));
        assertNull(call("queryBankAccount", cookie));
        UserDrawAccount added = (UserDrawAccount) call("addDrawBankAccount", account, cookie);
        assertEquals("ICBC Beijing", added.getBankfullname());
        assertEquals(Short.valueOf((short) 1), added.getState());
        assertNotNull(added.getCreatedate());
        // A second add for the same user is refused with null.
        assertNull(call("addDrawBankAccount", account, cookie));
        account.setAccountnum("6333");
        assertEquals("6333", ((UserDrawAccount) call("updateDrawBankAccount", account, cookie)).getAccountnum());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // stdout is captured while the account is read, so the test can require that the account
        // number is not printed; finally restores it.
        System.setOut(new PrintStream(printed));
        UserDrawAccount read;
        try {
            read = (UserDrawAccount) call("queryBankAccount", cookie);
        } finally {
            System.setOut(out);
        }
        assertFalse("the bank account was printed", printed.toString().contains("6333"));
        assertEquals("6333", read.getAccountnum());
        assertEquals("Wang", read.getRealname());
        // The update kept the account added earlier instead of creating a new one.
        assertEquals(added.getAccountid(), read.getAccountid());
        assertNull(call("addDrawBankAccount", account, "RADAR_SESSION=stale"));
    }

    @Test
    public void gatewayDrawAddressAndBankAccount() throws Exception {
        // Every util is asked for the method named queryCNYGatewayDrawAddress, so each class must
        // declare it under that name.
        assertEquals(LocalJobsTest.GATEWAY, call("queryCNYGatewayDrawAddress", cookie));
        UserDrawAccount bank = (UserDrawAccount) call("queryCNYGatewayBankAccount", cookie);
        assertEquals("Guangdong", bank.getProvincename());
        assertEquals("Gateway Bank Shenzhen Branch", bank.getBankfullname());
        assertEquals("Radar Gateway Ltd", bank.getRealname());
    }

    @Test
    public void deposits() throws Exception {
        Map<String, Object> order = new HashMap<String, Object>();
        order.put(Fields.DEPOSIT_AMOUNT, "50");
        // Each util's run uses its own order reference, so the five runs never share an order.
        order.put(Fields.ORADE, "cash-" + util.getSimpleName());
        MsgData created = (MsgData) call("cashDeposit", order);
        assertEquals("1", code(created));
        JSONObject data = JSON.parseObject(created.get("msg").toString());
        // data is an array of rows; row 1, column 1 carries the deposited amount.
        assertEquals("50", data.getJSONArray("data").getJSONArray(1).getString(1));
        assertEquals("1", code((MsgData) call("cancelDepositOrder", order)));

        CashDepositRecord record = new CashDepositRecord();
        record.setDepositamount(new BigDecimal("9"));
        record.setOrderid("line-1");
        assertEquals("1", call("cashLineDeposit", record, cookie));
        // Repeating an order id is refused with "-1".
        assertEquals("-1", call("cashLineDeposit", record, cookie));
        assertNull(call("cashLineDeposit", record, "RADAR_SESSION=stale"));
    }
}
