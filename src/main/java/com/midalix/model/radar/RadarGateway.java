/*
 * A plain serializable bean that pairs a currency and its issuer with a gateway name. It only
 * stores and returns the three values and does no checks.
 */
package com.midalix.model.radar;

import java.io.Serializable;

public class RadarGateway implements Serializable {

    private String currency;
    private String issuer;
    private String gatewayName;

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

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }
}
