/*
 * Holds one account-history transaction as delivered by a JSON source and turns its raw string
 * fields into display-ready values. The fields are filled first, by setters or by fastjson
 * binding, and initXXX is then called once. That call converts the Ripple-epoch date, looks up
 * labels in the nested enums, parses effect and amount JSON, derives offer and trade prices,
 * builds a Chinese title and sets a numeric category code. AccountTxTypeEnum, OfferStatusEnum and
 * OfferTypeEnum map raw strings to display names, while TxTypeEnum maps a type plus a buy or sell
 * side to a number.
 */
package com.midalix.model.radar;

import com.alibaba.fastjson.JSON;
import com.midalix.util.StringUtil;
import com.radar.core.RippleDate;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 账户交易历史
 */
public class RadarAccountTx implements Serializable {


    /**
     * Maps the raw type string to a display label; several types share one label, such as the
     * generic 其他.
     */
    public enum AccountTxTypeEnum {
        sent("转账"),
        received("收款"),
        cancel_regular_key("其他"),
        failed("交易失败"),
        fee_share("其他"),
        account_set("信任网关"),
        active("激活账户"),
        active_acc("激活账户"),
        active_add("邀请激活"),
        active_referee("邀请激活"),
        active_show("激活"),
        addreferee("邀请"),
        /**
         * 收取分红
         */
        dividend("收益"),
        /**
         * 取消挂单
         */
        offer_cancelled("取消挂单"),
        offer_radaring("挂单..."),
        offercreate("创建挂单"),
        radaring("其他"),
        ticket_cancel("其他"),
        ticket_create("其他"),
        connected("连接我"),
        /**
         * 连接其他网关
         */
        connecting("连接网关"),
        /**
         * Fallback constant that get returns for any name matching no other constant.
         */
        Oher("其他");
        private String typeName;

        AccountTxTypeEnum(String name) {
            this.typeName = name;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Linear scan on the exact, case-sensitive constant name; a null or unknown name returns
         * Oher instead of throwing as Enum.valueOf would. For example get("sent") gives sent with
         * label 转账, while get("Sent") gives Oher.
         */
        public static AccountTxTypeEnum get(String enumname) {
            for (AccountTxTypeEnum e : AccountTxTypeEnum.values()) {
                if (e.name().equals(enumname)) {
                    return e;
                }
            }
            return Oher;
        }
    }

    /**
     * OfferStatus 的值
     */
    public enum OfferStatusEnum {
        offer_funded("完全成交"),
        offer_partially_funded("部分成交"),
        offer_create("创建挂单");
        private String statusName;

        OfferStatusEnum(String name) {
            this.statusName = name;
        }

        public String getStatusName() {
            return statusName;
        }

        //根据枚举类的name获取枚举
        public static OfferStatusEnum get(String enumname) {
            // Delegates to valueOf, so the name must match a constant exactly: null throws
            // NullPointerException and an unknown status throws IllegalArgumentException, which
            // initXXX does not catch.
            return valueOf(enumname);
        }
    }

    /**
     * offertype 的值
     */
    public enum OfferTypeEnum {
        buy("买入"),
        sell("卖出"),
        other("其他");
        private String statusName;

        OfferTypeEnum(String name) {
            this.statusName = name;
        }

        public String getStatusName() {
            return statusName;
        }

        //根据枚举类的name获取枚举
        public OfferTypeEnum get(String enumname) {
            // Works as an instance method, so it has to be called on some constant, for example
            // other.get(s); the result does not depend on which constant is used, and null or
            // unknown names give other.
            for (RadarAccountTx.OfferTypeEnum e : RadarAccountTx.OfferTypeEnum.values()) {
                if (e.name().equals(enumname)) {
                    return e;
                }
            }
            return other;
        }
    }


    /**
     * Groups raw types into numeric categories. types holds one or more raw type names separated
     * by spaces; offerStatus, when present, names the side (buy or sell) that must also match,
     * which is how offercreate splits into BUY and SELL.
     */
    public enum TxTypeEnum {
        SEND(1, "sent"),
        RECEIVE(2, "received"),
        ACTIVE_INVITE(3, "active_referee active active_add active_referee active_show addreferee"),
        FAIL(4, "failed"),
        BUY(10, "offercreate", "buy"),
        SELL(11, "offercreate", "sell"),
        CANCEL_OFFER(12, "offer_cancelled"),
        CONNECT(20, "connected connecting"),
        DIVIDEND(30, "dividend"),
        DEPOSIT(50, "deposit"),
        DRAW(51, "draw"),
        SEND_PACKAGE(60, "send_package"),
        OPEN_PACKAGE(61, "open_package"),
        PACKAGE_CANCEL(62, "package_cancel"),
        OTHER(100, "other");

        private int value;

        private String types = "";

        private String offerStatus = null;

        /**
         * Only the first extra argument is kept; constants given none leave offerStatus null,
         * which getByTypeAndOfferStatus treats as matching on type alone.
         */
        TxTypeEnum(int v, String types, String... args) {
            this.value = v;
            this.types = types;
            if (args != null && args.length > 0) {
                this.offerStatus = args[0];
            }
        }

        public int getValue() {
            return value;
        }


        /**
         * Scans constants in declaration order and returns the first whose types string contains
         * type as a substring, either when that constant has no side or when its side contains the
         * given offerStatus; a null or empty type, or no match, gives OTHER. For example
         * ("offercreate", "sell") skips BUY because "buy" does not contain "sell" and returns SELL
         * (11). ("active_show", null) returns ACTIVE_INVITE (3), while ("active_acc", null) and
         * ("offercreate", null) fall through to OTHER.
         */
        public static TxTypeEnum getByTypeAndOfferStatus(String type, String offerStatus) {
            for (TxTypeEnum e : TxTypeEnum.values()) {
                if (type != null && type.length() > 0 && e.types.indexOf(type) >= 0 && e.offerStatus == null) {
                    return e;
                } else if (type != null && type.length() > 0 && e.types.indexOf(type) >= 0 && offerStatus != null && offerStatus.length() > 0 && e.offerStatus != null && e.offerStatus.indexOf(offerStatus) >= 0) {
                    return e;
                }
            }
            return OTHER;

        }

        //根据枚举类的name获取枚举
        public TxTypeEnum get(String enumname) {
            // Instance method delegating to valueOf: exact names only, and an unknown name throws
            // IllegalArgumentException.
            return valueOf(enumname);
        }
    }


    /**
     * Must be an exact OfferStatusEnum constant name, because initXXX resolves it through valueOf.
     */
    private String OfferStatus;// OfferStatusEnum 的值

    /**
     * Filled by initXXX from OfferStatus and appended to offer-creation titles.
     */
    private String OfferStatusName;//状态名称

    /**
     * buy or sell
     */
    private String offerType;

    /**
     * Either a bare number or a JSON object; initXXX parses it into txAmount but keeps this
     * string.
     */
    private String amount;//交易金额

    /**
     * Parsed form of amount, built by initXXX; the sent and received titles read its amount and
     * currency.
     */
    private LimitAmount txAmount;//交易金额

    /**
     * Read only by the connected and connecting titles, which fall back to a single space when it
     * is null.
     */
    private LimitAmount limitAmount;

    private String balance;//余额


    private String contact;

    /**
     * After initXXX this holds the string of RippleDate.getTime() instead, so the seconds reading
     * applies only before that call.
     */
    private String date;//交易发生时间（Ripple纪元起的秒数）

    /**
     * Parsed into balanceEffects by initXXX and then set to null, so getEffects returns null
     * afterwards.
     */
    private String effects;//交易影响记录（JSON字符串）

    /**
     * Built from effects by initXXX; every element has already passed through RadarEffect.init.
     */
    private List<RadarEffect> balanceEffects;//余额影响的项目

    private String fee;//手续费

    /**
     * Parsed from the fee JSON by initXXX; the fee string itself is kept.
     */
    private LimitAmount feeAmount;//手续费

    private String hash;//hash

    private String recipient;//收方

    private String sender;//发方

    /**
     * Raw JSON array used for trade totals; initXXX turns it into offerEffects, tradePrice and
     * tradeAmount, then clears it.
     */
    private String showEffects;

    private List<RadarEffect> offerEffects;//挂单影响的项目

    /**
     * Always expressed as custom units per base unit whichever side the offer is on, derived from
     * takerGets and takerPays and then passed through StringUtil.hideZerro.
     */
    private String offerPrice;//挂单价格

    private String offerAmount;//挂单数量

    /**
     * Taken from takerPays for buy offers and from takerGets for sell offers.
     */
    private String baseCurrency;//交易品种

    private String customCurrency;//报价品种

    /**
     * Total custom amount over total base amount across showEffects, floored to six decimals;
     * stays unset when the base total is not positive.
     */
    private String tradePrice;//成交价格

    private String tradeAmount;//成交数量

    /**
     * Together with takerPays it must be set for initXXX to derive offer price, amount and
     * currencies; the two swap roles between buy and sell.
     */
    private LimitAmount takerGets;

    private LimitAmount takerPays;

    /**
     * 交易类型（AccountTxTypeEnum）
     */
    private String type;

    /**
     * Display label from AccountTxTypeEnum, set by initXXX.
     */
    private String typeName;

    /**
     * Built by initXXX from type; types without a matching branch leave it as it was, null unless
     * set beforehand.
     */
    private String txTitle;

    /**
     * Numeric TxTypeEnum value kept as a string, for example "11" for a sell offer.
     */
    private String txType;

    /**
     * Chosen by initXXX: recipient for sent, sender for received, baseAccount for active; other
     * types leave it untouched.
     */
    private String otherAddress;

    private String otherUsername;

    /**
     * Account whose history this entry belongs to; RadarAccountTxList.parseAccountTxList copies
     * the list's account into each parsed entry.
     */
    private String baseAccount;


    /**
     * Runs in a fixed order because the title step reads results of earlier steps: txAmount,
     * offerAmount, offerPrice, both currencies and OfferStatusName. It mutates the object in
     * place, rewriting date and clearing effects and showEffects, so it is meant to run once per
     * object. type must be set, since the title chain calls type.equals.
     */
    public void initXXX() {

        if (this.date != null) {
            // Long.valueOf needs a plain integer string; anything else throws
            // NumberFormatException out of initXXX.
            RippleDate rippleDate = RippleDate.fromSecondsSinceRippleEpoch(Long.valueOf(this.date));
            this.date = String.valueOf(rippleDate.getTime());
        }


        if (this.type != null) {
            // An unknown type yields the label of Oher rather than failing.
            this.typeName = RadarAccountTx.AccountTxTypeEnum.get(this.type).getTypeName();
        }

        if (this.showEffects != null) {
            // fastjson binds each array element to a RadarEffect, and init runs on each one before
            // its amounts are read.
            List<RadarEffect> radarEffects = JSON.parseArray(this.showEffects, RadarEffect.class);
            BigDecimal customAmount = BigDecimal.ZERO;
            BigDecimal baseAmount = BigDecimal.ZERO;
            for (RadarEffect effect : radarEffects) {
                effect.init();
                customAmount = customAmount.add(new BigDecimal(effect.getCustomAmount()));
                baseAmount = baseAmount.add(new BigDecimal(effect.getBaseAmount()));
            }
            // Guards the division: with a base total of zero or less, tradePrice and tradeAmount
            // keep their previous values.
            if (baseAmount.compareTo(BigDecimal.ZERO) > 0) {
                // Floors to six places. Effects with base amounts 2 and 3 and custom amounts 10
                // and 16 give 26 / 5 = "5.200000" and a trade amount of "5".
                this.tradePrice = customAmount.divide(baseAmount, 6, BigDecimal.ROUND_FLOOR).toPlainString();
                this.tradeAmount = baseAmount.toPlainString();
            }
            // Set even when no trade price could be derived.
            this.offerEffects = radarEffects;

            this.showEffects = null;

        }

        if (this.effects != null) {
            List<RadarEffect> radarEffects = JSON.parseArray(this.effects, RadarEffect.class);
            for (RadarEffect effect : radarEffects) {
                effect.init();
            }
            this.balanceEffects = radarEffects;
            this.effects = null;
        }

        if (this.amount != null) {
            // A string without "{" is treated as a bare number and passed to LimitAmount.getVRP;
            // otherwise fastjson reads it as a JSON object.
            if (this.amount.indexOf("{") < 0) {
                this.txAmount = LimitAmount.getVRP(amount);
            } else {
                this.txAmount = JSON.parseObject(this.amount, LimitAmount.class);
            }
        }

        if (this.takerGets != null && this.takerPays != null) {
            // Buy offer, where takerPays is the base side and price = takerGets / takerPays. With
            // takerGets 100 of currency B and takerPays 20 of currency A, the division gives
            // 5.000000 before hideZerro, offerAmount is 20, base is A and custom is B.
            if (OfferTypeEnum.buy.name().equals(this.offerType)) {
                this.offerPrice = new BigDecimal(this.takerGets.getAmount()).divide(new BigDecimal(this.takerPays.getAmount()), 6, BigDecimal.ROUND_FLOOR).toPlainString();
                this.offerPrice = StringUtil.hideZerro(offerPrice);
                this.offerAmount = this.takerPays.getAmount();
                this.baseCurrency = this.takerPays.getCurrency();
                this.customCurrency = this.takerGets.getCurrency();
            } else if (OfferTypeEnum.sell.name().equals(this.offerType)) {
                // Sell offer, where the roles swap: takerGets is the base side and price =
                // takerPays / takerGets. takerGets 20 A and takerPays 100 B give the same
                // 5.000000, amount 20, base A and custom B. Any other offerType leaves all four
                // fields unset.
                this.offerPrice = new BigDecimal(this.takerPays.getAmount()).divide(new BigDecimal(this.takerGets.getAmount()), 6, BigDecimal.ROUND_FLOOR).toPlainString();
                this.offerPrice = StringUtil.hideZerro(offerPrice);
                this.offerAmount = this.takerGets.getAmount();
                this.baseCurrency = this.takerGets.getCurrency();
                this.customCurrency = this.takerPays.getCurrency();
            }
        }


        if (this.fee != null) {
            // Unlike amount, fee is always parsed as a JSON object into a LimitAmount.
            LimitAmount feeAmount = JSON.parseObject(this.fee, LimitAmount.class);
            this.feeAmount = feeAmount;
        }

        if (this.OfferStatus != null) {
            // An unrecognised status string throws here; see OfferStatusEnum.get.
            this.OfferStatusName = RadarAccountTx.OfferStatusEnum.get(this.OfferStatus).getStatusName();
        }


        // Picks the title by exact type name; the sent and received branches need amount to have
        // been set, so that txAmount exists.
        if (this.type.equals(AccountTxTypeEnum.sent.name())) {
            this.txTitle = "转出" + this.txAmount.getAmount() + " " + this.txAmount.getCurrency();
            this.setOtherAddress(this.recipient);
        } else if (this.type.equals(AccountTxTypeEnum.received.name())) {
            this.txTitle = "收款" + this.txAmount.getAmount() + " " + this.txAmount.getCurrency();
            this.setOtherAddress(this.sender);
        } else if (this.type.equals(AccountTxTypeEnum.failed.name())) {
            this.txTitle = "失败的交易";
        } else if (this.type.equals(AccountTxTypeEnum.account_set.name())) {
            this.txTitle = "信任网关";
        } else if (this.type.equals(AccountTxTypeEnum.failed.name())) {
            this.txTitle = "失败的交易";
        } else if (this.type.equals(AccountTxTypeEnum.active.name())) {
            // The title names the recipient, while the counterparty is recorded as baseAccount.
            this.txTitle = "激活账户" + this.recipient;
            this.setOtherAddress(this.baseAccount);
        } else if (this.type.equals(AccountTxTypeEnum.active_acc.name())) {
            this.txTitle = "激活账户" + this.recipient;
        } else if (this.type.equals(AccountTxTypeEnum.dividend.name())) {
            this.txTitle = "收到发行收益";
        } else if (this.type.equals(AccountTxTypeEnum.offercreate.name())) {
            if (this.baseAccount.equals(this.sender)) {

            }
            // Uses offerAmount, baseCurrency, offerPrice and customCurrency from the offer step
            // above, so that step must run first; an offerType other than buy or sell sets no
            // title here.
            if (OfferTypeEnum.buy.name().equals(this.offerType)) {
                this.txTitle = "创建买入" + this.offerAmount + this.baseCurrency + " 挂单价格" + this.offerPrice + this.baseCurrency + "/" + this.customCurrency;
            } else if (OfferTypeEnum.sell.name().equals(this.offerType)) {
                this.txTitle = "创建卖出" + this.offerAmount + this.baseCurrency + " 挂单价格:" + this.offerPrice + this.baseCurrency + "/" + this.customCurrency;
            }
            // Appends the status name computed above directly after the price text, when both are set.
            if (this.txTitle != null && this.OfferStatusName != null) {
                this.txTitle += this.OfferStatusName;
            }

        } else if (this.type.equals(AccountTxTypeEnum.offer_cancelled.name())) {
            this.txTitle = "取消挂单";
        } else if (this.type.equals(AccountTxTypeEnum.offer_radaring.name())) {
            this.txTitle = "网关下的挂单交易";
        } else if (this.type.equals(AccountTxTypeEnum.connected.name())) {
            // Without a limit amount the currency is a single space, giving text like sender +
            // "添加我为 网关的信息".
            String currency = this.limitAmount != null ? this.limitAmount.getCurrency() : " ";
            this.txTitle = this.sender + "添加我为" + currency + "网关的信息";
        } else if (this.type.equals(AccountTxTypeEnum.connecting.name())) {
            String currency = this.limitAmount != null ? this.limitAmount.getCurrency() : " ";
            this.txTitle = "添加" + currency + "网关";
        }

        // offerType is passed as the offerStatus argument, so the buy or sell side picks between
        // BUY and SELL. Type offercreate with offerType sell yields "11", and sent yields "1".
        this.txType = String.valueOf(TxTypeEnum.getByTypeAndOfferStatus(this.type, this.offerType).getValue());
    }

    /**
     * Returns the raw amount text, not the parsed txAmount.
     */
    public String getAmount() {
        return amount;
    }

    public LimitAmount getTxAmount() {
        return txAmount;
    }

    public void setTxAmount(LimitAmount txAmount) {
        this.txAmount = txAmount;
    }

    public String getTxTitle() {
        return txTitle;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * Returns Ripple-epoch seconds before initXXX and the converted getTime() value after it.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEffects() {
        return effects;
    }

    public void setEffects(String effects) {
        this.effects = effects;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * Returns null once initXXX has run on a non-null value.
     */
    public String getShowEffects() {
        return showEffects;
    }

    public void setShowEffects(String showEffects) {
        this.showEffects = showEffects;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOfferStatus() {
        return OfferStatus;
    }

    public void setOfferStatus(String offerStatus) {
        OfferStatus = offerStatus;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public List<RadarEffect> getBalanceEffects() {
        return balanceEffects;
    }

    public void setBalanceEffects(List<RadarEffect> balanceEffects) {
        this.balanceEffects = balanceEffects;
    }

    public List<RadarEffect> getOfferEffects() {
        return offerEffects;
    }

    public void setOfferEffects(List<RadarEffect> offerEffects) {
        this.offerEffects = offerEffects;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public void setOfferAmount(String offerAmount) {
        this.offerAmount = offerAmount;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public LimitAmount getTakerGets() {
        return takerGets;
    }

    public void setTakerGets(LimitAmount takerGets) {
        this.takerGets = takerGets;
    }

    public LimitAmount getTakerPays() {
        return takerPays;
    }

    public void setTakerPays(LimitAmount takerPays) {
        this.takerPays = takerPays;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public LimitAmount getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(LimitAmount feeAmount) {
        this.feeAmount = feeAmount;
    }

    /**
     * A value set here is overwritten by initXXX whenever OfferStatus is non-null.
     */
    public void setOfferStatusName(String offerStatusName) {
        OfferStatusName = offerStatusName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * A value set here is overwritten by initXXX whenever type has a title branch.
     */
    public void setTxTitle(String txTitle) {
        this.txTitle = txTitle;
    }

    public String getOfferStatusName() {
        return OfferStatusName;
    }


    public String getBaseAccount() {
        return baseAccount;
    }

    public void setBaseAccount(String baseAccount) {
        this.baseAccount = baseAccount;
    }

    public String getTxType() {
        return txType;
    }

    public void setTxType(String txType) {
        this.txType = txType;
    }

    public LimitAmount getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(LimitAmount limitAmount) {
        this.limitAmount = limitAmount;
    }


    public String getOtherAddress() {
        return otherAddress;
    }

    public void setOtherAddress(String otherAddress) {
        this.otherAddress = otherAddress;
    }

    public String getOtherUsername() {
        return otherUsername;
    }

    public void setOtherUsername(String otherUsername) {
        this.otherUsername = otherUsername;
    }

    /**
     * Lists only part of the state: amount, txAmount, feeAmount, limitAmount, OfferStatusName,
     * both currencies, txTitle, txType, otherAddress, otherUsername and baseAccount are left out.
     */
    @Override
    public String toString() {
        return "RadarAccountTx{" +
                "OfferStatus='" + OfferStatus + '\'' +
                ", offerType='" + offerType + '\'' +
                ", balance='" + balance + '\'' +
                ", contact='" + contact + '\'' +
                ", date='" + date + '\'' +
                ", effects='" + effects + '\'' +
                ", balanceEffects=" + balanceEffects +
                ", fee='" + fee + '\'' +
                ", hash='" + hash + '\'' +
                ", recipient='" + recipient + '\'' +
                ", sender='" + sender + '\'' +
                ", showEffects='" + showEffects + '\'' +
                ", offerEffects=" + offerEffects +
                ", offerPrice='" + offerPrice + '\'' +
                ", offerAmount='" + offerAmount + '\'' +
                ", tradePrice='" + tradePrice + '\'' +
                ", tradeAmount='" + tradeAmount + '\'' +
                ", takerGets=" + takerGets +
                ", takerPays=" + takerPays +
                ", type='" + type + '\'' +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
