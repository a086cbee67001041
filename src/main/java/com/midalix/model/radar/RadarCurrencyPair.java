/*
 * Pairs a base gateway with a custom gateway and names the pair. When no name was given, the name
 * is derived from the two gateway names.
 */
package com.midalix.model.radar;

import java.io.Serializable;

public class RadarCurrencyPair implements Serializable, Cloneable {

    private String pairName;

    private RadarGateway baseGateway;

    private RadarGateway customGateway;

    public RadarCurrencyPair(String pairName, RadarGateway baseGateway, RadarGateway customGateway) {
        this.pairName = pairName;
        this.baseGateway = baseGateway;
        this.customGateway = customGateway;
    }

    /**
     * Leaves pairName null, so getPairName derives it on the first call.
     */
    public RadarCurrencyPair(RadarGateway baseGateway, RadarGateway customGateway) {
        this.baseGateway = baseGateway;
        this.customGateway = customGateway;
    }

    public RadarCurrencyPair() {
    }

    /**
     * Builds and caches "base/custom" lazily, so gateways named A and B give "A/B". Once cached,
     * later gateway setters do not change it, and with either gateway null the result stays null.
     */
    public String getPairName() {
        if (this.pairName == null && this.baseGateway != null && this.customGateway != null) {
            this.pairName = baseGateway.getGatewayName() + "/" + customGateway.getGatewayName();
        }
        return this.pairName;
    }

    public void setPairName(String pairName) {
        this.pairName = pairName;
    }

    public RadarGateway getBaseGateway() {
        return baseGateway;
    }

    public void setBaseGateway(RadarGateway baseGateway) {
        this.baseGateway = baseGateway;
    }

    public RadarGateway getCustomGateway() {
        return customGateway;
    }

    public void setCustomGateway(RadarGateway customGateway) {
        this.customGateway = customGateway;
    }

    @Override
    public RadarCurrencyPair clone() {
        // The copy keeps pairName as it is, including a name already cached by getPairName.
        RadarCurrencyPair newPair = null;
        try {
            newPair = (RadarCurrencyPair) super.clone(); //浅克隆，网关对象为共享引用
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newPair;
    }

}
