/*
 * Holds the figures for one time range as a bean. It stores buy and sale volume, a count, open,
 * high, low and close prices, vwapPrice, and the range's start and close times. Nothing is
 * computed here; each setter stores its value as given. toString prints every field except
 * createAt and updateAt, so two objects that print the same can still differ in those fields.
 */
package com.midalix.model.radar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Trade volume and prices of a currency pair over a time range.
 */
public class RadarTradeVolume implements Serializable {

    /**
     * BigDecimal keeps sums exact: 0.1 plus 0.2 gives 0.3, where double arithmetic gives
     * 0.30000000000000004.
     */
    private BigDecimal buyVolume;
    private BigDecimal saleVolume;
    /**
     * tCount is a BigDecimal, and its accessors gettCount and settCount keep the field's
     * lower-case t after get and set.
     */
    private BigDecimal tCount;
    private BigDecimal openPrice;
    private BigDecimal highPrice;
    private BigDecimal lowPrice;
    /**
     * Price fields are independent values, so nothing here ensures that low is at most open and
     * close or that high is at least them.
     */
    private BigDecimal closePrice;
    private BigDecimal vwapPrice;
    /**
     * startTime and closeTime bound the range as Dates; createAt and updateAt are Longs and are
     * separate from them.
     */
    private Date startTime;
    private Date closeTime;
    private Long createAt;
    private Long updateAt;

    public BigDecimal getBuyVolume() {
        return buyVolume;
    }

    public void setBuyVolume(BigDecimal buyVolume) {
        this.buyVolume = buyVolume;
    }

    public BigDecimal getSaleVolume() {
        return saleVolume;
    }

    public void setSaleVolume(BigDecimal saleVolume) {
        this.saleVolume = saleVolume;
    }

    public BigDecimal gettCount() {
        return tCount;
    }

    public void settCount(BigDecimal tCount) {
        this.tCount = tCount;
    }

    public BigDecimal getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(BigDecimal openPrice) {
        this.openPrice = openPrice;
    }

    public BigDecimal getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(BigDecimal highPrice) {
        this.highPrice = highPrice;
    }

    public BigDecimal getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(BigDecimal lowPrice) {
        this.lowPrice = lowPrice;
    }

    public BigDecimal getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(BigDecimal closePrice) {
        this.closePrice = closePrice;
    }

    public BigDecimal getVwapPrice() {
        return vwapPrice;
    }

    public void setVwapPrice(BigDecimal vwapPrice) {
        this.vwapPrice = vwapPrice;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(Date closeTime) {
        this.closeTime = closeTime;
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

    @Override
    public String toString() {
        return "RadarTradeVolume{" +
                "buyVolume=" + buyVolume +
                ", saleVolume=" + saleVolume +
                ", tCount=" + tCount +
                ", openPrice=" + openPrice +
                ", highPrice=" + highPrice +
                ", lowPrice=" + lowPrice +
                ", closePrice=" + closePrice +
                ", vwapPrice=" + vwapPrice +
                ", startTime=" + startTime +
                ", closeTime=" + closeTime +
                '}';
    }
}
