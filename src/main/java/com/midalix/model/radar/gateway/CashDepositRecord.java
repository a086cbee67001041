/*
 * Holds one deposit as a bean. It stores the amount, an order id, and two sets of bank details.
 * One set is all lower case (bankname, bankaccount, realname), and the other has the cny prefix
 * (cnyBankName, cnyBankCardNumber, cnyAccountName). Setters store values unchanged, and nothing
 * links or checks the two sets against each other.
 */
package com.midalix.model.radar.gateway;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A fiat deposit at a gateway.
 */
public class CashDepositRecord implements Serializable {

    /**
     * The amount is BigDecimal for exact decimal money values. The other fields are text, so
     * account and card numbers keep their leading zeros.
     */
    private BigDecimal depositamount;
    private String orderid;
    private String bankname;
    private String bankaccount;
    private String realname;
    /**
     * These camel-case fields map to bean properties by their own spelling; for example,
     * getCnyBankName maps to cnyBankName.
     */
    private String cnyBankName;
    private String cnyBankCardNumber;
    private String cnyAccountName;

    public BigDecimal getDepositamount() {
        return depositamount;
    }

    public void setDepositamount(BigDecimal depositamount) {
        this.depositamount = depositamount;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankaccount() {
        return bankaccount;
    }

    public void setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCnyBankName() {
        return cnyBankName;
    }

    public void setCnyBankName(String cnyBankName) {
        this.cnyBankName = cnyBankName;
    }

    public String getCnyBankCardNumber() {
        return cnyBankCardNumber;
    }

    public void setCnyBankCardNumber(String cnyBankCardNumber) {
        this.cnyBankCardNumber = cnyBankCardNumber;
    }

    public String getCnyAccountName() {
        return cnyAccountName;
    }

    public void setCnyAccountName(String cnyAccountName) {
        this.cnyAccountName = cnyAccountName;
    }
}
