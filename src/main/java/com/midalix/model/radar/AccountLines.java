/*
 * A serializable list of an account's limit amounts with a marker string, plus a lookup that finds
 * one amount by currency and issuer.
 */
package com.midalix.model.radar;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountLines implements Serializable{
    private String account;
    private List<LimitAmount> amountList;
    private String marker;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public List<LimitAmount> getAmountList() {
        return amountList;
    }

    public void setAmountList(List<LimitAmount> amountList) {
        this.amountList = amountList;
    }

    /**
     * A lookup cache keyed currency_issuer; it is built once and not rebuilt after setAmountList.
     */
    private Map<String, LimitAmount> amountMap = null;

    /**
     * Joins the arguments with an underscore, e.g. "USD" and "rA" give key "USD_rA". Returns null
     * when nothing matches, a null amountList throws on the first call, and duplicate keys keep
     * the later entry.
     */
    public LimitAmount findAmount(String currency, String address){
        if(amountMap == null){
            amountMap = new HashMap<>();
            for(LimitAmount amount : amountList){
                amountMap.put(amount.getCurrency()+"_"+amount.getIssuer(), amount);
            }
        }
        return amountMap.get(currency+"_"+address);
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    @Override
    public String toString() {
        return "AccountLine{" +
                "account='" + account + '\'' +
                ", amountList=" + amountList +
                '}';
    }
}
