/*
 * Holds one value as five strings, one for each of CNY, USD, HKD, VBC and VRP. The accessors store
 * and return the text as given: nothing converts between currencies, and each field stays null
 * until it is set.
 */
package com.midalix.model.radar;

import java.io.Serializable;

/**
 * Network value expressed in each currency.
 */
public class RadarNetworkValue implements Serializable {

    /**
     * The values are text, so a caller that computes with them must parse them first, for example
     * with new BigDecimal.
     */
    private String valueByCNY;
    private String valueByUSD;
    private String valueByHKD;
    private String valueByVBC;
    private String valueByVRP;

    public String getValueByCNY() {
        return valueByCNY;
    }

    public void setValueByCNY(String valueByCNY) {
        this.valueByCNY = valueByCNY;
    }

    public String getValueByUSD() {
        return valueByUSD;
    }

    public void setValueByUSD(String valueByUSD) {
        this.valueByUSD = valueByUSD;
    }

    public String getValueByHKD() {
        return valueByHKD;
    }

    public void setValueByHKD(String valueByHKD) {
        this.valueByHKD = valueByHKD;
    }

    public String getValueByVBC() {
        return valueByVBC;
    }

    public void setValueByVBC(String valueByVBC) {
        this.valueByVBC = valueByVBC;
    }

    public String getValueByVRP() {
        return valueByVRP;
    }

    public void setValueByVRP(String valueByVRP) {
        this.valueByVRP = valueByVRP;
    }
}
