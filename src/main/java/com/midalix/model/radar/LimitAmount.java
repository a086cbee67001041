/*
 * Holds a currency code, an issuer and an amount, all as strings, so a caller passes a decimal
 * such as "25" without converting it. getVRP builds the native-currency case from
 * RadarConstant.CURRENCY_VRP.
 */
package com.midalix.model.radar;

import java.io.Serializable;
import com.midalix.util.radar.RadarConstant;

/**
 * An amount of a currency; issuer is empty for the native VRP.
 */
public class LimitAmount implements Serializable {

    private String currency;
    private String issuer;
    private String amount;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * A bare native amount.
     */
    public static LimitAmount getVRP(String amount) {
        LimitAmount limitAmount = new LimitAmount();
        limitAmount.setCurrency(RadarConstant.CURRENCY_VRP);
        limitAmount.setIssuer("");
        limitAmount.setAmount(amount);
        return limitAmount;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes.
        return "LimitAmount{currency='" + currency + "', issuer='" + issuer + "', amount='" + amount + "'}";
    }
}
