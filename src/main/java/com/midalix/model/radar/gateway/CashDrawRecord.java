/*
 * Holds one draw as a bean. It stores the id of the draw account used, a state code, the drawn
 * amount, the fee and the amount the user gets. It also keeps an audit note, the creation date and
 * two hashes. The three amounts are stored separately, so usergetamount is kept as given rather
 * than derived from the other two.
 */
package com.midalix.model.radar.gateway;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A fiat draw (withdrawal) at a gateway.
 */
public class CashDrawRecord implements Serializable {

    private String drawaccountid;
    /**
     * state is a boxed Short, so it can be null when unset. Compare it with equals, because ==
     * only matches reliably for cached values from -128 to 127.
     */
    private Short state;
    /**
     * BigDecimal keeps money exact: a caller subtracting a fee of 1.50 from 100.00 gets exactly
     * 98.50, with no rounding.
     */
    private BigDecimal drawamount;
    private BigDecimal feeamount;
    private BigDecimal usergetamount;
    private String auditnote;
    private Date createdate;
    /**
     * radarhash and returnhash are plain text; nothing here checks their format.
     */
    private String radarhash;
    private String returnhash;

    public String getDrawaccountid() {
        return drawaccountid;
    }

    public void setDrawaccountid(String drawaccountid) {
        this.drawaccountid = drawaccountid;
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public BigDecimal getDrawamount() {
        return drawamount;
    }

    public void setDrawamount(BigDecimal drawamount) {
        this.drawamount = drawamount;
    }

    public BigDecimal getFeeamount() {
        return feeamount;
    }

    public void setFeeamount(BigDecimal feeamount) {
        this.feeamount = feeamount;
    }

    public BigDecimal getUsergetamount() {
        return usergetamount;
    }

    public void setUsergetamount(BigDecimal usergetamount) {
        this.usergetamount = usergetamount;
    }

    public String getAuditnote() {
        return auditnote;
    }

    public void setAuditnote(String auditnote) {
        this.auditnote = auditnote;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public String getRadarhash() {
        return radarhash;
    }

    public void setRadarhash(String radarhash) {
        this.radarhash = radarhash;
    }

    public String getReturnhash() {
        return returnhash;
    }

    public void setReturnhash(String returnhash) {
        this.returnhash = returnhash;
    }
}
