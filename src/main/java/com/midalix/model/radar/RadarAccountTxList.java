/*
 * Wraps one page of account history. parseAccountTxList builds it from a result map, binding each
 * raw transaction to a RadarAccountTx and tagging it with the page's account. initXXX then
 * converts last_updated and runs each transaction's own initXXX. Parsing leaves all values raw, so
 * initXXX must be called before any derived field is read.
 */
package com.midalix.model.radar;

import com.alibaba.fastjson.JSON;
import com.midalix.util.radar.RadarDateUtil;
import com.radar.core.RippleDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账户交易历史（列表）
 */
public class RadarAccountTxList implements Serializable {

    private Map marker;

    /**
     * Ripple-epoch seconds as read; initXXX converts it, or fills it from the current time when
     * absent.
     */
    private String last_updated;

    /**
     * Starts empty so parseAccountTxList can add to it directly; the setter can still replace it
     * with null, which initXXX tolerates.
     */
    private List<RadarAccountTx> transactions = new ArrayList<RadarAccountTx>();


    private String account;

    public Map getMarker() {
        return marker;
    }

    public void setMarker(Map marker) {
        this.marker = marker;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public List<RadarAccountTx> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<RadarAccountTx> transactions) {
        this.transactions = transactions;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Transactions are initialised in list order, and exceptions from any one are not caught here,
     * so a failure stops the remaining entries.
     */
    public void initXXX() {
        if (this.last_updated == null) {
            this.last_updated = RadarDateUtil.getCurrentTime().toString();
        } else {
            RippleDate rippleDate = RippleDate.fromSecondsSinceRippleEpoch(Long.valueOf(this.last_updated));
            this.last_updated = String.valueOf(rippleDate.getTime());
        }
        if (this.transactions != null) {
            for (RadarAccountTx tx : this.transactions) {
                tx.initXXX();
            }
        }
    }

    /**
     * 转为获取的交易列表对象
     */
    public static RadarAccountTxList parseAccountTxList(Map resultMap) {
        // Returns null, not an empty list, for a null map or a map without a transactions key.
        if (resultMap == null || !resultMap.containsKey("transactions")) {
            return null;
        }
        RadarAccountTxList accountTxList = new RadarAccountTxList();

        if (resultMap.containsKey("last_updated"))
            accountTxList.last_updated = resultMap.get("last_updated").toString();
        if (resultMap.containsKey("marker"))
            accountTxList.marker = (Map) resultMap.get("marker");

        // Read before the transaction loop because each entry copies it into baseAccount; without
        // the key, every entry gets null.
        if (resultMap.containsKey("account"))
            accountTxList.account = resultMap.get("account").toString();

        if (resultMap.containsKey("transactions")) {
            List transactions = (List) resultMap.get("transactions");
            for (Object o : transactions) {
                try {
                    // Each element is serialized back to JSON and bound with fastjson. An element
                    // that fails is printed with its stack trace and skipped, and the remaining
                    // elements still load.
                    RadarAccountTx accountTx = JSON.parseObject(JSON.toJSONString(o), RadarAccountTx.class);
                    accountTx.setBaseAccount(accountTxList.account);
                    accountTxList.transactions.add(accountTx);
                } catch (Exception e) {
                    System.out.println(o);
                    System.out.println("解析JSON错误:\n" + JSON.toJSONString(o));
                    e.printStackTrace();
                }
            }
            System.out.println(accountTxList.getTransactions().size());
        }


        return accountTxList;
    }

    @Override
    public String toString() {
        return "RadarAccountTxList{" +
                "marker=" + marker +
                ", last_updated='" + last_updated + '\'' +
                ", transactions=" + transactions +
                '}';
    }
}
