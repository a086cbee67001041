package com.midalix.model.radar;

import java.io.Serializable;

/**
 * One effect of a transaction on an offer or a balance. For an offer effect, takerGets and
 * takerPays are the part of the offer that was exercised, read by offerType as RadarAccountTx
 * reads an offer: for a buy takerPays is the base and takerGets the custom side, for a sell the
 * other way round.
 */
public class RadarEffect implements Serializable {

    private String offerType;

    private LimitAmount takerGets;

    private LimitAmount takerPays;

    private String baseAmount;

    private String customAmount;

    /**
     * Derives baseAmount and customAmount; an effect that is not a buy or a sell counts zero.
     */
    public void init() {
        LimitAmount base = null;
        LimitAmount custom = null;
        if (RadarAccountTx.OfferTypeEnum.buy.name().equals(offerType)) {
            base = takerPays;
            custom = takerGets;
        } else if (RadarAccountTx.OfferTypeEnum.sell.name().equals(offerType)) {
            base = takerGets;
            custom = takerPays;
        }
        this.baseAmount = base == null || base.getAmount() == null ? "0" : base.getAmount();
        this.customAmount = custom == null || custom.getAmount() == null ? "0" : custom.getAmount();
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public void setTakerGets(LimitAmount takerGets) {
        this.takerGets = takerGets;
    }

    public void setTakerPays(LimitAmount takerPays) {
        this.takerPays = takerPays;
    }

    public String getBaseAmount() {
        return baseAmount;
    }

    public String getCustomAmount() {
        return customAmount;
    }

    @Override
    public String toString() {
        return "RadarEffect{offerType='" + offerType + "', baseAmount='" + baseAmount + "', customAmount='" + customAmount + "'}";
    }
}
