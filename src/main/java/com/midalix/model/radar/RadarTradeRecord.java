/*
 * Carries one trade as two mirrored sides, buy and sale. Each side has an address, an amount, an
 * issuer and a currency. The record also holds a ledger index, price, transaction hash and times.
 * It is a plain bean: setters store values unchanged, nothing is checked, and price is stored as
 * given rather than computed from the two amounts.
 */
package com.midalix.model.radar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One executed trade read from radar-charts.
 */
public class RadarTradeRecord implements Serializable {

    /**
     * Buy side: the address, followed by the amount, issuer and currency on that side.
     */
    private String buyAddress;
    /**
     * Amounts and price are BigDecimal so their decimal digits stay exact. Compare them with
     * compareTo, because equals also compares scale: 2.0 is not equal to 2.00.
     */
    private BigDecimal buyAmount;
    private String buyIssue;
    private String buyCurrency;
    /**
     * Sale side, with the same four fields as the buy side.
     */
    private String saleAddress;
    private BigDecimal saleAmount;
    private String saleIssue;
    private String saleCurrency;
    /**
     * The ledger index is kept as text, not as a number.
     */
    private String ledgerIndex;
    private BigDecimal price;
    private String txHash;
    /**
     * tradeDate is a Date, while createAt and updateAt are Long values kept apart from it.
     */
    private Date tradeDate;
    private Long createAt;
    private Long updateAt;

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public BigDecimal getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(BigDecimal buyAmount) {
        this.buyAmount = buyAmount;
    }

    public String getBuyIssue() {
        return buyIssue;
    }

    public void setBuyIssue(String buyIssue) {
        this.buyIssue = buyIssue;
    }

    public String getBuyCurrency() {
        return buyCurrency;
    }

    public void setBuyCurrency(String buyCurrency) {
        this.buyCurrency = buyCurrency;
    }

    public String getSaleAddress() {
        return saleAddress;
    }

    public void setSaleAddress(String saleAddress) {
        this.saleAddress = saleAddress;
    }

    public BigDecimal getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(BigDecimal saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getSaleIssue() {
        return saleIssue;
    }

    public void setSaleIssue(String saleIssue) {
        this.saleIssue = saleIssue;
    }

    public String getSaleCurrency() {
        return saleCurrency;
    }

    public void setSaleCurrency(String saleCurrency) {
        this.saleCurrency = saleCurrency;
    }

    public String getLedgerIndex() {
        return ledgerIndex;
    }

    public void setLedgerIndex(String ledgerIndex) {
        this.ledgerIndex = ledgerIndex;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getTxHash() {
        return txHash;
    }

    public void setTxHash(String txHash) {
        this.txHash = txHash;
    }

    public Date getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(Date tradeDate) {
        this.tradeDate = tradeDate;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }
}
